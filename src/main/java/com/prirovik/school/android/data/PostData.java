/*
 * Plain holder for one post's fields. GenericAdapter's post row shows each field as text, except
 * usrThumbnail, which it loads as an image.
 */
package com.prirovik.school.android.data;

/**
 * Holds one post with its author, time, media paths and author thumbnail.
 */
public class PostData {

	private String post;
	private String userName;
	private String timestamp;
	private String photoPath;
	private String videoPath;
	/**
	 * Because this is a string, GenericAdapter's image(row, id, String) opens it as a URL; a null
	 * or unreadable value leaves the photo view empty.
	 */
	private String usrThumbnail;

	public void setPost(String post) {
		this.post = post;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public void setUsrThumbnail(String usrThumbnail) {
		this.usrThumbnail = usrThumbnail;
	}

	public String getPost() {
		return post;
	}

	public String getUserName() {
		return userName;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public String getUsrThumbnail() {
		return usrThumbnail;
	}
}
