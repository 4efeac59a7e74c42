// Part of the school server stand-in: login, event log, push registration, the school's and the
// user's info, and the organization / institute / discipline / year lists.
package com.prirovik.school.stub;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoreApi extends Api {

	public CoreApi(Store db) {
		super(db);
	}

	/** The login JSON for a user whose corporate id, name and hex-encoded password match, else "Failure". */
	public Object authenticateUser(Map<String, String> p) throws Exception {
		for (JSONObject u : db.rows("users")) {
			String hex = "";
			for (byte b : u.getString("password").getBytes(StandardCharsets.UTF_8)) {
				hex += String.format("%02x", b);
			}
			if (u.getString("corpId").equalsIgnoreCase(p.get("corpId")) && u.getString("usrName").equals(p.get("usrName"))
					&& hex.equals(p.get("password"))) {
				JSONObject login = new JSONObject();
				for (String key : new String[] { "usrId", "ugpId", "orgId", "insId", "dscId", "ayrYear", "trackUser",
						"usrFullName", "usrName", "usrChatStatus", "assetId1", "stdId", "divId", "userAssetIdUsrId" }) {
					login.putOpt(key, u.opt(key));
				}
				JSONArray modules = u.getJSONArray("permissions");
				if (modules.length() == 1 && modules.getString(0).equals("*")) {
					modules = db.rows("modules").get(0).getJSONArray("names");
				}
				JSONArray permissions = new JSONArray();
				for (int i = 0; i < modules.length(); i++) {
					permissions.put(new JSONObject().put("moduleName", modules.getString(i)).put("view", true).put("add", true)
							.put("edit", true).put("delete", true).put("appStdIds", ""));
				}
				return login.put("permissions", permissions).toString();
			}
		}
		return "Failure";
	}

	public Object addEventLog(Map<String, String> p) throws Exception {
		db.insert("eventLogs", "evtLogId", new JSONObject(p));
		return "SUCCESS";
	}

	public Object setAndroidRegId(Map<String, String> p) throws Exception {
		if (find("users", "usrId", p.get("usrId")) == null) {
			return new JSONObject().put("status", "FAILURE").toString();
		}
		JSONObject reg = find("androidRegIds", "usrId", p.get("usrId"));
		if (reg == null) {
			db.rows("androidRegIds").add(reg = new JSONObject().put("usrId", p.get("usrId")));
		}
		reg.put("regId", p.get("regId"));
		return new JSONObject().put("status", "SUCCESS").toString();
	}

	public Object getSchoolInfo(Map<String, String> p) throws Exception {
		for (JSONObject school : where("schools", p, "orgId", "insId", "dscId")) {
			return school.toString();
		}
		return "Failure";
	}

	/** The user's profile; for a student or parent, the class and name of the student too. */
	public Object getMyInfo(Map<String, String> p) throws Exception {
		JSONObject u = find("users", "usrId", p.get("usrId"));
		if (u == null) {
			return "Failure";
		}
		JSONObject info = new JSONObject().put("name", u.getString("usrFullName")).put("std", "").put("div", "").put("assetName", "");
		for (String key : new String[] { "address", "email", "contact", "dob", "dateofjoining", "regNumber", "image" }) {
			info.put(key, u.optString(key));
		}
		int ugp = u.getInt("ugpId");
		if (ugp == 4 || ugp == 5) {
			JSONObject stu = find("students", "stuId", u.get("assetId1"));
			for (JSONObject c : db.rows("classes")) {
				if (c.getInt("stdId") == stu.getInt("stdId") && c.getInt("divId") == stu.getInt("divId")) {
					info.put("std", c.getString("stdName")).put("div", c.getString("divName"));
				}
			}
			info.put("assetName", stu.getString("stuName"));
		}
		return info.toString();
	}

	/** "name:id" entries separated by ";", as the organization, institute, discipline and year spinners read. */
	private String list(String table, Map<String, String> p, String label, String id, String... keys) {
		return entries(where(table, p, keys), label, id);
	}

	public Object getOrganization(Map<String, String> p) {
		return list("organizations", p, "orgName", "orgId");
	}

	public Object getInstitutes(Map<String, String> p) {
		return list("institutes", p, "insName", "insId", "orgId");
	}

	public Object getDiscplines(Map<String, String> p) {
		return list("disciplines", p, "dscName", "dscId", "orgId", "insId");
	}

	public Object getAcademicYears(Map<String, String> p) {
		return list("academicYears", p, "ayrName", "ayrYear", "orgId", "insId", "dscId");
	}
}
