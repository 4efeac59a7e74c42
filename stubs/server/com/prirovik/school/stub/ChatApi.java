// Part of the school server stand-in: answers of the Chat screens.
package com.prirovik.school.stub;

public class ChatApi extends Api {

	public ChatApi(Store db) {
		super(db);
	}
}
