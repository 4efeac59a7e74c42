// Part of the school server stand-in: answers of the Home screens (the messages MainActivity sends and
// the video VideoStreamingActivity plays).
package com.prirovik.school.stub;

import java.util.Map;

import org.json.JSONObject;

public class HomeApi extends Api {

	public HomeApi(Store db) {
		super(db);
	}

	/** Keeps the text DataSender posts. */
	public Object sendMessage(Map<String, String> p) throws Exception {
		db.insert("messages", "msgId", new JSONObject().put("message", p.get("message")));
		return "SUCCESS";
	}

	/** The bytes of the stored video named by the path after "video" (the first one for a bare "video"). */
	public Object video(Map<String, String> p) throws Exception {
		for (JSONObject v : db.rows("videos")) {
			if (p.get("path").isEmpty() || v.getString("name").equals(p.get("path"))) {
				return bytes(v.getString("data"));
			}
		}
		return null;
	}
}
