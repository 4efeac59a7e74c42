/*
 * Runs a form for issuing a new gate pass, or editing an existing one, for students of one class,
 * for staff, and for others. onCreate takes the ids from the logged-in user and loads the class
 * list and the staff list through Util. If the intent carries a GatePassToData, onCreate also
 * fills in the boxes, the selections, the reason and the dates from it. The checkbox and radio
 * handlers show or hide sections and keep entireClassYn and returnYn up to date, and the shared
 * inOutIo flag tells the time and date pickers whether to write the out fields or the in fields.
 * saveGatePass checks the form and asks for confirmation; saveGatePassData then sends the pass,
 * and the screen moves on to IssuedGatePassActivity.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.prirovik.school.android.adapter.GenericAdapter;
import com.prirovik.school.android.data.GatePassToData;
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.util.DateUtil;
import com.prirovik.school.android.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnItemSelectedListener so that the class spinner reports its selections to
 * onItemSelected in this class.
 */
public class IssueGatePassActivity extends Activity implements AdapterView.OnItemSelectedListener {
	
	private MyApplication application;
	private UserData user;
	private Context context;
	private Util util = new Util();	
	private Spinner stdDivSpinner;
	/**
	 * stds, divs and classes are parallel arrays indexed by spinner position and filled together
	 * by addStdDivOnSpinner; position k pairs stds[k] and divs[k] with the label classes[k].
	 */
	private int[] stds;
	private int[] divs;
	private String[] classes;
	/**
	 * The current class. It stays null until a class list loads, and saveGatePassData sets both to
	 * 0 when the student box is unchecked.
	 */
	private Integer stdId,divId;
	/**
	 * Student names, parallel to stus and indexed by the item position in the student dialog. They
	 * start empty so that the dialogs have zero items before any load.
	 */
	private String[] students = new String[0];
	private String[] staffArray = new String[0];
	private Button addStuBtn, viewStuBtn;
	/**
	 * Copied from UserData in onCreate and passed unchanged to every Util call.
	 */
	public Integer orgId, insId, dscId, ayrYear;
	private ArrayList<GatePassToData> gatePassToDataList;
	private GenericAdapter<GatePassToData> gatePassDataAdapter;
	private ListView gatePassToDataListView;
	private Integer stfId;
	/**
	 * Ids of students and staff, parallel to students and staffArray, so the index of a dialog
	 * item finds its id.
	 */
	private int[] stus = new int[0];
	private int[] stfs = new int[0];
	/**
	 * Positions in staffArray that are ticked in the staff dialog, kept in the order they were
	 * ticked.
	 */
	private ArrayList<Integer> selectedStfIndex;
	private CheckBox stuCheckBox, stfCheckBox, otherCheckBox;
	private int stuId;
	private TextView lblEntireClass, lblStf, lblDesc, lblStdDiv, inTimeView, outTimeView, inDateView, outDateView;
	private EditText description, reason;
	private Button addStfBtn, viewStfBtn;
	private RadioButton returnYes, returnNo;
	private RadioGroup classGroup, returnGroup;
	/**
	 * returnYn and entireClassYn hold "Y", "N" or "". The time fields hold "hour:minute" text, the
	 * date fields hold "year-month-day" text, and inOutIo ("O" or "I") picks which pair showTime
	 * and showDate write.
	 */
	private String returnYn, entireClassYn,inTime, outTime, inDate, outDate, inOutIo;
	private RadioButton entireClassYes, entireClassNo;
	private Button outTimeBtn, inTimeBtn, outDateBtn, inDateBtn;
	/**
	 * Non-null only when an existing pass was passed in to be edited; its gtpId is sent on save,
	 * and 0 is sent otherwise.
	 */
	private GatePassToData gatePassToData;
	
	/**
	 * Reset to 0 by each loader; addStdDivOnSpinner uses it as the first spinner selection.
	 */
	private Integer pos; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_issue_gate_pass);
		
		try {
		
			// The user's organisation, institute, division, academic year and staff ids come from
			// the application object and scope every list request.
			application = (MyApplication) this.getApplication();
			user = application.getUserData();
			context = this;			
			orgId = user.getOrgId();
			insId = user.getInsId();
			dscId = user.getDscId();
			ayrYear = user.getAyr();
			stfId=user.getStfId();
						
			// An existing pass arrives in the extras under the key "gatePassData"; with no extras,
			// the form starts blank.
			Bundle b = getIntent().getExtras();
			if(b != null){
				gatePassToData =  b.getParcelable("gatePassData");
			}
			
			stuCheckBox = (CheckBox) findViewById(R.id.checkbox_stu);
			stfCheckBox = (CheckBox) findViewById(R.id.checkbox_stf);
			otherCheckBox = (CheckBox) findViewById(R.id.checkbox_other);
			
			lblEntireClass = (TextView) findViewById(R.id.lblEntireClass);
			lblStf = (TextView) findViewById(R.id.lblStf);
			lblDesc = (TextView) findViewById(R.id.lblDesc);
			
			addStfBtn = (Button) findViewById(R.id.btnAddStf);
			viewStfBtn = (Button) findViewById(R.id.btnViewStf);
			addStuBtn = (Button) findViewById(R.id.btnAdd);
			viewStuBtn = (Button) findViewById(R.id.btnView);
			outTimeBtn = (Button)findViewById(R.id.btnOutTime);
			inTimeBtn = (Button)findViewById(R.id.btnInTime);
			
			entireClassYes = (RadioButton) findViewById(R.id.opt_yes);
			entireClassNo = (RadioButton) findViewById(R.id.opt_no);
			
			stdDivSpinner = (Spinner)findViewById(R.id.stdDiv_spinner);
			lblStdDiv = (TextView)findViewById(R.id.lblStdDiv);
			description = (EditText)findViewById(R.id.description);
			reason = (EditText)findViewById(R.id.reason);
			
			returnYes = (RadioButton) findViewById(R.id.op_yes);
			returnNo = (RadioButton) findViewById(R.id.op_no);
			
			outTimeView = (TextView)findViewById(R.id.outTimeView);
			inTimeView = (TextView)findViewById(R.id.inTimeView);
			
			classGroup = (RadioGroup) findViewById(R.id.classGroup);
	        returnGroup = (RadioGroup) findViewById(R.id.returnGroup);
	        
	        outDateView = (TextView) findViewById(R.id.outDateView);
	        inDateView = (TextView) findViewById(R.id.inDateView);
	        
	        outDateBtn = (Button)findViewById(R.id.btnOutDate);
	        inDateBtn = (Button)findViewById(R.id.btnInDate);
			
			// The class list and the staff list load only when all three scope ids are known;
			// otherwise the spinner and the dialogs stay empty.
			if(orgId != null && insId != null && dscId != null){
	    		String stdDiv = util.getStandardDivisionList(orgId, insId, dscId);
	        	if(stdDiv != null && stdDiv.length() > 0){
	        		// addStdDivOnSpinner presets stdId and divId to the first class before the
	        		// listener is attached, so the student load below can run before any selection
	        		// event.
	        		addStdDivOnSpinner(stdDiv);	        		
	        		addStdDivSelectionListener();
	        	}
	        	
	        	// This local stfs hides the stfs field; loadStaff fills the field from it.
	        	String stfs = util.getActiveAyrStaffJson(orgId, insId, dscId, ayrYear);
	        	if(stfs != null && stfs.length() > 0){
	        		loadStaff(stfs);
	        	}
	    	}
			
			// stdId and divId are set here only if the class list had at least one entry.
			if(stdId != null && divId != null){
				String stus = util.getStudentListJson(orgId, insId, dscId, ayrYear, stdId, divId);
				if(stus != null && stus.length() > 0){
					loadStudents(stus);
				}
			}
			
			// Every optional section starts hidden. The edit branch below and the checkbox and
			// radio handlers show them again.
			lblEntireClass.setVisibility(View.GONE);
			classGroup.setVisibility(View.GONE);
			
			lblStdDiv.setVisibility(View.GONE);
			stdDivSpinner.setVisibility(View.GONE);
			addStuBtn.setVisibility(View.GONE);
			viewStuBtn.setVisibility(View.GONE);
			
			lblStf.setVisibility(View.GONE);
			addStfBtn.setVisibility(View.GONE);
			viewStfBtn.setVisibility(View.GONE);
			lblDesc.setVisibility(View.GONE);
			description.setVisibility(View.GONE);
			inTimeBtn.setVisibility(View.GONE);
			inTimeView.setVisibility(View.GONE);
			
			inDateBtn.setVisibility(View.GONE);
			inDateView.setVisibility(View.GONE);
			
			// entireClassYn defaults to "N" so that the student checkbox handler and the save
			// checks always find a value.
			entireClassYn = "N";
			if(gatePassToData != null) {
				if(gatePassToData.getGtpStudentYn().equals("Y"))	{ 
					stuCheckBox.setChecked(true);
					
					stdId = gatePassToData.getStdId();
					divId = gatePassToData.getDivId();
					
					// Finds the spinner position whose stdId and divId both match the stored class
					// and stops at the first match. If none matches, the spinner keeps its earlier
					// position.
					for(int k = 0; k < stds.length; k++) {
						if(stdId == stds[k] && divId == divs[k]) {
							stdDivSpinner.setSelection(k);
							break;
						}
					}
					
					lblEntireClass.setVisibility(View.VISIBLE);
					classGroup.setVisibility(View.VISIBLE);
					
					lblStdDiv.setVisibility(View.VISIBLE);
					stdDivSpinner.setVisibility(View.VISIBLE);
					
					// Reloads stus and students for the stored class so that the matching loop
					// below compares against that class's roster.
					String sts = util.getStudentListJson(orgId, insId, dscId, ayrYear, stdId, divId);
					if(sts != null && sts.length() > 0){
						loadStudents(sts);
					}
					
					classGroup.setVisibility(View.VISIBLE);
					if(gatePassToData.getGtpEntireClassYn().equals("N")) {
						entireClassNo.setChecked(true);
						entireClassYes.setChecked(false);
						entireClassYn = "N";
						
						// These arrays are sized to the whole class. Only the first j entries
						// receive matched ids and names; they are cut to j after the loop.
						selectedIds = new ArrayList<Integer>();
						// checkedIds is indexed by list position, like selectedIds, while
						// selectedStuIds and selectedStuNames are filled densely through j.
						checkedIds = new boolean[stus.length];
						selectedStuIds = new int[stus.length];
						selectedStuNames = new String[stus.length];
						Arrays.fill(checkedIds, false);
						
						int i = 0, j = 0;
						for (int stu : stus) {
							// Wrapping both sides in commas matches whole ids only. With a stored
							// value of "12,40", the text ",12,40," does not contain ",4," but does
							// contain ",40,", so student 4 is skipped and student 40 is selected.
							if(("," + gatePassToData.getGtpStuId() + ",").contains("," + stu + ",")) {
								
								selectedIds.add(i);
								checkedIds[i] = true;
								selectedStuIds[j] = stu;
								selectedStuNames[j] = students[i];
							
								j += 1;
							}
							i++;
						}
						// Cuts the arrays to the j matches found. For example, 30 students with 2
						// matches leave arrays of length 2.
						selectedStuIds = Arrays.copyOf(selectedStuIds, j);
						selectedStuNames = Arrays.copyOf(selectedStuNames, j);
						
						// Choosing only some students needs the add and view buttons, so they are
						// shown.
						addStuBtn.setVisibility(View.VISIBLE);
						viewStuBtn.setVisibility(View.VISIBLE);
					} else {
						entireClassYes.setChecked(true);
						entireClassNo.setChecked(false);
						entireClassYn = "Y";
					}					
				} else {
					stuCheckBox.setChecked(false);
				}
				
				if(gatePassToData.getGtpStaffYn().equals("Y")) {
					stfCheckBox.setChecked(true);
					
					// Reloads the staff list so that stfs and staffArray match the list the stored
					// ids are matched against.
					String sts = util.getActiveAyrStaffJson(orgId, insId, dscId, ayrYear);
					if(sts != null && sts.length() > 0){
						loadStaff(sts);
					}
					
					// Built the same way as the student selection: positions go in
					// selectedStfIndex and checkedStfIndex, and the compacted ids and names go in
					// the arrays through j.
					selectedStfIndex = new ArrayList<Integer>();
					checkedStfIndex = new boolean[stfs.length];
					selectedStfIds = new int[stfs.length];
					selectedStfNames = new String[stfs.length];
					Arrays.fill(checkedStfIndex, false);
					
					int i = 0, j = 0;
					for (int stf : stfs) {
						// Uses the same comma wrapping as the students, so staff id 4 does not
						// match a stored "14,40".
						if(("," + gatePassToData.getGtpStfId() + ",").contains("," + stf + ",")) {
							selectedStfIndex.add(i);
							checkedStfIndex[i] = true;
							selectedStfIds[j] = stf;
							selectedStfNames[j] = staffArray[i];
						
							j += 1;
						}
						i++;
					}
					// Trims the arrays to the number of staff matched.
					selectedStfIds = Arrays.copyOf(selectedStfIds, j);
					selectedStfNames = Arrays.copyOf(selectedStfNames, j);
					
					lblStf.setVisibility(View.VISIBLE);
					addStfBtn.setVisibility(View.VISIBLE);
					viewStfBtn.setVisibility(View.VISIBLE);
					
				} else {
					stfCheckBox.setChecked(false);
				}
				
				if(gatePassToData.getGtpOtherYn().equals("Y")) {
					otherCheckBox.setChecked(true);
					
					// Restores the free text for "other" people and shows its field.
					description.setText(gatePassToData.getGtpDescription());
					
					description.setVisibility(View.VISIBLE);
					lblDesc.setVisibility(View.VISIBLE);
				}
				
				reason.setText(gatePassToData.getGtpReason());
				
				if(gatePassToData.getGtpReturningYn().equals("Y")) {
					returnYes.setChecked(true);
					returnNo.setChecked(false);
					returnYn = "Y";
					
					// The return date-time is parsed only when present, with the pattern
					// "yyyy-MM-dd HH:mm:ss".
					if(gatePassToData.getDatetimeTo() != null && gatePassToData.getDatetimeTo() != "") {
						Date to = DateUtil.getDate("yyyy-MM-dd HH:mm:ss", gatePassToData.getDatetimeTo());
						
						if(to != null) {
							// These values are overwritten by the showDate and showTime calls
							// below. Those calls write unpadded text, so 09:05 becomes "9:5" and a
							// date with month index 2 and day 3 ends in "-3-3".
							inTime = DateUtil.getFormattedDateString(to, "HH:mm");
							inTimeView.setText(DateUtil.getFormattedDateString(to, "HH:mm"));
							
							inDate = DateUtil.getFormattedDateString(to, "yyyy-MM-dd");
							inDateView.setText(DateUtil.getFormattedDateString(to, "dd/MM/yyyy"));
							
							inTimeView.setVisibility(View.VISIBLE);
							inDateView.setVisibility(View.VISIBLE);
							inTimeBtn.setVisibility(View.VISIBLE);
							inDateBtn.setVisibility(View.VISIBLE);
							
							// The shared calendar now holds the return instant, and its fields
							// feed showDate and showTime.
							calendar = Calendar.getInstance();
							calendar.setTime(to);
							
							// inOutIo has to be "I" before these calls, or showDate and showTime
							// would write the out fields.
							inOutIo = "I";
							showDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
							showTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
						}
						
					}
					
				} else {
					returnYes.setChecked(false);
					returnNo.setChecked(true);
					returnYn = "N";					
				}
				
				// Unlike the return time, the out date-time is parsed without a presence check.
				Date from = DateUtil.getDate("yyyy-MM-dd HH:mm:ss", gatePassToData.getDatetimeFrom());
				
				outTime = DateUtil.getFormattedDateString(from, "HH:mm");
				outTimeView.setText(DateUtil.getFormattedDateString(from, "HH:mm"));
				
				outDate = DateUtil.getFormattedDateString(from, "yyyy-MM-dd");
				outDateView.setText(DateUtil.getFormattedDateString(from, "dd/MM/yyyy"));
				
				outTimeView.setVisibility(View.VISIBLE);
				outDateView.setVisibility(View.VISIBLE);
				outTimeBtn.setVisibility(View.VISIBLE);
				outDateBtn.setVisibility(View.VISIBLE);
				
				calendar = Calendar.getInstance();
				calendar.setTime(from);
				
				// Set to "O" last, so after the form is filled inOutIo stays "O" until a picker
				// button changes it.
				inOutIo = "O";
				showDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
				showTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));				
			} else {
				// A new pass defaults to choosing only some students, not returning, and both date
				// and time pairs set to the current moment.
				entireClassNo.setChecked(true);
		        entireClassYn = "N";
		        
		        returnNo.setChecked(true);
		        returnYn = "N";
	
		        calendar = Calendar.getInstance();
				// These fields give the date picker its starting value. month is zero-based, as
				// Calendar returns it.
				year  = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH);
				day   = calendar.get(Calendar.DAY_OF_MONTH);
				
				// The show calls run twice on the same instant, first with "I" and then with "O",
				// to fill both the in pair and the out pair.
				inOutIo = "I";
				showDate(year, month, day);
				showTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
				
				inOutIo = "O";
				showDate(year, month, day);
				showTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
    /**
     * Sets the target to the out fields before showing dialog 999, so the time picker's listener
     * writes outTime.
     */
    public void setOutTime(View view) {
    	inOutIo = "O";
    	showDialog(999);
    }
    
    /**
     * Same as setOutTime, but targets inTime.
     */
    public void setInTime(View view) {
    	inOutIo = "I";
    	showDialog(999);
    }
    
    /**
     * Dialog 888 is the date picker; "O" sends its result to outDate.
     */
    public void setOutDate(View view) {
    	inOutIo = "O";
    	showDialog(888);
    }
    
    /**
     * Same as setOutDate, but targets inDate.
     */
    public void setInDate(View view) {
    	inOutIo = "I";
    	showDialog(888);
    }
	
	private TimePicker timePicker;
	
	private TimePicker outTimePicker;
    private TimePicker inTimePicker;
    
    private DatePicker datePicker;

    /**
     * Shared by onCreate for both the in and the out values; whichever was set last holds the
     * current instant.
     */
    private Calendar calendar;
    private int year, month, day;
    private int hour, minute;

    @Override
    protected Dialog onCreateDialog(int id) {
        if(id == 999) {
        	return new TimePickerDialog(this, myTimeListener, hour, minute, true);
        } else if(id == 888) {
        	return new DatePickerDialog(this, myDateListener, year, month, day);
        } else {
        	return null;
        }        
    }
    
    /**
     * Passes the chosen time to showTime, which writes it into the in or out fields according to
     * inOutIo.
     */
    private TimePickerDialog.OnTimeSetListener myTimeListener = new TimePickerDialog.OnTimeSetListener() {
	    @Override
	    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
	    	
	    	showTime(hourOfDay, minute);	    	
    	}
    }; 
    
	/**
	 * Writes the view text and the stored value without zero padding: hour 14 with minute 5 gives
	 * "Out Time : 14:5" and outTime "14:5". saveGatePassData adds ":00" to this value.
	 */
	private void showTime(int hr, int min) {
		if(inOutIo == "O") {
			outTimeView.setText("Out Time : " + hr + ":" + min);
			outTime = hr + ":" + min;
		} else {
			inTimeView.setText("In Time : " + hr + ":" + min);
			inTime = hr + ":" + min;
		}
	}
    
    /**
     * Months from Calendar and DatePicker start at 0, so 1 is added for both the display and the
     * stored value. Month 0 with day 7 shows "7/1/year" and stores "year-1-7".
     */
    private void showDate(int year, int month, int day) {
    	int displayMonth = month+1;
    	
    	if(inOutIo == "O") {
    		outDateView.setText("Out Date : " + day + "/" + (displayMonth) + "/" + year);
    		outDate = year + "-" + displayMonth + "-" + day;
    	} else {
    		inDateView.setText("In Date : " + day + "/" + (displayMonth) + "/" + year);
    		inDate = year + "-" + displayMonth + "-" + day;
    	}
    }
    
    /**
     * Passes the picked date to showDate, which chooses between in and out through inOutIo.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
	    @Override
	    public void onDateSet(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	    	showDate(year, monthOfYear, dayOfMonth);	    	
    	}
    };
    
    public void addStdDivSelectionListener(){
    	stdDivSpinner.setOnItemSelectedListener(this);
    }
    
    /**
     * The reply is a JSON array. Element 0 holds "status"; element 1 holds "data", which is the
     * message text on "FAILURE" and otherwise an array of objects with stdId, divId, stdName and
     * divName.
     */
    public void addStdDivOnSpinner(String stdDiv){
    	try{
    		JSONArray array = new JSONArray(stdDiv);
    		JSONObject jObj = array.getJSONObject(0);
    		String status = jObj.getString("status");
    		if(status.equals("FAILURE")){
    			JSONObject jObjData = array.getJSONObject(1);	
    			String reason = jObjData.getString("data");
    			// On failure, the server's message is shown, and stds, divs and classes keep their
    			// earlier values.
    			Toast.makeText(this, reason, Toast.LENGTH_LONG).show();
    		} else {
    			JSONObject jObjData = array.getJSONObject(1);	
    			JSONArray arrData = jObjData.getJSONArray("data");	
    			
    			// The three arrays are sized to the reply so that each spinner position has one
    			// class pair.
    			stds = new int[arrData.length()];
            	divs = new int[arrData.length()];
            	classes = new String[arrData.length()];
                pos = 0;
                for (int nIndex = 0; nIndex < arrData.length(); nIndex++) {
                
                    int stdId = arrData.getJSONObject(nIndex).getInt("stdId");
                    int divId = arrData.getJSONObject(nIndex).getInt("divId");
                    
                    String stdName = arrData.getJSONObject(nIndex).getString("stdName");
                    String divName = arrData.getJSONObject(nIndex).getString("divName");
                    
                    classes[nIndex] = stdName +"-"+divName; //Joining standard name and division name.
                    
                    stds[nIndex] = stdId;
                    divs[nIndex] = divId;
                    
                }
                // The spinner shows classes[] in reply order, which keeps each position lined up
                // with stds and divs.
                ArrayAdapter<String> stdDivAdaptor = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,classes);
            	stdDivAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            	stdDivSpinner.setAdapter(stdDivAdaptor);
            	
            	// With at least one class, position 0 is selected and its ids become the current
            	// class. An empty list hides the spinner and its label.
            	if(classes.length > 0) {
            		stdId = stds[pos];
            		divId = divs[pos];
            		stdDivSpinner.setSelection(pos);
            		lblStdDiv.setVisibility(View.VISIBLE);
            		stdDivSpinner.setVisibility(View.VISIBLE);
		           } else {
		        	lblStdDiv.setVisibility(View.GONE);
	    			stdDivSpinner.setVisibility(View.GONE);
		           }
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    
    /**
     * Same reply format as the class list, with stuId and stuName entries. stus and students are
     * parallel and indexed by dialog item position. On "FAILURE", both arrays are emptied.
     */
    public void loadStudents(String data){
    	try{
			JSONArray array = new JSONArray(data);
			JSONObject jObj = array.getJSONObject(0);
			String status = jObj.getString("status");
			if(status.equals("FAILURE")){
				JSONObject jObjData = array.getJSONObject(1);	
				// The failure message is read but not shown. Both arrays are emptied, so the
				// student dialog opens with no items.
				jObjData.getString("data");
				stus = new int[0];
				students = new String[0];
			} else {
			
				JSONObject jObjData = array.getJSONObject(1);	
				JSONArray arrData = jObjData.getJSONArray("data");
				
				// stus and students are rebuilt together at the same length, which keeps them
				// parallel.
				stus = new int[arrData.length()];
				students = new String[arrData.length()];
	            pos = 0;
	            for (int nIndex = 0; nIndex < arrData.length(); nIndex++) {
	            
	                int studentId = arrData.getJSONObject(nIndex).getInt("stuId");
	                String studentName = arrData.getJSONObject(nIndex).getString("stuName");
	                stus[nIndex] = studentId;
	                students[nIndex] = studentName;
	            }
	          }
		} catch(Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Uses the same reply format, with stfId and stfFullName entries. On "FAILURE", stfs and
     * staffArray keep their earlier contents.
     */
    public void loadStaff(String data){
    	try {
			JSONArray array = new JSONArray(data);
			JSONObject jObj = array.getJSONObject(0);
			String status = jObj.getString("status");
			if(status.equals("FAILURE")){
				JSONObject jObjData = array.getJSONObject(1);	
				jObjData.getString("data");
			} else {
			
				JSONObject jObjData = array.getJSONObject(1);	
				JSONArray arrData = jObjData.getJSONArray("data");
				
				// stfs and staffArray are replaced together so that their indexes stay paired.
				stfs = new int[arrData.length()];
				staffArray = new String[arrData.length()];
	            pos = 0;
	            for (int nIndex = 0; nIndex < arrData.length(); nIndex++) {
	            
	                int staffId = arrData.getJSONObject(nIndex).getInt("stfId");
	                String staffName = arrData.getJSONObject(nIndex).getString("stfFullName");
	                stfs[nIndex] = staffId;
	                staffArray[nIndex] = staffName;
	            }
	          }
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * Handles the student, staff and other checkboxes by view id. The state read here is the one
     * after the click.
     */
    public void onCheckboxClicked(View view) {
        // Is the view now checked?
        boolean checked = ((CheckBox) view).isChecked();
        
        // Check which checkbox was clicked
        switch(view.getId()) {
            case R.id.checkbox_stu:
            	// Checking the student box sets entireClassYn from the radio button that is showing.
            	entireClassYn = entireClassYes.isChecked() ? "Y" : "N";
                if (checked) {
                    stuCheckBox.setChecked(true);
                    
                    lblEntireClass.setVisibility(View.VISIBLE);
                    classGroup.setVisibility(View.VISIBLE);
                    
                    lblStdDiv.setVisibility(View.VISIBLE);
                    stdDivSpinner.setVisibility(View.VISIBLE);
                } else {
                	stuCheckBox.setChecked(false);
                	
                	lblEntireClass.setVisibility(View.GONE);
                    classGroup.setVisibility(View.GONE);
                    
                    lblStdDiv.setVisibility(View.GONE);
                    stdDivSpinner.setVisibility(View.GONE);
                    // Unchecking hides the add and view buttons. The confirmed students are
                    // dropped so that a later save cannot send students for a box that is off.
                    addStuBtn.setVisibility(View.GONE);
        			viewStuBtn.setVisibility(View.GONE);
        			entireClassYn = "";
        			
        			// Replaced with empty arrays rather than null, so later length checks still
        			// work.
        			if(this.selectedStuIds!= null && this.selectedStuIds.length > 0) {
        				this.selectedStuIds = new int[0];
        			}
        			
        			if(this.selectedStuNames!= null && this.selectedStuNames.length > 0) {
        				this.selectedStuNames = new String[0];
        			}
                }
                break;
            case R.id.checkbox_stf:
            	if (checked) {
            		stfCheckBox.setChecked(true);
            		
            		lblStf.setVisibility(View.VISIBLE);
                    addStfBtn.setVisibility(View.VISIBLE);
                    viewStfBtn.setVisibility(View.VISIBLE);
                } else {
                	stfCheckBox.setChecked(false);
                	
                	lblStf.setVisibility(View.GONE);
                    addStfBtn.setVisibility(View.GONE);
                    viewStfBtn.setVisibility(View.GONE);
                    
                    // Unchecking the staff box drops the confirmed staff in the same way.
                    if(this.selectedStfIds!= null && this.selectedStfIds.length > 0) {
        				this.selectedStfIds = new int[0];
        			}
        			
        			if(this.selectedStfNames!= null && this.selectedStfNames.length > 0) {
        				this.selectedStfNames = new String[0];
        			}                    
                }
                break;
            case R.id.checkbox_other:
            	if (checked) {
                    otherCheckBox.setChecked(true);
                    lblDesc.setVisibility(View.VISIBLE);
                    description.setVisibility(View.VISIBLE);
                } else {
                	otherCheckBox.setChecked(false);
                	lblDesc.setVisibility(View.GONE);
                    description.setVisibility(View.GONE);
                    // Clears the text so that unchecking "other" also removes what was typed,
                    // which saveGatePassData would otherwise still send.
                    description.setText("");
                }
            	break;
        }
    }
	
    /**
     * With "Y", the whole class is sent and saveGatePassData builds no student ids, so the add and
     * view buttons are hidden; "N" shows them.
     */
    public void onRadioButtonClicked(View view) {
        entireClassYn = "";
        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.opt_yes:
                entireClassYn ="Y";
                addStuBtn.setVisibility(View.GONE);
    			viewStuBtn.setVisibility(View.GONE);
                break;
            case R.id.opt_no:
                entireClassYn = "N";
                addStuBtn.setVisibility(View.VISIBLE);
    			viewStuBtn.setVisibility(View.VISIBLE);
                break;
        }
    }
    
    /**
     * "Y" shows the return date and time controls. "N" hides them and empties inTime and inDate,
     * so no return time is kept.
     */
    public void onReturnYnRadioButtonClicked(View view) {
        returnYn = "";
        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.op_yes:
                returnYn ="Y";
                inTimeView.setVisibility(View.VISIBLE);
                inTimeBtn.setVisibility(View.VISIBLE);
                
                inDateView.setVisibility(View.VISIBLE);
                inDateBtn.setVisibility(View.VISIBLE);
                
                break;
            case R.id.op_no:
                returnYn = "N";
                inTimeView.setVisibility(View.GONE);
                inTimeBtn.setVisibility(View.GONE);
                
                inDateView.setVisibility(View.GONE);
                inDateBtn.setVisibility(View.GONE);
                
                inTime = "";
                inDate = "";
                break;
        }
    }
    
    /**
     * selectedIds holds positions in students; checkedIds is the ticked state given to the dialog;
     * selectedStuIds and selectedStuNames hold only the confirmed choice.
     */
    private ArrayList<Integer> selectedIds;
 	private boolean[] checkedIds;
 	private int[] selectedStuIds;
 	private String[] selectedStuNames;
 	
 	/**
 	 * Needs a class with non-zero ids. Each time it opens, it rebuilds the ticked state from the
 	 * confirmed ids by searching stus. With confirmed ids [40] and stus [12, 40, 55], position 1
 	 * starts ticked.
 	 */
 	public void addStudents(View view){
     	if(stdId != null && stdId != 0 && !(divId == null | divId == 0)){
     		selectedIds = new ArrayList<Integer>();
     		checkedIds = new boolean[students.length];
     		Arrays.fill(checkedIds, false);
     		
     		if(this.selectedStuIds != null && this.selectedStuIds.length > 0) {
     			
     			for(int stuId : selectedStuIds) {
     				int i = 0;
     				for(int stu : stus) {
         				if(stu == stuId) {
         					selectedIds.add(i);
         					checkedIds[i] = true;
         					break;
         				}
         				i++;
         			}
     			}
     		}
     		
         	AlertDialog.Builder builder = new AlertDialog.Builder(this);
         	builder.setTitle("Student Selection");
 
         	// Keeps selectedIds in step with the ticks. remove(Integer.valueOf(which)) removes the
         	// position value, not the element at index which.
         	builder.setMultiChoiceItems(students, checkedIds, new DialogInterface.OnMultiChoiceClickListener() {
         	       @Override
         	       public void onClick(DialogInterface dialog, int which, boolean isChecked) {           
         	           if (isChecked) {
         	        	   selectedIds.add(which);
         	           }
         	           else if (selectedIds.contains(which)) {
         	        	   selectedIds.remove(Integer.valueOf(which));
         	           }
         	       }
         	   });
         	
         	builder.setPositiveButton("Done Selection", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int which) {
                       // Turns the ticked positions into parallel name and id arrays, in the order
                       // they were ticked. If nothing is ticked, the earlier confirmed arrays stay
                       // as they are.
                       if ((selectedIds != null) && (!selectedIds.isEmpty()))  {           
                	       int index = 0;
               	           selectedStuNames = new String[selectedIds.size()];
               	           selectedStuIds = new int[selectedIds.size()];
                    	   for(Integer s : selectedIds) {
                    		   selectedStuNames[index] = students[s];
                    		   selectedStuIds[index] = stus[s];
                    		   index++;
                    	   }
                            
                      	   Toast.makeText(context , "Student Selected", Toast.LENGTH_LONG).show();	           
               			} else {
               			       	Toast.makeText(context , "No Student selected", Toast.LENGTH_LONG).show();
               			}
                   }
               });
         	
           // Cancel keeps the earlier confirmed students; only the ticks made in this dialog are
           // lost.
           builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
                       dialog.dismiss();
               }
           });
           
           AlertDialog dialog = builder.create();                
           dialog.show();
         }else{
     	 	Toast.makeText(context, "Please Select Standard-Division", Toast.LENGTH_LONG).show();               
          }             
}
 	
 	/**
 	 * Lists the confirmed names. Tapping an item does nothing, and Close only dismisses the list.
 	 */
 	public void viewStudents(View view) {
 		try {
 			
 			AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Selected Students");

            builder.setItems(selectedStuNames, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int item) { }
            });
            
            builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int which) {
                           dialog.dismiss();
                   }
            });

            AlertDialog alert = builder.create();
            alert.show(); 			
 		}catch(Exception ex){
 			ex.printStackTrace();
 		}
 	}
 	
 	/**
 	 * Works like addStudents but with no class precondition. The ticked state is rebuilt from
 	 * selectedStfIds by searching stfs.
 	 */
 	public void addStaff(View view){
    	
    	
        		selectedStfIndex = new ArrayList<Integer>();
        		checkedStfIndex = new boolean[staffArray.length];
        		Arrays.fill(checkedStfIndex, false);
        		
        		if(this.selectedStfIds != null && this.selectedStfIds.length > 0) {
        			
        			for(int stfId : selectedStfIds) {
        				int i = 0;
        				for(int stf : stfs) {
            				if(stf == stfId) {
            					selectedStfIndex.add(i);
            					checkedStfIndex[i] = true;
            					break;
            				}
            				i++;
            			}
        			}
        		}
        		
            	AlertDialog.Builder builder = new AlertDialog.Builder(this);
            	builder.setTitle("Staff Selection");
    
            	// Ticks and unticks update selectedStfIndex by position, as in the student dialog.
            	builder.setMultiChoiceItems(staffArray, checkedStfIndex, new DialogInterface.OnMultiChoiceClickListener() {
            	       @Override
            	       public void onClick(DialogInterface dialog, int which, boolean isChecked) {           
            	           if (isChecked) {
            	        	   selectedStfIndex.add(which);
            	           }
            	           else if (selectedStfIndex.contains(which)) {
            	        	   selectedStfIndex.remove(Integer.valueOf(which));
            	           }
            	       }
            	   });
            	
            	builder.setPositiveButton("Done Selection", new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int which) {
                          // Done copies the ticked positions into the staff id and name arrays;
                          // with none ticked, the earlier confirmation stays.
                          if ((selectedStfIndex != null) && (!selectedStfIndex.isEmpty()))  {           
                   	          
                    		  int index = 0;
                  	       	  selectedStfNames = new String[selectedStfIndex.size()];
                  	          selectedStfIds = new int[selectedStfIndex.size()];
                  	          
                    	      for(Integer s : selectedStfIndex) {
                    		      selectedStfNames[index] = staffArray[s];
                    		      selectedStfIds[index] = stfs[s];
                    		      index++;
                    	      }
                    	      
                    	      Toast.makeText(context , "Staff Selected", Toast.LENGTH_LONG).show();	           
                  		} else {
                  		       	Toast.makeText(context , "No Staff selected", Toast.LENGTH_LONG).show();
                  		}
                      }
                  });
            	
	              builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int which) {
		                       dialog.dismiss();
	               }
	              });
           
	              AlertDialog dialog = builder.create();                
	              dialog.show();        
    }
    
    /**
     * Shows the confirmed staff names in a read-only list.
     */
    public void viewStaff(View view) {
            try {
             
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Selected Staff");
                
                builder.setItems(selectedStfNames, new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int item) { }
                });
                
                builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int which) {
                               dialog.dismiss();
                       }
                });

                AlertDialog alert = builder.create();
                alert.show();
                
            }catch(Exception ex){
                 ex.printStackTrace();
            }
     }
 
 
    /**
     * Dialog state and confirmed result for staff, set up the same way as the student fields.
     */
    private boolean[] checkedStfIndex;
    private int[] selectedStfIds;
 	private String[] selectedStfNames;
 	
 	public void loadSelectedStudentList() {
	 	 try {
		  if(selectedStuNames == null || selectedStuNames.length == 0) {
		                   selectedStuNames[0] = "No Student Selected";
		  }
		     
		  // Binds gatePassToDataList to the list view with the row layout row_issue_gate_pass;
		  // tapping an item does nothing.
		  gatePassDataAdapter = new GenericAdapter<GatePassToData>(IssueGatePassActivity.this,R.layout.row_issue_gate_pass, gatePassToDataList);				
		       
		  gatePassToDataListView.setItemsCanFocus(false);
		  gatePassToDataListView.setAdapter(gatePassDataAdapter);
		       
		  gatePassToDataListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		    @Override
		    public void onItemClick(AdapterView<?> parentView, View childView, int position, long id) {
		        
		    }
		  });
	 	 }catch(Exception ex) {
	 	     ex.getStackTrace();
	 	 }
	}
 	
/**
 * The checks run in order: academic year, at least one checkbox, then class and students, staff,
 * other detail, reason, out date, out time, and the return date and time when returning. The first
 * check that fails shows a toast and stops the save.
 */
public void saveGatePass(View view) {
	try{
		if(ayrYear != null && ayrYear != 0) {
		 
			if(!stuCheckBox.isChecked() && !stfCheckBox.isChecked() && !otherCheckBox.isChecked()) {
				Toast.makeText(context, "Select atleast one asset", Toast.LENGTH_LONG).show();
			} else {
				if(stuCheckBox.isChecked()) {	
					if(stdId == null || stdId == 0 || divId == null || divId == 0){
						Toast.makeText(context,"Please Select Standard-Division", Toast.LENGTH_LONG).show();
						return;
					}

					// When entireClassYn is "Y", no individual students are needed.
					if(entireClassYn.equals("N") && (selectedStuIds == null || selectedStuIds.length == 0)) {
						Toast.makeText(context,"Please Select Students", Toast.LENGTH_LONG).show();
						return;
					}
				}
			 
				if(stfCheckBox.isChecked() && (selectedStfIds == null || selectedStfIds.length == 0)) {	
					Toast.makeText(context,"Please Select Staff", Toast.LENGTH_LONG).show();
				}  else if(otherCheckBox.isChecked() && description.getText().toString().isEmpty()) {
					Toast.makeText(context,"Please Enter Other detail", Toast.LENGTH_LONG).show();
				} else if(reason.getText().toString().isEmpty()) {
					Toast.makeText(context,"Please Enter reason", Toast.LENGTH_LONG).show();
				} else {
					if(outDate != null && !outDate.isEmpty()){
						if(outTime != null && !outTime.isEmpty()) {
							if(returnYn.equals("Y")){
								if(inDate != null && !inDate.isEmpty()){
									if(inTime != null && !inTime.isEmpty()) {
										
									} else {
										Toast.makeText(context,"Please Select In Time", Toast.LENGTH_LONG).show();
										return;
									}
								} else {
									Toast.makeText(context,"Please Select In Date",Toast.LENGTH_LONG).show();
									return;
								}
							} else {
								// A pass with no return is sent with empty return values, so stale
								// picker values are not sent.
								inTime = "";
								inDate = "";
							}
					
							final CharSequence[] sequences = {"Yes", "No"};
					
				      		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
				      		alertDialogBuilder.setTitle("Issue Gate Pass: ");
				      		String msg = "Do you really want to issue gate Pass?";
				      		alertDialogBuilder.setMessage(msg)
				           	.setCancelable(false)
				           	
				           	.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				               public void onClick(DialogInterface dialog,int id) {
				              	// The save runs before navigating, so its result toast appears as
				              	// the list screen opens. A save that ends in an error stays here.
				              	if(!saveGatePassData()) {
				              		return;
				              	}
				              	
				              	Intent in = new Intent(context, IssuedGatePassActivity.class);	
				                    
				     		 	Bundle b =new Bundle();
								 	// The list screen is told the function type "N".
								 	b.putString("functionType", "N");     		 
								 	in.putExtras(b);
								 	// FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an
								 	// existing IssuedGatePassActivity in the task, this form among
								 	// them, and shows that activity.
								 	in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

								 	context.startActivity(in);
				               }
				           	  })
				           
				           	.setNegativeButton("No",new DialogInterface.OnClickListener() {
				               public void onClick(DialogInterface dialog,int id) {
				           	   		dialog.dismiss();
				               }
				           	});
				
				      			AlertDialog alertDialog = alertDialogBuilder.create();
				      			alertDialog.show();            	  
						} else {
							Toast.makeText(context, "Please Select Out Time", Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(context, "Please Select Out Date", Toast.LENGTH_LONG).show();
					}
				}			
			}
		} else {
		 	 Toast.makeText(context, "No Academic Year Found", Toast.LENGTH_LONG).show();
		}
	}catch(Exception ex){
		ex.printStackTrace();
	}
}

/**
 * Sends the form through util.issueGatePass. Student and staff ids go as comma-separated text, and
 * the date-times and free text are URL-encoded. Every exception is printed, "Fail to issue." is
 * shown, and false is returned so that the form stays open.
 */
public boolean saveGatePassData() {
	
	try {
		// Student and staff ids go out as comma-separated text, for example "12,40".
		StringBuilder stuids = new StringBuilder();
		StringBuilder stfids = new StringBuilder();
		
		if(stuCheckBox.isChecked()) {
			// Only "N" lists individual students; for the whole class, only stdId and divId
			// identify who is covered.
			if(entireClassYn.equals("N")) {
				for(int stu : selectedStuIds) {
					 stuids.append(stu);
					 stuids.append(",");
				}
				// Removes the trailing comma: "12,40," becomes "12,40". This depends on
				// saveGatePass having required at least one id; with none, setLength(-1) throws
				// and the catches below report a failure.
				stuids.setLength(stuids.length() - 1);
			}
		} else {
			// With the student box off, the class is sent as 0 and 0, and stdId and divId stay 0
			// afterwards.
			stdId = 0;
			divId = 0;
		}
		
		if(stfCheckBox.isChecked()) {
			for(int stf : selectedStfIds) {
				stfids.append(stf);
				stfids.append(",");
			}
			
			// Same trailing-comma removal, which needs at least one confirmed staff id.
			stfids.setLength(stfids.length() - 1);

		}
		
		// Adds seconds to the picker values, so "year-3-7" and "9:5" become "year-3-7 9:5:00".
		// URLEncoder then turns the space into "+" and each colon into "%3A".
		String outDateTime = outDate + " " + outTime + ":00";
		outDateTime = URLEncoder.encode(outDateTime, "UTF-8");
		
		String inDateTime = "";
		// The return date-time is built only when returning; otherwise an empty string is sent.
		if(returnYn.equals("Y")) {
			inDateTime = inDate + " " + inTime + ":00";
			inDateTime = URLEncoder.encode(inDateTime, "UTF-8");
		}
		
		String desc = URLEncoder.encode(description.getText().toString(), "UTF-8");
		String reasonTxt = URLEncoder.encode(reason.getText().toString(), "UTF-8");
		// The last argument is the id of the pass being edited, or 0 for a new pass.
		String response = util.issueGatePass(orgId, insId, dscId, ayrYear, stdId, divId, user.getUsrId(), stuCheckBox.isChecked() ? "Y" : "N", stfCheckBox.isChecked() ? "Y" : "N",
				otherCheckBox.isChecked() ? "Y" : "N", entireClassYn, stuids.toString(), stfids.toString(),
				desc, reasonTxt, returnYn, outDateTime, inDateTime, (gatePassToData == null ? 0: gatePassToData.getGtpId()));
		
		// The reply is read as a JSON object with "status". Only the lowercase "failure" counts as
		// failure, unlike the uppercase "FAILURE" in the list replies; any other status is
		// reported as issued.
		JSONObject statusObj = new JSONObject(response);
		String status = statusObj.getString("status");
		String msg = "Succesfully issued.";
		if(status.equals("failure")) {
			msg = "Fail to issue.";
		}
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		// Returns true even when the server reports failure, so the confirmation handler still
		// opens the list screen. Only an exception returns false.
		return true;
	} catch(JSONException e) {
		e.printStackTrace();
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	}catch(Exception e) {
		e.printStackTrace();
	}
	Toast.makeText(this, "Fail to issue.", Toast.LENGTH_LONG).show();
	return false;
}
    /**
     * Asks for confirmation and then opens the list screen with the same extras and flags as a
     * save, without sending anything.
     */
    public void cancelGatePass(View view) {
    	try {
    		
		 	final CharSequence[] sequences = {"Yes", "No"};
		
      		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
      		alertDialogBuilder.setTitle("Issue Gate Pass : ");
      		String msg = "Do you really want to cancel gate pass ?";
      		alertDialogBuilder.setMessage(msg)
           	.setCancelable(false)
           	
           	.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog,int id) {
               	Intent in = new Intent(context, IssuedGatePassActivity.class);	
                 
     		 	Bundle b =new Bundle();
				 	b.putString("functionType", "N");     		 
				 	in.putExtras(b);
				 	in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				 	context.startActivity(in);
               }
           	  })
           
           	.setNegativeButton("No",new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog,int id) {
           	   		dialog.dismiss();
               }
           	});

      			AlertDialog alertDialog = alertDialogBuilder.create();
      			alertDialog.show();            	  
	         
		 } catch(Exception e) {
		 }	
    }
    
    /**
     * A new class replaces stdId and divId, reloads stus and students and empties the confirmed
     * students, who belong to the old class.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
    	try {
    		
    		switch(parent.getId()){
    		
    			case R.id.stdDiv_spinner:
    				// The confirmed students are cleared only when the class really changes, or on
    				// the first event while stdId is null. The pos parameter hides the pos field
    				// here.
    				if(stdId == null || stdId != stds[pos] || divId != divs[pos]) {
    					selectedStuIds = new int[0];
    					selectedStuNames = new String[0];
    				}
    				// The class at the selected position becomes the current class.
    				stdId=stds[pos];
    				divId = divs[pos];

    				lblStdDiv.setVisibility(View.VISIBLE);
    				stdDivSpinner.setVisibility(View.VISIBLE);
                    addStuBtn.setVisibility(View.VISIBLE);
        			viewStuBtn.setVisibility(View.VISIBLE);
                    
                    // Reloads stus and students for the new class so that the student dialog lists
                    // its roster.
                    String studentList = util.getStudentListJson(orgId, insId, dscId, ayrYear, stdId, divId);
                    if(studentList != null && studentList.length() > 0){
                    	loadStudents(studentList);
                    }
                                      
    				break;
    		}
    	} catch(Exception e) {
    		e.printStackTrace();
    	}        
    }
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_issue_gate_pass_activty, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed with no action; other items go to the default handler.
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Required by OnItemSelectedListener; an empty selection changes nothing.
     */
    @Override
	public void onNothingSelected(AdapterView<?> adapterView) {
		// do nothing
	}    
}
