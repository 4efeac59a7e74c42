/*
 * Collects one staff leave application from a form and submits it through Util.applyStaffLeave.
 * onCreate reads the leave type details from the Intent extras, fills the read-only labels, hides
 * the session controls and wires the apply and date buttons. The two date listeners store midnight
 * dates in the Asia/Kolkata zone. Once a valid to-date is set on a leave type that allows half
 * days, they reveal either the radio group for a single day or the check boxes for a range. The
 * radio and check box callbacks build whichHalfLeave, and applyLeave validates dates, reason and
 * address before sending the shared fields and closing on a parsed reply.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.util.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

public class StaffLeaveApplicationActivity extends Activity {
	
	private MyApplication application;
	private UserData user;
	private Context context;
	
	private String leaveReason;
	private String leaveAddress;
	private String halfDayLeaveYn;
	private String woffHDayYn;
	/**
	 * Session code sent with the application: "" for none, "FF" or "FL" from the radio group, or
	 * "FL", "LF" or a hyphen-joined pair such as "FL-LF" from the check boxes; it stays null until
	 * one of those callbacks, or an accepted to-date on a non-half-day leave, sets it.
	 */
	private String whichHalfLeave;
	/**
	 * Leave balance kept as the text of the float extra, such as "12.5"; applyLeave sends only its
	 * whole part.
	 */
	private String balance;
	Button btnApply;
	private Integer lvrId;
	
	private String applicationDate;

	private String fromDate;
	private String toDate;
	/**
	 * Midnight, Asia/Kolkata, of the picked days; both must be non-null before applyLeave submits,
	 * and the listeners keep dateFrom no later than dateTo.
	 */
	private Date dateFrom;
	private Date dateTo;

	Button btnFrom;
	Button btnTo;
	CheckBox chkNoSession;
	CheckBox chkFDLH;
	CheckBox chkLDFH;
	RadioGroup radioGroup;
	TextView lblSession;

	/**
	 * Last picked day parts, with the month zero-based as Calendar uses it; the pickers reopen at
	 * these values, which start at today.
	 */
	private int fromYear;
	private int fromMonth;
	private int fromDay;
	private int toYear;
	private int toMonth;
	private int toDay;
	private Util util = new Util();
	private Integer stfId = null;

	
	String bothHalfLeave="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_staff_leave_application);
		application = (MyApplication)getApplication();
		user = application.getUserData();
		context =this;
	
		Intent intent= getIntent();
		// The launching Intent must carry the extras lvrName, halfDay, woffHDay, leaveBalance,
		// lvrId and stfId; halfDay and woffHDay are compared with equals below, so they must be
		// present.
		Bundle b = intent.getExtras();

		TextView txtLeaveFor = (TextView) findViewById(R.id.txtLeaveFor);
		txtLeaveFor.setText(b.getString("lvrName"));
		
		TextView txtAppDate = (TextView) findViewById(R.id.txtAppDate);
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
		// Application time in the device zone, shown only; applyLeave does not send it.
		applicationDate = sdf.format(d);
		txtAppDate.setText(applicationDate);

		radioGroup = (RadioGroup) findViewById(R.id.radHalfLeave);
		// Session controls stay hidden until toDateSetListener accepts a to-date on a leave type
		// that allows half days.
		radioGroup.setVisibility(View.GONE);

		lblSession = (TextView)findViewById(R.id.lblHalfDay);
		lblSession.setVisibility(View.GONE);
		
		chkNoSession = (CheckBox) findViewById(R.id.chkNoSession);
		chkNoSession.setVisibility(View.GONE);
		// No session is the default, so both half-day boxes start disabled and unchecked.
		chkNoSession.setChecked(true);
	
		chkFDLH = (CheckBox) findViewById(R.id.chkFDLH);
		chkFDLH.setVisibility(View.GONE);
		chkFDLH.setEnabled(false);

		chkLDFH = (CheckBox) findViewById(R.id.chkLDFH);
		chkLDFH.setVisibility(View.GONE);
		chkLDFH.setEnabled(false);

		halfDayLeaveYn = b.getString("halfDay");
		
		TextView txtHalfDay = (TextView) findViewById(R.id.txtHalfDay);
	
		
		// Only exactly "Y" reads as Yes; any other value, lowercase included, shows No.
		if(halfDayLeaveYn.equals("Y")){
			txtHalfDay.setText("Yes");
		} else {
			txtHalfDay.setText("No");
		}
		
		woffHDayYn = b.getString("woffHDay");
		TextView txtWoffHDay = (TextView) findViewById(R.id.txtWoffHDay);
		
		if(woffHDayYn.equals("Y")){
			txtWoffHDay.setText("Yes");
		} else{
			txtWoffHDay.setText("No");
		}
		
		// getFloat yields 0.0 for a missing key, which gives "0.0" here.
		balance = String.valueOf(b.getFloat("leaveBalance"));
		
		// getInt yields 0 for a missing key, so a missing lvrId or stfId is sent as 0.
		lvrId = b.getInt("lvrId");
		stfId = b.getInt("stfId");
		
		
		btnApply = (Button) findViewById(R.id.btnApplyLeave);
		
		
		btnApply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				applyLeave();
			}
		});
		
		//get date , month , year 
		
		Calendar c = Calendar.getInstance();
		
		fromYear = c.get(Calendar.YEAR);
		fromMonth = c.get(Calendar.MONTH);
		fromDay = c.get(Calendar.DAY_OF_MONTH);
		toYear =c.get(Calendar.YEAR);
		toMonth =c.get(Calendar.MONTH);
		toDay =c.get(Calendar.DAY_OF_MONTH);
		
		
		btnFrom = (Button)findViewById(R.id.btnFromDate);
		
	
		btnFrom.setOnClickListener(new View.OnClickListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {

				// Opens at the last picked from-date, or at today before any pick.
				DatePickerDialog datePickerDialog = new DatePickerDialog(context, fromDateSetListener, fromYear, fromMonth, fromDay);
				datePickerDialog.show();
			}
		});

		btnTo = (Button)findViewById(R.id.btnToDate);
		
	
		btnTo.setOnClickListener(new View.OnClickListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				DatePickerDialog datePickerDialog = new DatePickerDialog(context, toDateSetListener, toYear, toMonth, toDay);
				datePickerDialog.show();
				
			}
		});

		
	}
	
	// callback method when from radioButton is clicked
	public void onRadioButtonClicked(View view) {
	    // Check which radio button was clicked
	    switch(view.getId()) {
	        // Used for single-day leave, where one session choice is allowed; each choice replaces
	        // any code left by the check boxes.
	        case R.id.radFDFH:
	        	whichHalfLeave = "FF";
	            break;
	        case R.id.radFDLH:
	        	whichHalfLeave = "FL";
	            break;
	        case R.id.noSession:
	        	whichHalfLeave = "";
	            break;
	    }
	
	}
	
	
	// callback method when from CheckBox is clicked
	
	public void onCheckBoxClicked(View view) {
	    boolean checked = ((CheckBox) view).isChecked();
	    
	    switch(view.getId()) {
        // Checking No session clears the code and disables and unchecks both half-day boxes;
        // unchecking it only enables them, leaving the code empty.
        case R.id.chkNoSession:
        	if (checked == true) {
				whichHalfLeave = "";
				chkFDLH.setEnabled(false);
				chkLDFH.setEnabled(false);

				chkFDLH.setChecked(false);
    			chkLDFH.setChecked(false);

			} else {
				whichHalfLeave = "";
				chkFDLH.setEnabled(true);
				chkLDFH.setEnabled(true);
			}
            break;

        case R.id.chkFDLH:
            if (checked == true) {
                // Codes accumulate in click order: checking FDLH then LDFH gives "FL-LF", and the
                // reverse order gives "LF-FL".
                if(whichHalfLeave==null || whichHalfLeave.isEmpty()){
                	whichHalfLeave = "FL";
                }else {
                	whichHalfLeave = whichHalfLeave + "-FL";
                }
                
            } else {
            	// Unchecking either box empties the whole code, even while the other box stays
            	// checked.
            	whichHalfLeave = "";
            }
            break;
            
        case R.id.chkLDFH:
            if (checked == true) {
            	if(whichHalfLeave==null || whichHalfLeave.isEmpty()){
                	whichHalfLeave = "LF";
                } else {
                	whichHalfLeave = whichHalfLeave + "-LF";
                }
            } else {
            	whichHalfLeave = "";
            }
            break;


	    }
		
	}
	

	/**
	 * Checks run in the order dates, reason, address, each failing with its own toast and leaving
	 * the form open; only a parsed reply closes the screen.
	 */
	public void applyLeave() {
		
		try{
			if(dateFrom != null && dateTo != null){ 
				EditText txtReason = (EditText) findViewById(R.id.txtReason);
				leaveReason = txtReason.getText().toString();
				
				
				if(leaveReason != null && !leaveReason.isEmpty()) {
					
					EditText txtAddress = (EditText) findViewById(R.id.txtAddress);
					leaveAddress = txtAddress.getText().toString();
					
					if(leaveAddress != null  && !leaveAddress.isEmpty()){ 
						
					
						// Sends the whole part of the balance text: "12.5" is cut to "12" and
						// parsed to 12; a text with no '.' throws and ends in the catch.
						Integer bal = Integer.parseInt(balance.substring(0, balance.indexOf(".")));
						SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy-MM-dd");
						// Formatting in the zone the listeners used keeps the sent yyyy-MM-dd days
						// equal to the picked ones, whatever the device zone.
						sdf.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
						 String df = sdf.format(dateFrom);
						 String dt = sdf.format(dateTo);
						 
					 
						util = new Util();
						
						String message = util
								.applyStaffLeave(user.getOrgId(), user.getInsId(),
										user.getDscId(), user.getAyr(), stfId, lvrId, df, dt, bal, halfDayLeaveYn,
										whichHalfLeave, woffHDayYn, leaveReason,	leaveAddress,  "N" , "N" , "N" );
							
						// The reply must be a JSON object with a "status" field. A parse failure
						// lands in the catch below, which says the leave was not applied, and the
						// form stays open.
						JSONObject status = new JSONObject(message);
						String msg = status.getString("status");
						
						Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
						
						// The form closes after any reply carrying a status, whatever its text.
						onBackPressed();
						

					} else {
						Toast.makeText(this, "Please Enter address...", Toast.LENGTH_LONG).show();
					}

				} else {
					
					Toast.makeText(this, "Please Enter reason for leave", Toast.LENGTH_LONG).show();
				}
			}
			else {
				Toast.makeText(this, "Please select leave date", Toast.LENGTH_LONG).show();
			}	
						
		} catch(Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Leave could not be applied!", Toast.LENGTH_LONG).show();
		}
		
		
	}
	
	

	//Callback method from date picker dialog
	
	private DatePickerDialog.OnDateSetListener fromDateSetListener = new DatePickerDialog.OnDateSetListener() {
	
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			
			try {
				
			    fromYear = year;
			    fromMonth = monthOfYear;
			    fromDay = dayOfMonth;
				fromDate = (new StringBuilder().append(fromYear).append("-")
						.append(fromMonth+1).append("-").append(fromDay)).toString();
				
				// Fixing the zone and zeroing the time lets dates be compared by getTime, so the
				// same day picked twice gives equal values.
				Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"));
				cal.set(Calendar.DAY_OF_MONTH, fromDay);
				cal.set(Calendar.MONTH, fromMonth);
				cal.set(Calendar.YEAR, fromYear);
				
				cal.set(Calendar.HOUR_OF_DAY,0 );
				cal.set(Calendar.MINUTE,0 );
				cal.set(Calendar.SECOND,0 );
				cal.set(Calendar.MILLISECOND,0 );	

				dateFrom = cal.getTime();
				// A to-date now earlier than the from-date is dropped, to be picked again.
				if(dateTo != null && dateFrom.getTime() > dateTo.getTime()){
					dateTo = null;
					((TextView) findViewById(R.id.txtToDate)).setText("");
				}
					
				SimpleDateFormat sdf = new SimpleDateFormat(
						"dd MMM yyyy");
				sdf.setTimeZone(cal.getTimeZone());

				// The field ends up holding the displayed dd MMM yyyy text, replacing the
				// hyphenated text built above.
				fromDate = sdf.format(dateFrom);
				TextView txtFromDate = (TextView) findViewById(R.id.txtFromDate);

				txtFromDate.setText(fromDate);
				
			} catch (Exception e) {
				// Failures are only logged; the dialog closes with no message.
				e.printStackTrace();
			} 
			
		}
	};
	
	private DatePickerDialog.OnDateSetListener toDateSetListener = new DatePickerDialog.OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			
			try {
				
			    toYear = year;
			    toMonth = monthOfYear;
			    toDay = dayOfMonth;
				toDate = (new StringBuilder().append(toYear).append("-")
						.append(toMonth+1).append("-").append(toDay)).toString();
				
				Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"));
				cal.set(Calendar.DAY_OF_MONTH, toDay);
				cal.set(Calendar.MONTH, toMonth);
				cal.set(Calendar.YEAR, toYear);
				
				cal.set(Calendar.HOUR_OF_DAY,0 );
				cal.set(Calendar.MINUTE,0 );
				cal.set(Calendar.SECOND,0 );
				cal.set(Calendar.MILLISECOND,0 );	

				Date picked = cal.getTime();
				
				
				// Equal dates are accepted. A to-date earlier than the from-date, or picked before
				// any from-date, is refused, and then dateTo, the label and the session choices stay
				// as they were.
				if(dateFrom == null){
					Toast.makeText(getApplicationContext(), "Please select From Date first", Toast.LENGTH_LONG).show();
				} else if(dateFrom.getTime() > picked.getTime()){
					Toast.makeText(getApplicationContext(), "To Date Should be greater than From Date", Toast.LENGTH_LONG).show();
				} else {
					dateTo = picked;
									
					SimpleDateFormat sdf = new SimpleDateFormat(
							"dd MMM yyyy");
					sdf.setTimeZone(cal.getTimeZone());
					toDate = sdf.format(dateTo);
					TextView txtToDate = (TextView) findViewById(R.id.txtToDate);
					txtToDate.setText(toDate);
					
					// Equal from and to days offer the radio group for one session, while a range
					// offers the three check boxes; switching between the groups keeps any code
					// already set.
					if(halfDayLeaveYn.equals("Y")){
						lblSession.setVisibility(View.VISIBLE);
						
						if(dateFrom.getTime() == dateTo.getTime()){
							radioGroup.setVisibility(View.VISIBLE);
							chkNoSession.setVisibility(View.GONE);
							chkFDLH.setVisibility(View.GONE);
							chkLDFH.setVisibility(View.GONE);
							
							
						}else{
							radioGroup.setVisibility(View.GONE);
							chkNoSession.setVisibility(View.VISIBLE);
							chkFDLH.setVisibility(View.VISIBLE);
							chkLDFH.setVisibility(View.VISIBLE);
		
						}
					} else {
						// A leave type without half days always sends an empty session code.
						whichHalfLeave="";
						lblSession.setVisibility(View.GONE);
						radioGroup.setVisibility(View.GONE);
						chkNoSession.setVisibility(View.GONE);
						chkFDLH.setVisibility(View.GONE);
						chkLDFH.setVisibility(View.GONE);

					}
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
			} 
				
		}
	};
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_staff_leave_application, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
