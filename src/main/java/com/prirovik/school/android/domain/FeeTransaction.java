/*
 * Holds one fee transaction as eight string fields, each with a plain getter and setter and no
 * checks or conversion.
 */
package com.prirovik.school.android.domain;

public class FeeTransaction {

    private String recNumber;
   
    private String asfName;
    
    /**
     * The date is stored as given; no format is enforced or parsed here.
     */
    private String transDate;
    
    /**
     * Amounts are text, so adding them needs parsing first, and nothing here keeps paid and
     * pending consistent with each other.
     */
    private String paid;
    
    private String pending;
    
    private String pdBank;
    
    private String pdNumber;
    
    private String mode;

	public String getRecNumber() {
		return recNumber;
	}

	public void setRecNumber(String recNumber) {
		this.recNumber = recNumber;
	}

	public String getAsfName() {
		return asfName;
	}

	public void setAsfName(String asfName) {
		this.asfName = asfName;
	}

	public String getTransDate() {
		return transDate;
	}

	public void setTransDate(String transDate) {
		this.transDate = transDate;
	}

	public String getPaid() {
		return paid;
	}

	public void setPaid(String paid) {
		this.paid = paid;
	}

	public String getPending() {
		return pending;
	}

	public void setPending(String pending) {
		this.pending = pending;
	}

	public String getPdBank() {
		return pdBank;
	}

	public void setPdBank(String pdBank) {
		this.pdBank = pdBank;
	}

	public String getPdNumber() {
		return pdNumber;
	}

	public void setPdNumber(String pdNumber) {
		this.pdNumber = pdNumber;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}
}
