/*
 * Shows per-class daily attendance counts for a chosen organization, institute, discipline,
 * academic year and date. onCreate picks which selection spinners to fill from the user's role.
 * Each add*OnSpinner method loads "label:id" records from Util into parallel label and id arrays,
 * then fills the next level down, so one call cascades to the academic year. The static ids hold
 * the current choice and feed each lookup; onItemSelected updates them. viewDailyAttendance checks
 * them, fetches JSON, and swaps the search form for the result list until backToSearchCiriteria
 * swaps back.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.prirovik.school.android.adapter.GenericAdapter;
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.data.UserRoles;
import com.prirovik.school.android.domain.ViewAttendance;
import com.prirovik.school.android.util.Util;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewDailyAttendActivity extends Activity implements AdapterView.OnItemSelectedListener{

	private Context context;
	private String[] organizations, institutes, disciplines,ayrYears;
	/**
	 * Id arrays parallel to the label arrays, so a spinner position indexes both; orgs, ins, dscs
	 * and ayrs are filled by the add*OnSpinner methods.
	 */
	private int[] orgs,ins, dscs,ayrs,stds,divs;
	/**
	 * These ids are static, so they outlive this activity and are shared by every instance.
	 * onCreate starts them from the user; viewDailyAttendance treats 0 as "not chosen".
	 */
	public static int orgId = 0, insId = 0, dscId = 0, ayrYear = 0;
	/**
	 * Date sent with the request, written only by the date dialog, so it stays empty until the
	 * user picks a date even though viewDate already shows today.
	 */
	public String date = "";
	private Spinner orgSpinner,insSpinner, dscSpinner,ayrYearSpinner;
	private Button back;
	private String[] classes;
	private MyApplication application;
	private UserData user;
	private EditText viewDate;
	private Integer stdId, divId;
	private LinearLayout attdSelection;
	private ListView attdListView;
	private GenericAdapter<ViewAttendance> attdAdapter;
	
	private Util util = new Util();
	/**
	 * Id passed to showDialog and matched in onCreateDialog.
	 */
	static final int  DATE_PICKER_ID = 1111; 
    /**
     * mYear, mMonth and mDay hold the picker's current date; mMonth is 0-based as in Calendar.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_daily_attend);
		application = (MyApplication) getApplication();
		user = application.getUserData();
		this.context = this;
		final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
		orgSpinner = findViewById(R.id.org_spinner_DA);
		insSpinner = findViewById(R.id.ins_spinner_DA);
		dscSpinner = findViewById(R.id.dsc_spinner_DA);
		ayrYearSpinner = findViewById(R.id.ayr_spinner_DA);
		attdSelection = findViewById(R.id.attdSelection);
		attdListView = findViewById(R.id.attdListView);
		attdListView.setVisibility(View.GONE);
		back = findViewById(R.id.backToSearchCriteria);
		back.setVisibility(View.GONE);
		viewDate = findViewById (R.id.viewDate); 
		viewDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
            showDialog(DATE_PICKER_ID);
            }
			});
		viewDate.setText(new StringBuilder()
        .append(mDay).append("-")
        .append(mMonth + 1).append("-")
        .append(mYear).append(" "));
		// Demo or role-less users get every spinner hidden, and the static ids keep whatever
		// values they already held.
		if(user.getUgpId() != null && user.getUgpId()!=UserRoles.DEMO_LOGIN)
		{
			orgId = user.getOrgId();
			insId = user.getInsId();
			dscId = user.getDscId();
			ayrYear = user.getAyr();
			// Each role starts the cascade one level lower and hides the spinners above it, whose
			// ids stay at the user's own values.
			if(user.getUgpId() == UserRoles.WEB_MASTER){
				addOrgOnSpinner();
				addListenerOnOrgSelection();
				addListenerOnInsSelection();
				addDscSelectionListener();
				addAyrSelectionListener();
			}else if(user.getUgpId() == UserRoles.ORG_ADMIN){
				orgSpinner.setVisibility(View.GONE);
				addInsOnSpinner();
				addListenerOnInsSelection();
				addDscSelectionListener();
				addAyrSelectionListener();
				
			} else if(user.getUgpId() == UserRoles.INS_ADMIN){
				orgSpinner.setVisibility(View.GONE);
				insSpinner.setVisibility(View.GONE);
				addDscOnSpinner();
				addDscSelectionListener();
				addAyrSelectionListener();
				
			}else if(user.getUgpId() == UserRoles.DSC_ADMIN || user.getUgpId() == UserRoles.STAFF){
				orgSpinner.setVisibility(View.GONE);
				insSpinner.setVisibility(View.GONE);
				dscSpinner.setVisibility(View.GONE);
				addAyrOnSpinner();
				addAyrSelectionListener();
			}
		}else{
			orgSpinner.setVisibility(View.GONE);
			insSpinner.setVisibility(View.GONE);
			dscSpinner.setVisibility(View.GONE);
			ayrYearSpinner.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The response must hold an "attendance" array. Every entry needs all eight fields. One
	 * missing key or a wrong type throws, and the catch below says so and empties the list.
	 */
	public void jsonParser(String result){
		JSONArray jArray = null;
		try {
			JSONObject jObject = new JSONObject(result);
			jArray = jObject.getJSONArray("attendance");
			if(jArray==null){
				Toast.makeText(this, "Attendance not present!", Toast.LENGTH_LONG).show();
			}
			else{
				// Rows keep the order of the response array; a new adapter replaces the old one on
				// each call.
				ArrayList<ViewAttendance> attendance = new ArrayList<ViewAttendance>();
				int lengthJsonArr = jArray.length();
				for (int index = 0; index < lengthJsonArr; index++) {

					JSONObject jsonChildNode = jArray.getJSONObject(index);

					ViewAttendance va = new ViewAttendance();
					va.setStdDiv(jsonChildNode.getString("stdDivName"));
					va.setPresentCount(jsonChildNode.getInt("presentCount"));
					va.setAbsentCount(jsonChildNode.getInt("absentCount"));
					va.setLeaveCount(jsonChildNode.getInt("leaveCount"));
					va.setTotal(jsonChildNode.getInt("totalCount"));
					va.setStatus(jsonChildNode.getString("status"));
					va.setStdId(jsonChildNode.getInt("stdId"));
					va.setDivId(jsonChildNode.getInt("divId"));
					attendance.add(va);
					
				}
				attdAdapter = new GenericAdapter<ViewAttendance>(this, R.layout.view_attendance_row, attendance);
				attdListView = (ListView) findViewById(R.id.attdListView);
				attdListView.setItemsCanFocus(false);
				attdListView.setAdapter(attdAdapter);
			}
		}
		catch(Exception e){
			e.printStackTrace();
			Toast.makeText(this, "Attendance not present!", Toast.LENGTH_LONG).show();
			// The list is cleared so rows from an earlier date are not shown with this failure.
			attdListView.setAdapter(null);
		}
	}
	
	public void addOrgOnSpinner() {
		// Records are "label:id" joined by ";", so "A:3;B:7" gives organizations {"A","B"} and
		// orgs {3,7}. A record without ":" or with a non-numeric id throws, and so does an empty
		// string, which splits into one record with no id.
		String[] splitOrg = util.getOrganization().split(";");
		organizations = new String[splitOrg.length];
		orgs = new int[splitOrg.length];

		for (int iterator = 0; iterator < splitOrg.length; iterator++) {
			String[] record = splitOrg[iterator].split(":");
			organizations[iterator] = record[0];
			orgs[iterator] = Integer.valueOf(record[1]);
			}
		ArrayAdapter<String> orgAdaptor = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,organizations);
		orgAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		orgSpinner.setAdapter(orgAdaptor);
		// Refills the institutes for the current orgId, which in turn refills disciplines and
		// academic years.
		addInsOnSpinner();
	}
	
	public void addListenerOnOrgSelection()
	{
		orgSpinner.setOnItemSelectedListener(this);
	}
	
	public void addInsOnSpinner() {
		// Uses the static orgId, so it must be set before this runs.
		String[] splitIns = util.getInstitutes(orgId).split(";");
		institutes = new String[splitIns.length];
		ins = new int[splitIns.length];
		
		for (int iterator = 0; iterator < splitIns.length; iterator++) 
		{
			String[] record = splitIns[iterator].split(":");
			institutes[iterator] = record[0];
			ins[iterator] = Integer.valueOf(record[1]);
		}
		ArrayAdapter<String> insAdaptor = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,institutes);
		insAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		insSpinner.setAdapter(insAdaptor);
		addDscOnSpinner();
	}
	
	public void addListenerOnInsSelection()
	{
		insSpinner.setOnItemSelectedListener(this);
	}

	public void addDscOnSpinner() {
		// Uses orgId and insId as they stand; after a new organization is chosen insId keeps its
		// earlier value until the institute spinner reports a selection.
		String[] splitDsc = util.getDiscplines(orgId,insId).split(";");
		disciplines = new String[splitDsc.length];
		dscs = new int[splitDsc.length];

		for (int iterator = 0; iterator < splitDsc.length; iterator++) {
			String[] record = splitDsc[iterator].split(":");
			disciplines[iterator] = record[0];
			dscs[iterator] = Integer.valueOf(record[1]);
		}
		ArrayAdapter<String> dscAdaptor = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,disciplines);
		dscAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dscSpinner.setAdapter(dscAdaptor);
		addAyrOnSpinner();
	}
	
	public void addDscSelectionListener(){
		dscSpinner.setOnItemSelectedListener(this);
	}
	public void addAyrOnSpinner() {
		// Last level of the cascade: it fills only the year spinner and calls nothing further.
		String[] splitAyr = util.getAcademicYears(orgId,insId,dscId).split(";");
		ayrYears = new String[splitAyr.length];
		ayrs = new int[splitAyr.length];

		for (int iterator = 0; iterator < splitAyr.length; iterator++) {
			String[] record = splitAyr[iterator].split(":");
			ayrYears[iterator] = record[0];
			ayrs[iterator] = Integer.valueOf(record[1]);
		}
		ArrayAdapter<String> ayrAdaptor = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,ayrYears);
		ayrAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ayrYearSpinner.setAdapter(ayrAdaptor);
	}
	
	public void addAyrSelectionListener(){
		ayrYearSpinner.setOnItemSelectedListener(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_view_daily_attend, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items other than logout return false so the framework may handle them.
		boolean flag=false;
		switch (item.getItemId()) {
		case R.id.menu_logout:
			startActivity(new Intent(this, LoginActivity.class));
			flag=true;
			break;
		}
		return flag;
	}
	
	public void showDatepicker(){
		// Builds a new dialog on each call, starting at the last date set.
		DatePickerDialog datepicker = new DatePickerDialog(this,
				mDateSetListener, mYear, mMonth, mDay);
		datepicker.show();
	}
	
	public void viewDailyAttendance(View view){
		try{
			// Checks run in order and only the first missing choice is reported; an id of 0 counts
			// as not chosen.
			if(orgId==0){
				Toast.makeText(this, "Please choose organization", Toast.LENGTH_SHORT).show();
			}
			else if(insId==0){
				Toast.makeText(this, "Please choose institute", Toast.LENGTH_SHORT).show();
			}
			else if(dscId==0){
				Toast.makeText(this, "Please choose discipline", Toast.LENGTH_SHORT).show();
			}
			else if(ayrYear==0){
				Toast.makeText(this, "Please choose academic year", Toast.LENGTH_SHORT).show();
			}
			else if(date==null || date.equals("")){
				Toast.makeText(this, "Please set date", Toast.LENGTH_SHORT).show();
			}
			else{
				// The request uses the static ids and the "year-month-day" date string built in
				// onDateSet.
				String result = util.getAllStdDivAttdCount(orgId,insId,dscId,ayrYear,date);
				// jsonParser catches its own parse errors, so the list view is still shown after
				// one, empty.
				jsonParser(result);
				// Hides the search form and shows the list and back button; backToSearchCiriteria
				// reverses this.
				attdSelection.setVisibility(View.GONE);
				back.setVisibility(View.VISIBLE);
				attdListView.setVisibility(View.VISIBLE);
			}
		}
		catch(Exception e){
			
		}
	}
	// the callback received when the user "sets" the date in the dialog
		private DatePickerDialog.OnDateSetListener mDateSetListener = 
		new DatePickerDialog.OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year, 
	                              int monthOfYear, int dayOfMonth) {
		// Storing the picked values makes a later dialog start at this date.
		mYear = year;
		mMonth = monthOfYear;
		mDay = dayOfMonth;
		// Neither part is zero padded: monthOfYear 0 and day 9 give date year + "-1-9" and text
		// "9-1-" + year + " ".
		date = String.valueOf(mYear)+"-"+String.valueOf(mMonth + 1)+"-"+String.valueOf(mDay);
		viewDate.setText(new StringBuilder()
		        // Month is 0 based, just add 1
		        .append(mDay).append("-")
		        .append(mMonth + 1).append("-")
		        .append(mYear).append(" "));
		}
		};
	
	public void backToSearchCiriteria(View view){
		// The list adapter is kept, so the last results remain until the next search replaces
		// them.
		attdSelection.setVisibility(View.VISIBLE);
		attdListView.setVisibility(View.GONE);
		back.setVisibility(View.GONE);
	}
	
	@Override
    protected Dialog onCreateDialog(int id) {
        // showDialog keeps the dialog it first creates for an id, so this runs once and later
        // openings reuse that dialog.
        switch (id) {
        case DATE_PICKER_ID:
        	return new DatePickerDialog(this,
                    mDateSetListener, mYear, mMonth, mDay);
    }
        return null;  // if we return null, the dialog is not created
    }
    
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// One listener serves all four spinners, told apart by view id; pos indexes the id array
		// built with that spinner's labels.
		switch(parent.getId()){
				case R.id.org_spinner_DA:
				// A new organization refills the institutes, which cascades down through
				// disciplines and years.
				orgId = orgs[pos];
				addInsOnSpinner();
				break; 
				case R.id.ins_spinner_DA: 
				insId = ins[pos];
				addDscOnSpinner();
				break; 
				case R.id.dsc_spinner_DA: 
				dscId = dscs[pos];
				addAyrOnSpinner();
				break;
				case R.id.ayr_spinner_DA: 
				// The year has nothing below it, so only the id changes.
				ayrYear = ayrs[pos];
				break;
			}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
