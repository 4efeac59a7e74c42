package com.prirovik.school.android.db;

import java.util.Arrays;

/**
 * The student roster database: its own file, apart from DatabaseHandler's "SchoolDB", holding the
 * STUDENT_ROSTER table with the columns DBManager reads and writes.
 */
public class StudentRosterSchema extends DBSchema {

	public static final String DATABASE_NAME = "StudentRosterDB";
	public static final int DATABASE_VERSION = 1;

	public StudentRosterSchema() {
		super(DATABASE_NAME, DATABASE_VERSION, Arrays.asList(new Table(TableFields.StudentRosterFields.TABLE_NAME, Arrays.asList(
				new TableColumn(TableFields.StudentRosterFields.RAS_ID, "INTEGER"),
				new TableColumn(TableFields.StudentRosterFields.STU_ID, "INTEGER"),
				new TableColumn(TableFields.StudentRosterFields.STU_FULL_NAME, "TEXT"),
				new TableColumn(TableFields.StudentRosterFields.STU_ADDRESS, "TEXT"),
				new TableColumn(TableFields.StudentRosterFields.STU_LAT, "REAL"),
				new TableColumn(TableFields.StudentRosterFields.STU_LNG, "REAL"),
				new TableColumn(TableFields.StudentRosterFields.STU_PICK_TIME, "TEXT"),
				new TableColumn(TableFields.StudentRosterFields.STU_PARENT_MOBILE, "TEXT")))));
	}
}
