/*
 * Drives the exam schedule, subject marks, report card and remarks screens under Robolectric
 * against the test server, whose tables the tests edit through server.db. Each test logs in as a
 * role, walks from a screen to the next, and asserts on list rows, table cells, toasts and the
 * next started activity. Clearing a table before opening a screen exercises its empty branch, a
 * toast then a redirect or a finish. The anecdotal-record tests pick class, student, category and
 * sub-category in that order, since each pick fills the next spinner.
 */
package com.prirovik.school.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class ExamTest extends AppTestBase {

	@Test
	public void examScheduleListsTheClassExamsAndFallsBackToTheExamLanding() {
		HomeActivity home = login("student");
		ExamScheduleViewActivity exams = open(home, R.id.btn_exam, ExamScheduleViewActivity.class);
		ListView list = (ListView) exams.findViewById(R.id.examsListView);
		// Three seeded exams; the asserted positions pin the order the screen lists them in,
		// Mathematics first and the English oral test third.
		assertEquals(3, list.getAdapter().getCount());
		View first = row(list, 0);
		assertEquals("First Term: Mathematics (8-A)", text(first, R.id.examTitle));
		assertEquals("2012-09-17", text(first, R.id.examDate));
		assertEquals("Max marks: 80", text(first, R.id.marks));
		assertEquals("Oral Test: English (8-A)", text(row(list, 2), R.id.examTitle));

		// Emptying the exams table and reopening from the same home checks the empty branch: a
		// toast, then the exam landing screen starts instead of a list.
		server.db.rows("exams").clear();
		ExamScheduleViewActivity none = open(home, R.id.btn_exam, ExamScheduleViewActivity.class);
		assertEquals("Exam schedule not present!!", ShadowToast.getTextOfLatestToast());
		HomeExamActivity landing = next(none, HomeExamActivity.class);
		// button3 on the landing screen leads back to the schedule, closing the loop the fallback
		// opened.
		landing.findViewById(R.id.button3).performClick();
		next(landing, ExamScheduleViewActivity.class);
	}

	@Test
	public void marksBySubjectThenASubjectsExamsThenTheReportCard() throws Exception {
		MyExamMarksActivity marks = open("student", R.id.btn_my_exam_marks, MyExamMarksActivity.class);
		ListView subjects = (ListView) marks.findViewById(R.id.subjectListView);
		assertEquals(3, subjects.getAdapter().getCount());
		View maths = row(subjects, 0);
		assertEquals("Mathematics", text(maths, R.id.subName));

		// A subject row's button swaps the subject list for that subject's marks table inside the
		// same activity; no new screen is started.
		maths.findViewById(R.id.showExamMarks).performClick();
		TableLayout table = (TableLayout) marks.findViewById(R.id.examMarksTable);
		assertEquals(View.VISIBLE, table.getVisibility());
		assertEquals(View.GONE, subjects.getVisibility());
		assertEquals(View.GONE, marks.findViewById(R.id.btnShowReportCard).getVisibility());
		assertEquals(View.VISIBLE, marks.findViewById(R.id.backToSubjectList).getVisibility());
		// Four children with the first exam at index 2, so two rows come before the exam rows;
		// that exam reads Written, Unit Test 1, 18/20.
		assertEquals(4, table.getChildCount());
		TableRow firstExam = (TableRow) table.getChildAt(2);
		assertEquals("Written", ((TextView) firstExam.getChildAt(0)).getText().toString());
		assertEquals("Unit Test 1", ((TextView) firstExam.getChildAt(1)).getText().toString());
		assertEquals("18/20", ((TextView) firstExam.getChildAt(2)).getText().toString());

		// Back reverses the swap, showing the subject list and hiding the table again.
		marks.findViewById(R.id.backToSubjectList).performClick();
		assertEquals(View.VISIBLE, subjects.getVisibility());
		assertEquals(View.GONE, table.getVisibility());

		ViewReportCardActivity card = open(marks, R.id.btnShowReportCard, ViewReportCardActivity.class);
		Spinner profiles = (Spinner) card.findViewById(R.id.spinnerAppId);
		assertEquals(1, profiles.getCount());
		assertEquals("First Term Report", profiles.getItemAtPosition(0));
		// Only one profile, First Term Report, exists; it is selected before the download click.
		select(profiles, 0);
		card.findViewById(R.id.buttonDownloadReport).performClick();
		// The download ends in a VIEW intent for a PDF, and the test reads the report back through
		// the app's content resolver from the intent's URI.
		Intent view = shadowOf(card).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		// The viewer reads the report through the URI it is granted; shared storage gets no copy.
		assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		assertFalse(new File(Environment.getExternalStorageDirectory(), "out.pdf").exists());
		// ISO-8859-1 maps each byte to one char, so the binary PDF decodes without loss and the
		// header and the student name with term can be matched as text.
		String pdf = new String(app.getContentResolver().openInputStream(view.getData()).readAllBytes(), "ISO-8859-1");
		assertTrue(pdf.startsWith("%PDF") && pdf.contains("Rahul Mehta, First Term"));
	}

	@Test
	public void aStudentWithoutReportsIsToldAndSentBack() {
		// With no report cards stored, the report screen toasts and finishes itself rather than
		// showing an empty spinner.
		server.db.rows("reportCards").clear();
		MyExamMarksActivity marks = open("student", R.id.btn_my_exam_marks, MyExamMarksActivity.class);
		ViewReportCardActivity card = open(marks, R.id.btnShowReportCard, ViewReportCardActivity.class);
		assertEquals("No Profiles Found", ShadowToast.getTextOfLatestToast());
		assertTrue(card.isFinishing());
	}

	@Test
	public void remarksOfTheStudentAndThoseATeacherGave() {
		RemarksActivity remarks = open("student", R.id.btn_remarks, RemarksActivity.class);
		ListView list = (ListView) remarks.findViewById(R.id.remarksListView);
		assertEquals(2, list.getAdapter().getCount());
		// The first remark row shows date, text, rule name and the teacher who gave it, prefixed
		// with By.
		View first = row(list, 0);
		assertEquals("2012-08-10", text(first, R.id.remarkDate));
		assertEquals("Helped classmates with fractions", text(first, R.id.remark));
		assertEquals("Peer support", text(first, R.id.ruleName));
		assertEquals("By Asha Rao", text(first, R.id.remarkBy));
	}

	@Test
	public void anecdotalRecordIsStoredAndShowsInTheStudentsRemarks() throws Exception {
		login("teacher");
		// The record screen is built directly after the teacher login rather than reached from a
		// menu.
		AnnecdotalRecordActivity record = Robolectric.buildActivity(AnnecdotalRecordActivity.class).setup().get();
		idle();
		Spinner classes = (Spinner) record.findViewById(R.id.stdDiv_spinner_annecdotal);
		assertEquals("8-A", classes.getItemAtPosition(0));
		// Selecting 8-A fills the student spinner with each name followed by a number in
		// parentheses.
		select(classes, 0);
		Spinner students = (Spinner) record.findViewById(R.id.stu_spinner_annecdotal);
		assertEquals("Rahul Mehta(1)", students.getItemAtPosition(0));
		assertEquals("Priya Nair(2)", students.getItemAtPosition(1));
		select(students, 0);
		Spinner categories = (Spinner) record.findViewById(R.id.ect_spinner_annecdotal);
		assertEquals("Discipline", categories.getItemAtPosition(1));
		// Category index 1, Discipline, loads two sub-categories; Punctuality at index 1 becomes
		// the stored rule.
		select(categories, 1);
		Spinner subCategories = (Spinner) record.findViewById(R.id.ecs_spinner_annecdotal);
		assertEquals(2, subCategories.getCount());
		assertEquals("Punctuality", subCategories.getItemAtPosition(1));
		select(subCategories, 1);
		((EditText) record.findViewById(R.id.annRecordText)).setText("Came late after the break");
		record.findViewById(R.id.btnAnnecdotalsubmit).performClick();
		assertEquals("SUCCESS", ShadowToast.getTextOfLatestToast());
		assertTrue(record.isFinishing());
		// The new remark is the last row of the remarks table; stuId 1 matches Rahul Mehta, picked
		// first in the student spinner.
		JSONObject stored = server.db.rows("remarks").get(server.db.rows("remarks").size() - 1);
		assertEquals(1, stored.getInt("stuId"));
		assertEquals(1, stored.getInt("stfId"));
		assertEquals("Punctuality", stored.getString("rule"));

		// Removing the saved login parameters ends the teacher session so the next open starts as
		// the student.
		app.getSharedPreferences(LoginActivity.PARAMS_FILE, 0).edit().remove("LOGIN_PARAMS").commit();
		RemarksActivity remarks = open("student", R.id.btn_remarks, RemarksActivity.class);
		ListView list = (ListView) remarks.findViewById(R.id.remarksListView);
		// The student's list grows from two to three with the new remark last, carrying the
		// category and the teacher's name.
		assertEquals(3, list.getAdapter().getCount());
		View added = row(list, 2);
		assertEquals("Came late after the break", text(added, R.id.remark));
		assertEquals("Discipline", text(added, R.id.category));
		assertEquals("By Asha Rao", text(added, R.id.remarkBy));
	}

	@Test
	public void aClassWithNoStudentsYetFilesNoRemarkForTheStudentPickedBefore() throws Exception {
		// Adds class 8-C, which has no students in the seeded data; it appears second in the class
		// spinner.
		server.db.rows("classes").add(new JSONObject("{stdId:1,divId:4,stdName:'8',divName:'C',classTeacherStfId:1,orgId:1,insId:1,dscId:1}"));
		login("teacher");
		AnnecdotalRecordActivity record = Robolectric.buildActivity(AnnecdotalRecordActivity.class).setup().get();
		idle();
		Spinner classes = (Spinner) record.findViewById(R.id.stdDiv_spinner_annecdotal);
		select(classes, 0);
		// A student of 8-A is picked first; switching to 8-C afterwards must not carry that pick
		// into the submit.
		select((Spinner) record.findViewById(R.id.stu_spinner_annecdotal), 0);
		assertEquals("8-C", classes.getItemAtPosition(1));
		select(classes, 1);
		select((Spinner) record.findViewById(R.id.ect_spinner_annecdotal), 1);
		select((Spinner) record.findViewById(R.id.ecs_spinner_annecdotal), 1);
		((EditText) record.findViewById(R.id.annRecordText)).setText("Came late after the break");
		int before = server.db.rows("remarks").size();
		record.findViewById(R.id.btnAnnecdotalsubmit).performClick();
		// The remarks table size is unchanged, so the submit stored nothing for the earlier pick.
		assertEquals(before, server.db.rows("remarks").size());
	}
}
