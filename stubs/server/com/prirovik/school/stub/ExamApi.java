// Part of the school server stand-in: answers of the Exam screens (exam schedule, marks, report card,
// remarks, anecdotal records), of the lecture screens (time table, my / live lectures, teaching log)
// and of homework; also the class list getClassRoomString that several screens read.
package com.prirovik.school.stub;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamApi extends Api {

	public ExamApi(Store db) {
		super(db);
	}

	/** The school's classes as "std-div:stdId:divId" entries separated by ";" (TimeTable, StudentLeave, NewsView). */
	public Object getClassRoomString(Map<String, String> p) {
		StringBuilder out = new StringBuilder();
		for (JSONObject c : where("classes", p, "orgId", "insId", "dscId")) {
			out.append(out.length() == 0 ? "" : ";").append(className(c)).append(':').append(c.optInt("stdId")).append(':')
					.append(c.optInt("divId"));
		}
		return out.toString();
	}

	/** {"exam":[...]} for the class and year, or "" when it has none (the screen then says so). */
	public Object getExamSchedule(Map<String, String> p) throws Exception {
		List<JSONObject> exams = where("exams", p, "orgId", "insId", "dscId", "ayrYear", "stdId", "divId");
		if (exams.isEmpty()) {
			return "";
		}
		sort(exams, "exmDateStart");
		return new JSONObject().put("exam", array(exams)).toString();
	}

	/** {"studentMarks":[{"subName", "markArray":[{examType, examName, marks}]}]}, one entry per subject. */
	public Object getStudentExamMarks(Map<String, String> p) throws Exception {
		Map<String, JSONArray> bySubject = new LinkedHashMap<String, JSONArray>();
		for (JSONObject m : where("examMarks", p, "orgId", "insId", "dscId", "ayrYear", "stuId")) {
			if (!bySubject.containsKey(m.getString("subName"))) {
				bySubject.put(m.getString("subName"), new JSONArray());
			}
			bySubject.get(m.getString("subName")).put(new JSONObject().put("examType", m.getString("examType"))
					.put("examName", m.getString("examName")).put("marks", m.getString("marks")));
		}
		JSONArray subjects = new JSONArray();
		for (Map.Entry<String, JSONArray> e : bySubject.entrySet()) {
			subjects.put(new JSONObject().put("subName", e.getKey()).put("markArray", e.getValue()));
		}
		return new JSONObject().put("studentMarks", subjects).toString();
	}

	/** The year's report-card profiles that hold a report for the student. */
	public Object getStuReportCardProfiles(Map<String, String> p) throws Exception {
		JSONArray profiles = new JSONArray();
		for (JSONObject app : where("reportCardProfiles", p, "orgId", "insId", "dscId", "ayrYear")) {
			if (report(app.optString("appId"), p.get("stuId")) != null) {
				profiles.put(new JSONObject().put("appName", app.getString("appName")).put("appId", app.getInt("appId")));
			}
		}
		return profiles.length() == 0 ? statusData("FAILURE", "No profiles found") : statusData("SUCCESS", profiles);
	}

	/** The student's report of a profile as a PDF, its bytes as signed values separated by ",". */
	public Object getReportCard(Map<String, String> p) throws Exception {
		JSONObject report = where("reportCardProfiles", p, "appId", "orgId", "insId", "dscId", "ayrYear").isEmpty() ? null
				: report(p.get("appId"), p.get("stuId"));
		if (report == null) {
			return statusData("FAILURE", "Report card not found");
		}
		return statusData("SUCCESS", new JSONArray().put(new JSONObject().put("reportPdf",
				byteList(report.getString("reportPdf").getBytes(StandardCharsets.ISO_8859_1)))));
	}

	private JSONObject report(String appId, String stuId) {
		for (JSONObject r : db.rows("reportCards")) {
			if (r.optString("appId").equals(appId) && r.optString("stuId").equals(stuId)) {
				return r;
			}
		}
		return null;
	}

	/** A student's remarks (assetType "S", assetId the student) or those a staff member gave ("E", assetId the staff). */
	public Object getStudentRemarks(Map<String, String> p) throws Exception {
		String by = "S".equals(p.get("assetType")) ? "stuId" : "stfId";
		JSONArray out = new JSONArray();
		for (JSONObject r : where("remarks", p, "orgId", "insId", "ayrYear")) {
			if (r.optString(by).equals(p.get("assetId"))) {
				out.put(new JSONObject().put("date", r.getString("date")).put("remark", r.getString("remark"))
						.put("rule", r.getString("rule")).put("severity", r.getString("severity"))
						.put("category", r.getString("category")).put("remarkBy", r.getString("remarkBy")));
			}
		}
		return out.length() == 0 ? statusData("FAILURE", "No remarks found!") : statusData("SUCCESS", out);
	}

	/** The students of a class: [{status}, {data:[{stuRollNo, stuName, stuId}]}]. */
	public Object getStudentsForAnnecdotalRecords(Map<String, String> p) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject s : where("students", p, "orgId", "insId", "dscId", "stdId", "divId")) {
			out.put(new JSONObject().put("stuRollNo", s.getInt("rollNo")).put("stuName", s.getString("stuName")).put("stuId", s.getInt("stuId")));
		}
		return out.length() == 0 ? statusData("FAILURE", "No students found") : statusData("SUCCESS", out);
	}

	/** The evaluation categories of a standard as label / value pairs. */
	public Object getEvaluationCategories(Map<String, String> p) throws Exception {
		return labels(where("evaluationCategories", p, "orgId", "insId", "dscId", "ayrYear", "stdId"), "ectId");
	}

	/** The sub-categories of a category as label / value pairs. */
	public Object getEvaluationSubCategories(Map<String, String> p) throws Exception {
		return labels(where("evaluationSubCategories", p, "orgId", "insId", "dscId", "ayrYear", "stdId", "ectId"), "ecsId");
	}

	private static String labels(List<JSONObject> rows, String idKey) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject r : rows) {
			out.put(new JSONObject().put("label", r.getString("label")).put("value", r.getInt(idKey)));
		}
		return out.length() == 0 ? statusData("FAILURE", "No categories found") : statusData("SUCCESS", out);
	}

	/** Stores an anecdotal record as a remark on the student, given by the staff member: {"status": ...}. */
	public Object enterAnnecdoatalRecord(Map<String, String> p) throws Exception {
		JSONObject stu = find("students", "stuId", p.get("stuId"));
		JSONObject stf = find("staff", "stfId", p.get("stfId"));
		JSONObject ect = find("evaluationCategories", "ectId", p.get("ectId"));
		JSONObject ecs = find("evaluationSubCategories", "ecsId", p.get("ecsId"));
		String remark = p.get("remark") == null ? "" : p.get("remark").trim();
		if (stu == null || stf == null || ect == null || ecs == null || !ecs.optString("ectId").equals(p.get("ectId")) || remark.isEmpty()) {
			return new JSONObject().put("status", "FAILURE").toString();
		}
		JSONObject row = new JSONObject().put("orgId", num(p, "orgId")).put("insId", num(p, "insId")).put("dscId", num(p, "dscId"))
				.put("ayrYear", num(p, "ayrYear")).put("stuId", stu.getInt("stuId")).put("stfId", stf.getInt("stfId"))
				.put("ectId", ect.getInt("ectId")).put("ecsId", ecs.getInt("ecsId"))
				.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date())).put("remark", remark)
				.put("rule", ecs.getString("label")).put("severity", ecs.optString("severity")).put("category", ect.getString("label"))
				.put("remarkBy", stf.getString("stfName"));
		db.insert("remarks", "rmkId", row);
		return new JSONObject().put("status", "SUCCESS").toString();
	}

	/**
	 * The teaching log between two dates (yyyy-MM-dd), of one class when stdId/divId are given: one entry per
	 * day and staff member with that day's counts and its periods under "logList".
	 */
	public Object findStaffWiseTeachingLog(Map<String, String> p) throws Exception {
		String from = p.get("fromDate"), to = p.get("toDate");
		Map<String, List<JSONObject>> days = new LinkedHashMap<String, List<JSONObject>>();
		List<JSONObject> logs = where("teachingLogs", p, "orgId", "insId", "dscId", "ayrYear");
		sort(logs, "telPrdStartTime");
		sort(logs, "logDate");
		for (JSONObject log : logs) {
			String date = log.getString("logDate");
			if (from == null || to == null || date.compareTo(from) < 0 || date.compareTo(to) > 0
					|| num(p, "stdId") != 0 && log.getInt("stdId") != num(p, "stdId")
					|| num(p, "divId") != 0 && log.getInt("divId") != num(p, "divId")) {
				continue;
			}
			String key = date + "/" + log.getInt("stfId");
			if (!days.containsKey(key)) {
				days.put(key, new ArrayList<JSONObject>());
			}
			days.get(key).add(log);
		}
		JSONArray out = new JSONArray();
		for (List<JSONObject> day : days.values()) {
			JSONObject first = day.get(0);
			JSONObject stf = find("staff", "stfId", first.get("stfId"));
			Calendar cal = Calendar.getInstance();
			cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(first.getString("logDate")));
			int toMe = 0, toOthers = 0, forgot = 0, onDuty = 0;
			JSONArray logList = new JSONArray();
			for (JSONObject log : day) {
				toMe += "toMe".equals(log.optString("rescheduled")) ? 1 : 0;
				toOthers += "toOthers".equals(log.optString("rescheduled")) ? 1 : 0;
				forgot += log.optBoolean("forgotCheckOut") ? 1 : 0;
				onDuty += "On duty".equals(log.optString("telActivitiesTaken")) ? 1 : 0;
				JSONObject entry = new JSONObject();
				for (String k : new String[] { "trnInf", "telActivitiesTaken", "telActualLogDate", "telActualTeaching", "telAdminComment",
						"telComment", "telPrdStartTime", "telPrdEndTime", "telScheduleTeaching", "telUniSunCompletionStatus" }) {
					entry.put(k, log.optString(k));
				}
				logList.put(entry);
			}
			out.put(new JSONObject().put("logDate", first.getString("logDate")).put("stfName", stf == null ? "" : stf.getString("stfName"))
					.put("dayIndex", String.valueOf(cal.get(Calendar.DAY_OF_WEEK)))
					.put("leaveAbsentCount", String.valueOf(count("staffLeaves", "dateFrom", "dateTo", first)))
					.put("eventCount", String.valueOf(count("events", "evtFrom", "evtTo", first))).put("forgotCheckOut", String.valueOf(forgot))
					.put("holidayCount", String.valueOf(count("holidays", "holDate", "holDate", first)))
					.put("onDutyCount", String.valueOf(onDuty)).put("rescheduledToMe", String.valueOf(toMe))
					.put("rescheduledToOthers", String.valueOf(toOthers)).put("logList", logList));
		}
		return out.length() == 0 ? statusData("FAILURE", "No teaching log found for these dates") : statusData("SUCCESS", out);
	}

	/** Rows of a table whose from..to dates hold the log's day (and of its staff member when the rows name one). */
	private int count(String table, String fromKey, String toKey, JSONObject log) {
		String day = log.optString("logDate");
		int n = 0;
		for (JSONObject r : db.rows(table)) {
			boolean onDay = r.optString(fromKey).compareTo(day) <= 0 && day.compareTo(r.optString(toKey)) <= 0;
			n += onDay && (!r.has("stfId") || r.optInt("stfId") == log.optInt("stfId")) ? 1 : 0;
		}
		return n;
	}

	/** A class's periods on the date's weekday: "period$subject$type$start-end;..." or "Timetable not set". */
	public Object getTimeTable(Map<String, String> p) throws Exception {
		StringBuilder out = new StringBuilder();
		for (JSONObject per : periodsOn(where("periods", p, "orgId", "insId", "dscId", "ayrYear", "stdId", "divId"), day(p.get("date")))) {
			out.append(out.length() == 0 ? "" : ";").append(per.getString("period")).append('$').append(per.getString("subName"))
					.append('$').append(per.getString("type")).append('$').append(per.getString("startTime")).append('-')
					.append(per.getString("endTime"));
		}
		return out.length() == 0 ? "Timetable not set" : out.toString();
	}

	/** A staff member's periods on the date's weekday: "std-div$period$type$subject;..." or "". */
	public Object getMyLectures(Map<String, String> p) throws Exception {
		StringBuilder out = new StringBuilder();
		for (JSONObject per : periodsOn(where("periods", p, "orgId", "insId", "dscId", "ayrYear", "stfId"), day(p.get("date")))) {
			out.append(out.length() == 0 ? "" : ";").append(className(per)).append('$').append(per.getString("period")).append('$')
					.append(per.getString("type")).append('$').append(per.getString("subName"));
		}
		return out.toString();
	}

	/**
	 * The periods going on now, of the staff member or class when given: NO_DATA_FOUND when no period is
	 * set for them at all, FAILURE when none is running.
	 */
	public Object getLiveLectures(Map<String, String> p) throws Exception {
		List<JSONObject> set = new ArrayList<JSONObject>();
		for (JSONObject per : where("periods", p, "orgId", "insId", "dscId")) {
			if ((num(p, "stfId") == 0 || per.getInt("stfId") == num(p, "stfId"))
					&& (num(p, "stdId") == 0 || per.getInt("stdId") == num(p, "stdId"))
					&& (num(p, "divId") == 0 || per.getInt("divId") == num(p, "divId"))) {
				set.add(per);
			}
		}
		if (set.isEmpty()) {
			return statusData("NO_DATA_FOUND", "Timetable not set");
		}
		Calendar now = Calendar.getInstance();
		String time = new SimpleDateFormat("HH:mm").format(now.getTime());
		JSONArray out = new JSONArray();
		for (JSONObject per : periodsOn(set, now.get(Calendar.DAY_OF_WEEK))) {
			if (per.getString("startTime").compareTo(time) <= 0 && time.compareTo(per.getString("endTime")) < 0) {
				JSONObject c = classOf(per);
				JSONObject stf = find("staff", "stfId", per.get("stfId"));
				out.put(new JSONObject().put("stdName", c.getString("stdName")).put("divName", c.getString("divName"))
						.put("startTime", per.getString("startTime")).put("endTime", per.getString("endTime"))
						.put("subName", per.getString("subName")).put("stfName", stf == null ? "" : stf.getString("stfName")));
			}
		}
		return out.length() == 0 ? statusData("FAILURE", "No live lectures") : statusData("SUCCESS", out);
	}

	/** The homework set for a class in the year. */
	public Object getHomeworks(Map<String, String> p) throws Exception {
		JSONArray out = new JSONArray();
		List<JSONObject> rows = where("homeworks", p, "orgId", "insId", "dscId", "ayrYear", "stdId", "divId");
		sort(rows, "dueDate");
		for (JSONObject h : rows) {
			out.put(new JSONObject().put("subName", h.getString("subName")).put("hwkDesc", h.getString("hwkDesc")).put("dueDate",
					h.getString("dueDate")));
		}
		return out.length() == 0 ? statusData("FAILURE", "Homework not assigned") : statusData("SUCCESS", out);
	}

	/** The Calendar.DAY_OF_WEEK of a date written y-M-d (zero padding optional); 0 when it can't be read. */
	private static int day(String date) {
		try {
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat f = new SimpleDateFormat("y-M-d");
			f.setLenient(false);
			cal.setTime(f.parse(date));
			return cal.get(Calendar.DAY_OF_WEEK);
		} catch (Exception e) {
			return 0;
		}
	}

	/** The periods held on a weekday ("days" lists the weekdays each repeats on), by start time. */
	private static List<JSONObject> periodsOn(List<JSONObject> periods, int day) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject per : periods) {
			if (Arrays.asList(per.optString("days").split(",")).contains(String.valueOf(day))) {
				out.add(per);
			}
		}
		sort(out, "startTime");
		return out;
	}

	private JSONObject classOf(JSONObject row) {
		for (JSONObject c : db.rows("classes")) {
			if (c.optInt("stdId") == row.optInt("stdId") && c.optInt("divId") == row.optInt("divId")) {
				return c;
			}
		}
		return new JSONObject();
	}

	private String className(JSONObject row) {
		return classLabel(row.has("stdName") ? row : classOf(row));
	}

	private static void sort(List<JSONObject> rows, final String key) {
		Collections.sort(rows, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return a.optString(key).compareTo(b.optString(key));
			}
		});
	}
}
