/*
 * Checks the fee screens per role, the chart page they open, the library's borrowed-books table
 * and the task list, all against the test server's tables. A parent sees one student's receipts
 * with paid and pending totals for the year, while an admin sees a summary per class. Clicking a
 * total or a summary row starts the chart activity, and chart() reads the HTML that activity
 * loaded into its WebView so figures can be matched in it. The library and task tests change
 * server rows or spinner selections mid-test, then reopen or idle to see the screen follow.
 */
package com.prirovik.school.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

/** Fees with the fee chart, the library's books and tasks. */
public class FeeTest extends AppTestBase {

	@Test
	public void parentSeesTheStudentsReceiptsAndTheirChart() {
		FeeTransactionsViewActivity fees = open("parent", R.id.btn_fee, FeeTransactionsViewActivity.class);
		TextView paid = (TextView) fees.findViewById(R.id.totalPaid);
		// Totals carry the rupee sign: 16000 paid and 4000 pending, the same figures the chart
		// shows below.
		assertEquals("Total Fees Paid For Current Year: \u20B916000", paid.getText().toString());
		assertEquals("Total Fees Pending For Current Year: \u20B94000", text(fees, R.id.totalPending));
		ListView list = (ListView) fees.findViewById(R.id.feeTransList);
		assertEquals(2, list.getCount());
		// Row 1 is the second receipt; its fields are joined with spaces so one assert covers
		// number, fee name, date, paid, pending and mode.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("R-1002 Transport Fee 02-07-2012 4000 1000 Cash", text(row, R.id.recNumber) + " " + text(row, R.id.asfName)
				+ " " + text(row, R.id.transDate) + " " + text(row, R.id.paid) + " " + text(row, R.id.pending) + " "
				+ text(row, R.id.mode));

		// Either total opens the chart; the page prints the amounts as doubles, 16000.0 and
		// 4000.0, and holds a width:100% style.
		paid.performClick();
		String page = chart(fees);
		assertTrue(page, page.contains("Paid: 16000.0") && page.contains("Pending: 4000.0") && page.contains("width:100%"));
		fees.findViewById(R.id.totalPending).performClick();
		assertTrue(chart(fees).contains("Pending: 4000.0"));

		// The fee landing screen's button opens the same receipts list, still for the logged-in
		// parent.
		HomeFeeActivity feeHome = Robolectric.buildActivity(HomeFeeActivity.class).setup().get();
		feeHome.findViewById(R.id.feeTrans).performClick();
		assertEquals(2, ((ListView) next(feeHome, FeeTransactionsViewActivity.class).findViewById(R.id.feeTransList)).getCount());
	}

	@Test
	public void adminSeesClassWiseFeeSummaryAndTheChart() {
		FeeSummaryActivity summary = open("dscadmin", R.id.btn_fee, FeeSummaryActivity.class);
		ListView list = (ListView) summary.findViewById(R.id.fsListView);
		assertEquals(3, list.getCount());
		// Each string is class, division, paid, pending and waived; 8 B has 2500 pending and 2500
		// waived.
		String[] expected = { "8 A 31000 4000 0", "8 B 10000 2500 2500", "9 A 7500 7500 0" };
		for (int i = 0; i < 3; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(expected[i], text(row, R.id.fsStdDiv) + " " + text(row, R.id.fsPaid) + " " + text(row, R.id.fsPending)
					+ " " + text(row, R.id.fsWaived));
		}
		// Clicking the second summary row, 8 B, charts that class alone: paid 10000, pending 2500.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		String page = chart(summary);
		assertTrue(page, page.contains("Paid: 10000.0") && page.contains("Pending: 2500.0"));
	}

	@Test
	public void libraryShowsTheBorrowersBooks() throws Exception {
		login("student");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The main menu item is found by its label and opens the borrower's book table.
		byText(main.getWindow().getDecorView(), "Available books").performClick();
		LibAvlbBooksViewActivity books = next(main, LibAvlbBooksViewActivity.class);
		TableLayout table = (TableLayout) books.findViewById(R.id.tableViewLibAvlBooks);
		// Child 1 holds the column headers and children 2 and 3 one book each, cells joined with a
		// vertical bar.
		assertEquals(4, table.getChildCount());
		assertEquals("Acc No|Book|Status|Issued Date|Returned Date|Fine", cells(table, 1));
		assertEquals("101|Algebra Made Easy|Returned|02-07-2012|16-07-2012|0", cells(table, 2));
		assertEquals("102|Wings of Fire|Issued|20-07-2012||10", cells(table, 3));

		// a book just issued has no returned date and no fine yet: the entry ends in empty fields
		server.db.rows("bookTransactions").add(new JSONObject().put("orgId", 1).put("insId", 1).put("accNo", "104")
				.put("assetType", "S").put("assetId", 1).put("issuedDate", "25-07-2012").put("returnedDate", "").put("fine", ""));
		// Reopening through the library landing screen reads the table again, so the added issue
		// appears as a fifth child.
		HomeLibActivity libHome = Robolectric.buildActivity(HomeLibActivity.class).setup().get();
		libHome.findViewById(R.id.avlBook).performClick();
		table = (TableLayout) next(libHome, LibAvlbBooksViewActivity.class).findViewById(R.id.tableViewLibAvlBooks);
		assertEquals(5, table.getChildCount());
		// Book 104 gets its title from the book records, since the added transaction has none, and
		// its empty returned date and fine leave the row ending in blank cells.
		assertEquals("104|Malgudi Days|Issued|25-07-2012||", cells(table, 4));
	}

	@Test
	public void borrowerWithoutBooksGetsTheMessage() {
		login("insadmin");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The menu handler is called directly with a null view; insadmin has no books, so the
		// screen toasts and its table stays empty.
		main.loadAvlbBooksActivity(null);
		LibAvlbBooksViewActivity books = next(main, LibAvlbBooksViewActivity.class);
		assertEquals("Books not present!!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((TableLayout) books.findViewById(R.id.tableViewLibAvlBooks)).getChildCount());
	}

	@Test
	public void webmasterPicksStaffThroughTheSpinnersToSeeTasks() {
		TaskViewActivity tasks = open("webmaster", R.id.btn_task, TaskViewActivity.class);
		// The webmaster gets organisation and academic-year spinners already selected, then a
		// staff spinner of three.
		assertEquals("Green Valley Trust", ((Spinner) tasks.findViewById(R.id.org_spinner_task)).getSelectedItem());
		assertEquals("2012-13", ((Spinner) tasks.findViewById(R.id.ayr_spinner_task)).getSelectedItem());
		Spinner staff = (Spinner) tasks.findViewById(R.id.stf_spinner_task);
		assertEquals(3, staff.getCount());
		assertEquals("Meera Iyer", staff.getItemAtPosition(2));
		ListView list = (ListView) tasks.findViewById(R.id.taskListView);
		assertEquals(2, list.getCount());

		// Selecting Meera Iyer narrows the list to her one task; idle() follows each selection
		// before the list is read.
		staff.setSelection(2);
		idle();
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Organise the science exhibition Ravi Deshpande 05-09-2012 Low", text(row, R.id.task) + " "
				+ text(row, R.id.taskAssigner) + " " + text(row, R.id.taskEndDate) + " " + text(row, R.id.taskPriority));

		staff.setSelection(1); // Vikram Shah has none: the list is emptied
		idle();
		assertEquals("Task not present!!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getCount());
	}

	@Test
	public void staffSeeTheirOwnTasks() {
		TaskViewActivity tasks = open("teacher", R.id.btn_task, TaskViewActivity.class);
		// For staff the selection panel is hidden and the list holds the logged-in teacher's own
		// two tasks.
		assertEquals(View.GONE, tasks.findViewById(R.id.selection).getVisibility());
		ListView list = (ListView) tasks.findViewById(R.id.taskListView);
		assertEquals(2, list.getCount());
		assertEquals("Prepare unit test papers for 8 A", text(list.getAdapter().getView(0, null, list), R.id.task));
	}

	@Test
	public void staffWithoutTasksLandOnTaskHome() {
		// vikram has no tasks: a toast, then the task landing screen, whose Tasks button leads
		// back to the list.
		TaskViewActivity tasks = open("vikram", R.id.btn_task, TaskViewActivity.class);
		assertEquals("Task not present!!", ShadowToast.getTextOfLatestToast());
		HomeTaskActivity taskHome = next(tasks, HomeTaskActivity.class);
		byText(taskHome.getWindow().getDecorView(), "Tasks").performClick();
		next(taskHome, TaskViewActivity.class);
	}

	/** The page of the fee chart that the given screen opened. */
	private static String chart(android.app.Activity from) {
		// Takes the chart activity started from the given screen and returns the data last loaded
		// into its WebView.
		chartFeeActivity chart = next(from, chartFeeActivity.class);
		return shadowOf((WebView) chart.findViewById(R.id.web)).getLastLoadData().data;
	}
}
