/*
 * Lists a staff member's leave requests and their leave balances in two tables built row by row in
 * code. onCreate picks whose leaves to load from the user's role: fixed ids for demo or group-less
 * users, the user's own staff id for staff, and a spinner of staff for admin roles. Util returns
 * the leaves as delimited text, and showStaffLeave splits it into rows and adds them to the
 * tables. When an admin picks a different staff member, onItemSelected clears both tables and
 * loads that member's leaves, so the parallel stfs array must line up with the spinner positions.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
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

public class LeavesViewActivity extends Activity implements AdapterView.OnItemSelectedListener{
	
	private Spinner stfSpinner;
	private Util util = new Util();
	/**
	 * Staff ids in the same order as the spinner entries, so a spinner position maps straight to
	 * an id; stays null if the staff list could not be fetched.
	 */
	private int stfs[];
	private String[] staffNames;
	private MyApplication application;
	private UserData user;
	/**
	 * Stays null for any role not matched in onCreate, and the first leave request is then made
	 * with a null staff id.
	 */
	private Integer stfId = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leaves_view);
		application = (MyApplication) getApplication();
		user = application.getUserData();
		TextView tv = (TextView) findViewById(R.id.stfLabel_STF_LEAVE);
		String dataLeaves ;
		// A null group or a demo login hides the staff selector and returns early, so the
		// role-based request below never runs for these users.
		if(user.getUgpId()==null || user.getUgpId()==UserRoles.DEMO_LOGIN){
			// No user group: hide the staff selection and load leaves for fixed ids
			tv.setVisibility(View.GONE);
			stfSpinner = (Spinner) findViewById(R.id.stf_spinner_STF_LEAVE);
			stfSpinner.setVisibility(View.GONE);
			// A null reply is reported as a connection error and an empty reply as no leaves, and
			// both skip table building.
			dataLeaves = util.getStaffLeaves(1,1,1, 2012, 8);
			if(dataLeaves == null){
				Toast.makeText(this, "Connection Error!!", Toast.LENGTH_SHORT).show();
				return;
			}else{
				if(dataLeaves.isEmpty()){
					Toast.makeText(this, "Staff leave not present!", Toast.LENGTH_SHORT).show();
					return;
				}else{
					showStaffLeave(dataLeaves);
					return;
				}
			}
		}else if(user.getUgpId()==UserRoles.STAFF){//If Logged In user is Staff
			// Staff users only see their own leaves, so the selector and its label are hidden.
			tv.setVisibility(View.GONE);
			stfSpinner = (Spinner) findViewById(R.id.stf_spinner_STF_LEAVE);
			stfSpinner.setVisibility(View.GONE);
			stfId = user.getStfId();
		}else if(user.getUgpId()==UserRoles.DSC_ADMIN || user.getUgpId()==UserRoles.INS_ADMIN || user.getUgpId()==UserRoles.ORG_ADMIN || user.getUgpId()==UserRoles.WEB_MASTER){//These groups pick a staff member from the spinner
			// The spinner is filled before the listener is attached, so every spinner position
			// already has an entry in stfs when a selection arrives.
			addStaffOnSpinner();
			addListenerOnStaffSelection();
			// The first load for an admin uses the user's asset id rather than the staff member at
			// spinner position 0.
			stfId = user.getUsrAssetId1();
		}
		// Shared request for the staff and admin paths; the null and empty checks mirror the demo
		// branch.
		dataLeaves = util.getStaffLeaves(user.getOrgId(),user.getInsId(),user.getDscId(), user.getAyr(), stfId);
		if(dataLeaves == null){
			Toast.makeText(this, "Connection Error!!", Toast.LENGTH_SHORT).show();
		}else{
			if(dataLeaves.isEmpty()){
				Toast.makeText(this, "Staff leave not present!", Toast.LENGTH_SHORT).show();
			}else{
				showStaffLeave(dataLeaves);
			}
		}
	}
	/*
	 * Fills the staff spinner from the "id:name;..." list
	 */
	public void addStaffOnSpinner() {
		// Expects a reply such as "12:Alpha;15:Beta", split first on ';' into staff entries and
		// then on ':' into id and name.
		stfSpinner = (Spinner) findViewById(R.id.stf_spinner_STF_LEAVE);
		String staff = util.getStaff(user.getOrgId() , user.getInsId(), user.getDscId());
		List<String> staffList = new ArrayList<String>();
		int index;
		if(staff!=null){
			String[] splStrs = staff.split(";");
			// Both arrays are sized from the entry count, so index i holds the id and name of
			// spinner row i.
			stfs = new int [splStrs.length];
			staffNames = new String[splStrs.length];
			for(index=0; index<splStrs.length; index++){
				String[] stf = splStrs[index].split(":");
				// Integer.valueOf throws NumberFormatException on a non-numeric id, and an entry
				// without ':' throws ArrayIndexOutOfBoundsException on stf[1].
				stfs[index] = Integer.valueOf(stf[0]);
				staffNames[index] = stf[1];
				staffList.add(stf[1]);
			}
			ArrayAdapter<String> stfDataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, staffList);
			stfDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			stfSpinner.setAdapter(stfDataAdapter);
		}
	}

	public void addListenerOnStaffSelection(){
		stfSpinner = (Spinner) findViewById(R.id.stf_spinner_STF_LEAVE);
		// The activity itself is the listener, so selections arrive in onItemSelected below.
		stfSpinner.setOnItemSelectedListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_leave_staff_view, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean returnValue;
		switch (item.getItemId()) {
		// Starts the login screen on top of this one without finishing this activity.
		case R.id.menu_logout:
			startActivity(new Intent(this,LoginActivity.class));
			returnValue = true;
			break;

		// Returning false leaves any other item unconsumed.
		default:
			returnValue = false;
			break;
		}
		return returnValue;
	}
	/*
	 * Gets Called When staff value changes
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// showStaffLeave only appends rows, so both tables are emptied first, or a new selection
		// would stack rows under the previous staff member's.
		TableLayout table = (TableLayout) findViewById(R.id.tableViewStaffLeaves);
		table.removeAllViews();
		TableLayout tableBalance = (TableLayout) findViewById(R.id.tableStaffLeavesBalance);
		tableBalance.removeAllViews();
		// The position indexes stfs, which addStaffOnSpinner filled in spinner order.
		String leaves = util.getStaffLeaves(user.getOrgId(),user.getInsId(),user.getDscId(), user.getAyr(), stfs[pos]);
		if(leaves == null){
			Toast.makeText(this, "Connection Error!!", Toast.LENGTH_SHORT).show();
		}else{
			if(leaves.isEmpty()){
				Toast.makeText(this, "Staff leave not present!!", Toast.LENGTH_SHORT).show();
			}else{
				showStaffLeave(leaves);
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	/*
	 * Shows all the leaves
	 */
	public void showStaffLeave(String stfLeaves){
		TableLayout table = (TableLayout) findViewById(R.id.tableViewStaffLeaves);
		// Expects "leaves#balances": the part before '#' holds the leave records and the part
		// after it holds the balance records, each separated by ';'.
		String[] mainData = stfLeaves.split("#");
		String[] splStrs = mainData[0].split(";");
		// A first leave record equal to LEAVES_NOT_FOUND means there is nothing to list, and
		// neither table is built.
		if(splStrs[0].equals("LEAVES_NOT_FOUND")){
			Toast.makeText(this, "Staff leave not present!!", Toast.LENGTH_SHORT).show();
		}else{
			// A reply that has leaves but no '#' part has only one element here, and indexing
			// mainData[1] then throws.
			String[] splLeaveBalance = mainData[1].split(";");
			
			TableRow.LayoutParams tableLayout = new TableRow.LayoutParams(
					TableRow.LayoutParams.FILL_PARENT,TableRow.LayoutParams.WRAP_CONTENT);
			
			// An empty row added to the table before the column headers.
			TableRow rowTitle = new TableRow(this);
			rowTitle.setGravity(Gravity.CENTER);
			TableRow.LayoutParams param = new TableRow.LayoutParams();
			param.span = 5;
			table.addView(rowTitle);

			TableRow tableHeader = new TableRow(this);
			
			TextView leaveNameNoH = new TextView(this);
			leaveNameNoH.setText("Leave - Reason");
			leaveNameNoH.setGravity(Gravity.CENTER);
			leaveNameNoH.setBackgroundResource(R.layout.table_header_back);
			leaveNameNoH.setTextAppearance(getApplicationContext(), R.style.tableHeader);
			tableHeader.addView(leaveNameNoH);
			
			TextView daysH = new TextView(this);
			daysH.setText("Duration");
			daysH.setGravity(Gravity.CENTER);
			daysH.setBackgroundResource(R.layout.table_header_back);
			daysH.setTextAppearance(getApplicationContext(), R.style.tableHeader);
			tableHeader.addView(daysH);
			
			table.addView(tableHeader);
			
			int index;
			// Each leave record is split on ':' into leave type, reason, start, end, day count and
			// status, at indexes 0 to 5; a value that holds ':' itself would shift every field
			// after it.
			for(index=0; index < splStrs.length; index++){
				String[] data = splStrs[index].split(":");
				TableRow row = new TableRow(this);
				TextView leaveName = new TextView(this);
				// Html.fromHtml turns each <br/> into a line break, so one cell shows four
				// labelled lines.
				leaveName.setText(Html.fromHtml("Leave Type : "+data[0]+"<br/>Reason : "+data[1]+"<br/>Days : "+data[4]+"<br/> Status : "+data[5]));
				leaveName.setGravity(Gravity.CENTER);
				leaveName.setTextColor(Color.BLACK);
				// Leave period
				TextView leaveDays = new TextView(this);
				// The period cell stacks the start and end values from indexes 2 and 3 on separate
				// lines.
				leaveDays.setText(Html.fromHtml(data[2]+"<br/> to <br/>"+data[3]));
				leaveDays.setGravity(Gravity.CENTER);
				leaveDays.setTextColor(Color.BLACK);
				row.addView(leaveName);
				row.addView(leaveDays);
				table.addView(row);
			}
			
			// An empty row added after the last leave record.
			TableRow dummyRow = new TableRow(this);
			table.addView(dummyRow);
			
			TableLayout tableBalance = (TableLayout) findViewById(R.id.tableStaffLeavesBalance);
			
			TableRow balanceHeader = new TableRow(this);
			
			TextView balanceName = new TextView(this);
			balanceName.setText("Leave");
			balanceName.setGravity(Gravity.CENTER);
			balanceName.setBackgroundResource(R.layout.table_header_back);
			balanceName.setTextAppearance(getApplicationContext(), R.style.tableHeader);
			balanceHeader.addView(balanceName);
			
			TextView balanceDetails = new TextView(this);
			balanceDetails.setText("Details");
			balanceDetails.setGravity(Gravity.CENTER);
			balanceDetails.setBackgroundResource(R.layout.table_header_back);
			balanceDetails.setTextAppearance(getApplicationContext(), R.style.tableHeader);
			balanceHeader.addView(balanceDetails);
			
			tableBalance.addView(balanceHeader);
			
			int k;
			// Each balance record is split on ':' into leave name, last-year value, current
			// credit, debit and balance, at indexes 0 to 4, and the balance is shown under the
			// name.
			for(k=0; k<splLeaveBalance.length; k++){
				String[] data = splLeaveBalance[k].split(":");
				TableRow row = new TableRow(this);
				TextView leaveName = new TextView(this);
				leaveName.setText(Html.fromHtml(data[0]+"<br/>Balance : "+data[4]));
				leaveName.setGravity(Gravity.CENTER);
				leaveName.setTextColor(Color.BLACK);
				TextView leaveDays = new TextView(this);
				leaveDays.setText(Html.fromHtml("Last Year :"+data[1]+"<br/>Current Credit : "+data[2]+"<br/>Debit : "+data[3]));
				leaveDays.setGravity(Gravity.CENTER);
				leaveDays.setTextColor(Color.BLACK);
				row.addView(leaveName);
				row.addView(leaveDays);
				tableBalance.addView(row);
			}
		}
	}
}
