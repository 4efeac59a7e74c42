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
 * Lets the user pick a class and a date, then fetches and draws that class's timetable. A fetch
 * happens only once both are set, whichever is chosen last.
 */
public class TimeTableActivity extends Activity implements AdapterView.OnItemSelectedListener{
	
	private MyApplication application;
	private UserData user;
	private Util util = new Util();
	/**
	 * Zero means no class chosen yet; onDateSet checks both ids for it.
	 */
	private int stdId = 0;
	private int divId = 0;
	private int dttId;
	/**
	 * Parallel to days: dttIds[i] is i + 1, so Sunday maps to 1 and Saturday to 7.
	 */
	private int[] dttIds;
	private Context context;
	private String date;
	/**
	 * classes, stds and divs are parallel arrays indexed by spinner position.
	 */
	private String[] classes;
	private int[] stds;
	private int[] divs;
	private Spinner stdDivSpinner,daysSpinner;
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
		
		String dataClassRoom = util.getClassRoomString(user.getOrgId(),user.getInsId(),user.getDscId());
		// The listener is attached after the adapter. A Spinner reports its first item once laid
		// out, so opening the screen selects the first class and, with no date yet, shows the
		// "Please set date" toast.
		addStdDivOnSpinner(dataClassRoom);
		addStdDivSelectionListener();
		context = this;
	}
	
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
		
		
		ArrayAdapter<String> orgAdaptor = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, days);
		orgAdaptor
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		daysSpinner.setAdapter(orgAdaptor);
	}
	
	public void addDaySelectionListener(){
		daysSpinner.setOnItemSelectedListener(this);
	}
	
	public void addStdDivOnSpinner(String dataClassRoom){
		// Expects entries "name:std:div" joined by ";". Each entry needs three fields with integer
		// second and third parts, or indexing or Integer.valueOf throws and onCreate fails.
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
			stdDivList.add(classes[i]);
		}

		ArrayAdapter<String> adptor = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, stdDivList);
		adptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		stdDivSpinner.setAdapter(adptor);
	}
	
	public void setDate(View view) {
		// Any exception while building or showing the picker is dropped and no dialog appears.
		try {
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			// mMonth is zero-based here, as Calendar and DatePickerDialog use it, but one-based
			// after onDateSet.
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);
	
			// Create a new instance of DatePickerDialog and show it
			DatePickerDialog datePickerDialog = new DatePickerDialog(this,
					mDateSetListener, mYear, mMonth, mDay);
			datePickerDialog.show();
		} catch (Exception ex) {
			
		}
	}
	
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			// DatePicker months are zero-based, so 1 is added. Fields are not zero-padded: month
			// index 2 and day 7 give "...-3-7".
			mMonth = monthOfYear + 1;
			mDay = dayOfMonth;
			date = String.valueOf(mYear) + "-"
					+ String.valueOf(mMonth) + "-"
					+ String.valueOf(mDay);
			
			updateDate();
			
			// A date alone is not enough; the class spinner must have reported a selection first.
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
		TextView viewIncDate = (TextView) findViewById(R.id.selectedTTDate);
		viewIncDate.setText(date);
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

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		switch (parent.getId()) {
		case R.id.std_spinner_time_table:
			stdId = stds[pos];
			divId = divs[pos];
			
			// date stays null until onDateSet runs, so selecting a class first only prompts for a
			// date.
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

	public void showTimeTable(String result){
		TableLayout table = (TableLayout)findViewById(R.id.timeTable);
		// Clears the previous timetable so a new selection replaces it rather than appending rows.
		table.removeAllViews();
		
		// Null, empty or the text "Timetable not set" in any case are all treated as no timetable.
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
		
		// Header labels line up with data[0] to data[3] only by column order; keep both in the
		// same order.
		TableRow tableHeader = new TableRow(this);
		TextView stdDivH = new TextView(this);
		stdDivH.setText("Period");
		stdDivH.setTextSize(7);
		stdDivH.setGravity(Gravity.CENTER);
		stdDivH.setBackgroundResource(R.layout.table_header_back);
		stdDivH.setTextAppearance(getApplicationContext(), R.style.tableHeader);
		
		TextView periodH = new TextView(this);
		periodH.setText("Subject");
		periodH.setTextSize(7);
		periodH.setGravity(Gravity.CENTER);
		periodH.setBackgroundResource(R.layout.table_header_back);
		periodH.setTextAppearance(getApplicationContext(), R.style.tableHeader);
		
		TextView periodTypeH = new TextView(this);
		periodTypeH.setText("Type");
		periodTypeH.setTextSize(7);
		periodTypeH.setGravity(Gravity.CENTER);
		periodTypeH.setBackgroundResource(R.layout.table_header_back);
		periodTypeH.setTextAppearance(getApplicationContext(), R.style.tableHeader);
		
		TextView subH = new TextView(this);
		subH.setText("Time");
		subH.setTextSize(7);
		subH.setGravity(Gravity.CENTER);
		subH.setBackgroundResource(R.layout.table_header_back);
		subH.setTextAppearance(getApplicationContext(), R.style.tableHeader);
		
		tableHeader.addView(stdDivH);
		tableHeader.addView(periodH);
		tableHeader.addView(periodTypeH);
		tableHeader.addView(subH);
		
		table.addView(tableHeader);
		
		// Lectures are ";"-separated and fields within one are "$"-separated, escaped because
		// split takes a regex. Each lecture needs at least four fields or data[3] throws.
		String[] lectures = result.split(";");
		String[] data;
		
		for (int i = 0; i < lectures.length; i++) {
			data = lectures[i].split("\\$");
			
			TableRow row = new TableRow(this);

			TextView stdDiv = new TextView(this);
			stdDiv.setText(data[0]);
			stdDiv.setTextSize(7);
			stdDiv.setGravity(Gravity.CENTER);
			stdDiv.setTextColor(Color.BLACK);
			stdDiv.setBackgroundResource(R.layout.table_cell_back);
			
			TextView period = new TextView(this);
			period.setText(data[1]);
			period.setTextSize(7);
			period.setGravity(Gravity.CENTER);
			period.setTextColor(Color.BLACK);
			period.setBackgroundResource(R.layout.table_cell_back);

			TextView type = new TextView(this);
			type.setText(data[2]);
			type.setTextSize(7);
			type.setGravity(Gravity.CENTER);
			type.setTextColor(Color.BLACK);
			type.setBackgroundResource(R.layout.table_cell_back);
			
			TextView sub = new TextView(this);
			sub.setText(data[3]);
			sub.setTextSize(7);
			sub.setGravity(Gravity.CENTER);
			sub.setTextColor(Color.BLACK);
			sub.setBackgroundResource(R.layout.table_cell_back);

			row.addView(stdDiv);
			row.addView(period);
			row.addView(type);
			row.addView(sub);
			
			table.addView(row);
		}	
		}else{
			Toast.makeText(this, "Time table not present!", Toast.LENGTH_SHORT).show();
		}
		
	}
}
