/*
 * Shows the list of holidays for the user's institution and role. onCreate maps the user group to
 * a one-letter role code and fetches JSON through Util.getHolidays on the calling thread using the
 * user's identifiers. loadUserInterface parses that response and binds it to the list through a
 * GenericAdapter that uses the holiday_row layout.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.prirovik.school.android.adapter.GenericAdapter;
import com.prirovik.school.android.data.HolidayData;
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.data.UserRoles;
import com.prirovik.school.android.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;

public class HolidayActivity extends Activity {
	
	private GenericAdapter<HolidayData> holidayAdapter;
	private ListView holidayListView;
	private MyApplication application;
	private UserData user;
	private Context context;
	private Util util = new Util();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_holiday);
		
		application = (MyApplication) getApplication();
		user = application.getUserData();
		context = this;
		
		// Any group other than staff, student or parent is sent as "O".
		String usrRole = "O";
		
		switch (user.getUgpId()) {
		case UserRoles.STAFF: //Teacher
			usrRole = "T";
			break;
		case UserRoles.STUDENT: //Student
			usrRole = "S";
			break;
		case UserRoles.PARENT: //Parent
			usrRole = "P";
			break;
		default:
			break;
		}
								
		String jsonData = util.getHolidays(user.getOrgId(), user.getInsId(), user.getDscId(), user.getAyr(), user.getUsrId(), usrRole);
		loadUserInterface(jsonData);
	}	
	
	/**
	 * Expects a JSON array whose element 0 carries "status" and element 1 carries "data". On
	 * FAILURE, data is a message shown as a toast; otherwise it is an array of objects with
	 * holName and holDate. Any exception while parsing ends in the generic toast instead.
	 */
	public void loadUserInterface(String data) {		
		try {
			JSONArray array = new JSONArray(data);
			
			if(array.getJSONObject(0).getString("status").equals("FAILURE")) {
				String reason = array.getJSONObject(1).getString("data");
				Toast.makeText(this, reason,
		                Toast.LENGTH_LONG).show();
			} else {			
				JSONArray arrData = array.getJSONObject(1).getJSONArray("data");
				ArrayList<HolidayData> holidayList = new ArrayList<HolidayData>();
	
				// An empty data array gives an empty list, so the screen shows no rows and no
				// message.
				for (int nIndex = 0; nIndex < arrData.length(); nIndex++) {
					HolidayData holidayData = new HolidayData();
					holidayData.setHolName(arrData.getJSONObject(nIndex).getString("holName"));
					holidayData.setHolDate(arrData.getJSONObject(nIndex).getString("holDate"));
					holidayList.add(holidayData);
				}
				
				holidayAdapter = new GenericAdapter<HolidayData>(
				   this, R.layout.holiday_row, holidayList);
					
				holidayListView = (ListView) findViewById(R.id.lstHolidays);
				holidayListView.setItemsCanFocus(false);
				holidayListView.setAdapter(holidayAdapter);
			}	
		} catch (Exception ex) {
			Toast.makeText(this, "Holidays could not be loaded!", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_holiday, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed but does nothing.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
