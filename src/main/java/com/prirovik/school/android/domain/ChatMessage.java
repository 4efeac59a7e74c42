package com.prirovik.school.android.domain;

/**
 * Holds one chat message, its date and whether the user sent it.
 */
public class ChatMessage {

	private int id;
	private String message;
	private String date;
	private boolean me;

	public void setId(int id) {
		this.id = id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public boolean isMe() {
		return me;
	}

	public void setMe(boolean me) {
		this.me = me;
	}
}
