/*
 * Carries one leave type's figures for a staff member through setters and getters, with no
 * arithmetic: leaveBalance is stored as given, not computed from credit and debit.
 */
package com.prirovik.school.android.domain;

/**
 * Holds the credit, debit and balance of one leave type for a staff member.
 */
public class StaffLeaveBalance {

	/**
	 * The amounts are boxed Float, so each is null until set, and unboxing a null one into a float
	 * throws NullPointerException.
	 */
	private Float balance;
	private String creditEventCe;
	private Float curCredit;
	private Float debit;
	private String halfDayYn;
	private Float leaveBalance;
	private String name;
	private String woffHDay;
	/**
	 * lvrId is a primitive int, so it reads 0 until setLvrId is called.
	 */
	private int lvrId;

	public void setBalance(Float balance) {
		this.balance = balance;
	}

	public String getCreditEventCe() {
		return creditEventCe;
	}

	public void setCreditEventCe(String creditEventCe) {
		this.creditEventCe = creditEventCe;
	}

	public void setCurCredit(Float curCredit) {
		this.curCredit = curCredit;
	}

	public void setDebit(Float debit) {
		this.debit = debit;
	}

	public String getHalfDayYn() {
		return halfDayYn;
	}

	public void setHalfDayYn(String halfDayYn) {
		this.halfDayYn = halfDayYn;
	}

	public Float getLeaveBalance() {
		return leaveBalance;
	}

	public void setLeaveBalance(Float leaveBalance) {
		this.leaveBalance = leaveBalance;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWoffHDay() {
		return woffHDay;
	}

	public void setWoffHDay(String woffHDay) {
		this.woffHDay = woffHDay;
	}

	public int getLvrId() {
		return lvrId;
	}

	public void setLvrId(int lvrId) {
		this.lvrId = lvrId;
	}
}
