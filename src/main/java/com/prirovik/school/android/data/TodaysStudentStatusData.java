/*
 * Holds one class division's attendance status for today. GenericAdapter's row reads only
 * className and status, while orgId, insId, dscId, ayrYear, stdId and divId have setters only.
 */
package com.prirovik.school.android.data;

/**
 * Holds today's attendance status of one class division with its ids.
 */
public class TodaysStudentStatusData {

	private String className;
	private String status;
	private Integer orgId;
	private Integer insId;
	private Integer dscId;
	private Integer ayrYear;
	/**
	 * stdId and divId are primitive ints and read 0 until set, whereas the Integer ids start as
	 * null.
	 */
	private int stdId;
	private int divId;

	public void setClassName(String className) {
		this.className = className;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setOrgId(Integer orgId) {
		this.orgId = orgId;
	}

	public void setInsId(Integer insId) {
		this.insId = insId;
	}

	public void setDscId(Integer dscId) {
		this.dscId = dscId;
	}

	public void setAyrYear(Integer ayrYear) {
		this.ayrYear = ayrYear;
	}

	public void setStdId(int stdId) {
		this.stdId = stdId;
	}

	public void setDivId(int divId) {
		this.divId = divId;
	}

	public String getClassName() {
		return className;
	}

	public String getStatus() {
		return status;
	}
}
