// Part of the school server stand-in: answers of the News screens: inbox, news, events, holidays,
// notifications, posts (and their authors' thumbnails), feedback, grievances, admission status.
package com.prirovik.school.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsApi extends Api {

	public NewsApi(Store db) {
		super(db);
	}

	/** {"message": [...]} of the messages sent to the user, newest first; "" when there are none. */
	public Object getInboxMessages(Map<String, String> p) throws Exception {
		List<JSONObject> msgs = new ArrayList<JSONObject>();
		for (JSONObject m : where("inbox", p, "orgId", "insId", "dscId")) {
			if (m.optString("toUsrId").equals(p.get("usrId"))) {
				JSONObject from = find("users", "usrId", m.opt("fromUsrId"));
				msgs.add(new JSONObject().put("msgFrom", from == null ? "" : from.getString("usrFullName"))
						.put("msgDate", m.getString("msgDate")).put("subject", m.getString("subject")).put("msg", m.getString("msg")));
			}
		}
		if (msgs.isEmpty()) {
			return "";
		}
		msgs.sort(newestFirst("msgDate"));
		return new JSONObject().put("message", array(msgs)).toString();
	}

	/**
	 * {"news": [...]} newest first: the school's news (type "W") of the year, and for a student ("S") or
	 * parent ("P") also the news of that type for their class; "" when there is none.
	 */
	public Object getRecentNews(Map<String, String> p) throws Exception {
		String type = p.get("newsType");
		List<JSONObject> news = new ArrayList<JSONObject>();
		for (JSONObject n : where("news", p, "orgId", "insId", "dscId", "ayrYear")) {
			String t = n.getString("newsType");
			if (t.equals("W") || t.equals(type) && n.optString("stdId").equals(p.get("stdId"))
					&& n.optString("divId").equals(p.get("divId"))) {
				news.add(new JSONObject().put("date", n.getString("date")).put("newsTitle", n.getString("newsTitle"))
						.put("newsDesc", n.getString("newsDesc")).put("newsImg", n.optString("newsImg", "noimage")));
			}
		}
		if (news.isEmpty()) {
			return "";
		}
		news.sort(newestFirst("date"));
		return new JSONObject().put("news", array(news)).toString();
	}

	/**
	 * The events not yet over (evtTo today or later), soonest first. Everyone sees the events for all
	 * ("A"); a staff member ("E") or student ("S") also those for their own id; admins ("A") see all.
	 */
	public Object getUpcomingEvents(Map<String, String> p) throws Exception {
		String type = p.get("assetType");
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		List<JSONObject> events = new ArrayList<JSONObject>();
		for (JSONObject e : where("events", p, "orgId", "insId", "dscId")) {
			String audience = e.getString("audience");
			boolean forUser = type.equals("A") || audience.equals("A")
					|| audience.equals(type) && has(e.getJSONArray("assetIds"), num(p, "assetId"));
			if (forUser && e.getString("evtTo").compareTo(today) >= 0) {
				JSONObject evt = new JSONObject();
				for (String key : new String[] { "evtTitle", "evtOrgnizer", "evtFrom", "evtTo", "evtDesc", "evtVenue" }) {
					evt.put(key, e.getString(key));
				}
				events.add(evt.put("evtImg", e.optString("evtImg", "noimage")));
			}
		}
		if (events.isEmpty()) {
			return statusData("FAILURE", "No upcoming events.");
		}
		events.sort(Comparator.comparing((JSONObject e) -> e.optString("evtFrom")));
		return statusData("SUCCESS", array(events));
	}

	/** The year's holidays for the user's role (T, S, P or O), by date. */
	public Object getHolidays(Map<String, String> p) throws Exception {
		List<JSONObject> holidays = new ArrayList<JSONObject>();
		for (JSONObject h : where("holidays", p, "orgId", "insId", "dscId", "ayrYear")) {
			if (h.getString("roles").contains(p.get("usrRole"))) {
				holidays.add(new JSONObject().put("holName", h.getString("holName")).put("holDate", h.getString("holDate")));
			}
		}
		if (holidays.isEmpty()) {
			return statusData("FAILURE", "No holidays found.");
		}
		holidays.sort(Comparator.comparing((JSONObject h) -> h.optString("holDate")));
		return statusData("SUCCESS", array(holidays));
	}

	/** The user's notifications, newest first. */
	public Object getNotifications(Map<String, String> p) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject n : where("notifications", p, "orgId", "insId", "usrId")) {
			JSONObject asn = new JSONObject();
			for (String key : new String[] { "contentInfo", "module", "timestamp", "message", "subText" }) {
				asn.put(key, n.getString(key));
			}
			list.add(asn);
		}
		if (list.isEmpty()) {
			return statusData("FAILURE", "No notifications.");
		}
		list.sort(newestFirst("timestamp"));
		return statusData("SUCCESS", array(list));
	}

	/** A page of POSTS_PAGE posts, newest first, from the row "start" on; each with its author and thumbnail file. */
	public Object getPosts(Map<String, String> p) throws Exception {
		List<JSONObject> posts = where("posts", p, "orgId", "insId", "dscId");
		posts.sort(newestFirst("mpsDate"));
		List<JSONObject> page = new ArrayList<JSONObject>();
		for (int i = num(p, "start"); i < posts.size() && page.size() < POSTS_PAGE; i++) {
			JSONObject post = posts.get(i);
			JSONObject author = find("users", "usrId", post.get("usrId"));
			page.add(new JSONObject().put("mpsDetails", post.getString("mpsDetails")).put("mpsDate", post.getString("mpsDate"))
					.put("mpsBucketPath", post.optString("mpsBucketPath")).put("videoLink", post.optString("videoLink"))
					.put("usrName", author.getString("usrFullName")).put("usrThumbnail", author.get("usrId") + ".png"));
		}
		if (page.isEmpty()) {
			return statusData("FAILURE", "No posts.");
		}
		return statusData("SUCCESS", array(page));
	}

	static final int POSTS_PAGE = 10;

	/**
	 * Files under /resources/: "avatars/user/<usrId>.png" is that user's picture (from the avatars table,
	 * else the user's own image), as raw bytes; not found when the user has none.
	 */
	public Object resources(Map<String, String> p) throws Exception {
		String path = p.get("path");
		if (!path.startsWith("avatars/user/")) {
			return null;
		}
		String usrId = path.substring("avatars/user/".length()).replaceFirst("\\.[a-z]+$", "");
		JSONObject avatar = find("avatars", "usrId", usrId);
		JSONObject user = find("users", "usrId", usrId);
		String image = avatar != null ? avatar.getString("image") : user != null ? user.optString("image", "noimage") : "noimage";
		if (image.equalsIgnoreCase("noimage") || image.isEmpty()) {
			return null;
		}
		return bytes(image);
	}

	/** Stores the user's feedback; the reply is the message the app shows. */
	public Object postFeedback(Map<String, String> p) throws Exception {
		JSONObject user = find("users", "usrId", p.get("usrId"));
		if (user == null) {
			return "Failure";
		}
		JSONObject row = new JSONObject();
		for (String key : new String[] { "orgId", "insId", "dscId", "usrId", "feedback", "feedbackType" }) {
			row.put(key, p.get(key) == null ? "" : p.get(key));
		}
		int id = db.insert("feedback", "fbkId", row);
		return "Thank you " + user.getString("usrFullName") + ", your feedback no. " + id + " is received.";
	}

	/** The grievance form (multipart) with its photo: stored as posted, the photo as its size and name. */
	public Object grievanceApplicationServlet(Map<String, String> p) throws Exception {
		if (find("users", "usrId", p.get("usrId")) == null || p.get("subject") == null || p.get("subject").isEmpty()) {
			return "FAILURE";
		}
		JSONObject row = new JSONObject();
		for (String key : new String[] { "usrId", "usrAssetId", "orgId", "insId", "dscId", "ayrYear", "status", "subject",
				"appDate", "incdDate", "staff", "student", "suggestion", "remark", "fileName", "imageFormat", "reportingTo" }) {
			row.put(key, p.get(key) == null ? "" : p.get(key));
		}
		String image = p.get("image");
		row.put("imageBytes", image == null ? 0 : image.length()).put("imageFile", p.get("image.filename"));
		db.insert("grievances", "grvId", row);
		return "SUCCESS";
	}

	/** The applicant's admission application(s) with their exam session. */
	public Object getApplicationStatus(Map<String, String> p) throws Exception {
		List<JSONObject> apps = where("applications", p, "usrId");
		if (apps.isEmpty()) {
			return statusData("FAILURE", "No application found.");
		}
		JSONArray data = new JSONArray();
		for (JSONObject app : apps) {
			JSONObject a = new JSONObject(app.toString());
			JSONObject session = find("examSessions", "eseId", app.get("eseId"));
			for (String key : new String[] { "eseName", "eseNumber", "eseStart", "eseEnd" }) {
				a.put(key, session.getString(key));
			}
			data.put(a);
		}
		return statusData("SUCCESS", data);
	}

	private static boolean has(JSONArray ids, int id) {
		for (int i = 0; i < ids.length(); i++) {
			if (ids.optInt(i) == id) {
				return true;
			}
		}
		return false;
	}

	private static Comparator<JSONObject> newestFirst(String key) {
		return Comparator.comparing((JSONObject o) -> o.optString(key)).reversed();
	}
}
