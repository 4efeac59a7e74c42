/*
 * Shows the signed-in user's notifications in a list and lets the user pull down to reload them.
 * onCreate takes the user from the application, fetches the notification JSON through Util on the
 * main thread and hands it to jsonParser, which builds a new list adapter. A swipe refresh repeats
 * the fetch in FetchRefreshData on a background thread and parses the result back on the main
 * thread. The swipe gesture starts disabled, and the scroll listener turns it on only while the
 * first row is visible.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.prirovik.school.android.adapter.GenericAdapter;
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.domain.AlertSystemNotification;
import com.prirovik.school.android.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationActivity extends Activity {

	private MyApplication application;
	private UserData user;
	private Context context;

	private GenericAdapter<AlertSystemNotification> notificationsAdapter;
	private ListView notificationListView;
	private SwipeRefreshLayout swipeView;
	private Util util = new Util();// util class;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		application = (MyApplication) getApplication();
		user = application.getUserData();
		context = this;

		swipeView = (SwipeRefreshLayout) findViewById(R.id.swipe);
		// Starts disabled; from then on onScroll decides whether a pull can begin.
		swipeView.setEnabled(false);

		ListView notListView = (ListView) findViewById(R.id.notificationListView);

		swipeView
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// The spinner is shown at once; onPostExecute of FetchRefreshData clears
						// it after the new reply is parsed.
						swipeView.setRefreshing(true);
						(new FetchRefreshData()).execute();
					}
				});

		try {

			// pull-to-refresh is only allowed while the list is scrolled to the top
			notListView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScroll(AbsListView absListView, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					if (firstVisibleItem == 0)
						swipeView.setEnabled(true);
					else
						swipeView.setEnabled(false);
				}

				@Override
				public void onScrollStateChanged(AbsListView arg0, int arg1) {
				}

			});

			// jsonParser catches its own parse errors, so the toast below is reached only by
			// exceptions from the fetch in loadData or from the view setup above, not by a
			// malformed reply.
			jsonParser(loadData(false));

		} catch (Exception e) {
			Toast.makeText(this, "Notifications could not be loaded!", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Runs loadData on a background thread, then passes the string to onPostExecute on the main
	 * thread, where jsonParser may touch the views and the spinner can be stopped.
	 */
	private class FetchRefreshData extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			return loadData(true);
		}

		@Override
		protected void onPostExecute(String msg) {
			jsonParser(msg);
			swipeView.setRefreshing(false);
		}
	}

	/**
	 * Asks Util for the notifications of the current user's org, ins and usr ids; onCreate calls
	 * this on the main thread and the refresh task calls it off it.
	 */
	public String loadData(boolean fetchFromServer) {

		return util.getNotifications(user.getOrgId(), user.getInsId(),
				user.getUsrId());

	}

	/**
	 * Expects a two-element array with a status object first and a data object second. On FAILURE,
	 * data is a message shown as a toast; otherwise data is an array whose objects each map field
	 * by field to an AlertSystemNotification, so a reply with three records gives three rows. A
	 * missing key or element throws before the adapter is replaced, so the list keeps what it
	 * showed.
	 */
	public void jsonParser(String notification) {
		try {
			JSONArray array = new JSONArray(notification);
			JSONObject objStatus = array.getJSONObject(0);
			JSONObject objData = array.getJSONObject(1);
			if (objStatus.getString("status").equals("FAILURE")) {
				Toast.makeText(this, objData.getString("data"), Toast.LENGTH_LONG).show();
			} else {
				JSONArray arrayData = objData.getJSONArray("data");

				ArrayList<AlertSystemNotification> notList = new ArrayList<AlertSystemNotification>();

				for (int index = 0; index < arrayData.length(); index++) {
					
					JSONObject jsonChildNode = arrayData.getJSONObject(index);
					AlertSystemNotification asn = new AlertSystemNotification();
					asn.setContentInfo(jsonChildNode.getString("contentInfo"));
					asn.setModule(jsonChildNode.getString("module"));
					asn.setNotificationDate(jsonChildNode.getString("timestamp"));
					asn.setNotificationMessage(jsonChildNode.getString("message"));
					asn.setSubText(jsonChildNode.getString("subText"));
					notList.add(asn);
				}

				notificationsAdapter = new GenericAdapter<AlertSystemNotification>(this,
						R.layout.notification_view_row, notList);
				notificationListView = (ListView) findViewById(R.id.notificationListView);
				notificationListView.setItemsCanFocus(false);
				notificationListView.setAdapter(notificationsAdapter);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_notification, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

}
