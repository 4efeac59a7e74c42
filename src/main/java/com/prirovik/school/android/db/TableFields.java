/*
 * Gathers the STUDENT_ROSTER table name and column names as constants, which DBManager uses as
 * ContentValues keys and as its query projection.
 */
package com.prirovik.school.android.db;

public final class TableFields {

	public final class StudentRosterFields {
		
		/**
		 * DBManager queries by this name while CustomSQLiteOpenHelper creates tables from the
		 * DBSchema, so the two must agree.
		 */
		public static final String TABLE_NAME = "STUDENT_ROSTER";
		
		public static final String RAS_ID = "RAS_ID";
		public static final String STU_ID = "STU_ID";
		public static final String STU_FULL_NAME = "STU_FULL_NAME";
		public static final String STU_ADDRESS = "STU_ADDRESS";
		public static final String STU_LAT = "STU_LAT";
		public static final String STU_LNG = "STU_LNG";
		public static final String STU_PICK_TIME = "STU_PICK_TIME";
		public static final String STU_PARENT_MOBILE = "STU_PARENT_MOBILE";
	}
}
