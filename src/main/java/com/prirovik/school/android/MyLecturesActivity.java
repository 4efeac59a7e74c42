/*
 * Lets the user pick a date and shows that day's lectures in a table. setDate opens a date picker
 * seeded with today. When the user confirms, the listener builds a year-month-day string and shows
 * it in the selectedDate view. It then passes that string and the ids held by the user record to
 * Util.getMyLectures and hands the reply to showMyLectures, which rebuilds the table. The user
 * record comes from MyApplication in onCreate, so it is in place before any date can be picked.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.util.Util;

import java.util.Calendar;

public class MyLecturesActivity extends Activity
{
	/**
	 * Logged-in user taken from MyApplication in onCreate; its ids feed every lecture query.
	 */
	private UserData user;
	private Spinner daysSpinner;
	private MyApplication application;
	private Util util = new Util();
	private String[] days;
	private int[] dttIds;
	private int dttId;
	private String date;
	/**
	 * mYear, mMonth and mDay first hold today's date to seed the picker, then the chosen date with
	 * the month shifted to count from 1.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_lectures);									

		application = (MyApplication) getApplication();
		user = application.getUserData();
		
	}

	public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) 
	{
	}

	public void onNothingSelected(AdapterView<?> arg0) 
	{
	}

	// sets up the native android calender(date picker dialog box)
	public void setDate(View view) 
	{	
		try 
		{
			// Calendar months count from 0, and DatePickerDialog takes them that way, so mMonth
			// goes in unchanged here.
			Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);		
			DatePickerDialog dialog = new DatePickerDialog(this,mDateSetListener,mYear, mMonth, mDay);
			dialog.show();
		} 
		catch (Exception e) 
		{
		}
	}
	
	/**
	 * Runs when the user confirms a date: it stores the date, shows it, fetches that day's
	 * lectures and redraws the table, in that order.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() 
			{
                @Override
                public void onDateSet(DatePicker view, int year, 
                                      int monthOfYear, int dayOfMonth) 
                {
                    mYear = year;
                    // The picker reports months from 0, so one is added; nothing is zero-padded,
                    // so day 5 of month index 2 becomes "<year>-3-5".
                    mMonth = monthOfYear + 1;
                    mDay = dayOfMonth;
            		date = String.valueOf(mYear)+"-"+String.valueOf(mMonth)+"-"+String.valueOf(mDay);
            		updateDate();
					// Dialog callbacks run on the UI thread, so the screen waits here until Util
					// returns.
					String lectures = util.getMyLectures(user.getOrgId(),user.getInsId(), user.getDscId(), user.getAyr(), user.getStfId(), date);
        	        showMyLectures(lectures);

                }
            };
	
	public void updateDate(){
		// Reads the date field, which is filled only in onDateSet, the only caller shown here.
		TextView selectedDateView =(TextView) findViewById(R.id.selectedDate);
		selectedDateView.setText(date);
	}


	/**
	 * Expects records separated by ';' and fields by '$'. Each record needs at least four fields,
	 * for example "a$b$c$d;e$f$g$h" gives two rows. A record with fewer fields throws an
	 * ArrayIndexOutOfBoundsException. On null or empty input a toast appears and the table is
	 * cleared.
	 */
	public void showMyLectures(String lectures){
	
	if(lectures!=null && !lectures.isEmpty())
	{
		TableLayout table = (TableLayout) findViewById(R.id.myLectureTable);
		// Clearing first stops each date's results from stacking under the previous date's rows.
		table.removeAllViews();
		TableRow.LayoutParams param = new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		param.span = 2;
		
		TextView textTitle = new TextView(this);
		textTitle.setText("My Lectures");
		textTitle.setTextColor(getResources().getColor(R.color.tableTitleFontColor));
		textTitle.setTextAppearance(getApplicationContext(), R.style.tableTitle);
		TableRow rowTitle = new TableRow(this);
		rowTitle.setGravity(Gravity.CENTER);
		rowTitle.addView(textTitle);
		table.addView(rowTitle);
		
		//Header row below the title
		TableRow tableHeader = new TableRow(this);
		// The four header cells line up with the four fields read from each record below, in the
		// same order.
		TextView stdDivH = new TextView(this);
		stdDivH.setText("STD(DIV)");
		stdDivH.setTextSize(7);
		stdDivH.setGravity(Gravity.CENTER);
		stdDivH.setBackgroundResource(R.layout.table_header_back);
		stdDivH.setTextAppearance(getApplicationContext(), R.style.tableHeader);
		
		TextView periodH = new TextView(this);
		periodH.setText("Period");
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
		subH.setText("Subject");
		subH.setTextSize(7);
		subH.setGravity(Gravity.CENTER);
		subH.setBackgroundResource(R.layout.table_header_back);
		subH.setTextAppearance(getApplicationContext(), R.style.tableHeader);
		
		tableHeader.addView(stdDivH);
		tableHeader.addView(periodH);
		tableHeader.addView(periodTypeH);
		tableHeader.addView(subH);
		
		table.addView(tableHeader);
		
		// String.split drops trailing empty strings, so a final ';' adds no empty record.
		String[] lectureArr = lectures.split(";");
		for (int index = 0; index < lectureArr.length; index++){
			// '$' is a regex metacharacter, so it is escaped to split on the literal dollar sign.
			String[] splLecture = lectureArr[index].split("\\$");
			TableRow row = new TableRow(this);
			TextView stdDiv = new TextView(this);
			stdDiv.setText(splLecture[0]);
			stdDiv.setTextSize(7);
			stdDiv.setGravity(Gravity.CENTER);
			stdDiv.setTextColor(Color.BLACK);
			stdDiv.setBackgroundResource(R.layout.table_cell_back);

			TextView period = new TextView(this);
			period.setText(splLecture[1]);
			period.setTextSize(7);
			period.setGravity(Gravity.CENTER);
			period.setTextColor(Color.BLACK);
			period.setBackgroundResource(R.layout.table_cell_back);
			
			TextView type = new TextView(this);
			type.setText(splLecture[2]);
			type.setTextSize(7);
			type.setGravity(Gravity.CENTER);
			type.setTextColor(Color.BLACK);
			type.setBackgroundResource(R.layout.table_cell_back);

			TextView sub = new TextView(this);
			sub.setText(splLecture[3]);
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
	}
	else
	{
		// Any null or empty reply from the query lands here, so the old table is cleared rather
		// than left showing another date.
		Toast.makeText(this, "No lecture present!", Toast.LENGTH_SHORT).show();
		((TableLayout) findViewById(R.id.myLectureTable)).removeAllViews();
	}
}
	
	
	@Override
		public boolean onCreateOptionsMenu(Menu menu) 
		{
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.activity_my_lectures, menu);
			// Returning true makes the inflated menu show.
			return true;
		}

}
