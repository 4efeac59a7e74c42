package com.prirovik.school.android.util;

import android.os.AsyncTask;

/**
 * Sends each given text to the school server in the background.
 */
public class DataSender extends AsyncTask<String, Void, Void> {

	@Override
	protected Void doInBackground(String... messages) {
		Util util = new Util();
		for (String message : messages) {
			util.sendMessage(message);
		}
		return null;
	}
}
