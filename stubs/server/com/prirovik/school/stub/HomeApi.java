// Part of the school server stand-in: answers of the Home screens.
package com.prirovik.school.stub;

public class HomeApi extends Api {

	public HomeApi(Store db) {
		super(db);
	}
}
