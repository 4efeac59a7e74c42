/*
 * Lets a class teacher or a discipline administrator mark one class's attendance for a chosen
 * date. onCreate checks the user's role, asks the server for the classes that user may handle and
 * shows them in a dialog. Choosing a class fetches its students into a multiple-choice list with
 * every row checked. The sendData button opens a date picker whose listener stores the date and
 * calls updateAttendance, which sends the roll numbers of the checked rows unless the server
 * reports that date as already marked. All these steps share the ID fields orgId, insId, dscId,
 * ayr, stdId and divId, which the spinner methods can also rewrite through a cascading
 * organization, institute, discipline and year selection.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.data.UserRoles;
import com.prirovik.school.android.util.Util;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceManagementActivity extends Activity implements
		AdapterView.OnItemSelectedListener {

	private MyApplication application;
	private UserData user;
	private Util util = new Util();
	private Spinner orgSpinner, insSpinner, dscSpinner, ayrSpinner;
	/**
	 * Labels shown in each spinner; entry i of organizations pairs with orgs[i], and likewise for
	 * institutes and insts, disciplines and dscs, and academicYears and ayrs.
	 */
	private String[] organizations, institutes, disciplines, academicYears;
	public String[] classes;
	public String[] students;
	public String output;
	private TextView lblOrg, lblIns, lblDsc, lblAyr;
	private int orgId, insId, dscId, ayr, stfId;
	private int[] orgs, insts, dscs, ayrs;
	/**
	 * Parallel arrays: stds and divs follow the class dialog's order, while rollNos and stuIds
	 * follow the student list's rows, so row i of the list is roll number rollNos[i].
	 */
	public int[] stds, divs, rollNos, stuIds;
	public int stdId, divId;
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Stays -1 until a class is picked in the dialog, after which it indexes stds and divs.
	 */
	public int selectedClassIndex=-1;
	/**
	 * Runs only once the picker's date is accepted; the month it receives is zero-based, and
	 * updateAttendance corrects this when it builds the date string.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Called when the user is done setting a new date and closes the dialog
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateAttendance();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attendance_management);
		application = ((MyApplication) getApplication());
		user = application.getUserData();
		orgSpinner = (Spinner) findViewById(R.id.org_spinner_attendance);
		insSpinner = (Spinner) findViewById(R.id.ins_spinner_attendance);
		dscSpinner = (Spinner) findViewById(R.id.dsc_spinner_attendance);
		ayrSpinner = (Spinner) findViewById(R.id.ayr_spinner_attendance);
		lblOrg = (TextView) findViewById(R.id.lblOrgAttendance);
		lblIns = (TextView) findViewById(R.id.lblInsAttendance);
		lblDsc = (TextView) findViewById(R.id.lblDscAttendance);
		lblAyr = (TextView) findViewById(R.id.lblAyrAttendance);
		// All eight selector labels and spinners start hidden, and onCreate never
		// shows them again.
		lblOrg.setVisibility(View.GONE);
		orgSpinner.setVisibility(View.GONE);
		lblIns.setVisibility(View.GONE);
		insSpinner.setVisibility(View.GONE);
		lblDsc.setVisibility(View.GONE);
		dscSpinner.setVisibility(View.GONE);
		lblAyr.setVisibility(View.GONE);
		ayrSpinner.setVisibility(View.GONE);

		// Only these two roles get past here; any other user sees a message and gets no class
		// dialog.
		if (user.getUgpId() == UserRoles.STAFF || user.getUgpId() == UserRoles.DSC_ADMIN) {
			orgId = user.getOrgId();
			insId = user.getInsId();
			dscId = user.getDscId();
			ayr = user.getAyr();

			if (user.getUgpId() != UserRoles.DSC_ADMIN) {
				stfId = user.getStfId();
				// The check passes 0 for both standard and division. If it fails, the submit
				// button is hidden and onCreate returns before any class dialog exists, so nothing
				// can be marked from this screen.
				if(!util.isClassTeacher(orgId, insId, dscId, ayr, 0, 0, stfId)){
					Toast.makeText(this, "Only class Teachers or Administrators can mark attendance!", Toast.LENGTH_LONG).show();
					((Button)  findViewById(R.id.button2)).setVisibility(View.GONE);
					return;
				}
				
			} else
				stfId = 0;
			
		
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Select Class");
			Util util = new Util();
			// The reply is read as ';'-separated entries of name:standard:division; for example
			// "A:1:2;B:1:3" gives classes {A, B}, stds {1, 1} and divs {2, 3}. Each entry needs at
			// least three ':' parts with integers in the last two, or the loop throws.
			String splStrs[] = util
					.getStandardDivision(orgId, insId, dscId, ayr, stfId)
					.split(";");
			 classes = new String[splStrs.length];
			 stds = new int[splStrs.length];
			 divs = new int[splStrs.length];
			for (int nIndex = 0; nIndex < splStrs.length; nIndex++) {
				String s[] = splStrs[nIndex].split(":");
				classes[nIndex] = s[0];
				stds[nIndex] = Integer.valueOf(s[1]);
				divs[nIndex] = Integer.valueOf(s[2]);
			}

			builder.setItems(classes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, final int which) {
			    Toast.makeText(getApplicationContext(), classes[which], Toast.LENGTH_LONG).show();
			    selectedClassIndex = which;
			    // These IDs are kept in fields because updateAttendance later needs the class
			    // picked here.
			    stdId = stds[selectedClassIndex];
			    divId = divs[selectedClassIndex];
			    Util util = new Util();
				// The other four IDs are read from LoginActivity.userData rather than from this
				// activity's fields.
				String dataStudents = util.getAttdStudentsString(
						LoginActivity.userData.getOrgId(),
						LoginActivity.userData.getInsId(),
						LoginActivity.userData.getDscId(),
						LoginActivity.userData.getAyr(), stdId,
						divId);
				try {
					// The reply must be a two-element array: index 0 holds "status" and index 1
					// holds "data". Both are read before the status check, so a one-element reply
					// throws even when the status is "FAILURE".
					JSONArray array = new JSONArray(dataStudents);
					JSONObject objStatus = array.getJSONObject(0);
					JSONObject objData = array.getJSONObject(1);

					if (objStatus.getString("status").equals("FAILURE")) {
						Toast.makeText(getApplicationContext(),
								"Students not present!",
								Toast.LENGTH_SHORT).show();
					} else {
						JSONArray arrayData = objData
								.getJSONArray("data");
						rollNos = new int[arrayData.length()];
						students = new String[arrayData.length()];
						stuIds = new int[arrayData.length()];
						// Find all students of this class
						int nIndex;
						for (nIndex = 0; nIndex < arrayData
								.length(); nIndex++) {
							rollNos[nIndex] = arrayData.getJSONObject(nIndex)
									.getInt("rollNo");
							students[nIndex] = arrayData.getJSONObject(
									nIndex).getString("stuName")
									+ "("
									+ rollNos[nIndex] + ")";
							stuIds[nIndex] = arrayData.getJSONObject(
									nIndex).getInt("stuId");
						}

						// Update the list box, all students checked
						ArrayAdapter ad = new ArrayAdapter(
								getApplicationContext(),
								android.R.layout.simple_list_item_multiple_choice,
								students);
						ListView absent = (ListView) findViewById(R.id.listViewAbsent);
						absent.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
						absent.setAdapter(ad);
						absent.setSelectionAfterHeaderView();
						for (nIndex = 0; nIndex < arrayData.length(); nIndex++) {
							absent.setItemChecked(nIndex, true);
						}
					}
				} catch (JSONException e) {
					// A malformed reply is only logged, and the list keeps whatever it showed
					// before.
					e.printStackTrace();
				}
				
			  }
		});
			builder.create().show();
		} else {
			Toast.makeText(this, "Allowed For Staff Users Only!",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Each add*OnSpinner method parses 'name:id' entries split by ';', fills the label and ID
	 * arrays in the same order, and preselects the first ID so the field holds a valid value
	 * before any pick. For example, "X:7;Y:9" makes organizations {X, Y} and orgId 7.
	 */
	public void addOrgOnSpinner(String organization) {
		String[] splitOrg = organization.split(";");
		organizations = new String[splitOrg.length];
		orgs = new int[splitOrg.length];
		for (int iterator = 0; iterator < splitOrg.length; iterator++) {
			String[] record = splitOrg[iterator].split(":");
			organizations[iterator] = record[0];
			orgs[iterator] = Integer.valueOf(record[1]);
		}
		ArrayAdapter<String> orgAdaptor = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, organizations);
		orgAdaptor
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		orgSpinner.setAdapter(orgAdaptor);
		if (orgs.length > 0) {
			orgId = orgs[0];
		}
	}

	/**
	 * Each add*SelectionListener method routes its spinner's choices to this activity's
	 * onItemSelected.
	 */
	public void addOrgSelectionListener() {
		orgSpinner.setOnItemSelectedListener(this);
	}

	public void addInsOnSpinner(String institute) {
		String[] splitIns = institute.split(";");
		institutes = new String[splitIns.length];
		insts = new int[splitIns.length];
		for (int iterator = 0; iterator < splitIns.length; iterator++) {
			String[] record = splitIns[iterator].split(":");
			institutes[iterator] = record[0];
			insts[iterator] = Integer.valueOf(record[1]);
		}
		ArrayAdapter<String> insAdaptor = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, institutes);
		insAdaptor
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		insSpinner.setAdapter(insAdaptor);
		if (insts.length > 0) {
			insId = insts[0];
		}
	}

	public void addInsSelectionListener() {
		insSpinner.setOnItemSelectedListener(this);
	}

	public void addDscOnSpinner(String discipline) {
		String[] splitDsc = discipline.split(";");
		disciplines = new String[splitDsc.length];
		dscs = new int[splitDsc.length];
		for (int iterator = 0; iterator < splitDsc.length; iterator++) {
			String[] record = splitDsc[iterator].split(":");
			disciplines[iterator] = record[0];
			dscs[iterator] = Integer.valueOf(record[1]);
		}
		ArrayAdapter<String> dscAdaptor = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, disciplines);
		dscAdaptor
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dscSpinner.setAdapter(dscAdaptor);
		if (dscs.length > 0) {
			dscId = dscs[0];
		}
	}

	public void addDscSelectionListener() {
		dscSpinner.setOnItemSelectedListener(this);
	}

	public void addAyrOnSpinner(String ayrYear) {
		String[] splitAyr = ayrYear.split(";");
		academicYears = new String[splitAyr.length];
		ayrs = new int[splitAyr.length];
		for (int iterator = 0; iterator < splitAyr.length; iterator++) {
			String[] record = splitAyr[iterator].split(":");
			academicYears[iterator] = record[0];
			ayrs[iterator] = Integer.valueOf(record[1]);
		}
		ArrayAdapter<String> ayrAdaptor = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, academicYears);
		ayrAdaptor
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ayrSpinner.setAdapter(ayrAdaptor);
		if (ayrs.length > 0) {
			ayr = ayrs[0];
		}
	}

	public void addAyrSelectionListener() {
		ayrSpinner.setOnItemSelectedListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		// Selections cascade: an organization loads its institutes, an institute its disciplines
		// and a discipline its academic years, and each reload resets the next ID to its first
		// entry. A null or empty reply leaves the next spinner and its ID unchanged. pos indexes
		// the ID array that was filled alongside that spinner's labels.
		switch (parent.getId()) {
		case R.id.org_spinner_attendance:
			orgId = orgs[pos];
			String institutes = util.getInstitutes(orgId);
			if (institutes != null && institutes.length() > 0) {
				addInsOnSpinner(institutes);
			}
			break;
		case R.id.ins_spinner_attendance:
			insId = insts[pos];
			String disciplines = util.getDiscplines(orgId, insId);
			if (disciplines != null && disciplines.length() > 0) {
				addDscOnSpinner(disciplines);
			}

			break;
		case R.id.dsc_spinner_attendance:
			dscId = dscs[pos];
			String ayrYear = util.getAcademicYears(orgId, insId, dscId);
			if (ayrYear != null && ayrYear.length() > 0) {
				addAyrOnSpinner(ayrYear);
			}
			break;
		case R.id.ayr_spinner_attendance:
			ayr = ayrs[pos];
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Clears the present text and replaces the list's adapter with four fixed names shown in plain
	 * single-line rows.
	 */
	public void loadStudents(View view) {
		ListView absent = (ListView) findViewById(R.id.listViewAbsent);
		TextView present = (TextView) findViewById(R.id.textViewPresent);
		present.setText("");
		String[] items = { "Alex", "Blake", "Casey", "Drew" };
		ArrayAdapter ad = new ArrayAdapter(this,
				android.R.layout.simple_list_item_1, items);
		absent.setAdapter(ad);

	}

	public void sendData(View view) {
		// The picker opens on today's date. Attendance is sent only from its listener, so closing
		// the picker without a date sends nothing.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog datePickerDialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
		datePickerDialog.show();
	}

	public void updateAttendance() {
		// Every failure in this method, such as a JSON or network error, ends in the catch below,
		// which tells the user that nothing was marked.
		try {
			ListView absent = (ListView) findViewById(R.id.listViewAbsent);
			SparseBooleanArray checked;
			// Builds output as ",r1,r2", whose leading comma is dropped later. For example, rows 0 and 2
			// checked with roll numbers 4 and 9 give ",4,9" and then "4,9". With nothing checked,
			// output stays empty and an empty list is sent: everyone is present.
			int len = absent.getCount();
			checked = absent.getCheckedItemPositions();
			output = "";
			for (int i = 0; i < len; i++) {
				// get(i) is false for any position that was never checked.
				if (checked.get(i)) {

					output = output + "," + String.valueOf(rollNos[i]);
				}
			}
			Util util = new Util();
			Calendar cal = Calendar.getInstance();
			// Calendar months are zero-based, hence the +1. Parts are not zero-padded, so month
			// index 2 and day 5 end the string in "-3-5".
			String attDate = mYear+"-"+(mMonth+1)+"-"+mDay;
			
			// The server is asked first whether this class already has attendance for attDate, and
			// its reply must be a JSON object with a status field.
			String data = util.checkStudentManualAttendance(orgId, insId, dscId, ayr, stdId, divId, attDate);
			
			JSONObject jsonStatus = new JSONObject(data);
			String status = jsonStatus.getString("status");
			
			// Both branches end on HomeAttdActivity, but only this branch skips sending, so a date
			// the server reports as marked is not sent again.
			if(status.equals("ATTENDANCE_ALREADY_MARKED")){
				Toast.makeText(
						getApplicationContext(),
						"Class Attendance has already been marked !!",
						Toast.LENGTH_LONG).show();
				Intent intent = new Intent(this,
						HomeAttdActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}else{
				// replaceFirst drops the leading comma from output, and the message returned by
				// the server is shown together with the date.
				String message = util.markStudentAttd(orgId, insId, dscId, user.getAyr(), stdId, divId, output.replaceFirst(",", ""),attDate);
				Toast.makeText(
						getApplicationContext(),
						message + " for "
								+attDate, Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this, HomeAttdActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
			

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Fail to mark Attendance", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.common_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home opens HomeActivity, and logout calls application.logOut() before opening
		// LoginActivity. Any other item goes to the default handling.
		switch (item.getItemId()) {
		case R.id.menu_home:
			Intent homeIntent = new Intent(this,
					HomeActivity.class);
			startActivity(homeIntent);
			return true;
		case R.id.menu_logout:
			application.logOut();
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
