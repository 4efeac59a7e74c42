/*
 * Carries one remark about a student through paired setters and getters; all six fields are text,
 * null until set, and none is checked against the others.
 */
package com.prirovik.school.android.domain;

/**
 * Holds one remark recorded for a student.
 */
public class StudentRemarks {

	private String date;
	private String remarks;
	private String ruleName;
	/**
	 * severityLevel and category are free text as set; nothing here limits them to fixed values or
	 * ranks them.
	 */
	private String severityLevel;
	private String category;
	private String remarkBy;

	public void setDate(String date) {
		this.date = date;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	public void setSeverityLevel(String severityLevel) {
		this.severityLevel = severityLevel;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setRemarkBy(String remarkBy) {
		this.remarkBy = remarkBy;
	}

	public String getDate() {
		return date;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getRuleName() {
		return ruleName;
	}

	public String getSeverityLevel() {
		return severityLevel;
	}

	public String getCategory() {
		return category;
	}

	public String getRemarkBy() {
		return remarkBy;
	}
}
