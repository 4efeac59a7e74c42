// Part of the school server stand-in: answers of the Fee screens, the library's book lists, the tasks and
// the staff active in a year (the task screen's staff spinner).
package com.prirovik.school.stub;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeeApi extends Api {

	public FeeApi(Store db) {
		super(db);
	}

	/** An amount as the fee screens show it: whole rupees without decimals. */
	private static String amount(double value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}

	/** The student's receipts of the year with the totals paid and pending summed from them; "Failure" for no such student. */
	public Object getFeeTransaction(Map<String, String> p) throws Exception {
		if (where("students", p, "orgId", "insId", "dscId", "stuId").isEmpty()) {
			return "Failure";
		}
		double paid = 0, pending = 0;
		JSONArray fees = new JSONArray();
		for (JSONObject row : where("feeTransactions", p, "orgId", "insId", "dscId", "stuId", "ayrYear")) {
			paid += row.getDouble("sftFeesPaid");
			pending += row.getDouble("sftFeesPending");
			JSONObject fee = new JSONObject();
			for (String key : new String[] { "sftReceiptNo", "feeName", "sftFeesDate", "bankName", "no", "payMode" }) {
				fee.put(key, row.getString(key));
			}
			fees.put(fee.put("sftFeesPaid", amount(row.getDouble("sftFeesPaid")))
					.put("sftFeesPending", amount(row.getDouble("sftFeesPending"))));
		}
		return new JSONObject().put("fees", fees).put("finalTotalPaid", amount(paid)).put("finalTotalPending", amount(pending))
				.toString();
	}

	/** Per class division of the school, the year's fees paid, pending and waived, summed over its students' receipts. */
	public Object getFeeSummary(Map<String, String> p) throws Exception {
		List<JSONObject> classes = where("classes", p, "orgId", "insId", "dscId");
		if (classes.isEmpty()) {
			return statusData("FAILURE", "Fee Summary not available!");
		}
		JSONArray data = new JSONArray();
		for (JSONObject c : classes) {
			double paid = 0, pending = 0, waived = 0;
			for (JSONObject row : where("feeTransactions", p, "orgId", "insId", "dscId", "ayrYear")) {
				JSONObject stu = find("students", "stuId", row.get("stuId"));
				if (stu != null && stu.getInt("stdId") == c.getInt("stdId") && stu.getInt("divId") == c.getInt("divId")) {
					paid += row.getDouble("sftFeesPaid");
					pending += row.getDouble("sftFeesPending");
					waived += row.optDouble("sftFeesWaived", 0);
				}
			}
			data.put(new JSONObject().put("stdDivName", c.getString("stdName") + " " + c.getString("divName"))
					.put("feesPaid", amount(paid)).put("feesPending", amount(pending)).put("feesWaived", amount(waived)));
		}
		return statusData("SUCCESS", data);
	}

	/** The open transaction of a book (issued, not yet returned), or null. */
	private JSONObject issued(JSONObject book) {
		for (JSONObject t : db.rows("bookTransactions")) {
			if (t.optString("accNo").equals(book.optString("accNo")) && t.optString("orgId").equals(book.optString("orgId"))
					&& t.optString("insId").equals(book.optString("insId")) && t.optString("returnedDate").isEmpty()) {
				return t;
			}
		}
		return null;
	}

	/** The institute's books not issued now, as "accNo$book$Available$$$0" entries separated by ";"; "" when none. */
	public Object getLibAvlBooks(Map<String, String> p) {
		StringBuilder out = new StringBuilder();
		for (JSONObject book : where("libraryBooks", p, "orgId", "insId")) {
			if (issued(book) == null) {
				out.append(out.length() == 0 ? "" : ";").append(book.optString("accNo")).append('$')
						.append(book.optString("bookName")).append("$Available$$$0");
			}
		}
		return out.toString();
	}

	/**
	 * The books issued to one borrower (assetType T staff, S student, O other user; assetId their id), as
	 * "accNo$book$status$issued$returned$fine" entries separated by ";"; "" when none.
	 */
	public Object getBookTransactions(Map<String, String> p) {
		StringBuilder out = new StringBuilder();
		for (JSONObject t : where("bookTransactions", p, "orgId", "insId", "assetId", "assetType")) {
			JSONObject book = null;
			for (JSONObject b : where("libraryBooks", p, "orgId", "insId")) {
				book = b.optString("accNo").equals(t.optString("accNo")) ? b : book;
			}
			String returned = t.optString("returnedDate");
			out.append(out.length() == 0 ? "" : ";").append(t.optString("accNo")).append('$')
					.append(book == null ? "" : book.optString("bookName")).append('$')
					.append(returned.isEmpty() ? "Issued" : "Returned").append('$').append(t.optString("issuedDate")).append('$')
					.append(returned).append('$').append(t.optString("fine"));
		}
		return out.toString();
	}

	/** {"tasks": [...]} of one staff member; "" when the staff member has none. */
	public Object getTask(Map<String, String> p) throws Exception {
		JSONArray tasks = new JSONArray();
		for (JSONObject t : where("tasks", p, "orgId", "insId", "dscId", "stfId", "assetType")) {
			tasks.put(new JSONObject().put("task", t.getString("task")).put("taskAssigner", t.getString("taskAssigner"))
					.put("taskEndDate", t.getString("taskEndDate")).put("taskPriority", t.getString("taskPriority")));
		}
		return tasks.length() == 0 ? "" : new JSONObject().put("tasks", tasks).toString();
	}

	/**
	 * The staff of a discipline in one of its academic years, as "stfId:name" entries separated by ";" (id first,
	 * as TaskViewActivity reads them); "" when the discipline has no such year.
	 */
	public Object getActiveAyrStaff(Map<String, String> p) {
		if (where("academicYears", p, "orgId", "insId", "dscId", "ayrYear").isEmpty()) {
			return "";
		}
		return entries(where("staff", p, "orgId", "insId", "dscId"), "stfId", "stfName");
	}
}
