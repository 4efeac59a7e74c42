/*
 * Carries one exam's type, name and marks as text through plain setters and getters.
 */
package com.prirovik.school.android.domain;

/**
 * Holds the marks of one exam.
 */
public class MyExamMarks {

	private String examType;
	private String examName;
	/**
	 * marks is held as a String, so nothing here adds or compares it as a number.
	 */
	private String marks;

	public void setExamType(String examType) {
		this.examType = examType;
	}

	public void setExamName(String examName) {
		this.examName = examName;
	}

	public void setMarks(String marks) {
		this.marks = marks;
	}

	public String getExamType() {
		return examType;
	}

	public String getExamName() {
		return examName;
	}

	public String getMarks() {
		return marks;
	}
}
