/*
 * Carries one class division's attendance figures for a day through setters and getters, with no
 * arithmetic between them.
 */
package com.prirovik.school.android.domain;

/**
 * Holds the attendance counts and status of one class division for a day.
 */
public class ViewAttendance {

	private String stdDiv;
	private int presentCount;
	private int absentCount;
	private int leaveCount;
	/**
	 * total is stored as given, not derived: with 30 present, 2 absent and 1 on leave,
	 * setTotal(35) still reads back 35, so a caller that wants the sum must compute it.
	 */
	private int total;
	private String status;
	/**
	 * stdId and divId are ints and read 0 until set.
	 */
	private int stdId;
	private int divId;

	public void setStdDiv(String stdDiv) {
		this.stdDiv = stdDiv;
	}

	public void setPresentCount(int presentCount) {
		this.presentCount = presentCount;
	}

	public void setAbsentCount(int absentCount) {
		this.absentCount = absentCount;
	}

	public void setLeaveCount(int leaveCount) {
		this.leaveCount = leaveCount;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStdId(int stdId) {
		this.stdId = stdId;
	}

	public void setDivId(int divId) {
		this.divId = divId;
	}

	public String getStdDiv() {
		return stdDiv;
	}

	public int getPresentCount() {
		return presentCount;
	}

	public int getAbsentCount() {
		return absentCount;
	}

	public int getLeaveCount() {
		return leaveCount;
	}

	public int getTotal() {
		return total;
	}

	public String getStatus() {
		return status;
	}
}
