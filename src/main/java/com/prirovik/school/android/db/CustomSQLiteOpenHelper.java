/*
 * Builds a SQLite database from a DBSchema description. The constructor hands the schema's name
 * and version to SQLiteOpenHelper, and when Android first creates the database file it calls
 * onCreate, which turns each Table and its TableColumns into one CREATE TABLE statement. onUpgrade
 * is empty, so raising the schema version leaves existing tables unchanged.
 */
package com.prirovik.school.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CustomSQLiteOpenHelper extends SQLiteOpenHelper {

	/**
	 * Kept so that onCreate, which runs later and only when the file is first created, can read
	 * the table list.
	 */
	private DBSchema dbSchema;
	
	public CustomSQLiteOpenHelper(Context context, DBSchema dbSchema) {
		super(context, dbSchema.getDatabaseName(), null, dbSchema.getDatabaseVersion());
		this.dbSchema = dbSchema;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Table table : dbSchema.getTables()) {
			StringBuilder createTableString = new StringBuilder();
			createTableString.append("create table ").append(table.getTableName());
			createTableString.append(" (");
			for (TableColumn column : table.getColumns()) {
				createTableString.append(column.getColumnName());
				createTableString.append(" ").append(column.getColumnDataType()).append(",");
			}
			// Replace the trailing comma of the last column with the closing bracket
			if(table.getColumns().size() > 0) {
				// For columns A INTEGER and B TEXT the builder holds "create table T (A INTEGER,B
				// TEXT,", and this turns it into "create table T (A INTEGER,B TEXT );".
				createTableString.replace(createTableString.length()-1,createTableString.length()," );");
			} else {
				// With no columns there is no comma to replace, so this gives "create table T (
				// );".
				createTableString.append(" );");
			}
			db.execSQL(createTableString.toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}


}
