package com.prirovik.school.android.db;

/**
 * Holds the name and data type of one table column.
 */
public class TableColumn {

	private String columnName;
	private String columnDataType;

	public TableColumn(String columnName, String columnDataType) {
		this.columnName = columnName;
		this.columnDataType = columnDataType;
	}

	public String getColumnName() {
		return columnName;
	}

	public String getColumnDataType() {
		return columnDataType;
	}
}
