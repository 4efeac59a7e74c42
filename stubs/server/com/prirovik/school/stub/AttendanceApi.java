// Part of the school server stand-in: answers of the Attendance screens, and the class, student and
// class-teacher lookups other screens share. Class attendance is kept one row a student a day in
// "studentAttendance" (status "P" or "A"), sport attendance likewise in "sportAttendance", late-ins in
// "lateAttendance", card swipes in "cardAttendance"; dates are stored as yyyy-MM-dd.
package com.prirovik.school.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendanceApi extends Api {

	public AttendanceApi(Store db) {
		super(db);
	}

	/** A date as the app sends it ("2012-6-4", unpadded) in the stored form "2012-06-04". */
	private static String day(String date) throws Exception {
		SimpleDateFormat in = new SimpleDateFormat("y-M-d");
		in.setLenient(false);
		return new SimpleDateFormat("yyyy-MM-dd").format(in.parse(date.trim()));
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** The classes of the school asked for, in seed order. */
	private List<JSONObject> classes(Map<String, String> p) {
		return where("classes", p, "orgId", "insId", "dscId");
	}

	/** The students of one class, by roll number. */
	private List<JSONObject> students(Map<String, String> p) {
		List<JSONObject> found = where("students", p, "orgId", "insId", "dscId", "stdId", "divId");
		found.sort((a, b) -> a.optInt("rollNo") - b.optInt("rollNo"));
		return found;
	}

	// ---- lookups shared with other screens ----

	/** "true" when the staff member is class teacher of the class asked for (stdId/divId 0: of any class). */
	public Object isClassTeacher(Map<String, String> p) {
		for (JSONObject c : classes(p)) {
			if (num(p, "stfId") != 0 && c.optInt("classTeacherStfId") == num(p, "stfId")
					&& (num(p, "stdId") == 0 || c.optInt("stdId") == num(p, "stdId"))
					&& (num(p, "divId") == 0 || c.optInt("divId") == num(p, "divId"))) {
				return "true";
			}
		}
		return "false";
	}

	/** "label:stdId:divId" entries joined by ";": the staff member's own classes, or every class for stfId 0. */
	public Object getStandardDivision(Map<String, String> p) {
		StringBuilder out = new StringBuilder();
		for (JSONObject c : classes(p)) {
			if (num(p, "stfId") == 0 || c.optInt("classTeacherStfId") == num(p, "stfId")) {
				out.append(out.length() == 0 ? "" : ";").append(classLabel(c)).append(':').append(c.optInt("stdId")).append(':')
						.append(c.optInt("divId"));
			}
		}
		return out.toString();
	}

	private static JSONObject classJson(JSONObject c) throws Exception {
		return new JSONObject().put("stdId", c.optInt("stdId")).put("divId", c.optInt("divId")).put("stdName", c.optString("stdName"))
				.put("divName", c.optString("divName"));
	}

	/** The classes the staff member takes sport ("Dal") attendance of (table dalClasses). */
	public Object getStandardDivisionForDalAttendance(Map<String, String> p) throws Exception {
		JSONArray data = new JSONArray();
		for (JSONObject c : classes(p)) {
			for (JSONObject d : where("dalClasses", p, "stfId")) {
				if (d.optInt("stdId") == c.optInt("stdId") && d.optInt("divId") == c.optInt("divId")) {
					data.put(classJson(c));
				}
			}
		}
		return data.length() == 0 ? statusData("FAILURE", "No class is assigned for Dal attendance!") : statusData("SUCCESS", data);
	}

	public Object getStandardDivisionList(Map<String, String> p) throws Exception {
		JSONArray data = new JSONArray();
		for (JSONObject c : classes(p)) {
			data.put(classJson(c));
		}
		return data.length() == 0 ? statusData("FAILURE", "Classes not present!") : statusData("SUCCESS", data);
	}

	private Object studentList(Map<String, String> p) throws Exception {
		JSONArray data = new JSONArray();
		for (JSONObject s : students(p)) {
			data.put(new JSONObject().put("stuId", s.optInt("stuId")).put("stuName", s.optString("stuName")).put("rollNo", s.optInt("rollNo")));
		}
		return data.length() == 0 ? statusData("FAILURE", "Students not present!") : statusData("SUCCESS", data);
	}

	public Object getStudentListJson(Map<String, String> p) throws Exception {
		return studentList(p);
	}

	public Object getAttdStudentsString(Map<String, String> p) throws Exception {
		return studentList(p);
	}

	/** The student's photo as a comma-separated list of signed byte values, or "noimage". */
	public Object getStudentImagePathJson(Map<String, String> p) throws Exception {
		for (JSONObject s : where("students", p, "orgId", "insId", "stuId")) {
			return statusData("SUCCESS", s.optString("image", "noimage"));
		}
		return statusData("FAILURE", "Student not found!");
	}

	// ---- class and sport attendance ----

	private Object check(String table, Map<String, String> p) throws Exception {
		String date = day(p.get("attDate"));
		for (JSONObject row : where(table, p, "orgId", "insId", "dscId", "stdId", "divId")) {
			if (row.optString("attDate").equals(date)) {
				return new JSONObject().put("status", "ATTENDANCE_ALREADY_MARKED").toString();
			}
		}
		return new JSONObject().put("status", "ATTENDANCE_NOT_MARKED").toString();
	}

	/** Stores a row per student of the class: "A" for the roll numbers posted, "P" for the rest. */
	private boolean mark(String table, Map<String, String> p) throws Exception {
		List<String> absent = Arrays.asList(p.get("absentStuIds").split(","));
		List<JSONObject> students = students(p);
		for (JSONObject s : students) {
			JSONObject row = new JSONObject();
			for (String key : new String[] { "orgId", "insId", "dscId", "ayrYear", "stdId", "divId" }) {
				row.put(key, num(p, key));
			}
			row.put("stuId", s.optInt("stuId")).put("attDate", day(p.get("attDate")))
					.put("status", absent.contains(String.valueOf(s.optInt("rollNo"))) ? "A" : "P");
			db.insert(table, "attId", row);
		}
		return !students.isEmpty();
	}

	public Object checkStudentManualAttendance(Map<String, String> p) throws Exception {
		return check("studentAttendance", p);
	}

	/** The reply is shown as it is, followed by " for <date>". */
	public Object markStudentAttd(Map<String, String> p) throws Exception {
		return mark("studentAttendance", p) ? "Attendance marked successfully" : "Failure: students not present";
	}

	public Object checkSportAttendance(Map<String, String> p) throws Exception {
		return check("sportAttendance", p);
	}

	public Object markSportAttendance(Map<String, String> p) throws Exception {
		return new JSONObject().put("status", mark("sportAttendance", p) ? "Dal attendance marked" : "FAILURE").toString();
	}

	/** Marks one student late on a day, once. */
	public Object markStuLateAttendance(Map<String, String> p) throws Exception {
		List<JSONObject> stu = where("students", p, "orgId", "insId", "dscId", "stuId");
		if (stu.isEmpty()) {
			return new JSONObject().put("status", "failure").toString();
		}
		String date = day(p.get("attDate"));
		for (JSONObject row : where("lateAttendance", p, "stuId")) {
			if (row.optString("attDate").equals(date)) {
				return new JSONObject().put("status", "Late in already marked for " + stu.get(0).optString("stuName")).toString();
			}
		}
		JSONObject row = new JSONObject().put("orgId", num(p, "orgId")).put("insId", num(p, "insId")).put("dscId", num(p, "dscId"))
				.put("ayrYear", num(p, "ayrYear")).put("stuId", num(p, "stuId")).put("stdId", stu.get(0).optInt("stdId"))
				.put("divId", stu.get(0).optInt("divId")).put("attDate", date);
		db.insert("lateAttendance", "lateId", row);
		return new JSONObject().put("status", "success").toString();
	}

	// ---- summaries ----

	/** The stored class attendance rows of one class on one day. */
	private List<JSONObject> marked(JSONObject c, String date) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : db.rows("studentAttendance")) {
			if (row.optInt("orgId") == c.optInt("orgId") && row.optInt("insId") == c.optInt("insId") && row.optInt("dscId") == c.optInt("dscId")
					&& row.optInt("stdId") == c.optInt("stdId") && row.optInt("divId") == c.optInt("divId") && row.optString("attDate").equals(date)) {
				found.add(row);
			}
		}
		return found;
	}

	private static int count(List<JSONObject> rows, String status) {
		int n = 0;
		for (JSONObject row : rows) {
			n += row.optString("status").equals(status) ? 1 : 0;
		}
		return n;
	}

	/** The absent rows of students with a leave note for that day. */
	private int onLeave(List<JSONObject> rows) {
		int n = 0;
		for (JSONObject row : rows) {
			for (JSONObject l : db.rows("studentLeaves")) {
				if (row.optString("status").equals("A") && l.optInt("stuId") == row.optInt("stuId") && covers(l, row.optString("attDate"))) {
					n++;
					break;
				}
			}
		}
		return n;
	}

	/**
	 * Class-wise counts of one day: {"attendance":[{stdDivName, presentCount, absentCount, leaveCount, totalCount, status,
	 * stdId, divId}]}; an absentee with a leave for the day counts as on leave.
	 */
	public Object getAllStdDivAttdCount(Map<String, String> p) throws Exception {
		String date = day(p.get("attDate"));
		JSONArray out = new JSONArray();
		for (JSONObject c : classes(p)) {
			List<JSONObject> rows = marked(c, date);
			int leave = onLeave(rows);
			out.put(new JSONObject().put("stdDivName", classLabel(c)).put("presentCount", count(rows, "P")).put("absentCount", count(rows, "A") - leave)
					.put("leaveCount", leave).put("totalCount", students(withClass(p, c)).size())
					.put("status", rows.isEmpty() ? "Not Marked" : "Marked").put("stdId", c.optInt("stdId")).put("divId", c.optInt("divId")));
		}
		return new JSONObject().put("attendance", out).toString();
	}

	private static Map<String, String> withClass(Map<String, String> p, JSONObject c) {
		Map<String, String> q = new LinkedHashMap<String, String>(p);
		q.put("orgId", c.optString("orgId"));
		q.put("insId", c.optString("insId"));
		q.put("dscId", c.optString("dscId"));
		q.put("stdId", c.optString("stdId"));
		q.put("divId", c.optString("divId"));
		return q;
	}

	/** Today's attendance of every class: "Present: p, Absent: a" once marked, else "Not Marked". */
	public Object getTodaysStudentStatus(Map<String, String> p) throws Exception {
		JSONArray data = new JSONArray();
		for (JSONObject c : classes(p)) {
			List<JSONObject> rows = marked(c, today());
			data.put(new JSONObject().put("stdDivName", classLabel(c)).put("stdId", c.optInt("stdId")).put("divId", c.optInt("divId")).put("attendance",
					rows.isEmpty() ? "Not Marked" : "Present: " + count(rows, "P") + ", Absent: " + count(rows, "A")));
		}
		return data.length() == 0 ? statusData("FAILURE", "Classes not present!") : statusData("SUCCESS", data);
	}

	/** A student's marked days and days present, month by month, within the academic year. */
	public Object getStudentMonthlyAttendance(Map<String, String> p) throws Exception {
		Map<String, int[]> months = new java.util.TreeMap<String, int[]>();
		for (JSONObject row : where("studentAttendance", p, "orgId", "insId", "dscId", "ayrYear", "stuId")) {
			int[] n = months.computeIfAbsent(row.getString("attDate").substring(0, 7), k -> new int[2]);
			n[0]++;
			n[1] += row.optString("status").equals("P") ? 1 : 0;
		}
		JSONArray out = new JSONArray();
		for (Map.Entry<String, int[]> m : months.entrySet()) {
			String name = new SimpleDateFormat("MMMM yyyy").format(new SimpleDateFormat("yyyy-MM").parse(m.getKey()));
			out.put(new JSONObject().put("monthName", name).put("workingCount", String.valueOf(m.getValue()[0]))
					.put("presentCount", String.valueOf(m.getValue()[1])));
		}
		return new JSONObject().put("studentAttendance", out).toString();
	}

	/**
	 * Today's staff in four groups: yet to come (no card swipe today), at school (odd swipes), left
	 * (even swipes), on leave (an approved staff leave covering today). An empty group is [{"stfName":"0"}].
	 */
	public Object getTodaysStaffStatus(Map<String, String> p) throws Exception {
		JSONArray[] groups = { new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray() };
		List<JSONObject> staff = where("staff", p, "orgId", "insId", "dscId");
		for (JSONObject s : staff) {
			int swipes = 0;
			for (JSONObject row : db.rows("cardAttendance")) {
				swipes += row.optInt("stfId") == s.optInt("stfId") && row.optString("attDate").equals(today()) ? 1 : 0;
			}
			boolean onLeave = false;
			for (JSONObject l : db.rows("staffLeaves")) {
				onLeave |= l.optInt("stfId") == s.optInt("stfId") && l.optString("status").equals("Approved") && covers(l, today());
			}
			groups[onLeave ? 3 : swipes == 0 ? 0 : swipes % 2 == 1 ? 1 : 2].put(new JSONObject().put("stfName", s.optString("stfName")));
		}
		if (staff.isEmpty()) {
			return statusData("FAILURE", "Staff not present!");
		}
		JSONArray data = new JSONArray();
		for (JSONArray g : groups) {
			data.put(g.length() == 0 ? new JSONArray().put(new JSONObject().put("stfName", "0")) : g);
		}
		return statusData("SUCCESS", data);
	}

	// ---- card attendance upload (multipart) ----

	/** Stores a card swipe with its photo; the card must be registered (table rfidCards). */
	public Object attendanceImageUploadServlet(Map<String, String> p) throws Exception {
		JSONObject card = find("rfidCards", "cardNo", p.get("rfidCard"));
		if (card == null || p.get("userfile") == null) {
			return "FAILURE";
		}
		Date at = new SimpleDateFormat("ddMMyyyyHHmmss").parse(p.get("timeStamp"));
		JSONObject row = new JSONObject().put("rfidCard", p.get("rfidCard")).put("stfId", card.optInt("stfId")).put("stuId", card.optInt("stuId"))
				.put("attDate", new SimpleDateFormat("yyyy-MM-dd").format(at)).put("attTime", new SimpleDateFormat("HH:mm:ss").format(at))
				.put("fileName", p.get("fileName")).put("imgFormat", p.get("imgFormat")).put("image", byteList(p.get("userfile").getBytes("ISO-8859-1")));
		db.insert("cardAttendance", "cardAttId", row);
		return "SUCCESS";
	}
}
