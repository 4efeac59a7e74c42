package com.prirovik.school.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.prirovik.school.android.adapter.GenericAdapter;
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.data.UserRoles;
import com.prirovik.school.android.domain.Events;
import com.prirovik.school.android.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists upcoming events for the signed-in user. They are fetched once in onCreate and parsed into
 * a list view.
 */
public class EventViewActivity extends Activity {

	private Context context;
	private Util util = new Util();
	private UserData user;
	private GenericAdapter<Events> eventAdapter;
	private ListView eventListView;
	private MyApplication application;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_event_view);

		application = (MyApplication) getApplication();
		user = application.getUserData();

		context = this;
		// With no connection the activity finishes through onBackPressed, and the fetch below is
		// skipped.
		if (!networkState()) {
			Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_LONG).show();
			onBackPressed(); 			
		} else {

		String eventData = "";
		// The user group id picks the request arguments. A null or 0 group uses fixed ids 1, 1, 1,
		// year 2011, code "O" and 0. Group 3 passes the staff id, groups 4 and 5 pass the student
		// id, and the other listed groups pass 0. A group not listed fetches nothing and gets the
		// no-events message.
		if (user.getUgpId() == null || user.getUgpId() == UserRoles.DEMO_LOGIN) {
			eventData = util.getUpcomingEvents(1, 1, 1, 2011, "O", 0);
		} else if (user.getUgpId() == UserRoles.STAFF) {
			eventData = util.getUpcomingEvents(user.getOrgId(), user.getInsId(), user.getDscId(), user.getAyr(), "E", user.getStfId());
		} else if (user.getUgpId() == UserRoles.STUDENT || user.getUgpId() == UserRoles.PARENT) {
			eventData = util.getUpcomingEvents(user.getOrgId(), user.getInsId(), user.getDscId(), user.getAyr(), "S", user.getStuId());
		} else if (user.getUgpId() == UserRoles.DSC_ADMIN || user.getUgpId() == UserRoles.ORG_ADMIN || user.getUgpId() == UserRoles.INS_ADMIN || user.getUgpId() == UserRoles.WEB_MASTER) {
			eventData = util.getUpcomingEvents(user.getOrgId(), user.getInsId(), user.getDscId(), user.getAyr(), "A", 0);
		} else if (user.getUgpId() == UserRoles.ADMISSION_USER) {
			eventData = util.getUpcomingEvents(user.getOrgId(), user.getInsId(), user.getDscId(), user.getAyr(), "A", 0);
		}
		if (eventData == null) {
			Toast.makeText(this, "Connection Error!!", Toast.LENGTH_SHORT).show();
		} else if (eventData.isEmpty()) {
			Toast.makeText(this, "No Planned Events !!", Toast.LENGTH_SHORT).show();
		} else {
			jsonParser(eventData);
		}
		}
	}
	
	/**
	 * True when network type 0 (mobile) or type 1 (Wi-Fi) reports connected. A device without a
	 * mobile radio, such as a Wi-Fi-only tablet, has no info for type 0.
	 */
	public boolean networkState() {
		
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean isNetworkAvailable = ((mobile != null && mobile.isConnected()) || connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
				.isConnected()) ? true : false;
		
		return isNetworkAvailable;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_event_view, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean status = false;
		switch (item.getItemId()) {			
		case R.id.menu_logout:
			Intent intent1 = new Intent(this, LoginActivity.class);
			startActivity(intent1);
			status = true;
			break;
		default:
		}
		return status;
	}

	/**
	 * Expects a two-element array, with "status" in element 0 and "data" in element 1. When status
	 * is "failure" in any letter case, "data" is a message string shown as a toast. Otherwise it
	 * is the event array.
	 */
	public void jsonParser(String evts) {
		// Any JSON or number error ends in the catch below, so no rows are shown and the
		// no-events message appears.
		try {
			JSONArray mArray = new JSONArray(evts);
			JSONObject jsonStatus = mArray.getJSONObject(0);
			JSONObject dataObj=mArray.getJSONObject(1);
			if(jsonStatus.getString("status").equalsIgnoreCase("failure")){
				String msg=dataObj.getString("data");
				Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
			}else{
			JSONArray array = dataObj.getJSONArray("data");
			if (array == null) {
				Toast.makeText(this, "Events not present!", Toast.LENGTH_LONG)
						.show();
			} else {
				ArrayList<Events> eventList = new ArrayList<Events>();				
				int lengthJsonArr = array.length();
				for (int i = 0; i < lengthJsonArr; i++) {
					JSONObject jsonChildNode = array.getJSONObject(i);
					Events event = new Events();					
					event.setTitle(jsonChildNode.getString("evtTitle"));
					event.setOrganizedBy
							(jsonChildNode.getString("evtOrgnizer"));
					event.setFrom(jsonChildNode.getString("evtFrom"));
					event.setTo(jsonChildNode.getString("evtTo"));
					event.setDescription(jsonChildNode.getString("evtDesc"));					
					event.setVenue(jsonChildNode.getString("evtVenue"));
					
					// The image arrives as a comma-separated list of byte values
					if(jsonChildNode.getString("evtImg").equalsIgnoreCase("noimage")){
						event.setImage(null);						
					}else{
					String[] byteValues=jsonChildNode.getString("evtImg").split(",");
					byte[] byteData=new byte[byteValues.length];
					for (int j = 0; j < byteValues.length; j++) {						
						// Byte.valueOf accepts only -128..127. A value outside that range, or a
						// non-numeric one, throws and the whole list is dropped.
						byteData[j]=Byte.valueOf(byteValues[j]);
					}
					event.setImage(byteData);
					}									
					eventList.add(event);
				}
				// Rows keep the order the server sent.
				eventAdapter = new GenericAdapter<Events>(this, R.layout.event_row, eventList);
				eventListView = (ListView) findViewById(R.id.eventsListView);
				eventListView.setItemsCanFocus(false);
				eventListView.setAdapter(eventAdapter);
				eventListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						
						
					}
				});
			}
			}
		} catch (Exception e) {
			e.toString();
			Toast.makeText(this, "Events not present!", Toast.LENGTH_LONG).show();
		}
	}
}
