/*
 * Lets the user choose a from date and a to date, then lists staff-wise teaching logs for that
 * range. Each date picker stores its choice in the from or to fields, both as a midnight Date in
 * the Asia/Kolkata zone and as a yyyy-MM-dd string. Only an accepted to date triggers jsonParser,
 * so changing the from date alone does not refresh the list. jsonParser sends the ids, the
 * student's standard and division and both date strings through Util, turns the two-part reply
 * into StaffWiseTeachingLog entries with nested per-period logs, and binds them to the list view.
 * jsonParserOld reads a reply shape in which the rows sit directly under a mainArray key.
 */
package com.prirovik.school.android;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovik.school.android.adapter.GenericAdapter;
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.data.UserRoles;
import com.prirovik.school.android.domain.StaffWiseTeachingLog;
import com.prirovik.school.android.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyllabusCompletionActivity extends Activity {
	/**
	 * Year, zero-based month and day last chosen for each end; they seed the next dialog so it
	 * reopens on the previous choice.
	 */
	private int fromYear;
	private int fromMonth;
	private int fromDay;
	private int toYear;
	private int toMonth;
	private int toDay;
	/**
	 * Zero-padded yyyy-MM-dd text sent to the server; null until the matching dialog has been
	 * confirmed.
	 */
	private String fromDate;
	private String toDate;
	private Integer orgId;
	private Integer insId;
	private Integer dscId;
	private Integer ayrYear;
	/**
	 * Filled only for student or parent users; otherwise it is passed to Util as null.
	 */
	private Integer stdId;
	private Integer divId;
	Button btnFrom, btnTo;
	private MyApplication application;
	private UserData user;
	private Context context;
	/**
	 * Compared by millisecond value to validate the range; a null dateFrom means no from date has
	 * been picked yet.
	 */
	private Date dateFrom;
	private Date dateTo;
	private GenericAdapter<StaffWiseTeachingLog> staffWiseTeachingLogAdapter;
	/**
	 * Static, so one view reference is shared by all instances of this activity; it is reassigned
	 * in onCreate and on every successful parse.
	 */
	public static ListView staffLogView; // list
	private DatePickerDialog.OnDateSetListener fromDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			try {
				fromYear = year;
				fromMonth = monthOfYear;
				fromDay = dayOfMonth;
				// DatePicker months are zero-based, hence the +1. For month index 2 and day 5 this
				// builds "-3-5", which is replaced below by the zero-padded form.
				fromDate = String.valueOf(fromYear) + "-"
						+ String.valueOf(fromMonth + 1) + "-"
						+ String.valueOf(fromDay);
				// Every time field is zeroed so that two picks of the same day produce equal
				// millisecond values.
				Calendar cal = Calendar.getInstance(TimeZone
						.getTimeZone("Asia/Kolkata"));
				cal.set(Calendar.DATE, fromDay);
				cal.set(Calendar.MONTH, fromMonth);
				cal.set(Calendar.YEAR, fromYear);
				cal.set(Calendar.HOUR_OF_DAY, 0);
				cal.set(Calendar.MINUTE, 0);
				cal.set(Calendar.SECOND, 0);
				cal.set(Calendar.MILLISECOND, 0);
				dateFrom = cal.getTime();
				// The formatter uses the calendar's zone, so the printed day matches the picked
				// day whatever the device zone is.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				sdf.setTimeZone(cal.getTimeZone());
				fromDate = sdf.format(dateFrom);
				// Show selected date
				TextView txtFromDate = (TextView) findViewById(R.id.txt_sc_FromDate);
				txtFromDate.setText(fromDate);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};
	private DatePickerDialog.OnDateSetListener toDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			try {
				// These are stored before validation, so even a rejected pick becomes the date the
				// next to-date dialog opens on.
				toYear = year;
				toMonth = monthOfYear;
				toDay = dayOfMonth;
				// Until an accepted pick reformats it below, this holds the unpadded text; it
				// reaches Util only after that branch has rewritten it.
				toDate = String.valueOf(toYear) + "-"
						+ String.valueOf(toMonth + 1) + "-"
						+ String.valueOf(toDay);
				Calendar cal = Calendar.getInstance(TimeZone
						.getTimeZone("Asia/Kolkata"));
				cal.set(Calendar.DATE, toDay);
				cal.set(Calendar.MONTH, toMonth);
				cal.set(Calendar.YEAR, toYear);
				cal.set(Calendar.HOUR_OF_DAY, 0);
				cal.set(Calendar.MINUTE, 0);
				cal.set(Calendar.SECOND, 0);
				cal.set(Calendar.MILLISECOND, 0);
				dateTo = cal.getTime();
				// A to date equal to the from date is accepted; a strictly earlier one, or one picked
				// before any from date, is rejected. A rejected date leaves the shown text and the
				// list unchanged.
				if (dateFrom == null) {
					Toast.makeText(getApplicationContext(), "Please select From Date first",
							Toast.LENGTH_LONG).show();
				} else if (dateFrom.getTime() > dateTo.getTime()) {
					Toast msg = Toast.makeText(getApplicationContext(),
							"To Date Should be greater than From Date",
							Toast.LENGTH_LONG);
					msg.show();
				} else {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					sdf.setTimeZone(cal.getTimeZone());
					toDate = sdf.format(dateTo);
					// Show selected date
					TextView txtToDate = (TextView) findViewById(R.id.txt_sc_ToDate);
					txtToDate.setText(toDate);
					// The list reloads only here, after a valid to date. A later from-date change
					// keeps the old rows until a to date is picked again.
					jsonParser();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_syllabus_completion);
		application = (MyApplication) getApplication();
		user = application.getUserData();
		context = this;
		staffLogView = (ListView) findViewById(R.id.teachingLogList);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		orgId = user.getOrgId();
		insId = user.getInsId();
		dscId = user.getDscId();
		ayrYear = user.getAyr();
		// Both dialogs start on today's date in the device's default zone.
		Calendar c = Calendar.getInstance();
		// From Date Initialization
		fromYear = c.get(Calendar.YEAR);
		fromMonth = c.get(Calendar.MONTH);
		fromDay = c.get(Calendar.DAY_OF_MONTH);

		// To Date Initialization
		toYear = c.get(Calendar.YEAR);
		toMonth = c.get(Calendar.MONTH);
		toDay = c.get(Calendar.DAY_OF_MONTH);

		// From Date Handling
		btnFrom = (Button) findViewById(R.id.btn_sc_FromDate);
		btnFrom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog datePickerDialogFrom = new DatePickerDialog(
						context, fromDateSetListener, fromYear, fromMonth,
						fromDay);
				datePickerDialogFrom.show();
			}
		});

		// To Date Handling
		btnTo = (Button) findViewById(R.id.btn_sc_ToDate);
		btnTo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog datePickerDialogTo = new DatePickerDialog(
						context, toDateSetListener, toYear, toMonth, toDay);
				datePickerDialogTo.show();
			}
		});

		// For other groups stdId and divId stay null and are passed that way to the query.
		if (user.getUgpId() == UserRoles.STUDENT || user.getUgpId() == UserRoles.PARENT) {
			this.stdId = user.getStdId();
			this.divId = user.getDivId();
		}
	}

	public void jsonParser() {
		try {

			Util util = new Util();
			// Uses whatever fromDate and toDate hold at call time.
			String teachingLogData = util.findStaffWiseTeachingLog(orgId,
					insId, dscId, ayrYear, stdId, divId, fromDate, toDate);
			// Element 0 carries the status and element 1 the data, which is a message string on
			// FAILURE and a row array otherwise.
			JSONArray array = new JSONArray(teachingLogData);
			JSONObject statusObj = array.getJSONObject(0);
			JSONObject dataObj = array.getJSONObject(1);
			if (statusObj.getString("status").equals("FAILURE")) {
				Toast.makeText(this, dataObj.getString("data"),
						Toast.LENGTH_LONG).show();
			} else {
				JSONArray dataArray = dataObj.getJSONArray("data");
				StaffWiseTeachingLog staffWiseTeachingLog;
				ArrayList<StaffWiseTeachingLog> teachingLogList = new ArrayList<StaffWiseTeachingLog>();
				int lengthJsonArr = dataArray.length();
				for (int i = 0; i < lengthJsonArr; i++) {
					JSONObject jsonChildNode = dataArray.getJSONObject(i);
					staffWiseTeachingLog = new StaffWiseTeachingLog();
					// An empty logDate is shown as "-".
					String logDate = jsonChildNode.getString("logDate");
					if(logDate==null || logDate.isEmpty()){
						logDate = "-";
					}
					staffWiseTeachingLog
							.setDate(logDate);
					// The row's stfName value is stored through setTrnInf, while in the nested
					// entries below the trnInf value goes through setStfName.
					staffWiseTeachingLog.setTrnInf(jsonChildNode.getString("stfName"));
					staffWiseTeachingLog.setDayIndex(jsonChildNode.getString("dayIndex"));
					staffWiseTeachingLog.setLeaveAbsentCount(jsonChildNode.getString("leaveAbsentCount"));
					staffWiseTeachingLog.setEventCount(jsonChildNode.getString("eventCount"));
					staffWiseTeachingLog.setForgotCheckOut(jsonChildNode.getString("forgotCheckOut"));
					staffWiseTeachingLog.setHolidayCount(jsonChildNode.getString("holidayCount"));
					staffWiseTeachingLog.setOnDutyCount(jsonChildNode.getString("onDutyCount"));
					staffWiseTeachingLog.setRescheduledToMe(jsonChildNode.getString("rescheduledToMe"));
					staffWiseTeachingLog.setRescheduledToOthers(jsonChildNode.getString("rescheduledToOthers"));
					// Each row carries its own logList. getJSONArray throws if the key is absent,
					// which aborts the whole parse and leaves the previous adapter in place.
					JSONArray logArray = jsonChildNode
							.getJSONArray("logList");
					ArrayList<StaffWiseTeachingLog> logList = new ArrayList<StaffWiseTeachingLog>();
					if (logArray != null) {
						int length = logArray.length();
						for (int j = 0; j < length; j++) {
							JSONObject nestedNode = logArray
									.getJSONObject(j);
							StaffWiseTeachingLog stwtl = new StaffWiseTeachingLog();
							stwtl.setStfName(nestedNode.getString("trnInf"));
							stwtl.setTelActivitiesTaken(nestedNode
									.getString("telActivitiesTaken"));

							stwtl.setTelActualLogDate(nestedNode
									.getString("telActualLogDate"));
							stwtl.setTelActualTeaching(nestedNode
									.getString("telActualTeaching"));
							stwtl.setTelAdminComment(nestedNode
									.getString("telAdminComment"));
							stwtl.setTelComment(nestedNode
									.getString("telComment"));
							stwtl.setTelPrdEndTime(nestedNode
									.getString("telPrdEndTime"));
							stwtl.setTelPrdStartTime(nestedNode
									.getString("telPrdStartTime"));
							stwtl.setTelScheduleTeaching(nestedNode
									.getString("telScheduleTeaching"));
							stwtl.setTelUniSunCompletionStatus(nestedNode
									.getString("telUniSunCompletionStatus"));
							logList.add(stwtl);
						}
					}
					// The nested list is attached even when empty, so every row gets a non-null
					// log list.
					staffWiseTeachingLog.setLogList(logList);
					teachingLogList.add(staffWiseTeachingLog);
				}
				/* Set Adapter to List */
				staffWiseTeachingLogAdapter = new GenericAdapter<StaffWiseTeachingLog>(
						this, R.layout.teaching_log_row, teachingLogList);
				staffLogView = (ListView) findViewById(R.id.teachingLogList);
				staffLogView.setItemsCanFocus(false);
				staffLogView.setAdapter(staffWiseTeachingLogAdapter);
			}
		} catch (Exception e) {
			// Any exception, including one from the request, is only logged, and the list stays as
			// it was.
			e.printStackTrace();
		}
	}
	public void jsonParserOld() {
		try {
			Util util = new Util();
			String teachingLogData = util.findStaffWiseTeachingLog(orgId,
					insId, dscId, ayrYear, stdId, divId, fromDate, toDate);
			// Expects a JSON object whose mainArray key holds the rows directly, with no status
			// element. A reply in the two-part array form does not parse here and ends in the
			// catch.
			JSONArray array = new JSONObject(teachingLogData)
					.getJSONArray("mainArray");
			if (array == null) {
				Toast.makeText(this, "Teaching log not present!",
						Toast.LENGTH_LONG).show();
			} else {
				StaffWiseTeachingLog staffWiseTeachingLog;
				ArrayList<StaffWiseTeachingLog> teachingLogList = new ArrayList<StaffWiseTeachingLog>();
				int lengthJsonArr = array.length();
				for (int i = 0; i < lengthJsonArr; i++) {
					JSONObject jsonChildNode = array.getJSONObject(i);
					staffWiseTeachingLog = new StaffWiseTeachingLog();
					String logDate = jsonChildNode.getString("logDate");
					if(logDate==null || logDate.isEmpty()){
						logDate = "-";
					}
					staffWiseTeachingLog
							.setDate(logDate);
					staffWiseTeachingLog.setTrnInf(jsonChildNode.getString("stfName"));
					staffWiseTeachingLog.setDayIndex(jsonChildNode.getString("dayIndex"));
					staffWiseTeachingLog.setLeaveAbsentCount(jsonChildNode.getString("leaveAbsentCount"));
					staffWiseTeachingLog.setEventCount(jsonChildNode.getString("eventCount"));
					staffWiseTeachingLog.setForgotCheckOut(jsonChildNode.getString("forgotCheckOut"));
					staffWiseTeachingLog.setHolidayCount(jsonChildNode.getString("holidayCount"));
					staffWiseTeachingLog.setOnDutyCount(jsonChildNode.getString("onDutyCount"));
					staffWiseTeachingLog.setRescheduledToMe(jsonChildNode.getString("rescheduledToMe"));
					staffWiseTeachingLog.setRescheduledToOthers(jsonChildNode.getString("rescheduledToOthers"));
					JSONArray logArray = jsonChildNode
							.getJSONArray("logList");
					ArrayList<StaffWiseTeachingLog> logList = new ArrayList<StaffWiseTeachingLog>();
					if (logArray != null) {
						int length = logArray.length();
						for (int j = 0; j < length; j++) {
							JSONObject nestedNode = logArray
									.getJSONObject(j);
							StaffWiseTeachingLog stwtl = new StaffWiseTeachingLog();
							// Here the nested stfName and trnInf values are each stored under
							// their own names.
							stwtl.setStfName(nestedNode
									.getString("stfName"));
							stwtl.setTrnInf(nestedNode.getString("trnInf"));
							stwtl.setTelActivitiesTaken(nestedNode
									.getString("telActivitiesTaken"));

							stwtl.setTelActualLogDate(nestedNode
									.getString("telActualLogDate"));
							stwtl.setTelActualTeaching(nestedNode
									.getString("telActualTeaching"));
							stwtl.setTelAdminComment(nestedNode
									.getString("telAdminComment"));
							stwtl.setTelComment(nestedNode
									.getString("telComment"));
							stwtl.setTelPrdEndTime(nestedNode
									.getString("telPrdEndTime"));
							stwtl.setTelPrdStartTime(nestedNode
									.getString("telPrdStartTime"));
							stwtl.setTelScheduleTeaching(nestedNode
									.getString("telScheduleTeaching"));
							stwtl.setTelUniSunCompletionStatus(nestedNode
									.getString("telUniSunCompletionStatus"));
							logList.add(stwtl);
						}
					}
					staffWiseTeachingLog.setLogList(logList);
					teachingLogList.add(staffWiseTeachingLog);
				}
				/* Set Adapter to List */
				staffWiseTeachingLogAdapter = new GenericAdapter<StaffWiseTeachingLog>(
						SyllabusCompletionActivity.this,
						R.layout.teaching_log_row, teachingLogList);
				// Binding works as in jsonParser: the view is looked up again and given the new
				// adapter.
				staffLogView = (ListView) findViewById(R.id.teachingLogList);
				staffLogView.setItemsCanFocus(false);
				staffLogView.setAdapter(staffWiseTeachingLogAdapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
