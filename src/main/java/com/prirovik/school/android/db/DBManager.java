/*
 * Reads and writes student roster rows in the STUDENT_ROSTER table of the database described by a
 * DBSchema. The constructor opens a writable database through CustomSQLiteOpenHelper, which
 * creates the schema's tables when the file is first opened. Both methods use that one handle:
 * addStudentRoster inserts a StudentRoster as a row, and getStudentRosters reads every row back
 * using the column order of STUDENT_ROSTER_FIELDS.
 */
package com.prirovik.school.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirovik.school.android.domain.StudentRoster;

import java.util.ArrayList;
import java.util.List;

public class DBManager {

	private Context context;
	private SQLiteDatabase db;
	private DBSchema dbSchema;
	
	public DBManager(Context context, DBSchema dbSchema) {
		this.context = context;
		this.dbSchema = dbSchema;
		CustomSQLiteOpenHelper helper = new CustomSQLiteOpenHelper(context, dbSchema); 
		// Opening here, once, is what runs the helper's onCreate on a fresh install, so the tables
		// exist before any add or get call.
		db = helper.getWritableDatabase();
	}
	
	/******** Student Roster Methods ********/
	
	public static final String STUDENT_ROSTER_FIELDS[] = new String[] {
			TableFields.StudentRosterFields.RAS_ID,
			TableFields.StudentRosterFields.STU_ID,
			TableFields.StudentRosterFields.STU_FULL_NAME,
			TableFields.StudentRosterFields.STU_ADDRESS,
			TableFields.StudentRosterFields.STU_LAT,
			TableFields.StudentRosterFields.STU_LNG,
			TableFields.StudentRosterFields.STU_PICK_TIME,
			TableFields.StudentRosterFields.STU_PARENT_MOBILE
	};

	public void addStudentRoster(StudentRoster studentRoster) {
		ContentValues cv = new ContentValues();
		cv.put(TableFields.StudentRosterFields.RAS_ID, studentRoster.getRasId());
		cv.put(TableFields.StudentRosterFields.STU_ID, studentRoster.getStuId());
		cv.put(TableFields.StudentRosterFields.STU_FULL_NAME, studentRoster.getStuFullName());
		cv.put(TableFields.StudentRosterFields.STU_ADDRESS, studentRoster.getStuAddress());
		cv.put(TableFields.StudentRosterFields.STU_LAT, studentRoster.getStuLat());
		cv.put(TableFields.StudentRosterFields.STU_LNG, studentRoster.getStuLng());
		cv.put(TableFields.StudentRosterFields.STU_PICK_TIME, studentRoster.getStuPickTime());
		cv.put(TableFields.StudentRosterFields.STU_PARENT_MOBILE, studentRoster.getStuParentMobile());
		// Values are keyed by column name, so the order of the put calls does not matter here,
		// unlike the index-based reads below.
		db.insert(TableFields.StudentRosterFields.TABLE_NAME, null, cv);
	}

	public List<StudentRoster> getStudentRosters() {
		List<StudentRoster> studentRosterList = new ArrayList<StudentRoster>();
		// There is no selection or ordering, so every row comes back in SQLite's own order, and
		// the projection fixes the column indexes 0 to 7 used below.
		Cursor c = db.query(TableFields.StudentRosterFields.TABLE_NAME, STUDENT_ROSTER_FIELDS, null, null, null, null, null);
		c.moveToFirst();
		// On an empty table moveToFirst leaves the cursor past the end, so the cursor is closed
		// and an empty list is returned.
		if(c.isAfterLast()) {
			c.close();
			return studentRosterList;
		}
		// A do-while is used because the cursor already sits on the first row, and moveToNext
		// returns false after the last row.
		do {
			StudentRoster studentRoster = new StudentRoster();
			// Each index is the position in STUDENT_ROSTER_FIELDS, so index 4 is STU_LAT;
			// reordering that array without changing these indexes would put values in the wrong
			// fields.
			studentRoster.setRasId(c.getInt(0));
			studentRoster.setStuId(c.getInt(1));
			studentRoster.setStuFullName(c.getString(2));
			studentRoster.setStuAddress(c.getString(3));
			studentRoster.setStuLat(c.getDouble(4));
			studentRoster.setStuLng(c.getDouble(5));
			studentRoster.setStuPickTime(c.getString(6));
			studentRoster.setStuParentMobile(c.getString(7));
			studentRosterList.add(studentRoster);
		}while(c.moveToNext());
		c.close();
		return studentRosterList;
	}
}
