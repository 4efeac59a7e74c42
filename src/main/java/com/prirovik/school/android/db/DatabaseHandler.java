/*
 * Keeps a local list of chat users in the ChatUser table of a database named SchoolDB, through its
 * own SQLiteOpenHelper. onCreate makes the table when the file is first created.
 * insertChatUserData, updateProfile and clearChatUserData write to it, and getChatUsers reads rows
 * back as ContactChatData, turning the stored image text into bytes. Each data method gets its own
 * database handle, catches any exception, prints the stack trace and returns normally, so callers
 * see failure only as a false result or an empty list.
 */
package com.prirovik.school.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prirovik.school.android.domain.ContactChatData;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Stays at 1 because onUpgrade does nothing; a higher number would leave the existing table
	 * unchanged.
	 */
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "SchoolDB";

	// Chat user table name
	private static final String TABLE_CHAT_USER = "ChatUser";

	// Chat user table column names
	private static final String KEY_CU_ID = "CU_ID";
	private static final String KEY_USR_ID = "USR_ID";
	private static final String KEY_USR_NAME = "USR_NAME";
	private static final String KEY_USR_STATUS_MSG = "USR_STATUS_MSG";
	private static final String KEY_USR_IMAGE = "USR_IMAGE";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {

			// CU_ID is the only key, and USR_ID is neither unique nor indexed, so inserting the
			// same user twice makes two rows, and updateProfile would then change both.
			String CREATE_USER_TABLE = "CREATE TABLE " + TABLE_CHAT_USER + "("
					+ KEY_CU_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ KEY_USR_ID + " INTEGER," + KEY_USR_NAME + " TEXT,"
					+ KEY_USR_STATUS_MSG + " TEXT," + KEY_USR_IMAGE + " TEXT" + ")";
			db.execSQL(CREATE_USER_TABLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void insertChatUserData(Integer usrId, String usrName, String statusMsg, String image) {
		try {
			// Inserting Data...
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(KEY_USR_ID, usrId);
			values.put(KEY_USR_NAME, usrName);
			values.put(KEY_USR_STATUS_MSG, statusMsg);
			values.put(KEY_USR_IMAGE, image);

			// Inserting Row
			db.insert(TABLE_CHAT_USER, null, values);

			// The next call reopens the database through getWritableDatabase or
			// getReadableDatabase, so closing here does not stop later calls.
			db.close(); // Closing database connection

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public ArrayList<ContactChatData> getChatUsers() {
		// Retrieving Data...
		ArrayList<ContactChatData> chatUsers = new ArrayList<ContactChatData>();
		Cursor cursor = null;
		try {
			// Columns are selected in a fixed order so the reads below can use indexes 0 to 3.
			String selectQuery = "SELECT ccd.USR_ID, ccd.USR_NAME, ccd.USR_STATUS_MSG, ccd.USR_IMAGE FROM "
					+ TABLE_CHAT_USER + " as ccd";

			SQLiteDatabase db = this.getReadableDatabase();
			cursor = db.rawQuery(selectQuery, null);

			// moveToFirst returns false on an empty table, and the empty list is then returned.
			if (cursor.moveToFirst()) {
				do {
					// Adding contact to list
					ContactChatData obj = new ContactChatData();
					obj.setUsrId(cursor.getInt(0));
					obj.setUserName(cursor.getString(1));
					obj.setStatusMessage(cursor.getString(2));
					String image = cursor.getString(3);
					if (image != null && !image.isEmpty()) {
						// The "noimage" marker, matched regardless of case, yields the same null
						// image as an empty or NULL column.
						if (image.equalsIgnoreCase("noimage"))
							obj.setImage(null);
						else {
							// The column holds signed byte values separated by commas, so
							// "12,-5,127" becomes {12, -5, 127}; a part that is not a number from
							// -128 to 127 throws NumberFormatException.
							String[] imageByte = image.split(",");
							byte[] imageBytes = new byte[imageByte.length];
							for (int i = 0; i < imageByte.length; i++) {
								imageBytes[i] = Byte.valueOf(imageByte[i]);
							}

							obj.setImage(imageBytes);
						}
					} else {
						obj.setImage(null);
					}
					chatUsers.add(obj);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failure on any row throws away the rows already read, so the caller gets an empty
			// list rather than a partial one.
			return new ArrayList<ContactChatData>();
		} finally {
			// closed on both paths, the list returned and the exception caught
			if (cursor != null)
				cursor.close();
		}
		return chatUsers;
	}

	public boolean updateProfile(ContactChatData profile) {
		boolean result = false;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cValues = new ContentValues();
			// Whatever getImageString returns is stored as is, and getChatUsers can read it back
			// only if it is empty, "noimage", or comma-separated byte values.
			cValues.put(KEY_USR_IMAGE, profile.getImageString());
			cValues.put(KEY_USR_NAME, profile.getUserName());
			cValues.put(KEY_USR_STATUS_MSG, profile.getStatusMessage());
			// The id is joined straight into the where clause, so usrId 7 gives "USR_ID=7". The
			// result is true only if at least one row matched.
			int updatedRows = db.update(TABLE_CHAT_USER, cValues, KEY_USR_ID
					+ "=" + profile.getUsrId(), null);
			if (updatedRows > 0)
				result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void clearChatUserData() {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			// Removes every row but keeps the table, so later inserts work without onCreate
			// running again.
			db.execSQL("DELETE FROM "+ TABLE_CHAT_USER);

			// Closing database connection
			db.close(); 

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
