/*
 * Carries a staff teaching log in two shapes with one class: a day row, with its date, day counts
 * and a logList, and the period entries inside that list, each with a staff name, period times and
 * the taught and scheduled text. Because the list holds the same type, an entry could carry a list
 * of its own; nothing here limits that depth or fills the list. All values, counts included, are
 * Strings kept exactly as set.
 */
package com.prirovik.school.android.domain;

import java.util.ArrayList;

/**
 * Holds one day of a staff teaching log, or one period entry of its log list.
 */
public class StaffWiseTeachingLog {

	private String date;
	private String trnInf;
	private String dayIndex;
	/**
	 * The counts from leaveAbsentCount to rescheduledToOthers are Strings, so a figure such as 3
	 * is held as "3"; nothing here sums or parses them.
	 */
	private String leaveAbsentCount;
	private String eventCount;
	private String forgotCheckOut;
	private String holidayCount;
	private String onDutyCount;
	private String rescheduledToMe;
	private String rescheduledToOthers;
	/**
	 * setLogList stores the caller's list itself, not a copy, and getLogList hands back that same
	 * list, so adding to it through either reference changes both; it is null until set.
	 */
	private ArrayList<StaffWiseTeachingLog> logList;
	private String stfName;
	private String telActivitiesTaken;
	private String telActualLogDate;
	private String telActualTeaching;
	private String telAdminComment;
	private String telComment;
	/**
	 * Period times are text, so comparing them as strings orders them correctly only when both use
	 * one fixed-width form: "09:30" sorts before "10:15", but "9:30" sorts after it.
	 */
	private String telPrdEndTime;
	private String telPrdStartTime;
	private String telScheduleTeaching;
	private String telUniSunCompletionStatus;

	public void setDate(String date) {
		this.date = date;
	}

	public void setTrnInf(String trnInf) {
		this.trnInf = trnInf;
	}

	public void setDayIndex(String dayIndex) {
		this.dayIndex = dayIndex;
	}

	public void setLeaveAbsentCount(String leaveAbsentCount) {
		this.leaveAbsentCount = leaveAbsentCount;
	}

	public void setEventCount(String eventCount) {
		this.eventCount = eventCount;
	}

	public void setForgotCheckOut(String forgotCheckOut) {
		this.forgotCheckOut = forgotCheckOut;
	}

	public void setHolidayCount(String holidayCount) {
		this.holidayCount = holidayCount;
	}

	public void setOnDutyCount(String onDutyCount) {
		this.onDutyCount = onDutyCount;
	}

	public void setRescheduledToMe(String rescheduledToMe) {
		this.rescheduledToMe = rescheduledToMe;
	}

	public void setRescheduledToOthers(String rescheduledToOthers) {
		this.rescheduledToOthers = rescheduledToOthers;
	}

	public void setLogList(ArrayList<StaffWiseTeachingLog> logList) {
		this.logList = logList;
	}

	public void setStfName(String stfName) {
		this.stfName = stfName;
	}

	public void setTelActivitiesTaken(String telActivitiesTaken) {
		this.telActivitiesTaken = telActivitiesTaken;
	}

	public void setTelActualLogDate(String telActualLogDate) {
		this.telActualLogDate = telActualLogDate;
	}

	public void setTelActualTeaching(String telActualTeaching) {
		this.telActualTeaching = telActualTeaching;
	}

	public void setTelAdminComment(String telAdminComment) {
		this.telAdminComment = telAdminComment;
	}

	public void setTelComment(String telComment) {
		this.telComment = telComment;
	}

	public void setTelPrdEndTime(String telPrdEndTime) {
		this.telPrdEndTime = telPrdEndTime;
	}

	public void setTelPrdStartTime(String telPrdStartTime) {
		this.telPrdStartTime = telPrdStartTime;
	}

	public void setTelScheduleTeaching(String telScheduleTeaching) {
		this.telScheduleTeaching = telScheduleTeaching;
	}

	public void setTelUniSunCompletionStatus(String telUniSunCompletionStatus) {
		this.telUniSunCompletionStatus = telUniSunCompletionStatus;
	}

	public String getDate() {
		return date;
	}

	public String getTrnInf() {
		return trnInf;
	}

	public ArrayList<StaffWiseTeachingLog> getLogList() {
		return logList;
	}

	public String getStfName() {
		return stfName;
	}

	public String getTelActualTeaching() {
		return telActualTeaching;
	}

	public String getTelPrdEndTime() {
		return telPrdEndTime;
	}

	public String getTelPrdStartTime() {
		return telPrdStartTime;
	}

	public String getTelUniSunCompletionStatus() {
		return telUniSunCompletionStatus;
	}
}
