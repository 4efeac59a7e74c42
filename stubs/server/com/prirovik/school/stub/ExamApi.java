// Part of the school server stand-in: answers of the Exam screens.
package com.prirovik.school.stub;

public class ExamApi extends Api {

	public ExamApi(Store db) {
		super(db);
	}
}
