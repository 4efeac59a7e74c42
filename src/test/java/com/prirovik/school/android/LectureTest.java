/*
 * Robolectric tests for the lecture screens: the teaching log between two dates, the lecture
 * landing, a teacher's lectures of a day, live lectures, the time table of a class and homework.
 * Each test logs in as a role through the base class's helpers, moves through the screens by their
 * buttons and checks list counts, table cells and toast texts against the rows the test server
 * keeps in server.db. The live-lecture tests first clear the "periods" rows and add their own
 * through runningNow, so that what counts as running depends on the day the test runs and not on
 * the fixture.
 */
package com.prirovik.school.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class LectureTest extends AppTestBase {

	/**
	 * Casts assume every child of the table is a TableRow whose cells are TextViews; any other
	 * view throws ClassCastException. In these screens child 1 holds the headings and lectures
	 * start at child 2.
	 */
	static String cell(TableLayout table, int row, int column) {
		return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
	}

	@Test
	public void teachingLogOfTheStudentsClassBetweenTwoDates() {
		SyllabusCompletionActivity log = open("student", R.id.btn_syllabus_completion, SyllabusCompletionActivity.class);
		// pickDate is given month 7 and the field then reads 07, so its month argument is the
		// calendar month as shown.
		pickDate(log.findViewById(R.id.btn_sc_FromDate), 2012, 7, 2);
		pickDate(log.findViewById(R.id.btn_sc_ToDate), 2012, 7, 3);
		assertEquals("2012-07-02", text(log, R.id.txt_sc_FromDate));
		assertEquals("2012-07-03", text(log, R.id.txt_sc_ToDate));
		ListView list = (ListView) log.findViewById(R.id.teachingLogList);
		// Four entries for 2 and 3 July. The three-day-only query below finds 2, which leaves 2
		// entries on 2 July.
		assertEquals(4, list.getAdapter().getCount());
		View first = row(list, 0);
		assertEquals("2012-07-02", text(first, R.id.logDate));
		assertEquals("Asha Rao", text(first, R.id.staffName));
		assertEquals("08:00-08:45 8-A Mathematics: Fractions: introduction (Completed)", text(first, R.id.txtAnything));
		// Rows keep the server's order, so the last of the four belongs to another teacher than
		// the first.
		assertEquals("Vikram Shah", text(row(list, 3), R.id.staffName));
	}

	@Test
	public void toDateBeforeFromDateIsRefusedAndAnEmptyRangeIsReported() {
		SyllabusCompletionActivity log = open("student", R.id.btn_syllabus_completion, SyllabusCompletionActivity.class);
		pickDate(log.findViewById(R.id.btn_sc_ToDate), 2012, 7, 3);
		// A To Date with no From Date yet is refused with a toast before any comparison.
		assertEquals("Please select From Date first", ShadowToast.getTextOfLatestToast());
		pickDate(log.findViewById(R.id.btn_sc_FromDate), 2012, 7, 3);
		pickDate(log.findViewById(R.id.btn_sc_ToDate), 2012, 7, 2);
		assertEquals("To Date Should be greater than From Date", ShadowToast.getTextOfLatestToast());
		// A refused To Date leaves its field empty rather than keeping the earlier pick.
		assertEquals("", text(log, R.id.txt_sc_ToDate));
		// Equal From and To dates are accepted, so only a strictly earlier To Date is refused.
		pickDate(log.findViewById(R.id.btn_sc_ToDate), 2012, 7, 3);
		assertEquals(2, ((ListView) log.findViewById(R.id.teachingLogList)).getAdapter().getCount());
		// From Date is changed while a To Date is still set; the new range 24–31 December has no
		// log rows.
		pickDate(log.findViewById(R.id.btn_sc_FromDate), 2012, 12, 24);
		pickDate(log.findViewById(R.id.btn_sc_ToDate), 2012, 12, 31);
		assertEquals("No teaching log found for these dates", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lectureLandingThenMyLecturesOfADay() {
		HomeLectureActivity landing = open("teacher", R.id.btn_lecture, HomeLectureActivity.class);
		// The teacher sees the My Lectures button; the student's landing hides it with GONE.
		assertEquals(View.VISIBLE, landing.findViewById(R.id.my_lecture).getVisibility());
		MyLecturesActivity mine = open(landing, R.id.my_lecture, MyLecturesActivity.class);
		pickDate(mine.findViewById(R.id.setDate), 2012, 7, 2);
		// Unlike the teaching log, this screen shows the date without zero padding.
		assertEquals("2012-7-2", text(mine, R.id.selectedDate));
		TableLayout table = (TableLayout) mine.findViewById(R.id.myLectureTable);
		// Five children mean one heading row at index 1 plus three lectures at indexes 2 to 4.
		assertEquals(5, table.getChildCount());
		assertEquals("STD(DIV)", cell(table, 1, 0));
		assertEquals("8-A", cell(table, 2, 0));
		assertEquals("1", cell(table, 2, 1));
		assertEquals("Lecture", cell(table, 2, 2));
		assertEquals("Mathematics", cell(table, 2, 3));
		assertEquals("9-A", cell(table, 4, 0));
		pickDate(mine.findViewById(R.id.setDate), 2012, 7, 1);
		assertEquals("No lecture present!", ShadowToast.getTextOfLatestToast());
		// A day without lectures empties the table completely, heading rows included.
		assertEquals(0, table.getChildCount());

		// Button01 of the same landing leads to the live lectures screen.
		landing.findViewById(R.id.Button01).performClick();
		next(landing, LiveLecturesActivity.class);
	}

	@Test
	public void studentsLandingHasNoMyLectures() {
		HomeLectureActivity landing = open("student", R.id.btn_lecture, HomeLectureActivity.class);
		assertEquals(View.GONE, landing.findViewById(R.id.my_lecture).getVisibility());
	}

	/** A period of the class, taught by the staff member, running all of today. */
	private void runningNow(int stdId, int divId, int stfId, String subject) throws Exception {
		// "days" holds today's Calendar.DAY_OF_WEEK (1 to 7) as a string, and the 00:00 to 23:59
		// span makes the period current at almost any hour the test runs.
		server.db.rows("periods").add(new JSONObject().put("orgId", 1).put("insId", 1).put("dscId", 1).put("ayrYear", 2012)
				.put("stdId", stdId).put("divId", divId).put("days", String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)))
				.put("period", "1").put("subName", subject).put("type", "Lecture").put("startTime", "00:00").put("endTime", "23:59")
				.put("stfId", stfId));
	}

	@Test
	public void liveLecturesOfTheTeacherAndByDisciplineForTheWebmaster() throws Exception {
		// Only the two rows added next are left, so counts do not depend on the fixture's periods.
		server.db.rows("periods").clear();
		runningNow(1, 1, 1, "Mathematics");
		runningNow(2, 3, 3, "English");
		HomeActivity home = login("teacher");
		HomeLectureActivity landing = open(home, R.id.btn_lecture, HomeLectureActivity.class);
		LiveLecturesActivity live = open(landing, R.id.Button01, LiveLecturesActivity.class);
		// A teacher gets no discipline choice and sees only the lectures with his own staff id.
		assertEquals(View.GONE, live.findViewById(R.id.dsc_spinner_live_lectures).getVisibility());
		ListView list = (ListView) live.findViewById(R.id.liveLecturesList);
		// Only the first row matches; the teacher's staff id is 1, and the English row has staff
		// id 3.
		assertEquals(1, list.getAdapter().getCount());
		View lecture = row(list, 0);
		assertEquals("8-A", text(lecture, R.id.llectureStdDiv));
		assertEquals("Mathematics", text(lecture, R.id.llectureSubject));
		assertEquals("Asha Rao", text(lecture, R.id.llectureTeacher));
		assertEquals("00:00-23:59", text(lecture, R.id.llectureTimings));

		// Removes the teacher's saved login, the entry logout also empties, before logging in as
		// the webmaster.
		app.getSharedPreferences(LoginActivity.PARAMS_FILE, 0).edit().remove("LOGIN_PARAMS").commit();
		home = login("webmaster");
		home.findViewById(R.id.btn_lecture).performClick();
		landing = next(home, HomeLectureActivity.class);
		landing.findViewById(R.id.Button01).performClick();
		live = next(landing, LiveLecturesActivity.class);
		Spinner disciplines = (Spinner) live.findViewById(R.id.dsc_spinner_live_lectures);
		assertEquals("Secondary", disciplines.getItemAtPosition(0));
		// Selecting the discipline loads its live lectures, both rows here, in the order they were
		// added.
		select(disciplines, 0);
		list = (ListView) live.findViewById(R.id.liveLecturesList);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Meera Iyer", text(row(list, 1), R.id.llectureTeacher));
	}

	@Test
	public void noLectureRunningClosesTheScreen() throws Exception {
		server.db.rows("periods").clear();
		runningNow(1, 2, 2, "Science");
		// Day "0" matches no DAY_OF_WEEK value, so this period never falls today.
		server.db.rows("periods").get(0).put("days", "0");
		HomeLectureActivity landing = open("student", R.id.btn_lecture, HomeLectureActivity.class);
		LiveLecturesActivity live = open(landing, R.id.Button01, LiveLecturesActivity.class);
		// With the only period belonging to division 2, the screen reports no time table and
		// closes itself.
		assertEquals("Timetable Not Set!!", ShadowToast.getTextOfLatestToast());
		assertTrue(live.isFinishing());
		runningNow(1, 1, 2, "Science");
		// Index 1 is the row just added, the list having been cleared to one row before; it
		// belongs to division 1 of class 1 and also gets day "0".
		server.db.rows("periods").get(1).put("days", "0");
		landing.findViewById(R.id.Button01).performClick();
		live = next(landing, LiveLecturesActivity.class);
		// Once rows exist for that division but none falls now, the message changes, and the
		// screen still closes.
		assertEquals("No Live Lectures are going on !!", ShadowToast.getTextOfLatestToast());
		assertTrue(live.isFinishing());
	}

	@Test
	public void timeTableOfAClassForADate() {
		login("teacher");
		// The time table is built directly after login instead of through a landing button.
		TimeTableActivity tt = Robolectric.buildActivity(TimeTableActivity.class).setup().get();
		// Lets pending work finish before the spinner is read.
		idle();
		Spinner classes = (Spinner) tt.findViewById(R.id.std_spinner_time_table);
		assertEquals(3, classes.getCount());
		assertEquals("8-A", classes.getItemAtPosition(0));
		select(classes, 0);
		// Choosing a class before a date only asks for a date.
		assertEquals("Please set date", ShadowToast.getTextOfLatestToast());
		pickDate(tt.findViewById(R.id.setTimeTableDate), 2012, 7, 3);
		assertEquals("2012-7-3", text(tt, R.id.selectedTTDate));
		TableLayout table = (TableLayout) tt.findViewById(R.id.timeTable);
		// Five children: headings plus three periods for the first class on 3 July.
		assertEquals(5, table.getChildCount());
		// Here column 0 is the period number, while in My Lectures column 0 is the class.
		assertEquals("1", cell(table, 2, 0));
		assertEquals("Mathematics", cell(table, 2, 1));
		assertEquals("Lecture", cell(table, 2, 2));
		assertEquals("08:00-08:45", cell(table, 2, 3));
		assertEquals("Practical", cell(table, 4, 2));
		select(classes, 2);
		// The third class has one period that day, so 3 children.
		assertEquals(3, table.getChildCount());
		assertEquals("English", cell(table, 2, 1));
		pickDate(tt.findViewById(R.id.setTimeTableDate), 2012, 7, 1);
		assertEquals("Time table not present!", ShadowToast.getTextOfLatestToast());
		// A date without a time table empties the table to 0 children.
		assertEquals(0, table.getChildCount());
	}

	@Test
	public void homeworkOfTheStudentsClassAndTheHomeworkLanding() {
		HomeworkActivity homework = open("student", R.id.btn_homework, HomeworkActivity.class);
		ListView list = (ListView) homework.findViewById(R.id.homeworkListView);
		assertEquals(2, list.getAdapter().getCount());
		View first = row(list, 0);
		assertEquals("Mathematics", text(first, R.id.hwSubName));
		assertEquals("Exercise 3.2, questions 1-10", text(first, R.id.hwDesc));
		// The due date is shown with a "Due: " prefix.
		assertEquals("Due: 2012-07-05", text(first, R.id.hwDueDate));

		// The homework landing is built directly; its button opens the same homework list.
		MainHomeworkActivity main = Robolectric.buildActivity(MainHomeworkActivity.class).setup().get();
		main.findViewById(R.id.homeWorkBtn).performClick();
		next(main, HomeworkActivity.class);
	}

	@Test
	public void homeworkIsForStudentsAndParentsOnly() {
		HomeworkActivity homework = open("webmaster", R.id.btn_homework, HomeworkActivity.class);
		assertEquals("You don't have access to this functionality!", ShadowToast.getTextOfLatestToast());
		// A role without access gets only the toast, and the list never receives an adapter.
		assertEquals(null, ((ListView) homework.findViewById(R.id.homeworkListView)).getAdapter());
	}
}
