/*
 * Shows a table of leave records, with the source chosen by the user's group id. A null or demo
 * group and the student or parent groups hide both selectors and load one leave list at once.
 * Admin and staff groups get a class spinner; picking a class loads its students, and picking a
 * student loads that student's leaves. Every response is a ';'-separated string whose entries
 * split on ':'. A null result toasts a connection error, an empty one toasts that no leaves exist,
 * and only a filled string reaches showStudentLeaves.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.data.UserRoles;
import com.prirovik.school.android.util.Util;

import java.util.ArrayList;
import java.util.List;

public class StudentLeaveActivity extends Activity implements OnItemSelectedListener {

	private Spinner stdDivSpinner;
	private String[] classes;
	private int[] stds;
	private int[] divs;
	private String[] students;
	/**
	 * stuIds is index-aligned with students, so a student spinner position maps to the id passed
	 * to getStudentLeave.
	 */
	private int[] stuIds;
	private Spinner stuSpinner;
	private Util util = new Util();
	private MyApplication application;
	private UserData user;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_leave);
		
		application = (MyApplication) getApplication();
		user = application.getUserData();
		
		TextView tvStdDiv = (TextView) findViewById(R.id.stdDivLabel_STU_LEAVE);
		TextView tvStu = (TextView) findViewById(R.id.stuLabel_LEAVES);

		// Groups are checked in order; a null group id or the demo group loads leaves with fixed
		// arguments instead of the user's ids.
		if(user.getUgpId()==null || user.getUgpId()==UserRoles.DEMO_LOGIN){
			tvStdDiv.setVisibility(View.GONE);
			tvStu.setVisibility(View.GONE);
			
			stdDivSpinner = (Spinner) findViewById(R.id.stdDiv_spinner_STU_LEAVE);
			stdDivSpinner.setVisibility(View.GONE);
			
			stuSpinner = (Spinner) findViewById(R.id.stu_spinner_STU_LEAVE);
			stuSpinner.setVisibility(View.GONE);

			String stuLeaves = util.getStudentLeave(1, 3, 1, 2012, 2);

			// A null response, an empty one and a filled one each take their own branch, and only
			// a filled one is drawn.
			if (stuLeaves == null){			
				Toast toast = Toast.makeText(this, "Connection Error!!", Toast.LENGTH_SHORT);
				toast.show();
			}
			else if (stuLeaves.isEmpty()){
				Toast toast = Toast.makeText(this, "Student leaves not present!!", Toast.LENGTH_SHORT);
				toast.show();
			}
			else {	
				showStudentLeaves(stuLeaves);
			}

		}
		else if(user.getUgpId()==UserRoles.STUDENT || user.getUgpId()==UserRoles.PARENT){
			tvStdDiv.setVisibility(View.GONE);
			tvStu.setVisibility(View.GONE);
			
			stdDivSpinner = (Spinner) findViewById(R.id.stdDiv_spinner_STU_LEAVE);
			stdDivSpinner.setVisibility(View.GONE);
			
			stuSpinner = (Spinner) findViewById(R.id.stu_spinner_STU_LEAVE);
			stuSpinner.setVisibility(View.GONE);

			// Groups 4 and 5 see only the leaves of their own student, getUsrAssetId1().
			String stuLeaves = util.getStudentLeave(user.getOrgId(), user.getInsId(), user.getDscId(), 2012, user.getUsrAssetId1());

			if (stuLeaves == null){			
				Toast toast = Toast.makeText(this, "Connection Error!!", Toast.LENGTH_SHORT);
				toast.show();
			}
			else if (stuLeaves.isEmpty()){
				Toast toast = Toast.makeText(this, "Student leaves not present!!", Toast.LENGTH_SHORT);
				toast.show();
			}
			else {	
				showStudentLeaves(stuLeaves);
			}
		}
		else if(user.getUgpId()==UserRoles.DSC_ADMIN || user.getUgpId()==UserRoles.ORG_ADMIN || user.getUgpId()==UserRoles.INS_ADMIN ||user.getUgpId()==UserRoles.STAFF ||user.getUgpId()==UserRoles.WEB_MASTER ){
			addStandardsOnSpinner();
			addListenerOnStandardSelection();
		}

	}

	public void addStandardsOnSpinner(){
		stdDivSpinner = (Spinner) findViewById(R.id.stdDiv_spinner_STU_LEAVE);

		// The ids come from the static LoginActivity.userData, not from the user field read in
		// onCreate.
		String listOfClass = util.getClassRoomString(LoginActivity.userData.getOrgId(), LoginActivity.userData.getInsId(), LoginActivity.userData.getDscId());

		// Entries are name:standardId:divisionId, so "X:3:2" gives the label "X", standard 3 and
		// division 2. Each entry needs three fields, and a non-numeric id throws
		// NumberFormatException, which nothing here catches.
		String[] splStrs = listOfClass.split(";");
		classes = new String[splStrs.length];
		stds = new int[splStrs.length];
		divs = new int[splStrs.length];
		List<String> stdDivList = new ArrayList<String>();

		for (int nIndex = 0; nIndex <splStrs.length; nIndex++){
			String[] s =  splStrs[nIndex].split(":");
			classes[nIndex]=s[0];
			stds[nIndex]=Integer.valueOf(s[1]);
			divs[nIndex]=Integer.valueOf(s[2]);
			stdDivList.add(classes[nIndex]);
		}
		ArrayAdapter<String> stdDataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stdDivList);
		stdDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		stdDivSpinner.setAdapter(stdDataAdapter);
	}

	public void addListenerOnStandardSelection(){
		stdDivSpinner = (Spinner) findViewById(R.id.stdDiv_spinner_STU_LEAVE);
		// Both spinners report to this activity, and onItemSelected tells them apart by view id.
		stdDivSpinner.setOnItemSelectedListener(this);

		stuSpinner = (Spinner) findViewById(R.id.stu_spinner_STU_LEAVE);
		stuSpinner.setOnItemSelectedListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_student_leave, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		case R.id.menu_logout:
			// Logout only opens LoginActivity; any other item returns false so the system handles
			// it.
			Intent intent=new Intent(StudentLeaveActivity.this, LoginActivity.class);
			startActivity(intent);
			return true;
		default:
			return false;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {

		// The table is emptied on every selection, so a class change removes the previous
		// student's leaves until a student is picked again.
		TableLayout tableLayout=(TableLayout) findViewById(R.id.tableViewStudentLeaves);
		tableLayout.removeAllViews();

		switch (parent.getId()) {

		case R.id.stdDiv_spinner_STU_LEAVE:

			// The class position indexes stds and divs, which were filled in the same order as the
			// spinner labels.
			String studentList = util.getStudents(user.getOrgId(), user.getInsId(), user.getDscId(), stds[pos] ,divs[pos], 2012);	
			if(studentList!=null && !studentList.isEmpty()){

				// Entries are id:name, so "7:X" gives id 7 and the name "X". A null or empty
				// response keeps the previous student adapter.
				String[] splStrs = studentList.split(";");
				students = new String[splStrs.length];
				stuIds = new int[splStrs.length];

				for (int nIndex = 0; nIndex <splStrs.length; nIndex++){

					String[] stu =  splStrs[nIndex].split(":");
					stuIds[nIndex]=Integer.valueOf(stu[0]);
					students[nIndex]=stu[1];
				}

				ArrayAdapter<String> stuDataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, students);
				stuDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				stuSpinner.setAdapter(stuDataAdapter);
			}
			break;
		case R.id.stu_spinner_STU_LEAVE:
			// stuIds must already hold the list from a class selection for this index to be valid.
			int stuId=stuIds[pos];

			//Leaves of the selected student
			String leaves = util.getStudentLeave(user.getOrgId(), user.getInsId(), user.getDscId(), 2012, stuId);
			
			if (leaves == null){			
				Toast toast = Toast.makeText(this, "Connection Error!!", Toast.LENGTH_SHORT);
				toast.show();

			}
			else if (leaves.isEmpty()){
				Toast toast = Toast.makeText(this, "Student leaves not present!!", Toast.LENGTH_SHORT);
				toast.show();
			}
			else{		
				showStudentLeaves(leaves);
			}

			break;

		default:
			break;		

		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
	
	/**
	 * Appends to the table without clearing it; the callers in onItemSelected clear it first, and
	 * in onCreate it runs on the freshly inflated table.
	 */
	public void showStudentLeaves(String leaves){
		TableLayout table = (TableLayout) findViewById(R.id.tableViewStudentLeaves);

		String[] splStrs = leaves.split(";");

		new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);

		// The table gets a title row first, then a five-column header, then one row per leave
		// entry.
		TextView textTitle = new TextView(this);
		textTitle.setText(R.string.title_activity_leave_student_view);
		textTitle.setTextColor(getResources().getColor(R.color.tableTitleFontColor));
		textTitle.setTextAppearance(getApplicationContext(), R.style.tableTitle);

		TableRow rowTitle = new TableRow(this);
		rowTitle.setGravity(Gravity.CENTER);

		TableRow.LayoutParams param = new TableRow.LayoutParams();
		param.span=5;		
		rowTitle.addView(textTitle);

		table.addView(rowTitle);

		//Creating header
		TableRow tableHeader = new TableRow(this);

		//Leave
		TextView leaveNameNoH = new TextView(this);
		leaveNameNoH.setText("Leave");
		leaveNameNoH.setGravity(Gravity.CENTER);
		leaveNameNoH.setBackgroundResource(R.layout.table_header_back);
		leaveNameNoH.setTextAppearance(getApplicationContext(), R.style.tableHeader);

		tableHeader.addView(leaveNameNoH);

		//Reason
		TextView leaveReasonH = new TextView(this);
		leaveReasonH.setText("Reason");
		leaveReasonH.setGravity(Gravity.CENTER);
		leaveReasonH.setBackgroundResource(R.layout.table_header_back);
		leaveReasonH.setTextAppearance(getApplicationContext(), R.style.tableHeader);
		tableHeader.addView(leaveReasonH);

		//From
		TextView leaveFromH = new TextView(this);
		leaveFromH.setText("From");
		leaveFromH.setGravity(Gravity.CENTER);
		leaveFromH.setBackgroundResource(R.layout.table_header_back);
		leaveFromH.setTextAppearance(getApplicationContext(), R.style.tableHeader);
		tableHeader.addView(leaveFromH);

		//To
		TextView leaveToH = new TextView(this);
		leaveToH.setText("To");
		leaveToH.setGravity(Gravity.CENTER);
		leaveToH.setBackgroundResource(R.layout.table_header_back);
		leaveToH.setTextAppearance(getApplicationContext(), R.style.tableHeader);
		tableHeader.addView(leaveToH);

		//For Days
		TextView daysH = new TextView(this);
		daysH.setText("For Days");
		daysH.setGravity(Gravity.CENTER);
		daysH.setBackgroundResource(R.layout.table_header_back);
		daysH.setTextAppearance(getApplicationContext(), R.style.tableHeader);
		tableHeader.addView(daysH);

		table.addView(tableHeader);

		// Each entry is split on ':' into name, reason, from, to and days, taken as data[0] to
		// data[4]; an entry with fewer than five fields throws ArrayIndexOutOfBoundsException.
		for(int index = 0; index < splStrs.length; index++){
			String [] data = splStrs[index].split(":");
			TableRow row= new TableRow(this);

			//Leave Name
			TextView leaveName = new TextView(this);
			leaveName.setText(data[0]);
			leaveName.setGravity(Gravity.CENTER);
			leaveName.setTextColor(Color.BLACK);
			leaveName.setBackgroundResource(R.layout.table_cell_back);

			//Reason
			TextView leaveReason = new TextView(this);
			leaveReason.setText(data[1]);
			leaveReason.setGravity(Gravity.CENTER);
			leaveReason.setTextColor(Color.BLACK);
			leaveReason.setBackgroundResource(R.layout.table_cell_back);

			//From
			TextView leaveFrom = new TextView(this);
			leaveFrom.setText(data[2]);
			leaveFrom.setGravity(Gravity.CENTER);
			leaveFrom.setTextColor(Color.BLACK);
			leaveFrom.setBackgroundResource(R.layout.table_cell_back);

			//To
			TextView leaveTo = new TextView(this);
			leaveTo.setText(data[3]);
			leaveTo.setGravity(Gravity.CENTER);
			leaveTo.setTextColor(Color.BLACK);
			leaveTo.setBackgroundResource(R.layout.table_cell_back);

			//Leave days
			TextView leaveDays = new TextView(this);
			leaveDays.setText(data[4]);
			leaveDays.setGravity(Gravity.CENTER);
			leaveDays.setTextColor(Color.BLACK);
			leaveDays.setBackgroundResource(R.layout.table_cell_back);

			row.addView(leaveName);
			row.addView(leaveReason);
			row.addView(leaveFrom);
			row.addView(leaveTo);
			row.addView(leaveDays);

			// Rows are added in the order the entries appear in the string.
			table.addView(row);
		}
	}
}
