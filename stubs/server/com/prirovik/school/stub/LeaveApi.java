// Part of the school server stand-in: answers of the Leave screens (student leaves and leave notes,
// staff leave balances, applications, records and approvals), and the staff and student lists
// getStaff and getStudents that the leave spinners read.
package com.prirovik.school.stub;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaveApi extends Api {

	public LeaveApi(Store db) {
		super(db);
	}

	/** The school's staff as "stfId:name" entries separated by ";" (LeavesView's staff spinner). */
	public Object getStaff(Map<String, String> p) {
		return entries(where("staff", p, "orgId", "insId", "dscId"), "stfId", "stfName");
	}

	/** The students of one class as "stuId:name" entries separated by ";" (StudentLeave's student spinner). */
	public Object getStudents(Map<String, String> p) {
		return entries(where("students", p, "orgId", "insId", "dscId", "stdId", "divId"), "stuId", "stuName");
	}

	/** A student's leaves of the year as "leave:reason:from:to:days" entries separated by ";"; "" when none. */
	public Object getStudentLeave(Map<String, String> p) {
		StringBuilder out = new StringBuilder();
		for (JSONObject l : where("studentLeaves", p, "orgId", "insId", "dscId", "ayrYear", "stuId")) {
			out.append(out.length() == 0 ? "" : ";").append(field(l.optString("leaveName"))).append(':')
					.append(field(l.optString("leaveReason"))).append(':').append(l.optString("dateFrom")).append(':')
					.append(l.optString("dateTo")).append(':').append(l.optString("days"));
		}
		return out.toString();
	}

	/**
	 * The student's days marked absent in the year's class attendance ("studentAttendance", status "A") that
	 * have no leave note yet, as [{status}, {data: [{attdDate}]}].
	 */
	public Object getStudentLeaveNote(Map<String, String> p) throws Exception {
		JSONArray dates = new JSONArray();
		for (JSONObject a : where("studentAttendance", p, "orgId", "insId", "dscId", "ayrYear", "stuId")) {
			boolean noted = false;
			for (JSONObject l : where("studentLeaves", p, "orgId", "insId", "dscId", "ayrYear", "stuId")) {
				noted |= covers(l, a.optString("attDate"));
			}
			if (a.optString("status").equals("A") && !noted) {
				dates.put(new JSONObject().put("attdDate", a.optString("attDate")));
			}
		}
		return dates.length() == 0 ? statusData("FAILURE", "No absence needs a leave note.") : statusData("SUCCESS", dates);
	}

	/** Stores a parent's leave note for one day of absence; it then shows among the student's leaves. */
	public Object applyStudentLeave(Map<String, String> p) throws Exception {
		JSONObject stu = find("students", "stuId", p.get("stuId"));
		String reason = p.get("leaveReason");
		if (stu == null || p.get("leaveDate") == null || p.get("leaveDate").isEmpty() || reason == null || reason.isEmpty()) {
			return new JSONObject().put("status", "FAILURE").toString();
		}
		JSONObject note = new JSONObject().put("leaveName", "Leave Note").put("dateFrom", p.get("leaveDate"))
				.put("dateTo", p.get("leaveDate")).put("days", "1");
		for (String key : new String[] { "orgId", "insId", "dscId", "ayrYear", "stuId", "leaveReason", "sendSms", "sendEmail",
				"sendNotification" }) {
			note.put(key, p.get(key));
		}
		db.insert("studentLeaves", "sleId", note);
		return new JSONObject().put("status", "SUCCESS").toString();
	}

	/** The staff member's balances of the year, one per leave type: opening + credit - days applied for. */
	public Object getMyLeaveBalance(Map<String, String> p) throws Exception {
		JSONArray data = new JSONArray();
		for (JSONObject b : balances(p)) {
			data.put(new JSONObject().put("lvrId", b.getInt("lvrId")).put("lvrName", b.getString("lvrName"))
					.put("balance", b.getString("lastYear")).put("currentCredit", b.getString("currentCredit"))
					.put("debit", b.getString("debit")).put("leaveBalance", b.getString("leaveBalance"))
					.put("creditEventCe", b.getString("creditEventCe")).put("halfDayLeave", b.getString("halfDayLeave"))
					.put("woffHday", b.getString("woffHday")));
		}
		return data.length() == 0 ? statusData("FAILURE", "Leaves related information not present!") : statusData("SUCCESS", data);
	}

	/** Stores a staff leave application, pending with the staff member's approver, when the balance covers it. */
	public Object applyStaffLeave(Map<String, String> p) throws Exception {
		JSONObject balance = null;
		for (JSONObject b : balances(p)) {
			balance = b.getString("lvrId").equals(p.get("lvrId")) ? b : balance;
		}
		double days = balance == null ? 0 : days(p.get("dateFrom"), p.get("dateTo"), p.get("halfDayLeaveYn"), p.get("whichHalfLeave"));
		if (balance == null || days <= 0 || days > Double.parseDouble(balance.getString("leaveBalance"))) {
			return new JSONObject().put("status", "FAILURE").toString();
		}
		JSONObject leave = new JSONObject().put("days", fmt(days)).put("status", "Pending");
		for (String key : new String[] { "orgId", "insId", "dscId", "ayrYear", "stfId", "lvrId", "dateFrom", "dateTo",
				"halfDayLeaveYn", "whichHalfLeave", "woffHDayYn", "leaveReason", "leaveAddress", "sendSms", "sendEmail",
				"sendNotification" }) {
			leave.put(key, p.get(key));
		}
		db.insert("staffLeaves", "lvaId", leave);
		return new JSONObject().put("status", "SUCCESS").toString();
	}

	/**
	 * "records#balances": records "type:reason:from:to:days:status" and balances
	 * "name:lastYear:currentCredit:debit:balance", each separated by ";". "LEAVES_NOT_FOUND" when the staff
	 * member has no leave record; "" when no such staff member.
	 */
	public Object getStaffLeaves(Map<String, String> p) throws Exception {
		if (where("staff", p, "orgId", "insId", "dscId", "stfId").isEmpty()) {
			return "";
		}
		StringBuilder records = new StringBuilder();
		for (JSONObject l : where("staffLeaves", p, "orgId", "insId", "dscId", "ayrYear", "stfId")) {
			JSONObject rule = find("leaveRules", "lvrId", l.opt("lvrId"));
			records.append(records.length() == 0 ? "" : ";").append(field(rule == null ? "" : rule.optString("lvrName"))).append(':')
					.append(field(l.optString("leaveReason"))).append(':').append(l.optString("dateFrom")).append(':')
					.append(l.optString("dateTo")).append(':').append(l.optString("days")).append(':').append(l.optString("status"));
		}
		if (records.length() == 0) {
			return "LEAVES_NOT_FOUND";
		}
		StringBuilder out = new StringBuilder();
		for (JSONObject b : balances(p)) {
			out.append(out.length() == 0 ? "" : ";").append(field(b.getString("lvrName"))).append(':').append(b.getString("lastYear"))
					.append(':').append(b.getString("currentCredit")).append(':').append(b.getString("debit")).append(':')
					.append(b.getString("leaveBalance"));
		}
		return records + "#" + out;
	}

	/** The pending leaves of the staff whose approver is appId, as [{"status": "success"}, {"data": [...]}]. */
	public Object getStaffAwaitedLeaves(Map<String, String> p) throws Exception {
		JSONArray data = new JSONArray();
		for (JSONObject l : where("staffLeaves", p, "orgId", "insId", "dscId", "ayrYear")) {
			JSONObject stf = find("staff", "stfId", l.opt("stfId"));
			if (stf == null || !l.optString("status").equals("Pending") || !stf.optString("approverStfId").equals(p.get("appId"))) {
				continue;
			}
			JSONObject rule = find("leaveRules", "lvrId", l.opt("lvrId"));
			data.put(new JSONObject().put("applicationNo", l.optString("lvaId")).put("leaveType", rule == null ? "" : rule.optString("lvrName"))
					.put("leaveReason", l.optString("leaveReason")).put("leaveStart", l.optString("dateFrom"))
					.put("leaveEnd", l.optString("dateTo")).put("accountedDays", l.optString("days"))
					.put("stfId", l.optString("stfId")).put("lvrId", l.optString("lvrId")).put("stfName", stf.optString("stfName")));
		}
		return data.length() == 0 ? statusData("FAILURE", "No Pending Leave Approvals !") : statusData("success", data);
	}

	/**
	 * The staff member's balance per leave type of the year: the credit row joined with its leave rule, debit
	 * being the days of the leaves applied for (pending or approved).
	 */
	private List<JSONObject> balances(Map<String, String> p) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject c : where("leaveCredits", p, "orgId", "insId", "dscId", "ayrYear", "stfId")) {
			JSONObject rule = find("leaveRules", "lvrId", c.opt("lvrId"));
			double debit = 0;
			for (JSONObject l : where("staffLeaves", p, "orgId", "insId", "dscId", "ayrYear", "stfId")) {
				if (l.optString("lvrId").equals(c.optString("lvrId")) && !l.optString("status").equals("Rejected")) {
					debit += l.optDouble("days", 0);
				}
			}
			double last = c.optDouble("lastYear", 0), credit = c.optDouble("currentCredit", 0);
			out.add(new JSONObject().put("lvrId", c.getInt("lvrId")).put("lvrName", rule.getString("lvrName"))
					.put("lastYear", fmt(last)).put("currentCredit", fmt(credit)).put("debit", fmt(debit))
					.put("leaveBalance", fmt(last + credit - debit)).put("creditEventCe", rule.optString("creditEventCe"))
					.put("halfDayLeave", rule.optString("halfDayLeave")).put("woffHday", rule.optString("woffHday")));
		}
		return out;
	}

	/** Days from one "yyyy-MM-dd" date to another, both counted, less half a day per half-day session named. */
	private static double days(String from, String to, String halfDayYn, String sessions) {
		try {
			double days = ChronoUnit.DAYS.between(LocalDate.parse(from), LocalDate.parse(to)) + 1;
			if ("Y".equals(halfDayYn) && sessions != null && !sessions.isEmpty()) {
				days -= 0.5 * sessions.split("-").length;
			}
			return days;
		} catch (Exception e) {
			return 0;
		}
	}

	private static String fmt(double d) {
		return d == Math.floor(d) ? String.valueOf((long) d) : String.valueOf(d);
	}

	/** A text field of the ":"/";"/"#"-delimited replies, with those characters taken out. */
	private static String field(String s) {
		return s.replaceAll("[:;#]", " ");
	}
}
