/*
 * Fetches the homework assigned to a student and lists subject, description and due date in a
 * ListView. onCreate copies orgId, insId and dscId from the session user. Only for STUDENT or
 * PARENT does it also copy the standard, division, student and year ids and call jsonParser; other
 * roles get a toast and an empty list. jsonParser passes the ids to Util.getHomeworks, parses the
 * two-element reply and binds a GenericAdapter of Homework rows. jsonParserOld reads an
 * object-shaped reply with a "homework" key into the same list.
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
import android.widget.Toast;

import com.prirovik.school.android.adapter.GenericAdapter;
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.data.UserRoles;
import com.prirovik.school.android.domain.Homework;
import com.prirovik.school.android.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeworkActivity extends Activity implements AdapterView.OnItemSelectedListener {

	private Util util = new Util();

	private UserData user;
	private MyApplication application;

	private Integer orgId;
	private Integer insId;
	private Integer dscId;
	/**
	 * stdId, divId, stuId and ayr stay null unless the user is a STUDENT or PARENT, which is the
	 * only case in which onCreate calls jsonParser.
	 */
	private Integer stdId;
	private Integer divId;
	private Integer stuId;
	private Integer ayr;	

	private GenericAdapter<Homework> homeworkAdapter;	

	private ListView homeworkListView;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework);

		application = (MyApplication) getApplication();
		user = application.getUserData();
		context = this;

		orgId = user.getOrgId();
		insId = user.getInsId();
		dscId = user.getDscId();

		if (user.getUgpId() == UserRoles.STUDENT || user.getUgpId() == UserRoles.PARENT) {
			stdId = user.getStdId();
			divId = user.getDivId();
			stuId = user.getStuId();
			ayr = user.getAyr();			
			jsonParser();

		} else {
			Toast.makeText(this, "You don't have access to this functionality!", Toast.LENGTH_LONG).show();
		}

	}

	public void jsonParser() {

		try {

			String result = util.getHomeworks(orgId, insId, dscId, stdId, divId, stuId, ayr, "S");;

			
			// A null or empty reply is treated as no homework and only shows a toast.
			if(result!=null && !result.isEmpty()){
				
				// The reply must be a JSON array with "status" in element 0 and "data" in element
				// 1. For example,
				// [{"status":"SUCCESS"},{"data":[{"subName":"Maths","hwkDesc":"Page
				// 4","dueDate":"..."}]}] yields one row.
				org.json.JSONArray array = new org.json.JSONArray(result);
				//Status
				JSONObject statusObj = array.getJSONObject(0);
				//Data
				JSONObject dataObj = array.getJSONObject(1);								
								
				// Only the exact string FAILURE counts as failure, and then "data" is shown as a
				// message string. Any other status is treated as success, and "data" must then be
				// an array.
				if (statusObj.getString("status").equals("FAILURE")) {

					Toast.makeText(this, dataObj.getString("data"), Toast.LENGTH_LONG).show();

				} else {				
					
					JSONArray joArray = dataObj.getJSONArray("data");
					
					ArrayList<Homework> homeworkList = new ArrayList<Homework>();

					int lengthJsonArr = joArray.length();

					for (int index = 0; index < lengthJsonArr; index++) {
						// A missing subName, hwkDesc or dueDate throws out of the loop, so one bad
						// item drops the whole list.
						JSONObject jsonChildNode = joArray.getJSONObject(index);
						Homework hw = new Homework();						
						hw.setSubName(jsonChildNode.getString("subName"));
						hw.setHwkDesc(jsonChildNode.getString("hwkDesc"));
						hw.setDueDate(jsonChildNode.getString("dueDate"));
						
						homeworkList.add(hw);						
					}
					
					
					// The adapter is built and attached only after every item has parsed, so a
					// parse error leaves the ListView without this adapter.
					homeworkAdapter = new GenericAdapter<Homework>(HomeworkActivity.this, R.layout.homework_row,
							homeworkList);
					homeworkListView = (ListView) findViewById(R.id.homeworkListView);
					homeworkListView.setItemsCanFocus(false);
					homeworkListView.setAdapter(homeworkAdapter);					
				}
				
			}else {				
				Toast.makeText(this, "Homework Not assigned!!!", Toast.LENGTH_LONG).show();
			}
			
			

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public void jsonParserOld() {
		try {

			String result = util.getHomeworks(orgId, insId, dscId, stdId, divId, stuId, ayr, "S");;			
							
			
			// Here the reply is a single JSON object. isNull is true both when the "homework" key
			// is missing and when it holds JSON null, and both cases show the same toast.
			JSONObject jsonObj = new JSONObject(result);			
			if (jsonObj.isNull("homework")) {

				Toast.makeText(this, "No Homework assigned!", Toast.LENGTH_LONG).show();

			} else {				
				JSONArray array = jsonObj.getJSONArray("homework");

				if (array == null) {

					Toast.makeText(this, "No Homework assigned!", Toast.LENGTH_LONG).show();

				} else {
					
					ArrayList<Homework> homeworkList = new ArrayList<Homework>();

					int lengthJsonArr = array.length();

					for (int index = 0; index < lengthJsonArr; index++) {
						JSONObject jsonChildNode = array.getJSONObject(index);
						Homework hw = new Homework();						
						hw.setSubName(jsonChildNode.getString("subName"));
						hw.setHwkDesc(jsonChildNode.getString("hwkDesc"));
						hw.setDueDate(jsonChildNode.getString("dueDate"));
						
						homeworkList.add(hw);						
					}
					
					
					homeworkAdapter = new GenericAdapter<Homework>(HomeworkActivity.this, R.layout.homework_row,
							homeworkList);
					homeworkListView = (ListView) findViewById(R.id.homeworkListView);
					homeworkListView.setItemsCanFocus(false);
					homeworkListView.setAdapter(homeworkAdapter);

				}

			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_homework, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {

		case R.id.menu_logout:

			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			return true;

		default:
			return false;
		}

	}

	/**
	 * These empty bodies satisfy AdapterView.OnItemSelectedListener, so a selection does nothing
	 * on this screen.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {		

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
