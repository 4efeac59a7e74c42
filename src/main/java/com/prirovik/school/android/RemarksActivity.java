/*
 * Fetches remarks through Util once in onCreate, choosing whose remarks by the user's role, and
 * lists them with GenericAdapter. Students and parents ask by student id with type S, staff by
 * staff id with type E, and any other role by usrAssetId1 with type E. jsonParser reads the
 * two-element status and data reply. jsonParserOld reads a different shape, an object holding an
 * action array, and builds the same list.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.prirovik.school.android.adapter.GenericAdapter;
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.data.UserRoles;
import com.prirovik.school.android.domain.StudentRemarks;
import com.prirovik.school.android.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemarksActivity extends Activity {

	private MyApplication application;
	private UserData user;
	private Context context;

	private GenericAdapter<StudentRemarks> remarksAdapter;
	private ListView remarksListView;
	private Util util = new Util();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remarks);
		application = (MyApplication) getApplication();
		user = application.getUserData();

		// ### For student only
		if ((user.getUgpId() == UserRoles.STUDENT) || (user.getUgpId() == UserRoles.PARENT)) {
			String result = util.getStudentRemarks(user.getOrgId(),
					user.getInsId(), user.getAyr(), user.getStuId(), "S");  // S for Student user
				
			jsonParser(result);

		}
		// ### For Teacher Only
		else if (user.getUgpId() == UserRoles.STAFF){
			
				
				String result = util.getStudentRemarks(user.getOrgId(),
						user.getInsId(), user.getAyr(), user.getStfId(), "E"); // E for employee
				
				jsonParser(result);
				

		} else if (user.getUgpId() != UserRoles.STAFF) {

					
					String result = util.getStudentRemarks(user.getOrgId(),
							user.getInsId(), user.getAyr(), user.getUsrAssetId1(),
							"E");
					jsonParser(result);
										

		}
		

	}

	public void jsonParser(String result) {
		try {
			
			// A null or empty reply skips parsing and shows the not-found toast instead.
			if(result != null && !result.isEmpty()){
				JSONArray array = new JSONArray(result);
				JSONObject statusObj = array.getJSONObject(0);
				JSONObject dataObj = array.getJSONObject(1);
				// Element 1 is read before the status check, so both elements must exist even on
				// FAILURE, where data holds a message string.
				if (statusObj.getString("status").equals("FAILURE")) {
					Toast.makeText(this, dataObj.getString("data"), Toast.LENGTH_LONG).show();
				}else{
					JSONArray arrayData = dataObj.getJSONArray("data");
					
					int lengthJsonArr = arrayData.length();
					ArrayList<StudentRemarks> remarks = new ArrayList<StudentRemarks>();
			
					for (int index = 0; index < lengthJsonArr; index++) {
						JSONObject jsonChildNode = arrayData.getJSONObject(index);
						StudentRemarks sr = new StudentRemarks();
						sr.setDate(jsonChildNode.getString("date"));
						sr.setRemarks(jsonChildNode.getString("remark"));
						sr.setRuleName(jsonChildNode.getString("rule"));
						sr.setSeverityLevel(jsonChildNode.getString("severity"));
						sr.setCategory(jsonChildNode.getString("category"));
						sr.setRemarkBy(jsonChildNode.getString("remarkBy"));
			
						remarks.add(sr);
					}
			
					// Each call builds a fresh adapter that replaces the list's previous one;
					// setItemsCanFocus(false) keeps focus on the rows rather than on views inside
					// them.
					remarksAdapter = new GenericAdapter<StudentRemarks>(this,R.layout.remarks_row, remarks);
					remarksListView = (ListView) findViewById(R.id.remarksListView);
					remarksListView.setItemsCanFocus(false);
					remarksListView.setAdapter(remarksAdapter);
					remarksListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
						}
					});
				}
				
			}else{
				
				Toast.makeText(this, "No remarks found!", Toast.LENGTH_LONG).show();
			}	
			
			
		} catch (Exception e) {
			// JSON errors are only printed; no toast is shown and the list keeps its previous
			// adapter, if it had one.
			e.printStackTrace();
		}

	}
	
	
	
	/**
	 * Parses an object whose action key holds the remark array into the same StudentRemarks rows
	 * and adapter as jsonParser, using the same field names for each record.
	 */
	public void jsonParserOld(String result) {
		try {
			JSONArray array = new JSONObject(result).getJSONArray("action");

			if (array == null) {
				Toast.makeText(this, "No remarks found!", Toast.LENGTH_LONG)
						.show();
			} else {
				int lengthJsonArr = array.length();
				ArrayList<StudentRemarks> remarks = new ArrayList<StudentRemarks>();

				for (int index = 0; index < lengthJsonArr; index++) {
					JSONObject jsonChildNode = array.getJSONObject(index);
					StudentRemarks sr = new StudentRemarks();
					sr.setDate(jsonChildNode.getString("date"));
					sr.setRemarks(jsonChildNode.getString("remark"));
					sr.setRuleName(jsonChildNode.getString("rule"));
					sr.setSeverityLevel(jsonChildNode.getString("severity"));
					sr.setCategory(jsonChildNode.getString("category"));
					sr.setRemarkBy(jsonChildNode.getString("remarkBy"));

					remarks.add(sr);
				}

				remarksAdapter = new GenericAdapter<StudentRemarks>(this,
						R.layout.remarks_row, remarks);
				remarksListView = (ListView) findViewById(R.id.remarksListView);
				remarksListView.setItemsCanFocus(false);
				remarksListView.setAdapter(remarksAdapter);
				remarksListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

					}
				});
			}

		} catch (Exception e) {

		}

	}
}
