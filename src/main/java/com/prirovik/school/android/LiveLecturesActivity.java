/*
 * Shows the lectures now running, choosing what to fetch from the logged-in user's role. onCreate
 * reads the user from the application object. It either fetches lectures at once (staff, parent,
 * student, discipline admin, or no role and demo login) or fills organization, institute and
 * discipline spinners for admins to narrow the choice. Spinner lists arrive as "name:id;name:id"
 * strings and are parsed into parallel name and id arrays, which onItemSelected indexes by
 * position. A lecture string first goes through showMessages, and only when that reports no error
 * does loadUserInterface parse the JSON into the list view.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovik.school.android.adapter.GenericAdapter;
import com.prirovik.school.android.data.LiveLectureData;
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.data.UserRoles;
import com.prirovik.school.android.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the selection listener for every spinner it wires up, and onItemSelected tells
 * them apart by the spinner's view id.
 */
public class LiveLecturesActivity extends Activity implements AdapterView.OnItemSelectedListener{

	private Util util = new Util();
	private Spinner orgSpinner,insSpinner,dscSpinner,stdDivSpinner,stfSpinner;
	private TextView lblOrg,lblIns,lblDsc;
	/**
	 * Each name array pairs by index with the id array of the same kind below, so organizations[i]
	 * is shown for the id orgs[i].
	 */
	private String[] organizations,institutes,disciplines,staffNames,classes;
	private int[] orgs,insts,dscs,stfs,stds,divs;
	/**
	 * These stay 0 until a role branch or a spinner sets them, and 0 is read as "not chosen"
	 * before lectures are fetched.
	 */
	private int orgId,insId,dscId;
	/**
	 * Set only for staff, whose lecture query filters by this staff id.
	 */
	private Integer stfId = null;
	private UserData user;
	private MyApplication application;
	private ListView llectureListView;
	private GenericAdapter<LiveLectureData> llAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_lectures);
		application = (MyApplication)getApplication();
		user = application.getUserData();
		
		orgSpinner = (Spinner) findViewById(R.id.org_spinner_live_lectures);
		insSpinner = (Spinner) findViewById(R.id.ins_spinner_live_lectures);
		dscSpinner = (Spinner) findViewById(R.id.dsc_spinner_live_lectures);
		lblOrg = (TextView) findViewById(R.id.lblOrgLiveLectures);
		lblIns = (TextView) findViewById(R.id.lblInsLiveLectures);
		lblDsc = (TextView) findViewById(R.id.lblDscLiveLectures);
		
		String lectures;
		// A null role or a demo login skips every role branch and falls to the else branch, which
		// uses fixed ids.
		if(user.getUgpId()!=null && user.getUgpId()!=UserRoles.DEMO_LOGIN){
			if(user.getUgpId() == UserRoles.STAFF){
				lblOrg.setVisibility(View.GONE);
				orgSpinner.setVisibility(View.GONE);
				lblIns.setVisibility(View.GONE);
				insSpinner.setVisibility(View.GONE);
				lblDsc.setVisibility(View.GONE);
				dscSpinner.setVisibility(View.GONE);
				// Staff see only their own lectures, so standard, division and student are passed
				// as null and the staff id is the filter.
				stfId = user.getStfId();
				lectures = util.getLiveLectures(user.getOrgId(), 
						user.getInsId(), user.getDscId(), null, 
						null, stfId, null);
				if(!showMessages(lectures)){
					loadUserInterface(lectures);
				}
			}else if(user.getUgpId() == UserRoles.PARENT || user.getUgpId() == UserRoles.STUDENT){
				lblOrg.setVisibility(View.GONE);
				orgSpinner.setVisibility(View.GONE);
				lblIns.setVisibility(View.GONE);
				insSpinner.setVisibility(View.GONE);
				lblDsc.setVisibility(View.GONE);
				dscSpinner.setVisibility(View.GONE);
				// Parents and students are filtered by the user's standard, division and student
				// id instead of a staff id.
				lectures = util.getLiveLectures(user.getOrgId(), 
						user.getInsId(), user.getDscId(), user.getStdId(), 
						user.getDivId(), null, user.getStuId());
				if(!showMessages(lectures)){
					loadUserInterface(lectures);
				}
			}else if(user.getUgpId() == UserRoles.ORG_ADMIN){
				lblOrg.setVisibility(View.GONE);
				orgSpinner.setVisibility(View.GONE);
				orgId = user.getOrgId();
				insId = user.getInsId();
				dscId = user.getDscId();
				
				String institutes  = util.getInstitutes(orgId);
				// A null or empty list leaves the spinner without an adapter and without a
				// listener, so no selection can follow from it.
				if(institutes!=null && institutes.length()>0) {
					addInsOnSpinner(institutes);
					addInsSelectionListener();
				}
				String disciplines = util.getDiscplines(orgId, insId);
				if(disciplines!=null && disciplines.length()>0){
					addDscOnSpinner(disciplines);
					addDscSelectionListener();
				}
			}else if(user.getUgpId() == UserRoles.INS_ADMIN){
				lblOrg.setVisibility(View.GONE);
				orgSpinner.setVisibility(View.GONE);
				lblIns.setVisibility(View.GONE);
				insSpinner.setVisibility(View.GONE);
				orgId = user.getOrgId();
				insId = user.getInsId();
				dscId = user.getDscId();
				
				String disciplines = util.getDiscplines(orgId, insId);
				if(disciplines!=null && disciplines.length()>0){
					addDscOnSpinner(disciplines);
					addDscSelectionListener();
				}
			}else if(user.getUgpId() == UserRoles.DSC_ADMIN){
				lblOrg.setVisibility(View.GONE);
				orgSpinner.setVisibility(View.GONE);
				lblIns.setVisibility(View.GONE);
				insSpinner.setVisibility(View.GONE);
				lblDsc.setVisibility(View.GONE);
				dscSpinner.setVisibility(View.GONE);
				orgId = user.getOrgId();
				insId = user.getInsId();
				dscId = user.getDscId();
				lectures = util.getLiveLectures(orgId, insId, dscId, null, null, null, null);
				if(!showMessages(lectures)){
					loadUserInterface(lectures);
				}
			}else if(user.getUgpId() == UserRoles.WEB_MASTER){
				orgId = user.getOrgId();
				insId = user.getInsId();
				dscId = user.getDscId();
				String organizations = util.getOrganization();
				if(organizations!=null && organizations.length()>0) {
					addOrgOnSpinner(organizations);
					addOrgSelectionListener();
				}
				
				String institutes  = util.getInstitutes(orgId);
				if(institutes!=null && institutes.length()>0) {
					addInsOnSpinner(institutes);
					addInsSelectionListener();
				}
				String disciplines = util.getDiscplines(orgId, insId);
				if(disciplines!=null && disciplines.length()>0){
					addDscOnSpinner(disciplines);
					addDscSelectionListener();
				}
			}
		}else{
			// Ids of 1 for organization, institute, discipline, standard and division give the
			// fixed demo query.
			lectures = util.getLiveLectures(1, 1, 1, 1, 1, null, null);
			if(!showMessages(lectures)){
				loadUserInterface(lectures);
			}
		}
	}

	

	/*
	 * populate organization on spinner
	 * @param organization
	 */
	public void addOrgOnSpinner(String organization){
		// Example: "Alpha:3;Beta:7" gives organizations {"Alpha","Beta"} and orgs {3,7}. An entry
		// without a colon or with a non-numeric id throws here. Both arrays are replaced on each
		// call.
		String[] splitOrg = organization.split(";");
		organizations = new String[splitOrg.length];
		orgs = new int[splitOrg.length];
		for (int iterator = 0; iterator < splitOrg.length; iterator++) {
			String[] record = splitOrg[iterator].split(":");
			organizations[iterator] = record[0];
			orgs[iterator] = Integer.valueOf(record[1]);
		}
		// The adapter shows the names, while the ids stay in orgs at the same positions.
		ArrayAdapter<String> orgAdaptor = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, organizations);
		orgAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		orgSpinner.setAdapter(orgAdaptor);
	}
	
	/*
	 * add OnItemSelectedListener on Organization spinner
	 */
	public void addOrgSelectionListener(){
		orgSpinner.setOnItemSelectedListener(this);
	}
	
	

	/*
	 * populate institute on spinner
	 * @param institute
	 */
	public void addInsOnSpinner(String institute){
		// Parsed as for organizations; calling this again from onItemSelected swaps in the
		// institute list of the newly chosen organization.
		String[] splitIns = institute.split(";");
		institutes = new String[splitIns.length];
		insts = new int[splitIns.length];
		for (int iterator = 0; iterator < splitIns.length; iterator++) {
			String[] record = splitIns[iterator].split(":");
			institutes[iterator] = record[0];
			insts[iterator] = Integer.valueOf(record[1]);
		}
		ArrayAdapter<String> insAdaptor = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, institutes);
		insAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		insSpinner.setAdapter(insAdaptor);
	}
	

	/*
	 * add OnItemSelectedListener on Institute spinner
	 */
	public void addInsSelectionListener(){
		insSpinner.setOnItemSelectedListener(this);
	}
	
	

	/*
	 * populate discipline on spinner
	 * @param discipline
	 */
	public void addDscOnSpinner(String discipline){
		// Parsed as for organizations; the dscs ids at each position are what the discipline
		// selection reads.
		String[] splitDsc = discipline.split(";");
		disciplines = new String[splitDsc.length];
		dscs = new int[splitDsc.length];
		for (int iterator = 0; iterator < splitDsc.length; iterator++) {
			String[] record = splitDsc[iterator].split(":");
			disciplines[iterator] = record[0];
			dscs[iterator] = Integer.valueOf(record[1]);
		}
		ArrayAdapter<String> dscAdaptor = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, disciplines);
		dscAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dscSpinner.setAdapter(dscAdaptor);
	}
	

	/*
	 * add OnItemSelectedListener on Discipline spinner
	 */
	public void addDscSelectionListener(){
		dscSpinner.setOnItemSelectedListener(this);
	}
	
	/**
	 * Returns true when it has shown a message: null means the fetch failed, and an empty string
	 * means no lectures. Callers go on to parse only on false.
	 */
	public boolean showMessages(String lect){
		boolean error = false;
		if(lect==null){ 
			Toast.makeText(this, "Connection Error!!", Toast.LENGTH_SHORT).show();
			error = true;
		}else if(lect.isEmpty()){
			Toast.makeText(LiveLecturesActivity.this, "Live lectures not present!!", Toast.LENGTH_SHORT).show();
			error = true;
		}
		return error;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_live_lectures, menu);
		return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item){
       // Returning false for unknown items leaves them to the default menu handling.
       boolean flag = true;

	switch(item.getItemId()) {

	case R.id.menu_logout:
		// Logout only starts the login screen; returning true marks the item as handled.
		startActivity(new Intent(LiveLecturesActivity.this, LoginActivity.class));
		break;
	default:
		flag = false;
    }
	return flag;
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		String result;
		switch(parent.getId()){
		case R.id.org_spinner_live_lectures:
			// pos indexes orgs, which was filled together with this spinner's adapter. Choosing an
			// organization reloads only the institutes; disciplines and lectures wait for later
			// selections.
			orgId = orgs[pos];
			result = util.getInstitutes(orgId);
			if(result!=null && result.length()>0) {
				addInsOnSpinner(result);
			}
			break;
		case R.id.ins_spinner_live_lectures:
			// The discipline list depends on both the organization id kept from earlier and this
			// institute.
			insId = insts[pos];
			result = util.getDiscplines(orgId, insId);
			if(result!=null && result.length()>0){
				addDscOnSpinner(result);
			}
			break;
		case R.id.dsc_spinner_live_lectures:
			dscId = dscs[pos];
			// Lectures are fetched only once organization, institute and discipline are all
			// nonzero, so a role that never set one of them gets no query.
			if(orgId!=0 && insId!=0 && dscId!=0){
				result = util.getLiveLectures(orgId, insId, dscId, null, null, null, null);
				if(!showMessages(result)){
					loadUserInterface(result);
				}
			}
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	/**
	 * Expects a JSON array whose element 0 holds a "status" field and whose element 1 holds a
	 * "data" array of lecture objects, for example [{"status":"SUCCESS"},{"data":[...]}].
	 */
	public void loadUserInterface(String liveLectures){
		try {
			JSONArray array = new JSONArray(liveLectures);
			JSONObject objStatus = array.getJSONObject(0);
			// For FAILURE or NO_DATA_FOUND the message is shown and the screen is left through the
			// back action, with no list built.
			if(objStatus.getString("status").equals("FAILURE")){
				Toast.makeText(LiveLecturesActivity.this, "No Live Lectures are going on !!", Toast.LENGTH_LONG).show();
				super.onBackPressed();
			}else if(objStatus.getString("status").equals("NO_DATA_FOUND")){
				Toast.makeText(LiveLecturesActivity.this, "Timetable Not Set!!", Toast.LENGTH_LONG).show();
				super.onBackPressed();
			}else{
				JSONObject objData = array.getJSONObject(1);
				JSONArray dataArray = objData.getJSONArray("data");
				
				ArrayList<LiveLectureData> llList = new ArrayList<LiveLectureData>();
				LiveLectureData d;
				for (int nIndex = 0; nIndex < dataArray.length(); nIndex++) {
					// Each row joins fields with hyphens, so stdName "5" and divName "A" give
					// "5-A", and startTime "09:00" with endTime "09:45" gives "09:00-09:45".
					String stdDivName = dataArray.getJSONObject(nIndex).getString("stdName")+"-"+dataArray.getJSONObject(nIndex).getString("divName");
					String timings = dataArray.getJSONObject(nIndex).getString("startTime")+"-"+dataArray.getJSONObject(nIndex).getString("endTime");
					d = new LiveLectureData();
					d.setStdDivName(stdDivName);
					d.setTimings(timings);
					d.setSubject(dataArray.getJSONObject(nIndex).getString("subName"));
					d.setTeacher(dataArray.getJSONObject(nIndex).getString("stfName"));
					llList.add(d);
				}
				// A new adapter is built on each call, so a later selection replaces the rows and
				// does not add to them.
				llAdapter = new GenericAdapter<LiveLectureData>(this, R.layout.livelecture_row, llList);
				llectureListView = (ListView) findViewById(R.id.liveLecturesList);
				llectureListView.setItemsCanFocus(false);
				llectureListView.setAdapter(llAdapter);
			}
		} catch (JSONException e) {
			// A missing field or malformed JSON is only printed, and the list keeps whatever it
			// showed before.
			e.printStackTrace();
		}
	}
}
