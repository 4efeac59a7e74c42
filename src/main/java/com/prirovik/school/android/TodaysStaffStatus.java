/*
 * Shows today's staff attendance as four coloured groups (on leave, yet to come, at school, left
 * for the day), each a header row with a count followed by one row per staff name. onCreate
 * fetches a JSON response through Util for the user's ids and passes it to populateUserInterface,
 * which draws everything into one TableLayout. The response is an array whose first object carries
 * a status and whose second carries data: a message on FAILURE, otherwise four arrays of staff
 * objects. A group holding a single entry whose stfName is "0" is shown as empty.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodaysStaffStatus extends Activity {
	private MyApplication application;
	private UserData user;
	private Context context;
	private Util util = new Util();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_todays_staff_status);
		application = (MyApplication) getApplication();
		user = application.getUserData();
		context = this;
		String data = util.getTodaysStaffStatus(user.getOrgId(),
				user.getInsId(), user.getDscId());
		populateUserInterface(data);
	}

	/**
	 * Rows are only appended, never cleared, so this expects one call per activity instance, as
	 * onCreate makes.
	 */
	public void populateUserInterface(String data) {
		try {
			JSONArray array = new JSONArray(data);

			JSONObject statusObj = array.getJSONObject(0);

			// Any status other than FAILURE is handled as success.
			if (statusObj.getString("status").equals("FAILURE")) {
				// On failure the second object's data field is a plain message, shown as it is.
				String reason = array.getJSONObject(1).getString("data");
				Toast.makeText(this, reason, Toast.LENGTH_LONG).show();

			} else {
				JSONArray mainArray = array.getJSONObject(1).getJSONArray(
						"data");

				// Positions 0 to 3 of data are yet to come, at school, left, and on leave, but the
				// groups are drawn in the order on leave, yet to come, at school, left.
				JSONArray absentArray = mainArray.getJSONArray(0);
				JSONArray inArray = mainArray.getJSONArray(1);
				JSONArray outArray = mainArray.getJSONArray(2);
				JSONArray onLeaveArray = mainArray.getJSONArray(3);

				TableLayout table = (TableLayout) findViewById(R.id.tableTodaysStaffStatus);

				// ON LEAVE
				TableRow rowLeaveHeader = new TableRow(this);
				TextView textL = new TextView(this);
				// The count is the array length, so an empty group first reads 1 because of its
				// sentinel entry, and is overwritten below.
				textL.setText("On Leave : " + onLeaveArray.length());
				rowLeaveHeader.addView(textL);
				// Color.parseColor reads the #AARRGGBB form, so the first two hex digits are
				// alpha.
				rowLeaveHeader.setBackgroundColor(Color.parseColor("#FF0066CC"));
				table.addView(rowLeaveHeader);

				// Sentinel check: exactly one entry named "0" means nobody, so the header is reset
				// to 0 and a single dash row replaces the name rows.
				if (onLeaveArray.length() == 1
						&& onLeaveArray.getJSONObject(0).getString("stfName")
								.equals("0")) {

					textL.setText("On Leave : 0");
					TableRow row = new TableRow(this);
					TextView textView = new TextView(this);
					textView.setText("-");
					row.addView(textView);
					table.addView(row);

				} else {
					for (int i = 0; i < onLeaveArray.length(); i++) {
						TableRow row = new TableRow(this);
						TextView textView = new TextView(this);
						textView.setText(onLeaveArray.getJSONObject(i)
								.getString("stfName"));
						row.addView(textView);
						table.addView(row);
					}
				}
				// ABSENT
				TableRow rowAbsentHeader = new TableRow(this);
				TextView textA = new TextView(this);
				textA.setText("Yet to Come: " + absentArray.length());
				rowAbsentHeader.addView(textA);
				rowAbsentHeader
						.setBackgroundColor(Color.parseColor("#FFCC6600"));
				table.addView(rowAbsentHeader);

				// Same sentinel rule as the on-leave group, applied to the yet-to-come list.
				if (absentArray.length() == 1
						&& absentArray.getJSONObject(0).getString("stfName")
								.equals("0")) {

					textA.setText("Yet to Come : 0");
					TableRow row = new TableRow(this);
					TextView textView = new TextView(this);
					textView.setText("-");
					row.addView(textView);
					table.addView(row);

				} else {
					for (int i = 0; i < absentArray.length(); i++) {
						TableRow row = new TableRow(this);
						TextView textView = new TextView(this);
						textView.setText(absentArray.getJSONObject(i)
								.getString("stfName"));
						row.addView(textView);
						table.addView(row);
					}
				}

				// IN
				TableRow rowInHeader = new TableRow(this);
				TextView textI = new TextView(this);
				textI.setText("At School : " + inArray.length());
				rowInHeader.addView(textI);
				rowInHeader.setBackgroundColor(Color.GREEN);
				table.addView(rowInHeader);

				// Same sentinel rule for staff at school.
				if (inArray.length() == 1
						&& inArray.getJSONObject(0).getString("stfName")
								.equals("0")) {

					textI.setText("At School : 0");
					TableRow row = new TableRow(this);
					TextView textView = new TextView(this);
					textView.setText("-");
					row.addView(textView);
					table.addView(row);

				} else {
					for (int i = 0; i < inArray.length(); i++) {
						TableRow row = new TableRow(this);
						TextView textView = new TextView(this);
						textView.setText(inArray.getJSONObject(i).getString(
								"stfName"));
						row.addView(textView);
						table.addView(row);
					}
				}

				// OUT
				TableRow rowOutHeader = new TableRow(this);
				TextView textO = new TextView(this);
				textO.setText("Left School for the Day : " + outArray.length());
				rowOutHeader.addView(textO);
				rowOutHeader.setBackgroundColor(Color.RED);
				table.addView(rowOutHeader);

				// Same sentinel rule for staff who have left.
				if (outArray.length() == 1
						&& outArray.getJSONObject(0).getString("stfName")
								.equals("0")) {

					textO.setText("Left School for the Day : 0");
					TableRow row = new TableRow(this);
					TextView textView = new TextView(this);
					textView.setText("-");
					row.addView(textView);
					table.addView(row);

				} else {
					for (int i = 0; i < outArray.length(); i++) {
						TableRow row = new TableRow(this);
						TextView textView = new TextView(this);
						textView.setText(outArray.getJSONObject(i).getString(
								"stfName"));
						row.addView(textView);
						table.addView(row);
					}
				}
			}
		} catch (JSONException e) {
			// A malformed response stops drawing partway; rows already added stay on screen and
			// the user is told.
			e.printStackTrace();
			Toast.makeText(this, "Connection Error!!", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_todays_staff_status, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed with no action; other items go to the default handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
