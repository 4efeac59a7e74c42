package com.prirovik.school.android.domain;

import java.util.List;

/**
 * Holds the exam marks of a student in one subject.
 */
public class StudentMarks {

	private String subject;
	private List<MyExamMarks> examMarks;

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setExamMarks(List<MyExamMarks> examMarks) {
		this.examMarks = examMarks;
	}

	public String getSubject() {
		return subject;
	}

	public List<MyExamMarks> getExamMarks() {
		return examMarks;
	}
}
