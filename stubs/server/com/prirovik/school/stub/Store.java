// Part of the school server stand-in: its data, as named tables of JSON rows. It starts from every
// seed file in the seed folder (each an object of table name -> array of rows) and keeps what is added.
package com.prirovik.school.stub;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Store {

	private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();

	Store(File seedDir) throws Exception {
		File[] files = seedDir.listFiles();
		for (File f : files == null ? new File[0] : files) {
			if (!f.getName().endsWith(".json")) {
				continue;
			}
			JSONObject seed = new JSONObject(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
			for (java.util.Iterator<String> it = seed.keys(); it.hasNext();) {
				String table = it.next();
				JSONArray rows = seed.getJSONArray(table);
				for (int i = 0; i < rows.length(); i++) {
					rows(table).add(rows.getJSONObject(i));
				}
			}
		}
	}

	/** The rows of a table, empty when it has none; the list is the table itself. */
	public synchronized List<JSONObject> rows(String table) {
		List<JSONObject> rows = tables.get(table);
		if (rows == null) {
			rows = new ArrayList<JSONObject>();
			tables.put(table, rows);
		}
		return rows;
	}

	/** Adds a row, giving it the next free whole number under idKey; returns that id. */
	public synchronized int insert(String table, String idKey, JSONObject row) throws Exception {
		int id = 1;
		for (JSONObject r : rows(table)) {
			id = Math.max(id, r.optInt(idKey) + 1);
		}
		row.put(idKey, id);
		rows(table).add(row);
		return id;
	}
}
