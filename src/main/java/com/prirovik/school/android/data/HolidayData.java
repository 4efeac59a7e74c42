package com.prirovik.school.android.data;

/**
 * Holds the name and date of one holiday.
 */
public class HolidayData {

	private String holName;
	private String holDate;

	public void setHolName(String holName) {
		this.holName = holName;
	}

	public void setHolDate(String holDate) {
		this.holDate = holDate;
	}

	public String getHolName() {
		return holName;
	}

	public String getHolDate() {
		return holDate;
	}
}
