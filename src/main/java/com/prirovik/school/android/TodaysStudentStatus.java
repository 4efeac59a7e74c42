/*
 * Lists today's attendance status for each class in a ListView. onCreate fetches a JSON response
 * through Util and hands it to populateUserInterface, which turns each entry of the response's
 * data array into a TodaysStudentStatusData row, stamps it with the user's orgId, insId, dscId and
 * ayr values, and binds the rows through GenericAdapter with the todaysstudentstatus_row layout.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.prirovik.school.android.adapter.GenericAdapter;
import com.prirovik.school.android.data.TodaysStudentStatusData;
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodaysStudentStatus extends Activity {

	private MyApplication application;
	private UserData user;
	private Context context;
	private ListView tssListView;
	private Util util = new Util();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_todays_student_status);
		application = (MyApplication) getApplication();
		user = application.getUserData();
		context = this;
		populateUserInterface(util.getTodaysStudentStatus(user.getOrgId(),
				user.getInsId(), user.getDscId()));
	}

	public void populateUserInterface(String data) {
		try {
			JSONArray array = new JSONArray(data);

			JSONObject statusObj = array.getJSONObject(0);

			// The response has the same shape as on the staff screen: a status object first, then
			// a data object whose value is a message on FAILURE.
			if (statusObj.getString("status").equals("FAILURE")) {
				String reason = array.getJSONObject(1).getString("data");
				Toast.makeText(this, reason, Toast.LENGTH_LONG).show();

			} else {

				JSONArray arrData = array.getJSONObject(1).getJSONArray("data");

				ArrayList<TodaysStudentStatusData> tssList = new ArrayList<TodaysStudentStatusData>();
				TodaysStudentStatusData tssd;
				// Each entry needs stdDivName, attendance, stdId and divId; a missing key throws
				// before the adapter is set, so no rows appear.
				for (int i = 0; i < arrData.length(); i++) {
					tssd = new TodaysStudentStatusData();
					tssd.setClassName(arrData.getJSONObject(i).getString(
							"stdDivName"));
					tssd.setStatus(arrData.getJSONObject(i).getString(
							"attendance"));

					// Every row carries the user's ids alongside its own class's stdId and divId.
					tssd.setOrgId(user.getOrgId());
					tssd.setInsId(user.getInsId());
					tssd.setDscId(user.getDscId());
					tssd.setAyrYear(user.getAyr());

					tssd.setStdId(arrData.getJSONObject(i).getInt("stdId"));
					tssd.setDivId(arrData.getJSONObject(i).getInt("divId"));

					tssList.add(tssd);
				}

				ListAdapter tssAdapter = new GenericAdapter<TodaysStudentStatusData>(
						this, R.layout.todaysstudentstatus_row, tssList);
				tssListView = (ListView) findViewById(R.id.lstTodaysStudentStatus);
				// Keeps focus on the list rows rather than on views inside them.
				tssListView.setItemsCanFocus(false);
				tssListView.setAdapter(tssAdapter);

			}

		} catch (JSONException e) {
			// Parse errors are only logged; the list stays empty and no message is shown.
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_todays_student_status, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed with no action; other items fall through to the default
		// handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
