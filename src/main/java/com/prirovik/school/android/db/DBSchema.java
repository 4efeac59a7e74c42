/*
 * Carries a database's name, version and table list, fixed at construction; getTables returns the
 * same list object that was passed in, not a copy.
 */
package com.prirovik.school.android.db;

import java.util.List;

/**
 * Holds the database name, version and tables of a schema.
 */
public class DBSchema {

	private String databaseName;
	private int databaseVersion;
	private List<Table> tables;

	public DBSchema(String databaseName, int databaseVersion, List<Table> tables) {
		this.databaseName = databaseName;
		this.databaseVersion = databaseVersion;
		this.tables = tables;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public int getDatabaseVersion() {
		return databaseVersion;
	}

	public List<Table> getTables() {
		return tables;
	}
}
