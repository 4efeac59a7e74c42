/*
 * Turns each Java call into one blocking form POST: every public method hands an endpoint name and
 * alternating field names and values to call, which builds the encoded body, opens one
 * HttpURLConnection, posts the body, reads the whole reply as UTF-8 and disconnects. The class
 * holds no fields, so an instance can be reused freely, and each request blocks the calling thread
 * until the reply is read or a timeout passes. Only issueGatePass asks call to skip encoding, and
 * only isClassTeacher turns the reply into something other than a String.
 */
package com.prirovik.school.android.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import com.prirovik.school.android.LoginActivity;

/**
 * Client of the school's REST server. Each method posts its arguments as form fields, named as the
 * parameters are, to LoginActivity.SERVER_URL + the method's name, and returns the reply body, or null
 * when the server can't be reached. A null argument is sent as an empty field.
 */
public class Util {

	/**
	 * nameValues must alternate name, value, name, value, so its length must be even; an odd
	 * length makes nameValues[i + 1] throw ArrayIndexOutOfBoundsException, which the catch turns
	 * into a null result. With no pairs the body is empty but the POST still goes out.
	 */
	private String call(String method, boolean encoded, Object... nameValues) {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			// Names are appended unencoded, so each field name must already be form-ready; encoded
			// values change, e.g. "a b&c" becomes "a+b%26c".
			for (int i = 0; i < nameValues.length; i += 2) {
				// Each value is turned to text by toString, so Integer 42 goes as "42", and a null
				// orgId is sent as "orgId=" rather than as the word null.
				String value = nameValues[i + 1] == null ? "" : nameValues[i + 1].toString();
				// values the caller has URL-encoded already go as they are, so the server decodes them once
				form.append(i == 0 ? "" : "&").append(nameValues[i]).append('=')
						.append(encoded ? value : URLEncoder.encode(value, "UTF-8"));
			}
			// The endpoint name is appended to LoginActivity.SERVER_URL with no separator added.
			// Renaming a Java method therefore changes nothing on the wire, but changing the
			// string it passes here changes the endpoint called.
			conn = (HttpURLConnection) new URL(LoginActivity.SERVER_URL + method).openConnection();
			// A connect taking over 15 s, or a gap of over 30 s between reads, throws
			// SocketTimeoutException, which the catch turns into null.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// Enabling output makes HttpURLConnection send a POST carrying the form built above.
			conn.setDoOutput(true);
			// The declared charset matches both the UTF-8 bytes written next and the UTF-8 used by
			// URLEncoder above.
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(form.toString().getBytes("UTF-8"));
			// The body has to be written before getResponseCode, because asking for the response
			// completes the request and the output stream can't be written after that.
			os.close();
			// A status of 400 or more reads the error stream instead, so an error page comes back
			// as an ordinary String, not null. getErrorStream can return null when there is no
			// error body, which the loop guard below treats as an empty reply.
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// read returns -1 at the end of the stream, ending the loop; each chunk of up to 8192
			// bytes is copied into body, so a 20000-byte reply takes at least three reads.
			for (int n; in != null && (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			// The bytes are decoded only after all of them have arrived, so a multi-byte UTF-8
			// character split across two reads is still decoded whole.
			return body.toString("UTF-8");
		} catch (Exception e) {
			// Any failure lands here and makes the method return null: a malformed URL, an
			// unreachable host, a timeout, or, where Android forbids it, network access from the
			// main thread.
			e.printStackTrace();
			return null;
		} finally {
			// conn is still null when the failure came before openConnection returned; otherwise
			// disconnect runs on every exit path, including the null return.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Each value is URL-encoded, so corpId "X1", usrName "a b" and password "p&q" give the body
	 * "corpId=X1&usrName=a+b&password=p%26q", and the ampersand can't split off into another
	 * field.
	 */
	public String authenticateUser(String corpId, String usrName, String password) {
		return call("authenticateUser", false, "corpId", corpId, "usrName", usrName, "password", password);
	}

	/**
	 * Posts nine fields in parameter order and passes back the server's reply unread; telling from
	 * that string whether the log was stored is left to the caller.
	 */
	public String addEventLog(Integer orgId, Integer insId, Integer dscId, Integer ugpId, Integer usrId, String usrName, String device, String eventType, String trackUser) {
		return call("addEventLog", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ugpId", ugpId, "usrId", usrId, "usrName", usrName, "device", device, "eventType", eventType, "trackUser", trackUser);
	}

	public String setAndroidRegId(Integer usrId, String regId) {
		return call("setAndroidRegId", false, "usrId", usrId, "regId", regId);
	}

	/**
	 * Only a reply that is exactly "true" gives true. "TRUE", "true" with a trailing newline, an
	 * error page and a null from a failed call all give false, so a network failure reads the same
	 * as a no.
	 */
	public boolean isClassTeacher(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stdId, Integer divId, Integer stfId) {
		return "true".equals(call("isClassTeacher", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stdId", stdId, "divId", divId, "stfId", stfId));
	}

	/**
	 * Passes no pairs, so the POST body is empty and the endpoint gets no fields.
	 */
	public String getOrganization() {
		return call("getOrganization", false);
	}

	/**
	 * For example, orgId 5 posts the body "orgId=5" to SERVER_URL + "getInstitutes".
	 */
	public String getInstitutes(Integer orgId) {
		return call("getInstitutes", false, "orgId", orgId);
	}

	public String getDiscplines(Integer orgId, Integer insId) {
		return call("getDiscplines", false, "orgId", orgId, "insId", insId);
	}

	public String getAcademicYears(Integer orgId, Integer insId, Integer dscId) {
		return call("getAcademicYears", false, "orgId", orgId, "insId", insId, "dscId", dscId);
	}

	public String getClassRoomString(Integer orgId, Integer insId, Integer dscId) {
		return call("getClassRoomString", false, "orgId", orgId, "insId", insId, "dscId", dscId);
	}

	/**
	 * Sends the same fields as getStandardDivisionForDalAttendance below; only the endpoint name
	 * differs, so which list comes back is decided by the server.
	 */
	public String getStandardDivision(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stfId) {
		return call("getStandardDivision", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stfId", stfId);
	}

	public String getStandardDivisionForDalAttendance(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stfId) {
		return call("getStandardDivisionForDalAttendance", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stfId", stfId);
	}

	public String getStandardDivisionList(Integer orgId, Integer insId, Integer dscId) {
		return call("getStandardDivisionList", false, "orgId", orgId, "insId", insId, "dscId", dscId);
	}

	public String getStaff(Integer orgId, Integer insId, Integer dscId) {
		return call("getStaff", false, "orgId", orgId, "insId", insId, "dscId", dscId);
	}

	public String getActiveAyrStaff(Integer orgId, Integer insId, Integer dscId, Integer ayrYear) {
		return call("getActiveAyrStaff", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear);
	}

	/**
	 * Takes the same four ids as getActiveAyrStaff and differs only in the endpoint it posts to.
	 */
	public String getActiveAyrStaffJson(Integer orgId, Integer insId, Integer dscId, Integer ayrYear) {
		return call("getActiveAyrStaffJson", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear);
	}

	/**
	 * Its parameter order differs from getStudentListJson: here stdId and divId come before
	 * ayrYear. All of them are Integers, so the compiler won't catch swapped arguments, and the
	 * wrong ids would be posted under each name.
	 */
	public String getStudents(Integer orgId, Integer insId, Integer dscId, Integer stdId, Integer divId, Integer ayrYear) {
		return call("getStudents", false, "orgId", orgId, "insId", insId, "dscId", dscId, "stdId", stdId, "divId", divId, "ayrYear", ayrYear);
	}

	public String getStudentListJson(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stdId, Integer divId) {
		return call("getStudentListJson", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stdId", stdId, "divId", divId);
	}

	public String getStudentImagePathJson(Integer orgId, Integer insId, Integer stuId) {
		return call("getStudentImagePathJson", false, "orgId", orgId, "insId", insId, "stuId", stuId);
	}

	public String getAttdStudentsString(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stdId, Integer divId) {
		return call("getAttdStudentsString", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stdId", stdId, "divId", divId);
	}

	/**
	 * attDate goes as text after URL-encoding, so its format must be the one the server expects;
	 * e.g. "12/03/2020" is sent as "12%2F03%2F2020".
	 */
	public String checkStudentManualAttendance(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stdId, Integer divId, String attDate) {
		return call("checkStudentManualAttendance", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stdId", stdId, "divId", divId, "attDate", attDate);
	}

	/**
	 * absentStuIds is one String, not a list; whatever separator the caller uses to join the ids
	 * is URL-encoded, e.g. "4,9" goes as "4%2C9".
	 */
	public String markStudentAttd(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stdId, Integer divId, String absentStuIds, String attDate) {
		return call("markStudentAttd", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stdId", stdId, "divId", divId, "absentStuIds", absentStuIds, "attDate", attDate);
	}

	public String checkSportAttendance(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stdId, Integer divId, String attDate) {
		return call("checkSportAttendance", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stdId", stdId, "divId", divId, "attDate", attDate);
	}

	public String markSportAttendance(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stdId, Integer divId, String absentStuIds, String attDate) {
		return call("markSportAttendance", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stdId", stdId, "divId", divId, "absentStuIds", absentStuIds, "attDate", attDate);
	}

	public String markStuLateAttendance(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stuId, String attDate) {
		return call("markStuLateAttendance", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stuId", stuId, "attDate", attDate);
	}

	/**
	 * One call covers every class division for attDate, since the body has no stdId or divId
	 * field.
	 */
	public String getAllStdDivAttdCount(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, String attDate) {
		return call("getAllStdDivAttdCount", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "attDate", attDate);
	}

	public String getStudentMonthlyAttendance(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stuId) {
		return call("getStudentMonthlyAttendance", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stuId", stuId);
	}

	public String getTodaysStaffStatus(Integer orgId, Integer insId, Integer dscId) {
		return call("getTodaysStaffStatus", false, "orgId", orgId, "insId", insId, "dscId", dscId);
	}

	public String getTodaysStudentStatus(Integer orgId, Integer insId, Integer dscId) {
		return call("getTodaysStudentStatus", false, "orgId", orgId, "insId", insId, "dscId", dscId);
	}

	public String getExamSchedule(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stdId, Integer divId) {
		return call("getExamSchedule", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stdId", stdId, "divId", divId);
	}

	public String getStudentExamMarks(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stuId) {
		return call("getStudentExamMarks", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stuId", stuId);
	}

	public String getStuReportCardProfiles(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stuId) {
		return call("getStuReportCardProfiles", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stuId", stuId);
	}

	public String getReportCard(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stuId, Integer appId) {
		return call("getReportCard", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stuId", stuId, "appId", appId);
	}

	/**
	 * There is no dscId field; the record is picked by assetId and assetType together.
	 */
	public String getStudentRemarks(Integer orgId, Integer insId, Integer ayrYear, Integer assetId, String assetType) {
		return call("getStudentRemarks", false, "orgId", orgId, "insId", insId, "ayrYear", ayrYear, "assetId", assetId, "assetType", assetType);
	}

	public String getStudentsForAnnecdotalRecords(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stdId, Integer divId) {
		return call("getStudentsForAnnecdotalRecords", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stdId", stdId, "divId", divId);
	}

	public String getEvaluationCategories(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stdId) {
		return call("getEvaluationCategories", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stdId", stdId);
	}

	public String getEvaluationSubCategories(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stdId, Integer ectId) {
		return call("getEvaluationSubCategories", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stdId", stdId, "ectId", ectId);
	}

	/**
	 * remark is URL-encoded like any value, so line breaks and ampersands in free text go as %0A
	 * and %26 and can't break the form.
	 */
	public String enterAnnecdoatalRecord(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer ectId, Integer ecsId, Integer stuId, Integer stfId, String remark) {
		return call("enterAnnecdoatalRecord", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "ectId", ectId, "ecsId", ecsId, "stuId", stuId, "stfId", stfId, "remark", remark);
	}

	/**
	 * fromDate and toDate go as two separate text fields; nothing here checks that one comes
	 * before the other.
	 */
	public String findStaffWiseTeachingLog(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stdId, Integer divId, String fromDate, String toDate) {
		return call("findStaffWiseTeachingLog", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stdId", stdId, "divId", divId, "fromDate", fromDate, "toDate", toDate);
	}

	public String getMyLectures(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stfId, String date) {
		return call("getMyLectures", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stfId", stfId, "date", date);
	}

	public String getLiveLectures(Integer orgId, Integer insId, Integer dscId, Integer stdId, Integer divId, Integer stfId, Integer stuId) {
		return call("getLiveLectures", false, "orgId", orgId, "insId", insId, "dscId", dscId, "stdId", stdId, "divId", divId, "stfId", stfId, "stuId", stuId);
	}

	public String getTimeTable(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stdId, Integer divId, String date) {
		return call("getTimeTable", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stdId", stdId, "divId", divId, "date", date);
	}

	public String getHomeworks(Integer orgId, Integer insId, Integer dscId, Integer stdId, Integer divId, Integer stuId, Integer ayrYear, String assetType) {
		return call("getHomeworks", false, "orgId", orgId, "insId", insId, "dscId", dscId, "stdId", stdId, "divId", divId, "stuId", stuId, "ayrYear", ayrYear, "assetType", assetType);
	}

	public String getStudentLeave(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stuId) {
		return call("getStudentLeave", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stuId", stuId);
	}

	public String getStudentLeaveNote(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stuId) {
		return call("getStudentLeaveNote", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stuId", stuId);
	}

	/**
	 * sendSms, sendEmail and sendNotification are plain text fields, so what is sent is whatever
	 * string the caller passes, and a null flag goes as an empty field.
	 */
	public String applyStudentLeave(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stuId, String leaveDate, String leaveReason, String sendSms, String sendEmail, String sendNotification) {
		return call("applyStudentLeave", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stuId", stuId, "leaveDate", leaveDate, "leaveReason", leaveReason, "sendSms", sendSms, "sendEmail", sendEmail, "sendNotification", sendNotification);
	}

	public String getMyLeaveBalance(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stfId) {
		return call("getMyLeaveBalance", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stfId", stfId);
	}

	/**
	 * Seventeen fields go in parameter order. balance is an Integer, so it goes as whole-number
	 * text, e.g. 3 as "3". Many neighbouring parameters share a type, so a swapped argument isn't
	 * caught by the compiler.
	 */
	public String applyStaffLeave(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stfId, Integer lvrId, String dateFrom, String dateTo, Integer balance, String halfDayLeaveYn, String whichHalfLeave, String woffHDayYn, String leaveReason, String leaveAddress, String sendSms, String sendEmail, String sendNotification) {
		return call("applyStaffLeave", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stfId", stfId, "lvrId", lvrId, "dateFrom", dateFrom, "dateTo", dateTo, "balance", balance, "halfDayLeaveYn", halfDayLeaveYn, "whichHalfLeave", whichHalfLeave, "woffHDayYn", woffHDayYn, "leaveReason", leaveReason, "leaveAddress", leaveAddress, "sendSms", sendSms, "sendEmail", sendEmail, "sendNotification", sendNotification);
	}

	public String getStaffLeaves(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stfId) {
		return call("getStaffLeaves", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stfId", stfId);
	}

	/**
	 * Keyed by appId rather than stfId, unlike getStaffLeaves just above.
	 */
	public String getStaffAwaitedLeaves(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer appId) {
		return call("getStaffAwaitedLeaves", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "appId", appId);
	}

	public String getInboxMessages(Integer orgId, Integer insId, Integer dscId, Integer usrId) {
		return call("getInboxMessages", false, "orgId", orgId, "insId", insId, "dscId", dscId, "usrId", usrId);
	}

	public String getRecentNews(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stdId, Integer divId, String newsType) {
		return call("getRecentNews", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stdId", stdId, "divId", divId, "newsType", newsType);
	}

	public String getNews(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stdId, Integer divId, String newsType) {
		return call("getNews", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stdId", stdId, "divId", divId, "newsType", newsType);
	}

	public String getUpcomingEvents(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, String assetType, Integer assetId) {
		return call("getUpcomingEvents", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "assetType", assetType, "assetId", assetId);
	}

	public String getHolidays(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer usrId, String usrRole) {
		return call("getHolidays", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "usrId", usrId, "usrRole", usrRole);
	}

	public String getNotifications(Integer orgId, Integer insId, Integer usrId) {
		return call("getNotifications", false, "orgId", orgId, "insId", insId, "usrId", usrId);
	}

	public String getPosts(Integer orgId, Integer insId, Integer dscId, Integer start) {
		return call("getPosts", false, "orgId", orgId, "insId", insId, "dscId", dscId, "start", start);
	}

	public String postFeedback(Integer orgId, Integer insId, Integer dscId, Integer usrId, String feedback, String feedbackType) {
		return call("postFeedback", false, "orgId", orgId, "insId", insId, "dscId", dscId, "usrId", usrId, "feedback", feedback, "feedbackType", feedbackType);
	}

	public String getApplicationStatus(Integer usrId) {
		return call("getApplicationStatus", false, "usrId", usrId);
	}

	public String getFeeTransaction(Integer orgId, Integer insId, Integer dscId, Integer stuId, Integer ayrYear) {
		return call("getFeeTransaction", false, "orgId", orgId, "insId", insId, "dscId", dscId, "stuId", stuId, "ayrYear", ayrYear);
	}

	public String getFeeSummary(Integer orgId, Integer insId, Integer dscId, Integer ayrYear) {
		return call("getFeeSummary", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear);
	}

	public String getLibAvlBooks(Integer orgId, Integer insId) {
		return call("getLibAvlBooks", false, "orgId", orgId, "insId", insId);
	}

	public String getBookTransactions(Integer orgId, Integer insId, Integer assetId, String assetType) {
		return call("getBookTransactions", false, "orgId", orgId, "insId", insId, "assetId", assetId, "assetType", assetType);
	}

	public String getTask(Integer orgId, Integer insId, Integer dscId, Integer stfId, String assetType) {
		return call("getTask", false, "orgId", orgId, "insId", insId, "dscId", dscId, "stfId", stfId, "assetType", assetType);
	}

	/**
	 * Unlike issueGatePass, this call encodes its values, so functionType and userGroup are passed
	 * as plain text.
	 */
	public String findIssuedGatePassDataList(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, String functionType, String userGroup, Integer usrId, Integer assetId) {
		return call("findIssuedGatePassDataList", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "functionType", functionType, "userGroup", userGroup, "usrId", usrId, "assetId", assetId);
	}

	/**
	 * The one method that passes encoded = true: every value is appended raw, so each String such
	 * as description or reason must already be URL-encoded by the caller. An unencoded "a&b" would
	 * end the field at "a" and start a stray field named "b". Integers need no encoding, since
	 * their decimal text holds only digits and a minus sign. Nineteen fields go in parameter
	 * order, and null values still go as empty fields.
	 */
	public String issueGatePass(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stdId, Integer divId, Integer usrId, String stuYn, String stfYn, String otherYn, String entireClassYn, String stuIds, String stfIds, String description, String reason, String returnYn, String outDateTime, String inDateTime, Integer gtpId) {
		return call("issueGatePass", true, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stdId", stdId, "divId", divId, "usrId", usrId, "stuYn", stuYn, "stfYn", stfYn, "otherYn", otherYn, "entireClassYn", entireClassYn, "stuIds", stuIds, "stfIds", stfIds, "description", description, "reason", reason, "returnYn", returnYn, "outDateTime", outDateTime, "inDateTime", inDateTime, "gtpId", gtpId);
	}

	/**
	 * Unlike issueGatePass, this call encodes its values, so smsYn and mailYn are passed as plain
	 * text.
	 */
	public String approveGatePass(Integer orgId, Integer insId, Integer dscId, Integer gtpId, Integer usrId, String smsYn, String mailYn) {
		return call("approveGatePass", false, "orgId", orgId, "insId", insId, "dscId", dscId, "gtpId", gtpId, "usrId", usrId, "smsYn", smsYn, "mailYn", mailYn);
	}

	public String getChatList(Integer orgId, Integer insId) {
		return call("getChatList", false, "orgId", orgId, "insId", insId);
	}

	/**
	 * This method and getMessagesForMe below post the same two fields, e.g. "usrId=7&toUsrId=9",
	 * and differ only in the endpoint.
	 */
	public String getMessagesByMe(Integer usrId, Integer toUsrId) {
		return call("getMessagesByMe", false, "usrId", usrId, "toUsrId", toUsrId);
	}

	public String getMessagesForMe(Integer usrId, Integer toUsrId) {
		return call("getMessagesForMe", false, "usrId", usrId, "toUsrId", toUsrId);
	}

	/**
	 * message is URL-encoded here, so the caller passes the raw text.
	 */
	public String sendChatMessage(Integer usrId, Integer toUsrId, String message) {
		return call("sendChatMessage", false, "usrId", usrId, "toUsrId", toUsrId, "message", message);
	}

	public String viewEvidence(Integer orgId, Integer insId, Integer dscId, Integer ayrYear, Integer stuId) {
		return call("viewEvidence", false, "orgId", orgId, "insId", insId, "dscId", dscId, "ayrYear", ayrYear, "stuId", stuId);
	}

	public String getBucketName(Integer orgId, Integer insId) {
		return call("getBucketName", false, "orgId", orgId, "insId", insId);
	}

	public String getSchoolInfo(Integer orgId, Integer insId, Integer dscId) {
		return call("getSchoolInfo", false, "orgId", orgId, "insId", insId, "dscId", dscId);
	}

	public String getMyInfo(Integer usrId) {
		return call("getMyInfo", false, "usrId", usrId);
	}

	/**
	 * DataSender calls this once for each text from its background thread and discards the reply
	 * returned here.
	 */
	public String sendMessage(String message) {
		return call("sendMessage", false, "message", message);
	}
}
