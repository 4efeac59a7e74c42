/*
 * Drives the attendance screens end to end against the stub school server, logging in as users of
 * different roles and checking both what each screen shows and the rows left in the server's
 * in-memory tables. The private helpers wrap the recurring steps: reaching the attendance landing,
 * picking a class from the list dialog a screen opens, confirming the date picker, and filtering
 * stored rows by today's date. Every click is followed by idle() so the main looper runs posted
 * work before assertions, and AsyncTasks run inline because the base class replaces their
 * executor. Several tests edit seed rows in server.db first to steer the app into a particular
 * branch.
 */
package com.prirovik.school.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.prirovik.school.android.data.TodaysStudentStatusData;
import com.prirovik.school.android.domain.ViewAttendance;

public class AttendanceTest extends AppTestBase {

	/**
	 * Formatted once when the class loads, in the default time zone; stored() compares attDate
	 * strings to it exactly, so matches depend on the app writing dates in this same yyyy-MM-dd
	 * form.
	 */
	private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	/**
	 * Logs in through the login screen, then opens the attendance landing from Home's attendance
	 * button.
	 */
	private HomeAttdActivity attendanceHome(String usrName) {
		HomeActivity home = login(usrName);
		// Each getNextStartedActivity call removes one recorded start, so looping until null
		// empties the record and the open() below checks the attendance button's intent rather
		// than an older one.
		while (shadowOf(home).getNextStartedActivity() != null) {
			// left by an earlier login of the same test
		}
		return open(home, R.id.btn_attendance, HomeAttdActivity.class);
	}

	/**
	 * Clicks a view and runs the main looper so handlers and inline AsyncTasks finish before the
	 * caller asserts.
	 */
	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/**
	 * which is an item index in the class list dialog; the screens open it on start, so this must
	 * run after the screen is built and before any other dialog appears, or the cast or the click
	 * hits the wrong dialog.
	 */
	private static void pickClass(int which) {
		// clickOnItem acts as a user tap on that list item, which is what makes the screen load
		// the class's students.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(which);
		idle();
	}

	/** Confirms the date picker the screen opened, on the date it shows. */
	private static void confirmDate() {
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The submission runs from the positive button; idling lets its result toast and any next
		// screen start before the caller checks them.
		idle();
	}

	/** Picks class 8-B (Kabir alone), unticks him and submits on the date shown: nobody absent. */
	private static void submitNobodyAbsent(Activity screen, int listId, int submitId) {
		// Item 1 is the one-student class, so unticking index 0 leaves nobody marked absent and
		// drives the all-present branch of the submit code.
		pickClass(1);
		((ListView) screen.findViewById(listId)).setItemChecked(0, false);
		click(screen, submitId);
		confirmDate();
	}

	/**
	 * Returns the table's rows whose attDate equals the given string, in the list's own order;
	 * later checks index into it, e.g. get(2) for the third row stored today.
	 */
	private List<JSONObject> stored(String table, String date) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : server.db.rows(table)) {
			// optString gives an empty string when attDate is missing, so such rows never match a
			// real date.
			if (row.optString("attDate").equals(date)) {
				found.add(row);
			}
		}
		return found;
	}

	/**
	 * One joined string per table child through cells(), which casts each child to TableRow
	 * holding TextViews.
	 */
	private static List<String> tableTexts(TableLayout table) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < table.getChildCount(); i++) {
			texts.add(cells(table, i));
		}
		return texts;
	}

	@Test
	public void landingShowsButtonsByGroupAndChecksTheClassTeacher() throws Exception {
		HomeAttdActivity teacher = attendanceHome("teacher");
		// A teacher gets no monthly button but does get the manual one, and for their own class
		// the click opens the management screen.
		assertEquals(View.GONE, teacher.findViewById(R.id.monthlyAttendanceBttn).getVisibility());
		assertEquals(View.VISIBLE, teacher.findViewById(R.id.manualAttendanceBttn).getVisibility());
		teacher.findViewById(R.id.manualAttendanceBttn).performClick();
		next(teacher, AttendanceManagementActivity.class);

		// meera is no longer class teacher of 9 A: refused with the code's toast
		server.db.rows("classes").get(2).put("classTeacherStfId", 1);
		// The edit is made before this user logs in, so every request from the new session sees
		// the changed class teacher.
		HomeAttdActivity meera = attendanceHome("meera");
		click(meera, R.id.manualAttendanceBttn);
		assertEquals("Sorry! Only class teachers can mark the attendance.", ShadowToast.getTextOfLatestToast());
		// No recorded start shows the refusal kept the user on the landing.
		assertEquals(null, shadowOf(meera).getNextStartedActivity());

		// the administrator may mark late-ins but not class attendance
		HomeAttdActivity admin = attendanceHome("webmaster");
		click(admin, R.id.manualAttendanceBttn);
		// The administrator's manual click also starts nothing, while the late-in button and the
		// card entry below both open their screens.
		assertEquals(null, shadowOf(admin).getNextStartedActivity());
		admin.findViewById(R.id.btnMarkLateIn).performClick();
		next(admin, StuMarkLateInActivity.class);
		// The card entry is located by its visible label; if the label changes, byText returns
		// null and this click throws.
		byText(admin.getWindow().getDecorView(), "Card Attendance").performClick();
		next(admin, CardBasedAttendActivity.class);
	}

	@Test
	public void manualAttendanceIsStoredAndCountedInTodaysStatus() throws Exception {
		HomeAttdActivity home = attendanceHome("teacher");
		AttendanceManagementActivity am = open(home, R.id.manualAttendanceBttn, AttendanceManagementActivity.class);
		pickClass(0); // the teacher's own class, 8-A
		ListView list = (ListView) am.findViewById(R.id.listViewAbsent);
		// The teacher's class holds two students, and each item is the name followed by the
		// student id in parentheses, so item 1 is student 2.
		assertEquals(2, list.getCount());
		assertEquals("Priya Nair(2)", list.getItemAtPosition(1));
		list.setItemChecked(0, false); // Rahul is present, Priya stays ticked absent
		click(am, R.id.button2);
		confirmDate();
		List<JSONObject> rows = stored("studentAttendance", TODAY);
		assertEquals(2, rows.size());
		// The server's row order is not assumed: each status is read from whichever of the two
		// rows has the matching stuId, giving student 1 "P" and student 2 "A".
		assertEquals("P", rows.get(0).optInt("stuId") == 1 ? rows.get(0).getString("status") : rows.get(1).getString("status"));
		assertEquals("A", rows.get(0).optInt("stuId") == 2 ? rows.get(0).getString("status") : rows.get(1).getString("status"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Attendance marked successfully for "));
		// After a successful submit the screen starts the attendance landing again, and that new
		// instance is reused below.
		HomeAttdActivity back = next(am, HomeAttdActivity.class);

		TodaysStudentStatus status = open(back, R.id.btnTodaysStudentStatus, TodaysStudentStatus.class);
		ListView classes = (ListView) status.findViewById(R.id.lstTodaysStudentStatus);
		// With one present and one absent, the first class entry of today's status reads "Present:
		// 1, Absent: 1".
		assertEquals("Present: 1, Absent: 1", ((TodaysStudentStatusData) classes.getItemAtPosition(0)).getStatus());

		// a second submission for the class and day is refused
		AttendanceManagementActivity again = open(back, R.id.manualAttendanceBttn, AttendanceManagementActivity.class);
		pickClass(0);
		click(again, R.id.button2);
		confirmDate();
		assertEquals("Class Attendance has already been marked !!", ShadowToast.getTextOfLatestToast());
		// The count is still 2, so the refused second submission stored nothing.
		assertEquals(2, stored("studentAttendance", TODAY).size());

		// with nobody ticked absent, the class is stored as all present
		HomeAttdActivity admin = attendanceHome("dscadmin");
		AttendanceManagementActivity all = open(admin, R.id.manualAttendanceBttn, AttendanceManagementActivity.class);
		submitNobodyAbsent(all, R.id.listViewAbsent, R.id.button2);
		// Index 2 is the third row stored today, the one for the one-student class submitted after
		// the two rows of the first class.
		assertEquals("P", stored("studentAttendance", TODAY).get(2).getString("status"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Attendance marked successfully for "));
	}

	@Test
	public void emptyClassSaysStudentsNotPresent() throws Exception {
		// Appends a class with no students; for this login it becomes item 3 of the class dialog
		// picked below.
		server.db.rows("classes").add(new JSONObject("{stdId:2,divId:4,stdName:'9',divName:'B',classTeacherStfId:9,orgId:1,insId:1,dscId:1}"));
		HomeAttdActivity home = attendanceHome("dscadmin");
		AttendanceManagementActivity am = open(home, R.id.manualAttendanceBttn, AttendanceManagementActivity.class);
		pickClass(3);
		assertEquals("Students not present!", ShadowToast.getTextOfLatestToast());
		// The toast alone is not enough: the list must also hold no rows.
		assertEquals(0, ((ListView) am.findViewById(R.id.listViewAbsent)).getCount());
	}

	@Test
	public void markingWithTheServerDownSaysNothingWasMarked() throws Exception {
		HomeAttdActivity home = attendanceHome("teacher");
		AttendanceManagementActivity am = open(home, R.id.manualAttendanceBttn, AttendanceManagementActivity.class);
		// Both screens get their class while the server is still up, so only the two submit
		// requests meet the stopped server.
		pickClass(0);
		DalAttendanceActivity dal = open(home, R.id.dalAttendanceBttn, DalAttendanceActivity.class);
		pickClass(0);
		server.stop();
		click(am, R.id.button2);
		confirmDate();
		assertEquals("Fail to mark Attendance", ShadowToast.getTextOfLatestToast());
		click(dal, R.id.updateDalAttd);
		confirmDate();
		assertEquals("Fail to mark Dal attendance", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dalAttendanceIsStored() throws Exception {
		HomeAttdActivity home = attendanceHome("teacher");
		DalAttendanceActivity dal = open(home, R.id.dalAttendanceBttn, DalAttendanceActivity.class);
		ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
		// The dialog items use "std - div" with spaces, unlike the "8-A" form the list screens
		// show.
		assertEquals("8 - B", dialog.getItems()[1].toString());
		pickClass(0);
		ListView list = (ListView) dal.findViewById(R.id.listViewDalAbsent);
		// Items read name(id), so item 0 is student 1.
		assertEquals("Rahul Mehta(1)", list.getItemAtPosition(0));
		list.setItemChecked(0, false); // Priya stays ticked absent
		click(dal, R.id.updateDalAttd);
		confirmDate();
		List<JSONObject> rows = stored("sportAttendance", TODAY);
		assertEquals(2, rows.size());
		// Rows are read by position here: the first stored row is student 1, present, and the
		// second is absent.
		assertEquals(1, rows.get(0).getInt("stuId"));
		assertEquals("P", rows.get(0).getString("status"));
		assertEquals("A", rows.get(1).getString("status"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Dal attendance marked for "));
		HomeAttdActivity back = next(dal, HomeAttdActivity.class);

		// with nobody ticked absent, the class is stored as all present
		DalAttendanceActivity all = open(back, R.id.dalAttendanceBttn, DalAttendanceActivity.class);
		submitNobodyAbsent(all, R.id.listViewDalAbsent, R.id.updateDalAttd);
		assertEquals("P", stored("sportAttendance", TODAY).get(2).getString("status"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Dal attendance marked for "));
	}

	@Test
	public void dailyViewShowsClassWiseCountsForTheTeachersSchool() throws Exception {
		HomeAttdActivity home = attendanceHome("teacher");
		byText(home.getWindow().getDecorView(), "Daily Attendance").performClick();
		ViewDailyAttendActivity daily = next(home, ViewDailyAttendActivity.class);
		// The school selector stays hidden for a teacher, whose school is not chosen on this
		// screen.
		assertEquals(View.GONE, daily.findViewById(R.id.dsc_spinner_DA).getVisibility());
		click(daily, R.id.viewDate);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months count from zero, so month 5 is June; the seed's marked
		// attendance for the first class falls on this day.
		picker.updateDate(2012, 5, 5);
		confirmDate();
		click(daily, R.id.showDetails);
		ListView list = (ListView) daily.findViewById(R.id.attdListView);
		assertEquals(View.VISIBLE, list.getVisibility());
		// Three classes are listed; the first is marked with 1 present and 1 absent out of 2, the
		// second is not marked.
		assertEquals(3, list.getCount());
		ViewAttendance a8 = (ViewAttendance) list.getItemAtPosition(0);
		assertEquals("8-A", a8.getStdDiv());
		assertEquals("Marked", a8.getStatus());
		assertEquals(1, a8.getPresentCount());
		assertEquals(1, a8.getAbsentCount());
		assertEquals(2, a8.getTotal());
		assertEquals("Not Marked", ((ViewAttendance) list.getItemAtPosition(1)).getStatus());
		// A ListView only creates child views during layout, so measuring and laying it out at a
		// fixed 480x1600 makes getChildAt(0) return the first row.
		list.measure(0, 0);
		list.layout(0, 0, 480, 1600);
		assertEquals("Present: 1", ((TextView) list.getChildAt(0).findViewById(R.id.attdPresent)).getText().toString());
		// Going back shows the search criteria again and hides the result list.
		click(daily, R.id.backToSearchCriteria);
		assertEquals(View.VISIBLE, daily.findViewById(R.id.attdSelection).getVisibility());
		assertEquals(View.GONE, list.getVisibility());

		// reopened, the screen shows today again and searches only once a date is picked
		byText(home.getWindow().getDecorView(), "Daily Attendance").performClick();
		ViewDailyAttendActivity again = next(home, ViewDailyAttendActivity.class);
		click(again, R.id.showDetails);
		// Without a picked date the search is refused with a toast and the list stays hidden.
		assertEquals("Please set date", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, again.findViewById(R.id.attdListView).getVisibility());
	}

	@Test
	public void parentSeesTheMonthlyTable() throws Exception {
		// For a parent, the Home attendance button opens the monthly table directly.
		SudentMonthlyAttendance monthly = open("parent", R.id.btn_attendance, SudentMonthlyAttendance.class);
		List<String> rows = tableTexts((TableLayout) monthly.findViewById(R.id.tableMonthlyAttendance));
		assertEquals("Month|Out Of(Marked)|Present", rows.get(0));
		// A header row, then one row per month: marked days, then days present, e.g. 3 marked and
		// 2 present.
		assertEquals("June 2012|3|2", rows.get(1));
		assertEquals("July 2012|2|2", rows.get(2));
		click(monthly, R.id.btnLeaveNote);
		// Only the intent's target is checked; the leave note screen itself is not built.
		assertEquals(StudentLeaveNoteActivity.class.getName(), shadowOf(monthly).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void todaysStaffStatusGroupsStaffBySwipesAndLeave() throws Exception {
		// Staff 1 gets one swipe today, staff 2 two swipes and staff 3 an approved leave covering
		// today; the expected table puts one person each under At School, Left School for the Day
		// and On Leave.
		server.db.rows("cardAttendance").add(new JSONObject().put("stfId", 1).put("attDate", TODAY));
		server.db.rows("cardAttendance").add(new JSONObject().put("stfId", 2).put("attDate", TODAY));
		server.db.rows("cardAttendance").add(new JSONObject().put("stfId", 2).put("attDate", TODAY));
		server.db.rows("staffLeaves").add(new JSONObject().put("stfId", 3).put("dateFrom", TODAY).put("dateTo", TODAY).put("status", "Approved"));
		HomeAttdActivity home = attendanceHome("dscadmin");
		TodaysStaffStatus status = open(home, R.id.btnTodaysStaffStatus, TodaysStaffStatus.class);
		List<String> rows = tableTexts((TableLayout) status.findViewById(R.id.tableTodaysStaffStatus));
		// Each group is a header row "label : count" followed by a row of names, or "-" when the
		// count is 0.
		assertEquals("[On Leave : 1, Meera Iyer, Yet to Come : 0, -, At School : 1, Asha Rao, Left School for the Day : 1, Vikram Shah]",
				rows.toString());
	}

	@Test
	public void todaysStudentStatusListsEveryClass() throws Exception {
		HomeAttdActivity home = attendanceHome("dscadmin");
		TodaysStudentStatus status = open(home, R.id.btnTodaysStudentStatus, TodaysStudentStatus.class);
		ListView list = (ListView) status.findViewById(R.id.lstTodaysStudentStatus);
		// All three classes are listed for this login, and the unsubmitted third one shows "Not
		// Marked".
		assertEquals(3, list.getCount());
		list.measure(0, 0);
		list.layout(0, 0, 480, 1600);
		assertEquals("9-A", ((TextView) list.getChildAt(2).findViewById(R.id.tssStdDiv)).getText().toString());
		assertEquals("Not Marked", ((TextView) list.getChildAt(2).findViewById(R.id.tssStatus)).getText().toString());
	}

	@Test
	public void lateInIsMarkedForTheStudentShown() throws Exception {
		HomeAttdActivity home = attendanceHome("teacher");
		StuMarkLateInActivity late = open(home, R.id.btnMarkLateIn, StuMarkLateInActivity.class);
		// The screen preselects the first class and its first student and loads that student's
		// photo.
		assertEquals("8-A", ((Spinner) late.findViewById(R.id.stdDiv_spinner)).getSelectedItem());
		assertEquals("Rahul Mehta", ((Spinner) late.findViewById(R.id.stu_spinner)).getSelectedItem());
		ImageView photo = (ImageView) late.findViewById(R.id.stu_Image);
		assertEquals(View.VISIBLE, photo.getVisibility());
		assertNotNull(((BitmapDrawable) photo.getDrawable()).getBitmap());
		((Spinner) late.findViewById(R.id.stu_spinner)).setSelection(1);
		idle();
		// Selecting back to index 0 before each change makes the next selection a real change that
		// loads a photo again.
		assertNull(((BitmapDrawable) photo.getDrawable()).getBitmap()); // Priya has no photo: Rahul's is not left
		((Spinner) late.findViewById(R.id.stu_spinner)).setSelection(0);
		idle();
		server.db.rows("students").get(1).put("insId", 2); // Priya's photo is now refused: Rahul's is not left
		((Spinner) late.findViewById(R.id.stu_spinner)).setSelection(1);
		idle();
		assertNull(((BitmapDrawable) photo.getDrawable()).getBitmap());
		((Spinner) late.findViewById(R.id.stu_spinner)).setSelection(0);
		idle();
		// The image click asks for confirmation in an AlertDialog whose positive button submits
		// the late-in.
		click(late, R.id.img);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Succesfully marked.", ShadowToast.getTextOfLatestToast());
		List<JSONObject> rows = stored("lateAttendance", TODAY);
		assertEquals(1, rows.size());
		// Exactly one row stored today, for student 1, the student shown.
		assertEquals(1, rows.get(0).getInt("stuId"));
		// Called directly a second time for the same student and day, it is refused with the
		// student's name in the toast.
		late.markLateAttendance();
		assertEquals("Late in already marked for Rahul Mehta", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cardSwipeUploadsThePhotoToTheServlet() throws Exception {
		LoginActivity login = startLogin();
		((MyApplication) app).getProperties().setProperty("attendance.upload.url",
				serverUrl.replace("webresources/", "") + "attendanceImageUploadServlet");
		// Card attendance is reached from the login screen without logging in.
		byText(login.getWindow().getDecorView(), "Card attendance").performClick();
		idle();
		ActivityController<CardBasedAttendActivity> screen = Robolectric.buildActivity(CardBasedAttendActivity.class,
				shadowOf(login).getNextStartedActivity()).setup();
		// The screen checks connectivity before sending, so Wi-Fi is set connected with no mobile
		// network info.
		wifiOnly(true);
		((EditText) screen.get().findViewById(R.id.rfidCardNo)).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// Enter on the card field starts the camera for a result; its intent is kept so the result
		// can be matched below.
		Intent camera = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Views must be read from the new instance, since the old one is destroyed by recreate().
		CardBasedAttendActivity card = screen.recreate().get(); // recreated while the camera is in front
		EditText cardNo = (EditText) card.findViewById(R.id.rfidCardNo);
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		// The bitmap goes under "data", the extra where ACTION_IMAGE_CAPTURE returns its
		// thumbnail.
		shadowOf(card).receiveResult(camera, Activity.RESULT_OK, photo);
		// The upload finishes off the main thread through the servlet, so the test polls up to 100
		// times at 100 ms, about 10 seconds, until a row appears.
		for (int i = 0; i < 100 && server.db.rows("cardAttendance").isEmpty(); i++) {
			Thread.sleep(100);
		}
		Thread.sleep(300); // lets the servlet's reply finish before the server stops
		JSONObject row = server.db.rows("cardAttendance").get(0);
		assertEquals("3000E2005382821100712560110E", row.getString("rfidCard"));
		assertEquals(1, row.getInt("stfId"));
		assertEquals(TODAY, row.getString("attDate"));
		assertTrue(row.getString("fileName").startsWith("3000E2005382821100712560110E"));
		assertTrue(row.getString("image").length() > 0);
		// On success the card field is cleared for the next swipe.
		assertEquals("", cardNo.getText().toString());
		assertEquals("Attendance successfully updated!", ShadowToast.getTextOfLatestToast());

		// with no network at all, the user is told and nothing is sent
		wifiOnly(false);
		cardNo.setText("3000E2005382821100712560110E");
		cardNo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// The capture result arrives as before, but with Wi-Fi down the table keeps its single row
		// and the card number stays in the field.
		shadowOf(card).receiveResult(shadowOf(card).getNextStartedActivityForResult().intent, Activity.RESULT_OK, photo);
		assertEquals("No Internet Connection!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.db.rows("cardAttendance").size());
		assertEquals("3000E2005382821100712560110E", cardNo.getText().toString());
	}
}
