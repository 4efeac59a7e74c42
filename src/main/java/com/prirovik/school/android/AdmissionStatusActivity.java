/*
 * Shows the logged-in user's admission application status and offers two instruction PDFs.
 * onCreate takes the user from the application object, wires the two buttons, and then runs
 * loadData followed by jsonParser on the main thread. loadData checks connectivity and asks Util
 * for the status text keyed by the user's id. jsonParser reads a two-element JSON array, a status
 * object then a data object, and writes the first application record into the layout's text views.
 * The inner AsyncTask runs the same load-then-parse pair, loading on a worker thread and parsing
 * on the main thread.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdmissionStatusActivity extends Activity {

	private Intent marPdfIntent;
	private String stdWiseInstructions;
	private String admissionInstructions;
	private String applicationInstructions;
	private MyApplication application;
	/**
	 * The user whose id keys the status request, taken from the application object in onCreate.
	 */
	private UserData user;	
	private SwipeRefreshLayout swipeView;
	private Util util = new Util();
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admission_status);
		application = (MyApplication) getApplication();
		user = application.getUserData();
		// Kept in a field so the anonymous click listeners' Toast calls can reach the activity.
		context = this;
		
		Button btnGenInst = (Button) findViewById(R.id.btnGeneralIns);
		btnGenInst.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showEnglishInstruction();
			}
		});

		Button btnGenInstMar = (Button) findViewById(R.id.btnGenMarIns);
		btnGenInstMar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMarathiInstructions();
			}
		});
		
		// If anything here throws, the views keep the text the layout gives them.
		try {
				jsonParser(loadData(false));
			
		} catch (Exception e) {
		}
	}

	public void showEnglishInstruction() {
		try {
			Toast.makeText(
					context,
					"Instructions (PDF) will be donwloaded sooner. Kindly open it once download is complete.",
					Toast.LENGTH_LONG).show();
			//url of pdf file
			String url = "http://portal.school.example/downloads/instructions-5th-std-admission-2015-English.pdf";
			// An ACTION_VIEW intent with an http URI goes to whichever app the system picks,
			// usually a browser, which does the download. If no app can handle it, startActivity
			// throws ActivityNotFoundException, which the catch below prints.
			Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
			startActivity(browserIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showMarathiInstructions() {
		try {
			Toast.makeText(
					context,
					"Instructions (PDF) will be donwloaded sooner. Kindly open it once download is complete.",
					Toast.LENGTH_LONG).show();
			//url of pdf file
			String url = "http://portal.school.example/downloads/Suchana-5th-std-admission-2015-Marathi.pdf";			
			Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));			
			startActivity(browserIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * True when either the mobile or the Wi-Fi network reports connected. A device without a
	 * mobile radio, such as a Wi-Fi-only tablet, has no mobile network info.
	 */
	public boolean networkState() {
		ConnectivityManager connectivityManager = null;
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return mobile != null && mobile.isConnected()
				|| connectivityManager.getNetworkInfo(
						ConnectivityManager.TYPE_WIFI).isConnected();
	}
	
	/**
	 * Returns an empty string when offline, after a toast and onBackPressed, which by default
	 * finishes the activity. Otherwise it returns Util's status response for the user's id.
	 */
	public String loadData(boolean fetchFromServer) {
		String data = "";
		// The empty string returned on this branch is what makes jsonParser skip all parsing.
		if (!networkState()) {			
			Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_LONG).show();
			onBackPressed();
		} else {
			data = util.getApplicationStatus(user.getUsrId());
		}
		return data;
	}
	/**
	 * Expects a JSON array whose element 0 holds "status" and element 1 holds "data". For example,
	 * [{"status":"FAILURE"},{"data":"Not found"}] only toasts "Not found". Any other status makes
	 * "data" an array, and its first record fills the views.
	 */
	public void jsonParser(String  statusData) {

		if (!statusData.isEmpty()) {
			try {
				JSONArray array = new JSONArray(statusData);
				JSONObject objStatus = array.getJSONObject(0);
				JSONObject objData = array.getJSONObject(1);
				// Any status other than exactly "FAILURE" is handled as success.
				if (objStatus.getString("status").equals("FAILURE"))
					Toast.makeText(this, objData.getString("data"),
							Toast.LENGTH_LONG).show();
				else {
					// Only the first record is shown. Every getString runs before any setText, so
					// a missing key throws before any view changes, and the catch below prints it.
					JSONArray arrayData = objData.getJSONArray("data");
					JSONObject jsonObject = arrayData.getJSONObject(0);
					String appId = jsonObject.getString("appId");
					String appSeatNo = jsonObject.getString("appSeatNo");
					String appFirstName = jsonObject.getString("appFirstName");
					String appLastName = jsonObject.getString("appLastName");
					String appFatherName = jsonObject.getString("appFatherName");
					String appStatus = jsonObject.getString("appStatus");
					String appMotherName = jsonObject.getString("appMotherName");

					// These two values are not kept, but getString still throws if either key is
					// absent, so the record must carry them for anything to display.
					jsonObject.getString("appRegMobile");
					jsonObject.getString("appRegEmail");
					String appMedium = jsonObject.getString("appMedCd");

					String sessionName = jsonObject.getString("eseName");
					String sessionNo = jsonObject.getString("eseNumber");
					String sessionStart = jsonObject.getString("eseStart");
					String sessionEnd = jsonObject.getString("eseEnd");
					String session = sessionName + " - " + sessionNo;
					// For example, an eseStart of "10:00" and an eseEnd of "12:00" give "From
					// 10:00 To 12:00".
					String timing = "From " + sessionStart + " To "+ sessionEnd;

					// The order is first name, father's name, last name; "A", "B", "C" give "A B
					// C".
					String fullName = appFirstName + " " + appFatherName + " " + appLastName;

					TextView appIdView = (TextView) findViewById(R.id.appId);
					appIdView.setText("Application Id : " + appId);

					TextView appSeatView = (TextView) findViewById(R.id.appSeatNo);
					appSeatView.setText("Seat No. : " + appSeatNo);

					TextView appNameView = (TextView) findViewById(R.id.appName);
					appNameView.setText("Name :" + fullName);

					TextView appStatusView = (TextView) findViewById(R.id.admStatus);
					appStatusView.setText(appStatus);

					TextView appMotherView = (TextView) findViewById(R.id.appMotherName);
					appMotherView.setText("Mother Name : " + appMotherName);

					TextView appMediumView = (TextView) findViewById(R.id.appMedium);
					appMediumView.setText("Medium : " + appMedium);

					TextView sessionView = (TextView) findViewById(R.id.appSession);
					sessionView.setText("Session : " + session);

					TextView timingView = (TextView) findViewById(R.id.appSessionTime);
					timingView.setText("Timing : " + timing);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_admission_status, menu);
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

	/**
	 * doInBackground runs loadData(true) on a worker thread, and onPostExecute passes the string
	 * to jsonParser on the main thread, where the view updates are allowed.
	 */
	private class FetchRefreshData extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			return AdmissionStatusActivity.this.loadData(true);
		}

		@Override
		protected void onPostExecute(String msg) {
			AdmissionStatusActivity.this.jsonParser(msg);
		}
	}

}
