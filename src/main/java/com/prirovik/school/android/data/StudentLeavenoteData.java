package com.prirovik.school.android.data;

/**
 * Holds the date of one absence that needs a leave note.
 */
public class StudentLeavenoteData {

	private String date;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
