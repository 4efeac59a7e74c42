/*
 * Carries one notification from the code that fills it to the code that shows it: each field is
 * set and read through its own setter and getter, with no checks, defaults or derived values.
 */
package com.prirovik.school.android.domain;

/**
 * Holds one system notification with its module, date and message.
 */
public class AlertSystemNotification {

	private String contentInfo;
	private String module;
	/**
	 * Every field stays null until its setter runs; notificationDate is kept as the text given and
	 * is never parsed here.
	 */
	private String notificationDate;
	private String notificationMessage;
	private String subText;

	public void setContentInfo(String contentInfo) {
		this.contentInfo = contentInfo;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public void setNotificationDate(String notificationDate) {
		this.notificationDate = notificationDate;
	}

	public void setNotificationMessage(String notificationMessage) {
		this.notificationMessage = notificationMessage;
	}

	public void setSubText(String subText) {
		this.subText = subText;
	}

	public String getContentInfo() {
		return contentInfo;
	}

	public String getModule() {
		return module;
	}

	public String getNotificationDate() {
		return notificationDate;
	}

	public String getNotificationMessage() {
		return notificationMessage;
	}

	public String getSubText() {
		return subText;
	}
}
