/*
 * Lets a student choose a report-card profile and opens the matching report as a PDF. onCreate
 * fetches the profiles through Util, fills the spinner with their "appName" values and keeps the
 * raw array so the spinner listener can map a position to an "appId". The download button calls
 * downloadReportCard only after a profile id has been chosen. That method fetches the report,
 * rebuilds the PDF from a comma-separated byte string, writes it to the app's files directory and
 * hands it to a viewer through a FileProvider URI.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewReportCardActivity extends Activity {

	private Util util;
	private UserData user;
	private MyApplication application;
	private Context context;
	private Integer appId;
	private Spinner appSpinner;
	/**
	 * The profile records are kept in spinner order, so a spinner position is also an index into
	 * this array.
	 */
	private JSONArray profileJsonArray;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.util = new Util();
		setContentView(R.layout.activity_view_report_card);
		application =  (MyApplication)getApplication();
		user = application.getUserData();
		context  = this;
		// -1 means no profile is chosen, and the download button refuses to proceed while appId
		// holds it.
		appId = -1;
		//getting profiles of student 
		ArrayList<String> appList = new ArrayList<String>();
		String profileData = util.getStuReportCardProfiles(user.getOrgId(), user.getInsId(), user.getDscId(), user.getAyr(), user.getStuId());
		try {
			JSONArray profileMainArray = new JSONArray(profileData);
			// On FAILURE the activity backs out and returns before the spinner and button are
			// wired up.
			if(profileMainArray.getJSONObject(0).getString("status").equals("FAILURE")){
				Toast.makeText(context, "No Profiles Found", Toast.LENGTH_LONG).show();
				this.onBackPressed();
				return;
			}
			profileJsonArray = profileMainArray.getJSONObject(1).getJSONArray("data");	
			for(int i = 0 ; i < profileJsonArray.length(); i++){
				appList.add(profileJsonArray.getJSONObject(i).getString("appName"));
			}
		} catch (Exception e) {
			// After a parse error the spinner is still built from whatever names were added so
			// far, possibly none.
			Toast.makeText(context, "Profiles could not be loaded!", Toast.LENGTH_LONG).show();
		}	
		appSpinner = (Spinner)findViewById(R.id.spinnerAppId);
		appSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, appList));

		try {
			appSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					try {
						// If reading "appId" fails, appId keeps its previous value, so the button
						// may download the previously selected profile.
						appId = profileJsonArray.getJSONObject(position).getInt("appId");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					appId = -1;
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		Button buttonDownloadReport = (Button)findViewById(R.id.buttonDownloadReport);
		buttonDownloadReport.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(appId == -1){
					Toast.makeText(context, "Please select Profile", Toast.LENGTH_LONG).show();
				}else{
					downloadReportCard();
				}
			}
		});
	}
	/**
	 * Expects a two-element array: the status object, then an object whose "data" array holds the
	 * PDF in the first element's "reportPdf" field. Any status other than SUCCESS returns without
	 * any message.
	 */
	public void downloadReportCard(){
		try{
			String data = util.getReportCard(user.getOrgId(), user.getInsId(), user.getDscId(), user.getAyr(), user.getStuId(), appId);
			System.out.println(data);
			JSONArray array = new JSONArray(data);
			JSONObject objStatus = array.getJSONObject(0);
			if(objStatus.getString("status").equals("SUCCESS")){
				JSONObject objData = array.getJSONObject(1);
				JSONArray dataArray = objData.getJSONArray("data");
				// The PDF arrives as signed byte values, so "12,-5,100" becomes {12, -5, 100}; a
				// value outside -128..127 throws and ends in the outer catch's toast.
				String[] byteValues = dataArray.getJSONObject(0).getString("reportPdf").split(",");
				byte[] byteData = new byte[byteValues.length];
				for(int i=0; i<byteValues.length; i++){
					byteData[i] = Byte.valueOf(byteValues[i]);
				}

				// Kept in the app's own files; the viewer reads it through the granted content URI.
				File pdf = new File(getFilesDir(), "out.pdf");
				OutputStream out = new FileOutputStream(pdf);
				// The finally block closes the stream even when the write fails.
				try {
					out.write(byteData);
				} finally {
					out.close();
				}

				// The authority string has to match the FileProvider that the app declares, or
				// getUriForFile throws into the outer catch.
				Uri path = FileProvider.getUriForFile(this, "com.prirovik.school.android.fileprovider", pdf);
				Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
				pdfIntent.setDataAndType(path, "application/pdf");
				// FLAG_GRANT_READ_URI_PERMISSION lets the viewer read the content URI even though
				// the file sits in the app's private storage.
				pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				try {
					startActivity(pdfIntent);
				} catch (ActivityNotFoundException  e) {
					Toast.makeText(this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
				}
			}

		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(this, "Report card could not be downloaded!", Toast.LENGTH_LONG).show();
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_view_report_card, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
