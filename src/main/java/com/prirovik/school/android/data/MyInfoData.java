/*
 * Fetches the user's profile through Util.getMyInfo in the constructor and parses the JSON reply
 * into read-only fields. The class has no setters or reload, so fresh data needs a new instance.
 */
package com.prirovik.school.android.data;

import org.json.JSONObject;

import com.prirovik.school.android.util.Util;

/**
 * The signed-in user's profile, loaded from the server when it is built.
 */
public class MyInfoData {

	/**
	 * The getters return these "" defaults for any field that parsing did not reach.
	 */
	private String name = "";
	private String address = "";
	private String email = "";
	private String contact = "";
	private String dob = "";
	private String dateofjoining = "";
	private String regNumber = "";
	private String std = "";
	private String div = "";
	private String assetName = "";
	private byte[] image;

	public MyInfoData(int usrId) {
		// Keys are read in order, so a missing key or bad value keeps the fields already filled
		// and leaves the rest at their defaults.
		try {
			JSONObject json = new JSONObject(new Util().getMyInfo(usrId));
			name = json.getString("name");
			address = json.getString("address");
			email = json.getString("email");
			contact = json.getString("contact");
			dob = json.getString("dob");
			dateofjoining = json.getString("dateofjoining");
			regNumber = json.getString("regNumber");
			std = json.getString("std");
			div = json.getString("div");
			assetName = json.getString("assetName");
			byte[] bytes = MySchoolInfoData.toBytes(json.getString("image"));
			// An empty or "noimage" image string ends as null here, whereas MySchoolInfoData keeps
			// the empty array.
			image = bytes.length == 0 ? null : bytes;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getEmail() {
		return email;
	}

	public String getContact() {
		return contact;
	}

	public String getDob() {
		return dob;
	}

	public String getDateofjoining() {
		return dateofjoining;
	}

	public String getRegNumber() {
		return regNumber;
	}

	public String getStd() {
		return std;
	}

	public String getDiv() {
		return div;
	}

	public String getAssetName() {
		return assetName;
	}

	public byte[] getImage() {
		return image;
	}
}
