// Part of the school server stand-in: answers of the Fee screens.
package com.prirovik.school.stub;

public class FeeApi extends Api {

	public FeeApi(Store db) {
		super(db);
	}
}
