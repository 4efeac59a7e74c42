/*
 * Carries one chat contact's fields through plain setters and getters, with no checks.
 */
package com.prirovik.school.android.domain;

/**
 * Holds one chat contact with its name, status message and picture.
 */
public class ContactChatData {

	private int usrId;
	private String userName;
	private String statusMessage;
	/**
	 * setImage stores the caller's array itself, not a copy, so later changes to that array show
	 * through getImage; it is null until set.
	 */
	private byte[] image;
	private String imageString;

	public int getUsrId() {
		return usrId;
	}

	public void setUsrId(int usrId) {
		this.usrId = usrId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public byte[] getImage() {
		return image;
	}

	public void setImage(byte[] image) {
		this.image = image;
	}

	public String getImageString() {
		return imageString;
	}
}
