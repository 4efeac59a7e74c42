// Part of the school server stand-in: answers of the Attendance screens.
package com.prirovik.school.stub;

public class AttendanceApi extends Api {

	public AttendanceApi(Store db) {
		super(db);
	}
}
