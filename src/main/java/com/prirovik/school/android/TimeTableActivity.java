/*
 * Lets a user pick a class and a date, then shows that class's timetable for the date as a table
 * of period, subject, type and time. onCreate fetches a semicolon-separated class list through
 * Util and loads it into the class spinner, keeping parallel arrays of standard and division ids.
 * The class selection and the date-picker callback each fetch the timetable once the other half is
 * known, and otherwise show a toast asking for the missing one. stdId, divId and date are the
 * shared state linking the two paths, and showTimeTable rebuilds the table from the returned
 * string on every fetch.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity registers itself as the listener for its spinners, so onItemSelected must tell them
 * apart by view id.
 */
public class TimeTableActivity extends Activity implements AdapterView.OnItemSelectedListener{
	
	private MyApplication application;
	private UserData user;
	private Util util = new Util();
	/**
	 * Zero means no class has been chosen yet; onDateSet checks for it before fetching.
	 */
	private int stdId = 0;
	private int divId = 0;
	private int dttId;
	private int[] dttIds;
	private Context context;
	/**
	 * Null until a date is picked; onItemSelected treats null or empty as not set.
	 */
	private String date;
	/**
	 * classes, stds and divs are parallel arrays filled by addStdDivOnSpinner, and index i of each
	 * matches spinner position i.
	 */
	private String[] classes;
	private int[] stds;
	private int[] divs;
	private Spinner stdDivSpinner,daysSpinner;
	/**
	 * These hold the picker defaults before the dialog opens and the chosen date afterwards;
	 * mMonth is zero-based in setDate and one-based after onDateSet.
	 */
	private int mYear;
	private int mDay;
	private int mMonth;
	private String[] days;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time_table);
		application = (MyApplication)getApplication();
		user = application.getUserData();
		stdDivSpinner = (Spinner)findViewById(R.id.std_spinner_time_table);
		
		// The returned string must follow the name:std:div entries separated by ';' that
		// addStdDivOnSpinner parses.
		String dataClassRoom = util.getClassRoomString(user.getOrgId(),user.getInsId(),user.getDscId());
		addStdDivOnSpinner(dataClassRoom);
		// The listener is attached after the adapter so every selection maps to a filled stds and
		// divs entry.
		addStdDivSelectionListener();
		context = this;
	}
	
	/**
	 * Fills a weekday spinner with Sunday through Saturday and a matching dttIds array in which
	 * position i holds i + 1; daysSpinner must already be assigned, since its adapter is set here.
	 */
	public void addDaysOnSpinner(){
		days = new String[7];
		days[0] = "Sunday";
		days[1] = "Monday";
		days[2] = "Tuesday";
		days[3] = "Wednesday";
		days[4] = "Thursday";
		days[5] = "Friday";
		days[6] = "Saturday";
		
		dttIds = new int[7];
		dttIds[0] = 1;
		dttIds[1] = 2;
		dttIds[2] = 3;
		dttIds[3] = 4;
		dttIds[4] = 5;
		dttIds[5] = 6;
		dttIds[6] = 7;
		
		
		ArrayAdapter<String> daysAdaptor = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, days);
		daysAdaptor
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		daysSpinner.setAdapter(daysAdaptor);
	}
	
	/**
	 * Weekday selections go to onItemSelected, whose switch only acts on the class spinner id.
	 */
	public void addDaySelectionListener(){
		daysSpinner.setOnItemSelectedListener(this);
	}
	
	/**
	 * Splits dataClassRoom on ';' into entries and each entry on ':' into display name, standard
	 * id and division id; for example "VII-A:7:1" gives name VII-A, std 7, div 1. Each entry needs
	 * at least three fields with numeric second and third parts, otherwise split indexing or
	 * Integer.valueOf throws out of onCreate.
	 */
	public void addStdDivOnSpinner(String dataClassRoom){
		String[] splStrs = dataClassRoom.split(";");
		classes =  new String[splStrs.length];
		stds =  new int[splStrs.length];
		divs =  new int[splStrs.length];
		String[] s; // std:div name

		List<String> stdDivList = new ArrayList<String>();

		for (int i = 0; i < splStrs.length; i++) {
			s = splStrs[i].split(":");
			classes[i] = s[0].toString();
			stds[i] = Integer.valueOf(s[1]);
			divs[i] = Integer.valueOf(s[2]);
			// The spinner list mirrors classes, so spinner positions line up with stds and divs.
			stdDivList.add(classes[i]);
		}

		ArrayAdapter<String> adptor = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, stdDivList);
		adptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		stdDivSpinner.setAdapter(adptor);
	}
	
	/**
	 * Opens a date picker preset to today; the chosen date arrives in mDateSetListener.
	 */
	public void setDate(View view) {
		try {
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, matching what DatePickerDialog expects.
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);
	
			// Create a new instance of DatePickerDialog and show it
			DatePickerDialog datePickerDialog = new DatePickerDialog(this,
					mDateSetListener, mYear, mMonth, mDay);
			datePickerDialog.show();
		} catch (Exception ex) {
			
		}
	}
	
	/**
	 * Stores the picked date as text, shows it, and fetches the timetable only if a class is
	 * already selected.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			// The picker reports months from zero, so 0 becomes 1; month and day are not
			// zero-padded, so the ninth day of month 3 ends as "-3-9".
			mMonth = monthOfYear + 1;
			mDay = dayOfMonth;
			date = String.valueOf(mYear) + "-"
					+ String.valueOf(mMonth) + "-"
					+ String.valueOf(mDay);
			
			// The new date is shown even when no class is selected yet.
			updateDate();
			
			// Only onItemSelected sets stdId and divId, so a zero here means the class spinner has
			// not reported a selection.
			if (!(stdId == 0) && !(divId == 0)) {
					String result = util.getTimeTable(user.getOrgId(),
							user.getInsId(), user.getDscId(),
							user.getAyr(), stdId, divId, date);
					showTimeTable(result);
			}else {
				Toast.makeText(context, "Please select standard-division", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	public void updateDate(){
		TextView selectedDateView = (TextView) findViewById(R.id.selectedTTDate);
		selectedDateView.setText(date);
	}
	
	public void addStdDivSelectionListener(){
		stdDivSpinner.setOnItemSelectedListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_time_table, menu);
		return true;
	}

	/**
	 * pos indexes the parallel stds and divs arrays, so the spinner's adapter must be the one
	 * built by addStdDivOnSpinner. Android also reports the spinner's initial selection, so before
	 * any date is picked this path ends at the "Please set date" toast.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		switch (parent.getId()) {
		case R.id.std_spinner_time_table:
			stdId = stds[pos];
			divId = divs[pos];
			
			// Without a date only the ids are saved; a later date pick fetches with them.
			if (!(date == null || date.equals(""))) {
					String result = util.getTimeTable(user.getOrgId(),
							user.getInsId(), user.getDscId(),
							user.getAyr(), stdId, divId, date);
					showTimeTable(result);
			}else {
				Toast.makeText(this, "Please set date", Toast.LENGTH_SHORT).show();
			}
			
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

	/**
	 * Clears the table first so each call replaces the previous timetable, then draws a title row,
	 * a header row and one row per lecture.
	 */
	public void showTimeTable(String result){
		TableLayout table = (TableLayout)findViewById(R.id.timeTable);
		table.removeAllViews();
		
		// Null, empty, or the literal "Timetable not set" in any case counts as no timetable and
		// only shows a toast.
		if(result != null && !result.isEmpty() && !result.equalsIgnoreCase("Timetable not set")){
		
		TableRow.LayoutParams param = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
		param.span = 2;
		
		TextView textTitle = new TextView(this);
		textTitle.setText("Time Table");
		textTitle.setTextColor(this.getResources().getColor(R.color.tableTitleFontColor));
		textTitle.setTextAppearance(getApplicationContext(), R.style.tableTitle);
		
		TableRow rowTitle = new TableRow(this);
		rowTitle.setGravity(Gravity.CENTER);
		rowTitle.addView(textTitle);
		table.addView(rowTitle);
		
		TableRow tableHeader = new TableRow(this);
		TextView periodH = new TextView(this);
		periodH.setText("Period");
		periodH.setTextSize(7);
		periodH.setGravity(Gravity.CENTER);
		periodH.setBackgroundResource(R.layout.table_header_back);
		periodH.setTextAppearance(getApplicationContext(), R.style.tableHeader);
		
		TextView subjectH = new TextView(this);
		subjectH.setText("Subject");
		subjectH.setTextSize(7);
		subjectH.setGravity(Gravity.CENTER);
		subjectH.setBackgroundResource(R.layout.table_header_back);
		subjectH.setTextAppearance(getApplicationContext(), R.style.tableHeader);
		
		TextView periodTypeH = new TextView(this);
		periodTypeH.setText("Type");
		periodTypeH.setTextSize(7);
		periodTypeH.setGravity(Gravity.CENTER);
		periodTypeH.setBackgroundResource(R.layout.table_header_back);
		periodTypeH.setTextAppearance(getApplicationContext(), R.style.tableHeader);
		
		TextView timeH = new TextView(this);
		timeH.setText("Time");
		timeH.setTextSize(7);
		timeH.setGravity(Gravity.CENTER);
		timeH.setBackgroundResource(R.layout.table_header_back);
		timeH.setTextAppearance(getApplicationContext(), R.style.tableHeader);
		
		tableHeader.addView(periodH);
		tableHeader.addView(subjectH);
		tableHeader.addView(periodTypeH);
		tableHeader.addView(timeH);
		
		table.addView(tableHeader);
		
		// Lectures are separated by ';' and each splits on '$', escaped because split takes a
		// regex, into period, subject, type and time, e.g. "1$Maths$Theory$09:00-09:45". Each
		// lecture needs four fields or reading data[3] throws.
		String[] lectures = result.split(";");
		String[] data;
		
		for (int i = 0; i < lectures.length; i++) {
			data = lectures[i].split("\\$");
			
			TableRow row = new TableRow(this);

			TextView period = new TextView(this);
			period.setText(data[0]);
			period.setTextSize(7);
			period.setGravity(Gravity.CENTER);
			period.setTextColor(Color.BLACK);
			period.setBackgroundResource(R.layout.table_cell_back);
			
			TextView subject = new TextView(this);
			subject.setText(data[1]);
			subject.setTextSize(7);
			subject.setGravity(Gravity.CENTER);
			subject.setTextColor(Color.BLACK);
			subject.setBackgroundResource(R.layout.table_cell_back);

			TextView type = new TextView(this);
			type.setText(data[2]);
			type.setTextSize(7);
			type.setGravity(Gravity.CENTER);
			type.setTextColor(Color.BLACK);
			type.setBackgroundResource(R.layout.table_cell_back);
			
			TextView time = new TextView(this);
			time.setText(data[3]);
			time.setTextSize(7);
			time.setGravity(Gravity.CENTER);
			time.setTextColor(Color.BLACK);
			time.setBackgroundResource(R.layout.table_cell_back);

			row.addView(period);
			row.addView(subject);
			row.addView(type);
			row.addView(time);
			
			table.addView(row);
		}	
		}else{
			Toast.makeText(this, "Time table not present!", Toast.LENGTH_SHORT).show();
		}
		
	}
}
