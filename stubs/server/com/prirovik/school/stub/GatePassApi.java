// Part of the school server stand-in: answers of the GatePass screens.
package com.prirovik.school.stub;

public class GatePassApi extends Api {

	public GatePassApi(Store db) {
		super(db);
	}
}
