/*
 * Lets a user pick a class-division, then a student, then a date, and submit a late-arrival mark
 * for that student on that date. onCreate reads organisation, institution, dsc and year ids from
 * the application's UserData. It fills the class spinner from a JSON response, and the first
 * class's students are loaded right away. Picking a class reloads the students, and picking a
 * student fetches and shows the student's photo. The date picker keeps the date field current.
 * Confirming the dialog sends stuId and date through markLateAttendance, so those fields must be
 * set beforehand.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.util.Util;

import java.io.ByteArrayInputStream;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StuMarkLateInActivity extends Activity implements OnItemSelectedListener {

	private TextView dateView;
	private DatePicker datePicker;
	private Calendar calendar;
	private int year,month,day;
	private Spinner stdDivSpinner;
	private Spinner stuSpinner;
	/**
	 * stds and divs are filled index-aligned with classes, so a class spinner position maps
	 * straight to its standard and division ids.
	 */
	private int[] stds;
	private int[] divs;
	/**
	 * stus is index-aligned with students, so a student spinner position maps to stuId through it.
	 */
	private int[] stus;
	public Integer orgId;
	public Integer insId;
	public Integer dscId;
	public Integer ayrYear;
	public int selectedClassIndex=-1;
	private Util util=new Util();
	private String[] classes;
	private String[] students;
	private Integer stdId;
	private Integer divId;
	/**
	 * stuId defaults to 0 and gets a value only when a non-empty student list is loaded or a
	 * student is picked.
	 */
	private int stuId;
	private TextView lblStdDiv;
	private TextView lblStu;
	private TextView lblAyr;
	private Integer pos;
	private MyApplication application;
	private Context context;
	private ImageView stuImage;
	private UserData user;
	private Integer stfId;
	/**
	 * Holds the chosen day as year-month-day without zero padding; showDate builds it and
	 * markLateAttendance sends it.
	 */
	private String date;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stu_mark_late_in);
		try {
			application = (MyApplication) getApplication();
			user = application.getUserData();
			context=this;
			orgId = user.getOrgId();
			insId = user.getInsId();
			dscId = user.getDscId();
			ayrYear = user.getAyr();
			stfId = user.getStfId();
			if(stfId != null) {
				if(!util.isClassTeacher(orgId, insId, dscId, ayrYear, 0, 0, stfId)) {

				}
			}
			stdDivSpinner = (Spinner) findViewById(R.id.stdDiv_spinner);
			lblStdDiv = (TextView) findViewById(R.id.lblStdDiv);
			stuSpinner = (Spinner) findViewById(R.id.stu_spinner);
			lblStu  =  (TextView) findViewById(R.id.lblStu);
			stuImage = (ImageView) findViewById(R.id.stu_Image);
			stuImage.setVisibility(View.GONE);
			if(orgId != null && insId != null && dscId != null) {
				String stdDiv=util.getStandardDivisionList(orgId, insId, dscId);
				if(stdDiv != null && stdDiv.length()>0){
					addStdDivOnSpinner(stdDiv);
					addStdDivSelectionListener();
				}
			}
			// stdId and divId are non-null here only if addStdDivOnSpinner parsed a non-empty
			// class list and preselected its first entry. That lets the first class's students
			// load at startup without waiting for a selection event.
			if(stdId != null && divId != null) {
				String stus=util.getStudentListJson(orgId, insId, dscId, ayrYear, stdId, divId);
				if(stus != null && stus.length()>0){
					addStudentOnSpinner(stus);
					addStudentSelectionListener();
				}
			}
			// get a reference to the date view
			dateView = (TextView) findViewById(R.id.lateIn_Date);
			// get the current date
			calendar = Calendar.getInstance();
			// These fields seed the picker dialog; month keeps Calendar's zero-based value, hence
			// the +1 when it is shown.
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DAY_OF_MONTH);
			// show today's date
			showDate(year, month+1, day);
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	public void setDate(View view) {
		// showDialog builds the dialog through onCreateDialog with this same id on first use and
		// reuses it afterwards, so only the first opening starts from the onCreate date.
		showDialog(999);
	}

	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		// Any other id yields no dialog.
		if (id == 999) {
			return new DatePickerDialog(this,
					myDateListener, year, month,day);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, 
				int year, int monthOfYear, int dayOfMonth) {
			// monthOfYear is zero-based like Calendar.MONTH, so it is shifted to 1..12 before it
			// is shown and stored.
			showDate(year, monthOfYear+1, dayOfMonth);
		}
	};

	private void showDate(int year, int month, int day) {
		// For example, day 5 with month 3 (after the shift) shows "Late In For : 5/3/" followed by
		// the year, and stores year-3-5; neither field is zero-padded.
		dateView.setText(new StringBuilder().append("Late In For : ")
				.append(day).append("/").append(month).append("/").append(year));
		date = year + "-"+ month + "-" + day;
	}

	public void addStdDivSelectionListener() {
		stdDivSpinner.setOnItemSelectedListener(this);
	}
	public void addStdDivOnSpinner(String stdDiv) {
		try {
			// The response is a JSON array whose element 0 carries "status" and element 1 carries
			// "data". On "FAILURE" the spinner and the ids are left unchanged.
			JSONArray array = new JSONArray(stdDiv);
			JSONObject statusObj = array.getJSONObject(0);
			if (statusObj.getString("status").equals("FAILURE")) {
				array.getJSONObject(1).getString("data");
			} else {
				JSONArray arrData = array.getJSONObject(1).getJSONArray("data");
				stds = new int[arrData.length()];
				divs =  new int[arrData.length()];
				classes= new String[arrData.length()];
				// pos is reset to 0, so after a load the first class is selected and its ids are
				// stored in stdId and divId. An empty list hides the label and the spinner
				// instead.
				pos = 0;
				for (int nIndex = 0; nIndex < arrData.length(); nIndex++) {
					int stdId = arrData.getJSONObject(nIndex).getInt("stdId");
					int divId = arrData.getJSONObject(nIndex).getInt("divId");
					String stdName = arrData.getJSONObject(nIndex).getString("stdName");
					String divName = arrData.getJSONObject(nIndex).getString("divName");
					// Each label joins the standard and division names with a hyphen, so "X" and
					// "Y" give "X-Y".
					classes[nIndex]=stdName+"-"+divName;
					stds[nIndex] = stdId;
					divs[nIndex] = divId;
				}
				ArrayAdapter<String> stdDivAdaptor = new ArrayAdapter<String>(
						this, android.R.layout.simple_spinner_item, classes);
				stdDivAdaptor
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				stdDivSpinner.setAdapter(stdDivAdaptor);
				if(classes.length > 0){
					stdId=stds[pos];
					divId=divs[pos];
					stdDivSpinner.setSelection(pos);
					lblStdDiv.setVisibility(View.VISIBLE);
					stdDivSpinner.setVisibility(View.VISIBLE);
				}else{
					lblStdDiv.setVisibility(View.GONE);
					stdDivSpinner.setVisibility(View.GONE);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addStudentSelectionListener() {
		stuSpinner.setOnItemSelectedListener(this);
	}
	public void addStudentOnSpinner(String stuList) {
		try {
			// Uses the same status/data array layout as the class list, with each data object
			// supplying stuId and stuName.
			JSONArray array = new JSONArray(stuList);
			JSONObject statusObj = array.getJSONObject(0);
			if (statusObj.getString("status").equals("FAILURE")) {
				array.getJSONObject(1).getString("data");
			} else {
				JSONArray arrData = array.getJSONObject(1).getJSONArray("data");
				stus = new int[arrData.length()];
				students= new String[arrData.length()];
				// The arrays are replaced on every reload, and when the new list is non-empty,
				// stuId becomes its first student.
				pos = 0;
				for (int nIndex = 0; nIndex < arrData.length(); nIndex++) {
					int stuId = arrData.getJSONObject(nIndex).getInt("stuId");
					String stuName = arrData.getJSONObject(nIndex).getString("stuName");
					stus[nIndex] = stuId;
					students[nIndex] = stuName;
				}
				ArrayAdapter<String> stuAdaptor = new ArrayAdapter<String>(
						this, android.R.layout.simple_spinner_item, students);
				stuAdaptor
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				stuSpinner.setAdapter(stuAdaptor);
				if(students.length > 0){
					stuId=stus[pos];
					stuSpinner.setSelection(pos);
					lblStu.setVisibility(View.VISIBLE);
					stuSpinner.setVisibility(View.VISIBLE);
				}else{
					lblStu.setVisibility(View.GONE);
					stuSpinner.setVisibility(View.GONE);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Mark Student Late Attendance 
	public void confirmationToMarkLateIn(View view) {
		try {
			CharSequence[] items = new CharSequence[]{"Yes", "No"};
			AlertDialog.Builder builder_cl = new AlertDialog.Builder(context);
			builder_cl.setTitle("Mark Late In Attendance : ");
			String msg="Do you really want to mark late attendance?";
			// setCancelable(false) keeps the dialog open on back press, so it ends only through
			// Yes, which submits, or No.
			builder_cl.setMessage(msg).setCancelable(false).setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog,
						final int id) {
					markLateAttendance();
				}

			}).setNegativeButton("No",
					new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog,
						final int id) {
					dialog.dismiss();
				}
			});
			AlertDialog createrAlert = builder_cl.create();
			createrAlert.show();
		}catch(Exception e){
		}
	}
	public void markLateAttendance() {
		try {
			// Sends the selected stuId and the date string; the response is a single JSON object,
			// not the array layout used by the lists.
			String attd =util.markStuLateAttendance(orgId, insId, dscId,
					ayrYear, stuId, date);
			JSONObject jObjReq = new JSONObject(attd);
			String status = jObjReq.getString("status");
			// Only lowercase "failure" and "success" are translated; any other status text is
			// shown in the toast as received. A response that is not JSON is caught, and no toast
			// appears.
			if (status.equals("failure")) {
				status = "Fail to mark Attendance";
			} else if (status.equals("success")) {
				status = "Succesfully marked.";
			}
			Toast.makeText(this, status, Toast.LENGTH_LONG).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		try {
			// One listener serves both spinners, so the spinner's view id decides which branch
			// runs.
			switch (parent.getId()) {
			case R.id.stdDiv_spinner:
				stdId=stds[pos];
				divId=divs[pos];
				lblStdDiv.setVisibility(View.VISIBLE);
				stdDivSpinner.setVisibility(View.VISIBLE);
				// A class change refetches students, and addStudentOnSpinner then selects the
				// first of them.
				String stuList=util.getStudentListJson(orgId, insId, dscId, ayrYear, stdId, divId);
				if(stuList != null && stuList.length()>0){
					addStudentOnSpinner(stuList);
				}
				break;
			case R.id.stu_spinner:
				// A photo is requested for each picked student; the response uses the same
				// status/data array layout.
				stuId=stus[pos];
				String imgData=util.getStudentImagePathJson(orgId, insId, stuId);
				JSONArray array = null;
				try {
					array = new JSONArray(imgData);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JSONObject statusObj = array.getJSONObject(0);
				if (statusObj.getString("status").equals("FAILURE")) {
					array.getJSONObject(1).getString("data");
					// No photo for this student: the previous student's is not left showing.
					stuImage.setImageBitmap(null);
				} else {
					String  img = array.getJSONObject(1).getString("data");
					if(img != null && img.length()>0) {
						byte[] byteData = null;
						if(img.equalsIgnoreCase("noimage")) {
							byteData = null;
						} else {
							// image bytes arrive as a comma separated list
							String[] byteValues = img.split(",");
							byteData = new byte[byteValues.length];
							for(int i = 0; i < byteValues.length; i++) {
								byteData[i] = Byte.valueOf(byteValues[i]);
							}
						}
						stuImage.setVisibility(View.VISIBLE);
						// decodeStream returns null for bytes that are not an image, and a null
						// bitmap (also for "noimage") leaves the view empty.
						Bitmap btMap = byteData == null ? null : BitmapFactory.decodeStream(new ByteArrayInputStream(byteData));
						stuImage.setImageBitmap(btMap);
					}
				}
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.common_menu, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menu_home:
			// Home and logout start their activity without finishing this one; logout first calls
			// application.logOut.
			Intent home_intent = new Intent(StuMarkLateInActivity.this, HomeActivity.class);
			startActivity(home_intent);
			return true;
		case R.id.menu_logout:
			application.logOut();
			Intent login_intent = new Intent(StuMarkLateInActivity.this,LoginActivity.class);
			startActivity(login_intent);
			return true;
		default:
			// Other items fall through to the default handling.
			return super.onOptionsItemSelected(item);
		}
	}
}
