// Part of the school server stand-in: answers of the News screens.
package com.prirovik.school.stub;

public class NewsApi extends Api {

	public NewsApi(Store db) {
		super(db);
	}
}
