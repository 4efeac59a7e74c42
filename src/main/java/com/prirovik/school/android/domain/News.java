/*
 * Carries one news item through plain setters and getters, with no checks.
 */
package com.prirovik.school.android.domain;

/**
 * Holds one news item with its date, title, description and image.
 */
public class News {

	private String newsDate;
	private String newsTitle;
	private String newsDesc;
	/**
	 * setImg keeps the caller's array itself rather than a copy, so later edits to it show through
	 * getImg; it is null until set.
	 */
	private byte[] img;

	public void setNewsDate(String newsDate) {
		this.newsDate = newsDate;
	}

	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	public void setNewsDesc(String newsDesc) {
		this.newsDesc = newsDesc;
	}

	public void setImg(byte[] img) {
		this.img = img;
	}

	public String getNewsDate() {
		return newsDate;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public String getNewsDesc() {
		return newsDesc;
	}

	public byte[] getImg() {
		return img;
	}
}
