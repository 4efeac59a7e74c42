// Part of the school server stand-in: answers of the Leave screens.
package com.prirovik.school.stub;

public class LeaveApi extends Api {

	public LeaveApi(Store db) {
		super(db);
	}
}
