// Part of the school server stand-in: answers of the Chat screens (contacts, messages), of the
// evidence screen (the student's evidence, the school's S3 bucket) and the image upload servlet.
package com.prirovik.school.stub;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatApi extends Api {

	public ChatApi(Store db) {
		super(db);
	}

	/** The users of the organization and institute, each with name, picture (byte list or "noimage") and chat status. */
	public Object getChatList(Map<String, String> p) throws Exception {
		JSONArray contacts = new JSONArray();
		for (JSONObject u : where("users", p, "orgId", "insId")) {
			contacts.put(new JSONObject().put("usrId", u.getInt("usrId")).put("usrName", u.getString("usrFullName"))
					.put("usrImg", u.optString("image", "noimage")).put("usrStatus", u.optString("usrChatStatus")));
		}
		return contacts.length() == 0 ? statusData("FAILURE", "No contacts found!") : statusData("SUCCESS", contacts);
	}

	/** The messages usrId sent to toUsrId. */
	public Object getMessagesByMe(Map<String, String> p) throws Exception {
		return messages(p.get("usrId"), p.get("toUsrId"));
	}

	/** The messages toUsrId sent to usrId. */
	public Object getMessagesForMe(Map<String, String> p) throws Exception {
		return messages(p.get("toUsrId"), p.get("usrId"));
	}

	private String messages(String from, String to) throws Exception {
		if (find("users", "usrId", from) == null || find("users", "usrId", to) == null) {
			return statusData("FAILURE", "User not found!");
		}
		JSONArray list = new JSONArray();
		for (JSONObject m : db.rows("chatMessages")) {
			if (m.optString("usrId").equals(from) && m.optString("toUsrId").equals(to)) {
				list.put(new JSONObject().put("chatId", m.getInt("chatId")).put("message", m.getString("message")).put("date",
						m.getString("date")));
			}
		}
		return statusData("SUCCESS", list);
	}

	/** Stores a message from usrId to toUsrId, dated now as the chat screens read dates. */
	public Object sendChatMessage(Map<String, String> p) throws Exception {
		if (find("users", "usrId", p.get("usrId")) == null || find("users", "usrId", p.get("toUsrId")) == null) {
			return statusData("FAILURE", "User not found!");
		}
		SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
		format.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
		JSONObject m = new JSONObject().put("usrId", num(p, "usrId")).put("toUsrId", num(p, "toUsrId"))
				.put("message", p.get("message")).put("date", format.format(new Date()));
		return statusData("SUCCESS", db.insert("chatMessages", "chatId", m));
	}

	/** The institute's S3 bucket, as {"status", "data"}. */
	public Object getBucketName(Map<String, String> p) throws Exception {
		for (JSONObject b : where("s3Buckets", p, "orgId", "insId")) {
			return new JSONObject().put("status", "SUCCESS").put("data", b.getString("bucketName")).toString();
		}
		return new JSONObject().put("status", "FAILURE").put("data", "S3 bucket not configured!").toString();
	}

	/** The student's evidence of the year: category, sub-category, description, file name, S3 key or "-", inline bytes or "noimage". */
	public Object viewEvidence(Map<String, String> p) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject e : where("evidence", p, "orgId", "insId", "dscId", "ayrYear", "stuId")) {
			JSONObject row = new JSONObject();
			for (String key : new String[] { "ect", "ectSub", "eedDescription", "eedS3Url", "eedDoc", "eedImg" }) {
				row.put(key, e.getString(key));
			}
			list.put(row);
		}
		return list.length() == 0 ? statusData("FAILURE", "No evidence found!") : statusData("SUCCESS", list);
	}

	/**
	 * ImageActivity's multipart upload: the photo and comment are stored as evidence, of the uploader's
	 * student when a student or parent uploads.
	 */
	public Object imageUploadServlet(Map<String, String> p) throws Exception {
		JSONObject u = find("users", "usrId", p.get("usrId"));
		String file = p.get("imageFile");
		if (u == null || file == null || file.isEmpty()) {
			return "FAILURE";
		}
		int ugp = u.getInt("ugpId");
		JSONObject e = new JSONObject().put("usrId", num(p, "usrId")).put("orgId", num(p, "orgId")).put("insId", num(p, "insId"))
				.put("dscId", num(p, "dscId")).put("ayrYear", num(p, "ayrYear"))
				.put("stuId", ugp == 4 || ugp == 5 ? u.opt("assetId1") : "").put("ect", "Image").put("ectSub", "Upload")
				.put("eedDescription", p.get("comment")).put("eedS3Url", "-").put("eedDoc", p.get("fileName"))
				.put("imageFormat", p.get("imageFormat")).put("eedImg", byteList(file.getBytes(StandardCharsets.ISO_8859_1)));
		db.insert("evidence", "eedId", e);
		return "SUCCESS";
	}
}
