package com.prirovik.school.android.db;

import java.util.List;

/**
 * Holds the name and columns of one database table.
 */
public class Table {

	private String tableName;
	private List<TableColumn> columns;

	public Table(String tableName, List<TableColumn> columns) {
		this.tableName = tableName;
		this.columns = columns;
	}

	public String getTableName() {
		return tableName;
	}

	public List<TableColumn> getColumns() {
		return columns;
	}
}
