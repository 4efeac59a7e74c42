package com.prirovik.school.android.domain;

/**
 * Holds one homework entry with its subject, description and due date.
 */
public class Homework {

	private String subName;
	private String hwkDesc;
	private String dueDate;

	public void setSubName(String subName) {
		this.subName = subName;
	}

	public void setHwkDesc(String hwkDesc) {
		this.hwkDesc = hwkDesc;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public String getSubName() {
		return subName;
	}

	public String getHwkDesc() {
		return hwkDesc;
	}

	public String getDueDate() {
		return dueDate;
	}
}
