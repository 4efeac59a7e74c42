/*
 * Shows a student's fee payments for the current academic year. onCreate copies the logged-in
 * user's ids from the application and, only for student or parent roles, calls jsonParser.
 * jsonParser fetches a JSON reply through Util, writes the paid and pending totals into two text
 * views, and turns each entry of the "fees" array into a FeeTransaction for the list. It also
 * makes both totals open chartFeeActivity with those totals as extras, and the options menu offers
 * logout back to LoginActivity.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovik.school.android.adapter.GenericAdapter;
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.data.UserRoles;
import com.prirovik.school.android.domain.FeeTransaction;
import com.prirovik.school.android.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeeTransactionsViewActivity extends Activity {

	private UserData user;
	private MyApplication application;
	private Context context;
	private GenericAdapter<FeeTransaction> feeTransAdapter;
	private Util util = new Util();
	/**
	 * These are the request parameters; stdId, divId and stuId are filled only for student and
	 * parent users and otherwise stay null.
	 */
	private Integer orgId, insId, dscId, stdId, divId, stuId, ayrYear;
	private ListView transListView;
	private String totalPaid, pending;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fee_transactions_view);

		application = (MyApplication) getApplication();
		user = application.getUserData();
		context = this;

		orgId = user.getOrgId();
		insId = user.getInsId();
		dscId = user.getDscId();
		ayrYear = user.getAyr();

		// Any other role gets the layout with no data, because jsonParser is never called.
		if (user.getUgpId() == UserRoles.STUDENT || user.getUgpId() == UserRoles.PARENT) {
			stdId = user.getStdId();
			divId = user.getDivId();
			stuId = user.getStuId();

			jsonParser();
		}
	}

	public void jsonParser() {
		// Any failure here, from the fetch, a missing key other than "fees" or bad JSON, prints
		// a stack trace and tells the user, and the steps already done stay on screen. If one row lacks a key, the
		// totals show but the list is never attached.
		try {

			String feeTrans = util.getFeeTransaction(orgId, insId, dscId,
					stuId, ayrYear);

			JSONObject json = new JSONObject(feeTrans);
			// optJSONArray returns null rather than throwing when "fees" is absent or not an
			// array, so that case shows a message instead of reaching the catch block.
			JSONArray array = json.optJSONArray("fees");

			if (array == null)
				Toast.makeText(this, "Events not present!", Toast.LENGTH_LONG)
						.show();
			else {

				// These locals shadow the fields of the same name, and the click listeners below
				// capture these values.
				String totalPaid, pending;
				totalPaid = json.getString("finalTotalPaid");
				pending = json.getString("finalTotalPending");

				TextView tPaid = (TextView) findViewById(R.id.totalPaid);
				tPaid.setText("Total Fees Paid For Current Year: " + "\u20B9"
						+ totalPaid);

				TextView tPending = (TextView) findViewById(R.id.totalPending);
				tPending.setText("Total Fees Pending For Current Year: "
						+ "\u20B9" + pending);

				ArrayList<FeeTransaction> transactions = new ArrayList<FeeTransaction>();

				int lengthJsonArr = array.length();

				// Rows keep the server's order; every value is read with getString, so numeric
				// fields such as amounts are stored as their text form.
				for (int index = 0; index < lengthJsonArr; index++) {
					JSONObject jsonChildNode = array.getJSONObject(index);

					FeeTransaction ft = new FeeTransaction();
					ft.setRecNumber(jsonChildNode.getString("sftReceiptNo"));
					ft.setAsfName(jsonChildNode.getString("feeName"));
					ft.setTransDate(jsonChildNode.getString("sftFeesDate"));
					ft.setPaid(jsonChildNode.getString("sftFeesPaid"));
					ft.setPending(jsonChildNode.getString("sftFeesPending"));
					ft.setPdBank(jsonChildNode.getString("bankName"));
					ft.setPdNumber(jsonChildNode.getString("no"));
					ft.setMode(jsonChildNode.getString("payMode"));

					transactions.add(ft);
				}

				feeTransAdapter = new GenericAdapter<FeeTransaction>(this,
						R.layout.fee_transaction_row, transactions);

				transListView = (ListView) findViewById(R.id.feeTransList);
				// Keeps child views inside each row from taking focus, so the rows themselves stay
				// focusable.
				transListView.setItemsCanFocus(false);
				transListView.setAdapter(feeTransAdapter);

				// Both totals open the same chart screen with the same two extras, so tapping
				// either one gives the same result.
				tPaid.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent homeIntent = new Intent(
								FeeTransactionsViewActivity.this,
								chartFeeActivity.class);

						homeIntent.putExtra("paid", totalPaid);
						homeIntent.putExtra("pending", pending);
						startActivity(homeIntent);
						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_left);

					}
				});

				tPending.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent homeIntent = new Intent(
								FeeTransactionsViewActivity.this,
								chartFeeActivity.class);

						homeIntent.putExtra("paid", totalPaid);
						homeIntent.putExtra("pending", pending);

						startActivity(homeIntent);
						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_left);

					}
				});
			}

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Fee transactions could not be loaded!", Toast.LENGTH_LONG).show();
		}
	}

	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_fee_transactions_view, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the logout item is consumed; any other id returns false without calling super.
		boolean ret = false;
		switch (item.getItemId()) {
		case R.id.menu_logout:
			// finish runs before LoginActivity starts, so Back from the login screen does not
			// return here.
			finish();
			Intent homeIntent = new Intent(this, LoginActivity.class);
			startActivity(homeIntent);
			ret = true;
			break;

		default:
			break;
		}
		return ret;
	}
}
