package com.prirovik.school.android.data;

import org.json.JSONObject;

import android.content.Context;

import com.prirovik.school.android.util.Util;

/**
 * The school's info (name, address, contacts, web pages, location and image), loaded from the server.
 */
public class MySchoolInfoData {

	private String name = "";
	private String address = "";
	private String email = "";
	private String contact = "";
	private String website = "";
	private String facebookUrl = "";
	private String twitterUrl = "";
	private String lat = "";
	private String lng = "";
	private byte[] image = new byte[0];

	public MySchoolInfoData() {
	}

	public MySchoolInfoData(Integer orgId, Integer insId, Integer dscId, Context context, boolean refresh) {
		loadSDataFromServer(orgId, insId, dscId, context, refresh);
	}

	/**
	 * Replaces the fields with the server's reply; a reply that can't be read leaves them as they were.
	 */
	public void loadSDataFromServer(Integer orgId, Integer insId, Integer dscId, Context context, boolean refresh) {
		try {
			JSONObject json = new JSONObject(new Util().getSchoolInfo(orgId, insId, dscId));
			name = json.getString("name");
			address = json.getString("address");
			email = json.getString("email");
			contact = json.getString("contact");
			website = json.getString("website");
			facebookUrl = json.getString("facebookUrl");
			twitterUrl = json.getString("twitterUrl");
			lat = json.getString("lat");
			lng = json.getString("lng");
			image = toBytes(json.getString("image"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Image bytes arrive as a comma-separated list of byte values, or "noimage".
	 */
	public static byte[] toBytes(String list) {
		if (list.isEmpty() || list.equalsIgnoreCase("noimage")) {
			return new byte[0];
		}
		String[] values = list.split(",");
		byte[] bytes = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			bytes[i] = Byte.valueOf(values[i].trim());
		}
		return bytes;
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

	public String getWebsite() {
		return website;
	}

	public String getFacebookUrl() {
		return facebookUrl;
	}

	public String getTwitterUrl() {
		return twitterUrl;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public byte[] getImage() {
		return image;
	}
}
