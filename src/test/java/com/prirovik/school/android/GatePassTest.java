/*
 * Covers the gate pass flow: a landing screen shows buttons by role, each button opens one list
 * activity in a different mode, a form issues or edits a pass, and a detail screen approves one.
 * The helpers wrap clicks and list lookups; yes() presses the positive button of the newest
 * dialog, so pickers and confirmations are answered in the order they open. passes() reads the
 * gatePasses table, so saved fields are checked by index after each save. The seeded table holds
 * three passes, which is why a pass a test adds sits at index 3.
 */
package com.prirovik.school.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

public class GatePassTest extends AppTestBase {

	/** Home's Gate Pass button, then the landing screen. */
	private HomeGatePassActivity landing(String usrName) {
		return open(usrName, R.id.btnGatePass, HomeGatePassActivity.class);
	}

	/**
	 * One list activity serves every mode; the button clicked decides its title and which passes
	 * it holds.
	 */
	private static IssuedGatePassActivity list(Activity from, int button) {
		return open(from, button, IssuedGatePassActivity.class);
	}

	private static IssueGatePassActivity newPass(IssuedGatePassActivity mine) {
		return open(mine, R.id.btnNew, IssueGatePassActivity.class);
	}

	/**
	 * Row i of the pass list, taken through the shared row helper.
	 */
	private static View row(IssuedGatePassActivity list, int i) {
		return row((ListView) list.findViewById(R.id.issuedGatePassListView), i);
	}

	private static int rows(IssuedGatePassActivity list) {
		return ((ListView) list.findViewById(R.id.issuedGatePassListView)).getAdapter().getCount();
	}

	/**
	 * Returns a visibility constant, compared against View.VISIBLE or View.GONE.
	 */
	private static int shown(View v, int id) {
		return v.findViewById(id).getVisibility();
	}

	/**
	 * Confirms the newest dialog, whether a picker, a date, a time or a save prompt; idle() then
	 * runs before the next step.
	 */
	private static void yes() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private List<JSONObject> passes() {
		return server.db.rows("gatePasses");
	}

	@Test
	public void landingShowsTheButtonsOfTheGroupAndOpensEachList() {
		// A gatekeeper gets the New and Verify buttons but not Approve.
		HomeGatePassActivity home = landing("gatekeeper");
		assertEquals(View.VISIBLE, shown(home.getWindow().getDecorView(), R.id.btnNewGatePass));
		assertEquals(View.VISIBLE, shown(home.getWindow().getDecorView(), R.id.btnVerifiyGatePass));
		assertEquals(View.GONE, shown(home.getWindow().getDecorView(), R.id.btnApproveGatePass));

		// The verify list holds one pending pass, for Vikram Shah.
		IssuedGatePassActivity verify = list(home, R.id.btnVerifiyGatePass);
		assertEquals("Pending Gate Pass Verification", text(verify.getWindow().getDecorView(), R.id.actTitle));
		assertEquals(1, rows(verify));
		assertEquals("Vikram Shah", text(row(verify, 0), R.id.detail));

		IssuedGatePassActivity approved = list(home, R.id.btnGatePass);
		assertEquals("Approved Gate Passes", text(approved.getWindow().getDecorView(), R.id.actTitle));
		assertEquals(1, rows(approved));

		// The gatekeeper's own list starts empty but offers the New button.
		IssuedGatePassActivity mine = list(home, R.id.btnNewGatePass);
		assertEquals(View.VISIBLE, mine.findViewById(R.id.btnNew).getVisibility());
		assertEquals(0, rows(mine));
	}

	@Test
	public void issuesAPassThenEditsIt() {
		HomeGatePassActivity home = landing("teacher");
		assertEquals(View.GONE, home.findViewById(R.id.btnApproveGatePass).getVisibility());
		IssuedGatePassActivity mine = list(home, R.id.btnNewGatePass);
		// The teacher already has one pass, so the saved one becomes the second row.
		assertEquals(1, rows(mine));
		IssueGatePassActivity issue = newPass(mine);

		// Each checkbox enables its picker: students and staff come from list dialogs, Other from
		// the description field.
		issue.findViewById(R.id.checkbox_stu).performClick();
		issue.findViewById(R.id.btnAdd).performClick();
		AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView students = pick.getListView();
		assertEquals(2, students.getAdapter().getCount());
		// Index 1 of the student picker is Priya Nair, stored as student id 2.
		students.performItemClick(students.getAdapter().getView(1, null, students), 1, 1);
		yes();
		issue.findViewById(R.id.checkbox_stf).performClick();
		issue.findViewById(R.id.btnAddStf).performClick();
		ListView staff = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals(3, staff.getAdapter().getCount());
		// Index 1 of the three staff is Vikram Shah, stored as staff id 2.
		staff.performItemClick(staff.getAdapter().getView(1, null, staff), 1, 1);
		yes();
		issue.findViewById(R.id.checkbox_other).performClick();
		((EditText) issue.findViewById(R.id.description)).setText("Plumber & Sons + 50% = ok");
		((EditText) issue.findViewById(R.id.reason)).setText("Dentist: 10:30 appointment");
		issue.findViewById(R.id.op_yes).performClick();
		issue.findViewById(R.id.btnOutDate).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2012, 10, 22);
		yes();
		issue.findViewById(R.id.btnOutTime).performClick();
		((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(9, 5);
		yes();
		issue.findViewById(R.id.btnInDate).performClick();
		// The in-date dialog is accepted unchanged, and the stored return still reads 2012-11-22.
		yes();
		issue.findViewById(R.id.btnInTime).performClick();
		((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(17, 45);
		yes();
		issue.findViewById(R.id.btnSave).performClick();
		// Save asks for confirmation; the pass is stored only after yes().
		yes();

		assertEquals("Succesfully issued.", ShadowToast.getTextOfLatestToast());
		assertEquals(4, passes().size());
		JSONObject pass = passes().get(3);
		assertEquals("Dentist: 10:30 appointment", pass.optString("gtpReason"));
		assertEquals("Plumber & Sons + 50% = ok", pass.optString("gtpDescription"));
		assertEquals("2", pass.optString("gtpStuId"));
		assertEquals("2", pass.optString("gtpStfId"));
		// Hour and minute are written without zero padding, so 9:05 is stored as 9:5:00.
		assertEquals("2012-11-22 9:5:00", pass.optString("gtpDatetimeFrom"));
		assertEquals("2012-11-22 17:45:00", pass.optString("gtpDatetimeTo"));
		assertEquals(3, pass.optInt("gtpAppliedById"));

		// After the save the form returns to the list, now two rows with the new pass last.
		mine = next(issue, IssuedGatePassActivity.class);
		assertEquals(2, rows(mine));
		View row = row(mine, 1);
		// Asset types are joined with commas and details with semicolons, names from the picks
		// then the free text as typed.
		assertEquals("Student,Staff,Other", text(row, R.id.asset));
		assertEquals("Priya Nair; Vikram Shah; Plumber & Sons + 50% = ok", text(row, R.id.detail));
		assertEquals(View.GONE, shown(row, R.id.btnApprove));

		// Edit opens the same form filled from the stored pass; saving rewrites index 3 in place,
		// keeping four passes and the earlier picks and times.
		row.findViewById(R.id.btnEdit).performClick();
		IssueGatePassActivity edit = next(mine, IssueGatePassActivity.class);
		assertTrue(((CheckBox) edit.findViewById(R.id.checkbox_stu)).isChecked());
		assertTrue(((RadioButton) edit.findViewById(R.id.op_yes)).isChecked());
		assertEquals("Plumber & Sons + 50% = ok", ((EditText) edit.findViewById(R.id.description)).getText().toString());
		EditText reason = (EditText) edit.findViewById(R.id.reason);
		assertEquals("Dentist: 10:30 appointment", reason.getText().toString());
		reason.setText("Dentist moved to 11:00");
		edit.findViewById(R.id.btnSave).performClick();
		yes();
		assertEquals(4, passes().size());
		assertEquals("Dentist moved to 11:00", passes().get(3).optString("gtpReason"));
		assertEquals("2", passes().get(3).optString("gtpStuId"));
		assertEquals("2", passes().get(3).optString("gtpStfId"));
		assertEquals("2012-11-22 9:5:00", passes().get(3).optString("gtpDatetimeFrom"));
	}

	@Test
	public void anotherClassDropsThePickedStudentsAndAFailedSaveKeepsTheForm() {
		HomeGatePassActivity home = landing("teacher");
		IssueGatePassActivity issue = newPass(list(home, R.id.btnNewGatePass));
		issue.findViewById(R.id.checkbox_stu).performClick();
		issue.findViewById(R.id.btnAdd).performClick();
		ListView students = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		students.performItemClick(students.getAdapter().getView(1, null, students), 1, 1);
		yes();
		select((Spinner) issue.findViewById(R.id.stdDiv_spinner), 1); // 8-B: Priya is in 8-A
		// Changing the class to 8-B drops Priya's pick, so a save with Student checked is refused
		// with a toast.
		issue.findViewById(R.id.btnSave).performClick();
		assertEquals("Please Select Students", ShadowToast.getTextOfLatestToast());

		// Unchecking Student and filling Other gives a form that passes the checks.
		issue.findViewById(R.id.checkbox_stu).performClick();
		issue.findViewById(R.id.checkbox_other).performClick();
		((EditText) issue.findViewById(R.id.description)).setText("Courier");
		((EditText) issue.findViewById(R.id.reason)).setText("Parcel pickup");
		// With the server stopped the save fails: no activity starts and the form keeps its text.
		server.stop();
		issue.findViewById(R.id.btnSave).performClick();
		yes();
		assertEquals("Fail to issue.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(issue).getNextStartedActivity());
		assertEquals("Parcel pickup", ((EditText) issue.findViewById(R.id.reason)).getText().toString());
		// With the server down the list gets no adapter at all rather than an empty one.
		IssuedGatePassActivity mine = list(home, R.id.btnNewGatePass);
		assertNull(((ListView) mine.findViewById(R.id.issuedGatePassListView)).getAdapter());
	}

	@Test
	public void aSchoolWithoutStaffOffersAnEmptyStaffPicker() {
		// The RHS principal logs in through the login form; that school has no staff, so the staff
		// picker opens with no items.
		LoginActivity login = startLogin();
		fill(login, "RHS", "principal", "school123");
		HomeActivity home = next(login, HomeActivity.class);
		IssuedGatePassActivity mine = list(open(home, R.id.btnGatePass, HomeGatePassActivity.class), R.id.btnNewGatePass);
		IssueGatePassActivity issue = newPass(mine);
		issue.findViewById(R.id.checkbox_stf).performClick();
		issue.findViewById(R.id.btnAddStf).performClick();
		assertEquals(0, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
	}

	@Test
	public void listRowsShowThePassAndOfferTheirButtons() {
		IssuedGatePassActivity pending = list(landing("dscadmin"), R.id.btnApproveGatePass);
		// The expected title ends with a space, as the screen sets it.
		assertEquals("Pending Gate Pass Approval ", text(pending.getWindow().getDecorView(), R.id.actTitle));
		assertEquals(1, rows(pending));
		// A student pass shows only the first student image; a pending pass on the approval list
		// offers Approve, not Edit.
		View row = row(pending, 0);
		assertEquals("Student", text(row, R.id.asset));
		assertEquals("Rahul Mehta", text(row, R.id.detail));
		assertEquals("By : Asha Rao", text(row, R.id.appliedBy));
		assertEquals("Approved : N", text(row, R.id.approved));
		assertNotNull(((ImageView) row.findViewById(R.id.stuImg1)).getDrawable());
		assertEquals(View.GONE, shown(row, R.id.stuImg2));
		assertEquals(View.VISIBLE, shown(row, R.id.btnApprove));
		assertEquals(View.GONE, shown(row, R.id.btnEdit));

		// vikram's own pass is a staff pass already out, and the owner's list offers Edit instead
		// of Approve.
		IssuedGatePassActivity mine = list(landing("vikram"), R.id.btnNewGatePass);
		row = row(mine, 0);
		assertEquals("Staff", text(row, R.id.asset));
		assertEquals("Out : Y", text(row, R.id.verifyOut));
		assertEquals(View.VISIBLE, shown(row, R.id.btnEdit));
		assertEquals(View.GONE, shown(row, R.id.btnApprove));
	}

	@Test
	public void approvesAPendingPass() {
		HomeGatePassActivity home = landing("dscadmin");
		// dscadmin sees Approve but not Verify.
		assertEquals(View.VISIBLE, home.findViewById(R.id.btnApproveGatePass).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.btnVerifiyGatePass).getVisibility());
		IssuedGatePassActivity pending = list(home, R.id.btnApproveGatePass);
		row(pending, 0).findViewById(R.id.btnApprove).performClick();
		ApproveGatePassActivity approve = next(pending, ApproveGatePassActivity.class);
		View v = approve.getWindow().getDecorView();
		assertEquals("Reason : Fever, mother collecting", text(v, R.id.reason));
		assertEquals("Detail : Rahul Mehta", text(v, R.id.detail));
		assertEquals("Returning ? :No", text(v, R.id.returnYn));
		assertEquals("Out Time : 2012-11-20 11:30:00", text(v, R.id.outTime));
		assertEquals(View.VISIBLE, shown(v, R.id.stuImg1));
		assertNotNull(((ImageView) v.findViewById(R.id.stuImg1)).getDrawable());
		assertEquals(View.VISIBLE, shown(v, R.id.checkbox_sms));

		// Ticking SMS before approving stores smsYn as Y while mailYn stays N.
		v.findViewById(R.id.checkbox_sms).performClick();
		v.findViewById(R.id.btnApprove).performClick();
		yes();
		assertEquals("Succesfully Approved.", ShadowToast.getTextOfLatestToast());
		JSONObject pass = passes().get(0);
		assertEquals("Y", pass.optString("gtpApproveYn"));
		assertEquals(2, pass.optInt("gtpApproverId"));
		assertEquals("Y", pass.optString("smsYn"));
		assertEquals("N", pass.optString("mailYn"));

		// After approval the pending list is empty and the approved list grows from one to two.
		assertEquals(0, rows(next(approve, IssuedGatePassActivity.class)));
		assertEquals(2, rows(list(home, R.id.btnGatePass)));
	}

	@Test
	public void approvalGoesToTheUsersInstitute() {
		// The RHS principal's pending pass is index 2 of the table, so approval must reach the
		// pass of the user's institute rather than the first row.
		LoginActivity login = startLogin();
		fill(login, "RHS", "principal", "school123");
		HomeActivity home = next(login, HomeActivity.class);
		home.findViewById(R.id.btnGatePass).performClick();
		IssuedGatePassActivity pending = list(next(home, HomeGatePassActivity.class), R.id.btnApproveGatePass);
		row(pending, 0).findViewById(R.id.btnApprove).performClick();
		ApproveGatePassActivity approve = next(pending, ApproveGatePassActivity.class);
		approve.findViewById(R.id.btnApprove).performClick();
		yes();
		assertEquals("Succesfully Approved.", ShadowToast.getTextOfLatestToast());
		assertEquals("Y", passes().get(2).optString("gtpApproveYn"));
	}
}
