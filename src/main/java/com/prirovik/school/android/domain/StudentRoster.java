/*
 * Holds one student roster row that matches the STUDENT_ROSTER table. DBManager.addStudentRoster
 * copies every field into a row, and getStudentRosters fills a new instance from each row by
 * column index.
 */
package com.prirovik.school.android.domain;

public class StudentRoster {

	/**
	 * Both ids are ints, so an instance built without these setters carries 0.
	 */
	private int rasId;
	
	private int stuId;
	
	private String stuFullName;
	
	private String stuAddress;
	
	/**
	 * Stored through ContentValues as doubles and read back with getDouble at indexes 4 and 5 of
	 * the roster projection.
	 */
	private double stuLat;
	
	private double stuLng;
	
	/**
	 * Kept as text with no format check, so the value written by addStudentRoster is read back
	 * exactly as stored.
	 */
	private String stuPickTime;
	
	private String stuParentMobile;

	public int getRasId() {
		return rasId;
	}

	public void setRasId(int rasId) {
		this.rasId = rasId;
	}

	public int getStuId() {
		return stuId;
	}

	public void setStuId(int stuId) {
		this.stuId = stuId;
	}

	public String getStuFullName() {
		return stuFullName;
	}

	public void setStuFullName(String stuFullName) {
		this.stuFullName = stuFullName;
	}

	public String getStuAddress() {
		return stuAddress;
	}

	public void setStuAddress(String stuAddress) {
		this.stuAddress = stuAddress;
	}

	public double getStuLat() {
		return stuLat;
	}

	public void setStuLat(double stuLat) {
		this.stuLat = stuLat;
	}

	public double getStuLng() {
		return stuLng;
	}

	public void setStuLng(double stuLng) {
		this.stuLng = stuLng;
	}

	public String getStuPickTime() {
		return stuPickTime;
	}

	public void setStuPickTime(String stuPickTime) {
		this.stuPickTime = stuPickTime;
	}

	public String getStuParentMobile() {
		return stuParentMobile;
	}

	public void setStuParentMobile(String stuParentMobile) {
		this.stuParentMobile = stuParentMobile;
	}
	
}
