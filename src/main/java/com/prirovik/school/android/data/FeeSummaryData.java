/*
 * Plain holder for one class division's fee figures, kept exactly as set; GenericAdapter's fee
 * summary row shows each of the four values.
 */
package com.prirovik.school.android.data;

/**
 * Holds the pending, paid and waived fee totals of one class division.
 */
public class FeeSummaryData {

	private String stdDivName;
	/**
	 * The amounts are strings, so no number parsing or formatting happens here.
	 */
	private String pending;
	private String paid;
	private String waived;

	public void setStdDivName(String stdDivName) {
		this.stdDivName = stdDivName;
	}

	public void setPending(String pending) {
		this.pending = pending;
	}

	public void setPaid(String paid) {
		this.paid = paid;
	}

	public void setWaived(String waived) {
		this.waived = waived;
	}

	public String getStdDivName() {
		return stdDivName;
	}

	public String getPending() {
		return pending;
	}

	public String getPaid() {
		return paid;
	}

	public String getWaived() {
		return waived;
	}
}
