// Part of the school server stand-in: what every group of answers shares. Each public method
// "Object name(Map<String, String> params)" of a subclass answers the request path of that name.
package com.prirovik.school.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class Api {

	protected final Store db;

	protected Api(Store db) {
		this.db = db;
	}

	/** A whole-number parameter; 0 when it is missing or empty (the app sends null as empty). */
	protected static int num(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null || v.isEmpty() ? 0 : Integer.parseInt(v.trim());
	}

	/** The rows of a table whose fields equal the given parameters, each named as in the request. */
	protected List<JSONObject> where(String table, Map<String, String> p, String... keys) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : db.rows(table)) {
			boolean match = true;
			for (String key : keys) {
				match &= row.optString(key).equals(p.get(key));
			}
			if (match) {
				found.add(row);
			}
		}
		return found;
	}

	/** The first row whose field equals the value, or null. */
	protected JSONObject find(String table, String key, Object value) {
		for (JSONObject row : db.rows(table)) {
			if (row.optString(key).equals(String.valueOf(value))) {
				return row;
			}
		}
		return null;
	}

	/** The reply shape [{"status": ...}, {"data": ...}] that many screens read. */
	protected static String statusData(String status, Object data) throws Exception {
		return new JSONArray().put(new JSONObject().put("status", status)).put(new JSONObject().put("data", data)).toString();
	}

	/** Rows as entries of the given fields joined by ":", separated by ";": the lists the spinners split. */
	protected static String entries(List<JSONObject> rows, String... fields) {
		StringBuilder out = new StringBuilder();
		for (JSONObject row : rows) {
			for (int i = 0; i < fields.length; i++) {
				out.append(i > 0 ? ":" : out.length() == 0 ? "" : ";").append(row.optString(fields[i]));
			}
		}
		return out.toString();
	}

	/** Bytes as the replies and seed files carry them: signed values separated by commas. */
	static String byteList(byte[] bytes) {
		StringBuilder out = new StringBuilder();
		for (byte b : bytes) {
			out.append(out.length() == 0 ? "" : ",").append(b);
		}
		return out.toString();
	}

	static byte[] bytes(String byteList) {
		if (byteList.isEmpty()) {
			return new byte[0];
		}
		String[] values = byteList.split(",");
		byte[] out = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			out[i] = Byte.parseByte(values[i].trim());
		}
		return out;
	}

	/** A class's name as the screens show it, e.g. "8-A". */
	protected static String classLabel(JSONObject c) {
		return c.optString("stdName") + "-" + c.optString("divName");
	}

	/** Whether a leave row (studentLeaves / staffLeaves of the Leave screens) covers the day. */
	protected static boolean covers(JSONObject leave, String date) {
		return leave.optString("dateFrom").compareTo(date) <= 0 && leave.optString("dateTo").compareTo(date) >= 0;
	}

	protected static JSONArray array(List<JSONObject> rows) {
		return new JSONArray(rows);
	}
}
