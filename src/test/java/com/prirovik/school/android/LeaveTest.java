/*
 * Tests the Leave module's screens under Robolectric. Each test reaches them from Home's Leave
 * button as a fixture user and checks per-group visibility, list rows, table text and what reaches
 * the in-memory server. A helper flattens a view tree into newline-joined TextView texts, so whole
 * rows and tables can be compared as strings. Tests that store data first record the table size,
 * act, then read the row at that old size. Staff applications go from the balances list to the
 * application form, then to submit.
 */
package com.prirovik.school.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

public class LeaveTest extends AppTestBase {

	/** Logs in afresh as the user and opens the Leave landing screen from Home's Leave button. */
	private HomeLeaveActivity leaveHome(String usrName) {
		// Blanks LOGIN_PARAMS in the login prefs file before logging in. Some tests switch users
		// several times, and each login is meant to start afresh.
		app.getSharedPreferences(LoginActivity.PARAMS_FILE, 0).edit().putString("LOGIN_PARAMS", "").commit();
		return open(usrName, R.id.btn_leave, HomeLeaveActivity.class);
	}

	/** All text shown inside a view, each TextView's text on its own line. */
	private static String shown(View v) {
		// A TextView ends the recursion with its text plus "\n". EditText and Button are TextViews
		// too, so their texts are included.
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "\n";
		}
		String out = "";
		// Because the instanceof test sits in the loop condition, any other non-group view yields
		// "". An ImageView adds nothing, while a group holding TextViews "A" and "B" gives
		// "A\nB\n".
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			out += shown(((ViewGroup) v).getChildAt(i));
		}
		return out;
	}

	/** As the teacher, applies for Casual Leave from 15 to 16 Oct 2012, the last day's first half off. */
	private StaffLeaveApplicationActivity applyCasualLeave(HomeLeaveActivity leave) {
		LeaveStaffApplyActivity balances = open(leave, R.id.applyStaffLeave, LeaveStaffApplyActivity.class);
		ListView list = (ListView) balances.findViewById(R.id.stfLeaveApplyListView);
		// Row 0 of the balances list is Casual Leave.
		list.performItemClick(null, 0, 0);
		StaffLeaveApplicationActivity form = next(balances, StaffLeaveApplicationActivity.class);
		pickDate(form.findViewById(R.id.btnFromDate), 2012, 10, 15);
		pickDate(form.findViewById(R.id.btnToDate), 2012, 10, 16);
		// 15 to 16 Oct is two days. Ticking chkNoSession and then chkLDFH takes the last day's
		// first half off, so the stored leave is "LF" with 1.5 days.
		form.findViewById(R.id.chkNoSession).performClick();
		form.findViewById(R.id.chkLDFH).performClick();
		((EditText) form.findViewById(R.id.txtReason)).setText("Cousin's wedding");
		((EditText) form.findViewById(R.id.txtAddress)).setText("Nashik");
		form.findViewById(R.id.btnApplyLeave).performClick();
		return form;
	}

	@Test
	public void landingShowsTheButtonsOfTheUsersGroup() {
		HomeLeaveActivity leave = leaveHome("parent");
		assertEquals(View.VISIBLE, leave.findViewById(R.id.student_leave).getVisibility());
		assertEquals(View.VISIBLE, leave.findViewById(R.id.student_leaveNote).getVisibility());
		assertEquals(View.GONE, leave.findViewById(R.id.staff_leave).getVisibility());
		assertEquals(View.GONE, leave.findViewById(R.id.applyStaffLeave).getVisibility());
		assertEquals(View.GONE, leave.findViewById(R.id.staff_awaited_leave_approval).getVisibility());

		// The teacher gets the staff buttons instead of the student ones.
		leave = leaveHome("teacher");
		assertEquals(View.GONE, leave.findViewById(R.id.student_leave).getVisibility());
		assertEquals(View.GONE, leave.findViewById(R.id.student_leaveNote).getVisibility());
		assertEquals(View.VISIBLE, leave.findViewById(R.id.staff_leave).getVisibility());
		assertEquals(View.VISIBLE, leave.findViewById(R.id.applyStaffLeave).getVisibility());
		assertEquals(View.VISIBLE, leave.findViewById(R.id.staff_awaited_leave_approval).getVisibility());

		// A student's landing screen toasts and finishes itself.
		leave = leaveHome("student");
		assertEquals("This functionality is not available for you.", ShadowToast.getTextOfLatestToast());
		assertTrue(leave.isFinishing());
	}

	@Test
	public void parentSeesTheChildsLeavesAndStaffPickClassAndStudent() {
		StudentLeaveActivity leaves = open(leaveHome("parent"), R.id.student_leave, StudentLeaveActivity.class);
		// For a parent the class spinner is hidden, because the child is fixed.
		assertEquals(View.GONE, leaves.findViewById(R.id.stdDiv_spinner_STU_LEAVE).getVisibility());
		String table = shown(leaves.findViewById(R.id.tableViewStudentLeaves));
		// The sick leave from 16 to 18 July counts both ends, giving 3 days.
		assertTrue(table, table.contains("Student Leaves\nLeave\nReason\nFrom\nTo\nFor Days\nSick Leave\nViral fever\n2012-07-16\n2012-07-18\n3\n"));

		// Staff groups get the class and student spinners (their landing hides this button; its handler opens the screen).
		leaves = open(leaveHome("teacher"), R.id.student_leave, StudentLeaveActivity.class);
		Spinner classes = (Spinner) leaves.findViewById(R.id.stdDiv_spinner_STU_LEAVE);
		// Position 1 is "8-B". Selecting it loads its one student, and that in turn loads the
		// student's leaves, hence the second idle.
		assertEquals("8-B", classes.getItemAtPosition(1));
		classes.setSelection(1);
		idle();
		Spinner students = (Spinner) leaves.findViewById(R.id.stu_spinner_STU_LEAVE);
		assertEquals(1, students.getCount());
		assertEquals("Kabir Singh", students.getItemAtPosition(0));
		idle();
		table = shown(leaves.findViewById(R.id.tableViewStudentLeaves));
		assertTrue(table, table.contains("Casual Leave\nSister's wedding\n2012-09-03\n2012-09-04\n2\n"));
	}

	@Test
	public void parentListsTheAbsencesThatNeedANote() throws Exception {
		// absent on the 17th, inside the sick leave of 16 to 18 July: covered, so not listed
		server.db.rows("studentAttendance").add(new JSONObject(
				"{orgId:1,insId:1,dscId:1,ayrYear:2012,stdId:1,divId:1,stuId:1,attDate:'2012-07-17',status:'A'}"));
		StudentLeaveNoteActivity notes = open(leaveHome("parent"), R.id.student_leaveNote, StudentLeaveNoteActivity.class);
		ListView list = (ListView) notes.findViewById(R.id.slnLstLeaveNotes);
		// The 17 July absence is covered, so only the 5 June absence is listed.
		assertEquals(1, list.getCount());
		assertEquals("2012-06-05\n", shown(row(list, 0)));
	}

	@Test
	public void parentWritesALeaveNoteThatThenShowsAmongTheLeaves() throws Exception {
		HomeLeaveActivity leave = leaveHome("parent");
		StudentLeaveNoteActivity notes = open(leave, R.id.student_leaveNote, StudentLeaveNoteActivity.class);
		((ListView) notes.findViewById(R.id.slnLstLeaveNotes)).performItemClick(null, 0, 0);
		WriteLeaveNoteActivity write = next(notes, WriteLeaveNoteActivity.class);
		assertEquals("2012-06-05", ((TextView) write.findViewById(R.id.txtStuLeaveDate)).getText().toString());

		// Submitting with an empty reason only toasts. The row count is taken afterwards as the
		// baseline.
		write.findViewById(R.id.btnApplyStuLeave).performClick();
		assertEquals("Enter leave reason...", ShadowToast.getTextOfLatestToast());
		List<JSONObject> stored = server.db.rows("studentLeaves");
		int before = stored.size();

		((EditText) write.findViewById(R.id.txtStuLeaveReason)).setText("Stomach ache");
		write.findViewById(R.id.chkSms).performClick();
		write.findViewById(R.id.chkEmail).performClick();
		write.findViewById(R.id.chkEmail).performClick(); // ticked, then cleared
		// SMS was ticked once ("Y"), email twice ("N"), and the notification box never ("N").
		write.findViewById(R.id.btnApplyStuLeave).performClick();
		assertEquals("SUCCESS", ShadowToast.getTextOfLatestToast());
		assertTrue(write.isFinishing());
		// The new note is appended at index before.
		assertEquals(before + 1, stored.size());
		JSONObject note = stored.get(before);
		assertEquals("2012-06-05", note.getString("dateFrom"));
		assertEquals("Y", note.getString("sendSms"));
		assertEquals("N", note.getString("sendEmail"));
		assertEquals("N", note.getString("sendNotification"));

		String table = shown(open(leave, R.id.student_leave, StudentLeaveActivity.class).findViewById(R.id.tableViewStudentLeaves));
		// The note appears as a one-day "Leave Note" that runs from and to its absence date.
		assertTrue(table, table.contains("Leave Note\nStomach ache\n2012-06-05\n2012-06-05\n1\n"));
		open(leave, R.id.student_leaveNote, StudentLeaveNoteActivity.class);
		// With the only absence now covered, the notes screen toasts instead of listing anything.
		assertEquals("No absence needs a leave note.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void staffSeesBalancesAndAppliesForLeave() throws Exception {
		HomeLeaveActivity leave = leaveHome("teacher");
		LeaveStaffApplyActivity balances = open(leave, R.id.applyStaffLeave, LeaveStaffApplyActivity.class);
		ListView list = (ListView) balances.findViewById(R.id.stfLeaveApplyListView);
		// Three leave types, with balances 8.0, 6.0 and 0.0.
		assertEquals(3, list.getCount());
		assertEquals("Casual Leave\n8.0\n", shown(row(list, 0)));
		assertEquals("Sick Leave\n6.0\n", shown(row(list, 1)));
		assertEquals("Earned Leave\n0.0\n", shown(row(list, 2)));
		// Earned Leave has a balance of 0, so the click toasts and starts nothing.
		list.performItemClick(null, 2, 2);
		assertEquals("You can't apply a leave because Leave balance for Earned Leave is 0.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(balances).getNextStartedActivity());

		list.performItemClick(null, 0, 0);
		StaffLeaveApplicationActivity form = next(balances, StaffLeaveApplicationActivity.class);
		assertEquals("Casual Leave", ((TextView) form.findViewById(R.id.txtLeaveFor)).getText().toString());
		assertEquals("Yes", ((TextView) form.findViewById(R.id.txtHalfDay)).getText().toString());
		// One day: the half-day radio choices.
		pickDate(form.findViewById(R.id.btnFromDate), 2012, 10, 15);
		pickDate(form.findViewById(R.id.btnToDate), 2012, 10, 15);
		assertEquals("15 Oct 2012", ((TextView) form.findViewById(R.id.txtToDate)).getText().toString());
		// A one-day leave shows the half-day radio group and hides the last-day-first-half
		// checkbox.
		assertEquals(View.VISIBLE, form.findViewById(R.id.radHalfLeave).getVisibility());
		assertEquals(View.GONE, form.findViewById(R.id.chkLDFH).getVisibility());
		// A from-date moved past the to-date drops the to-date.
		pickDate(form.findViewById(R.id.btnFromDate), 2012, 10, 16);
		assertEquals("", text(form, R.id.txtToDate));

		int before = server.db.rows("staffLeaves").size();
		// Applies again through the balances list, starting from the same landing screen.
		applyCasualLeave(leave);
		assertEquals("SUCCESS", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, server.db.rows("staffLeaves").size());
		JSONObject stored = server.db.rows("staffLeaves").get(before);
		assertEquals("1", stored.getString("stfId"));
		assertEquals("2012-10-15", stored.getString("dateFrom"));
		assertEquals("2012-10-16", stored.getString("dateTo"));
		assertEquals("LF", stored.getString("whichHalfLeave"));
		// Days are stored as the string "1.5".
		assertEquals("1.5", stored.getString("days"));
		assertEquals("Pending", stored.getString("status"));

		LeavesViewActivity view = open(leave, R.id.staff_leave, LeavesViewActivity.class);
		assertEquals(View.GONE, view.findViewById(R.id.stf_spinner_STF_LEAVE).getVisibility());
		String shown = shown(view.findViewById(R.id.tableViewStaffLeaves));
		assertTrue(shown, shown.contains("Leave Type : Casual Leave\nReason : Cousin's wedding\nDays : 1.5\nStatus : Pending"));
		shown = shown(view.findViewById(R.id.tableStaffLeavesBalance));
		// The balance drops from 8 to 6.5 because of the pending 1.5 days.
		assertTrue(shown, shown.contains("Casual Leave\nBalance : 6.5"));
	}

	@Test
	public void refusedToDateIsNotSent() {
		LeaveStaffApplyActivity balances = open(leaveHome("teacher"), R.id.applyStaffLeave, LeaveStaffApplyActivity.class);
		((ListView) balances.findViewById(R.id.stfLeaveApplyListView)).performItemClick(null, 1, 1);
		StaffLeaveApplicationActivity form = next(balances, StaffLeaveApplicationActivity.class);
		// Picking a to-date before any from-date only toasts.
		pickDate(form.findViewById(R.id.btnToDate), 2012, 10, 18);
		assertEquals("Please select From Date first", ShadowToast.getTextOfLatestToast());
		pickDate(form.findViewById(R.id.btnFromDate), 2012, 10, 20);
		// 18 Oct comes before the 20 Oct from-date, so it is refused and the to-date stays empty.
		// Submitting then fails with the date toast, stores nothing and keeps the form open.
		pickDate(form.findViewById(R.id.btnToDate), 2012, 10, 18);
		assertEquals("To Date Should be greater than From Date", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.txtReason)).setText("Cold");
		((EditText) form.findViewById(R.id.txtAddress)).setText("Home");
		int before = server.db.rows("staffLeaves").size();
		form.findViewById(R.id.btnApplyLeave).performClick();
		assertEquals("Please select leave date", ShadowToast.getTextOfLatestToast());
		assertEquals(before, server.db.rows("staffLeaves").size());
		assertFalse(form.isFinishing());
	}

	@Test
	public void adminPicksAStaffMemberToSeeLeavesAndBalances() {
		LeavesViewActivity view = open(leaveHome("dscadmin"), R.id.staff_leave, LeavesViewActivity.class);
		Spinner staff = (Spinner) view.findViewById(R.id.stf_spinner_STF_LEAVE);
		// The spinner has three entries; position 2 is the staff member whose leave is "Family
		// function".
		assertEquals(3, staff.getCount());
		assertEquals("Meera Iyer", staff.getItemAtPosition(2));
		String shown = shown(view.findViewById(R.id.tableViewStaffLeaves));
		// Before the selection changes, the table shows the Sick Leave with reason "Fever".
		assertTrue(shown, shown.contains("Leave Type : Sick Leave\nReason : Fever\nDays : 2\nStatus : Approved"));
		staff.setSelection(2);
		idle();
		shown = shown(view.findViewById(R.id.tableViewStaffLeaves));
		assertTrue(shown, shown.contains("Reason : Family function"));
		assertFalse(shown, shown.contains("Fever"));
		shown = shown(view.findViewById(R.id.tableStaffLeavesBalance));
		// A balance of 7 follows from last year 0 plus current credit 8 minus debit 1.
		assertTrue(shown, shown.contains("Casual Leave\nBalance : 7\nLast Year :0\nCurrent Credit : 8\nDebit : 1"));
	}

	@Test
	public void aUserWithoutGroupSeesTheLeavesOfTheFixedStaffOnce() throws Exception {
		// Adds staff 8 with a credit and an approved two-day leave.
		server.db.rows("staff").add(new JSONObject("{stfId:8,stfName:'Ravi Kumar',orgId:1,insId:1,dscId:1}"));
		server.db.rows("leaveCredits").add(new JSONObject("{stfId:8,lvrId:2,lastYear:0,currentCredit:6,ayrYear:2012,orgId:1,insId:1,dscId:1}"));
		server.db.rows("staffLeaves").add(new JSONObject(
				"{stfId:8,lvrId:2,dateFrom:'2012-07-02',dateTo:'2012-07-03',days:'2',leaveReason:'Cold',status:'Approved',ayrYear:2012,orgId:1,insId:1,dscId:1}"));
		// Sets ugpId of users row 2 to 0 before login, leaving the logged-in user without a group.
		server.db.rows("users").get(2).put("ugpId", 0);
		login("teacher"); // Home opens no Leave screen for this group
		int toasts = ShadowToast.shownToastCount();
		// Builds the staff-leave view directly, since Home offers no route to it for this user.
		LeavesViewActivity view = Robolectric.buildActivity(LeavesViewActivity.class).setup().get();
		String shown = shown(view.findViewById(R.id.tableViewStaffLeaves));
		assertTrue(shown, shown.contains("Leave Type : Sick Leave\nReason : Cold\nDays : 2\nStatus : Approved"));
		// Opening the screen for this user shows no toast.
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void approverSeesTheLeavesAwaitingApproval() {
		applyCasualLeave(leaveHome("teacher"));
		StaffLeavesApprovalActivity approvals = open(leaveHome("vikram"), R.id.staff_awaited_leave_approval,
				StaffLeavesApprovalActivity.class);
		ListView list = (ListView) approvals.findViewById(R.id.leaveApprovalListView);
		// The approver sees two pending leaves: an earlier one-day leave and the 1.5-day one just
		// applied. Each row shows name, type, reason with dates, and days.
		assertEquals(2, list.getCount());
		assertEquals("Meera Iyer\nCasual Leave\nFamily function: 2012-08-20 to 2012-08-20\n1 day(s)\n", shown(row(list, 0)));
		assertEquals("Asha Rao\nCasual Leave\nCousin's wedding: 2012-10-15 to 2012-10-16\n1.5 day(s)\n", shown(row(list, 1)));

		// The teacher has no leaves awaiting their approval, so the screen toasts.
		open(leaveHome("teacher"), R.id.staff_awaited_leave_approval, StaffLeavesApprovalActivity.class);
		assertEquals("No Pending Leave Approvals !", ShadowToast.getTextOfLatestToast());
	}
}
