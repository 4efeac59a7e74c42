/*
 * Records one class's attendance for a chosen date. In onCreate the user's role decides where the
 * class list comes from: a JSON response parsed by parseData for staff, or a ';'/':' delimited
 * string for the admin roles. The lists fill the parallel arrays classes, stds and divs. Picking a
 * class in the dialog sets stdId and divId and loads that class's students into a multiple-choice
 * list with every row checked. sendData opens a date picker whose listener calls
 * updateDalAttendance, which sends the roll numbers of the checked rows; that step relies on
 * stdId, divId and rollNos having been set by the class dialog first.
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

public class DalAttendanceActivity extends Activity implements AdapterView.OnItemSelectedListener {
	
	private MyApplication application;
	private UserData user;
    private Spinner orgSpinner;
    private Spinner insSpinner;
    private Spinner dscSpinner;
    private Spinner ayrSpinner;

    /**
     * These spinner label and id arrays are never filled here; the spinners are hidden in onCreate
     * and the ids come from the user record instead.
     */
    private String[] organizations;
    private String[] institutes;
    private String[] disciplines;
    private String[] academicYears;

    private int orgId;
    private int insId;
    private int dscId;
    private int ayr;

    private int[] orgs;
    private int[] insts;
    private int[] dscs;
    private int[] ayrs;

    private TextView lblOrg;
    private TextView lblIns;
    private TextView lblDsc;
    private TextView lblAyr;
    /**
     * classes, stds and divs are parallel: index i of each describes the same class entry shown in
     * the dialog.
     */
    public String[] classes;
    public String[] students;
    public String output;

    public int stdId;
    public int divId;

    public int[] stds;
    public int[] divs;
    /**
     * rollNos, students and stuIds are parallel and indexed by list position; updateDalAttendance
     * reads rollNos by the positions of checked rows.
     */
    public int[] rollNos;
    public int[] stuIds;
    public int selectedClassIndex = -1;
    private int mYear;
    private int mMonth;
    private int mDay;
    private Util util = new Util();
    /**
     * Stays null only if the chosen getter yields null; in that case no class dialog is shown and
     * attendance cannot be taken.
     */
    private Integer stfId = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dal_attendance);

        application = (MyApplication)getApplication();
        user = application.getUserData();

        orgSpinner = (Spinner) findViewById(R.id.org_spinner_dal_attendance);
        insSpinner = (Spinner) findViewById(R.id.ins_spinner_dal_attendance);
        dscSpinner = (Spinner) findViewById(R.id.dsc_spinner_dal_attendance);
        ayrSpinner = (Spinner) findViewById(R.id.ayr_spinner_dal_attendance);

        lblOrg = (TextView) findViewById(R.id.lblOrgDalAttendance);
        lblIns = (TextView) findViewById(R.id.lblInsDalAttendance);
        lblDsc = (TextView) findViewById(R.id.lblDscDalAttendance);
        lblAyr = (TextView) findViewById(R.id.lblAyrDalAttendance);

        //hide control
        lblOrg.setVisibility(View.GONE);
        orgSpinner.setVisibility(View.GONE);
        lblIns.setVisibility(View.GONE);
        insSpinner.setVisibility(View.GONE);
        lblDsc.setVisibility(View.GONE);
        dscSpinner.setVisibility(View.GONE);
        lblAyr.setVisibility(View.GONE);
        ayrSpinner.setVisibility(View.GONE);

        orgId = user.getOrgId();
        insId = user.getInsId();
        dscId = user.getDscId();
        ayr = user.getAyr();

        if(user.getUgpId() != UserRoles.STAFF){
            // Non-staff roles take the staff id from the user's first asset id; staff users use
            // their own staff id.
            stfId = user.getUsrAssetId1();
        }else{
            stfId = user.getStfId();
        }
        if(stfId == null){
            Toast.makeText(this,"Staff is not associated with user!", Toast.LENGTH_LONG).show();
        }else {

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Select Class");

            Util util = new Util();

            if (user.getUgpId() == UserRoles.STAFF) {
                // Staff get a JSON response, so the parallel arrays are filled by parseData rather
                // than inline.
                String dataClassRoom = util.getStandardDivisionForDalAttendance(orgId, insId, dscId, ayr,stfId);
                parseData(dataClassRoom);
            }else if (user.getUgpId() == UserRoles.DSC_ADMIN || user.getUgpId() == UserRoles.INS_ADMIN || user.getUgpId() == UserRoles.ORG_ADMIN) {
                String data = util.getStandardDivision(orgId, insId, dscId, ayr,stfId);
                // Entries are "name:stdId:divId", separated by ';'
                final String[] splStrs = data.split(";");
                classes = new String[splStrs.length];
                stds = new int[splStrs.length];
                divs = new int[splStrs.length];
                for (int nIndex = 0; nIndex < splStrs.length; nIndex++) {
                    String[] s = splStrs[nIndex].split(":");
                    classes[nIndex] = s[0];
                    stds[nIndex] = Integer.valueOf(s[1]);
                    divs[nIndex] = Integer.valueOf(s[2]);
                }

            }
            // classes is filled only for the staff and the three admin roles handled above, and
            // only when parsing succeeded.
            builder.setItems(classes, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Toast.makeText(getApplicationContext(), classes[which], Toast.LENGTH_LONG).show();
                    selectedClassIndex = which;
                    stdId = stds[selectedClassIndex];
                    divId = divs[selectedClassIndex];

                    Util util = new Util();
                    // The student query takes its organisation, institute, discipline and year
                    // from LoginActivity.userData, while the class list above used the values
                    // copied from application.getUserData().
                    String dataStudents = util.getAttdStudentsString(LoginActivity.userData.getOrgId(), LoginActivity.userData.getInsId(), LoginActivity.userData.getDscId(), LoginActivity.userData.getAyr(), stdId, divId);
                    try {
                        JSONArray array = new JSONArray(dataStudents);
                        JSONObject objStatus = array.getJSONObject(0);
                        JSONObject objData = array.getJSONObject(1);
                        // The comparison is case-sensitive, so only an exact "FAILURE" is treated
                        // as failure; any other status reads element 1's data as the student
                        // array.
                        if (objStatus.getString("status").equals("FAILURE")) {
                            Toast.makeText(getApplicationContext(), "Students not present!", Toast.LENGTH_SHORT).show();
                        } else {
                            JSONArray arrayData = objData.getJSONArray("data");
                            rollNos = new int[arrayData.length()];
                            students = new String[arrayData.length()];
                            stuIds = new int[arrayData.length()];

                            for (int nIndex = 0; nIndex < arrayData.length(); nIndex++) {
                                rollNos[nIndex] = arrayData.getJSONObject(nIndex).getInt("rollNo");
                                // Labels combine name and roll number, e.g. a student with rollNo
                                // 12 is shown as "Name(12)".
                                students[nIndex] = arrayData.getJSONObject(nIndex).getString("stuName") + "(" + rollNos[nIndex] + ")";
                                stuIds[nIndex] = arrayData.getJSONObject(nIndex).getInt("stuId");
                            }
                            ArrayAdapter ad = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_list_item_multiple_choice, students);
                            ListView absent = (ListView) findViewById(R.id.listViewDalAbsent);
                            absent.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                            absent.setAdapter(ad);
                            absent.setSelectionAfterHeaderView();
                            // All students start out checked
                            for (int nIndex = 0; nIndex < arrayData.length(); nIndex++) {
                                // Checks every row; the checked rows are the roll numbers later
                                // sent by updateDalAttendance.
                                absent.setItemChecked(nIndex, true);
                            }

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });

            AlertDialog a = builder.create();
            a.show();
        }
    }

    /**
     * Reads the same two-element status/data array; on success each entry becomes "stdName -
     * divName" with its stdId and divId at the same index. On "FAILURE" the data text is toasted
     * and the arrays keep their previous contents; a parse error is printed and has the same
     * effect.
     */
    public void parseData(String jsonString){

        try {
            JSONArray finalArray = new JSONArray(jsonString);
            JSONObject statusObj = finalArray.getJSONObject(0);
            JSONObject dataObj = finalArray.getJSONObject(1);
            if(statusObj.getString("status").equals("FAILURE")){
                Toast.makeText(getApplicationContext(),dataObj.getString("data"),Toast.LENGTH_LONG).show();
            }else {
                JSONArray stdDivArray = dataObj.getJSONArray("data");
                int length = stdDivArray.length();
                classes = new String[length];
                stds = new int[length];
                divs = new int[length];
                for(int index = 0; index < length; index++){
                    JSONObject jo = stdDivArray.getJSONObject(index);
                    classes[index] = jo.getString("stdName") + " - " + jo.getString("divName");
                    stds[index] = jo.getInt("stdId");
                    divs[index] = jo.getInt("divId");
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dal_attendance, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Takes a View so it can act as a click handler; it only opens a date picker preset to today,
     * and the submission happens in the listener once a date is confirmed.
     */
    public void sendData(View view){
        // Process to get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,mDateSetListener,mYear,mMonth,mDay);
        datePickerDialog.show();

    }

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            // The picker's month is zero-based; updateDalAttendance adds one when building the
            // date string.
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDalAttendance();
        }
    };

    /**
     * First asks the server whether attendance exists for the class and date;
     * "ATTENDANCE_ALREADY_MARKED" stops there, otherwise the checked roll numbers are submitted.
     * Both outcomes navigate to HomeAttdActivity, while any exception only shows a failure toast
     * and keeps the user on this screen.
     */
    public void updateDalAttendance(){
        try {
            ListView absent = (ListView) findViewById(R.id.listViewDalAbsent);
            int len = absent.getCount();

            // Positions are looked up for every row up to the adapter count, and get returns false
            // for positions never checked.
            SparseBooleanArray checked = absent.getCheckedItemPositions();
            output = "";
            for (int i = 0; i < len; i++)
                if (checked.get(i)) {
                    // Builds a list with a leading comma, e.g. ",12,15"; that comma is dropped below.
                    // With nothing checked, output is "" and everyone is marked present.
                    output += "," + String.valueOf(rollNos[i]);
                }
            Util util = new Util();
            Calendar.getInstance();
            // Not zero-padded: year Y, month index 2 and day 5 give "Y-3-5".
            String str = String.valueOf(mYear) + "-" + String.valueOf(mMonth + 1) + "-" + String.valueOf(mDay);
            String data = util.checkSportAttendance(orgId, insId, dscId, ayr, stdId, divId, str);
            JSONObject jsonStatus = new JSONObject(data);
            String status = jsonStatus.getString("status");
            if (status.equals("ATTENDANCE_ALREADY_MARKED")) {
                Toast.makeText(getApplicationContext(), "Dal Attendance has already been marked !!", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(DalAttendanceActivity.this, HomeAttdActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }else {
                // replaceFirst strips only the first comma, turning ",12,15" into "12,15"; the
                // year comes from the user record rather than the ayr field used in the check
                // call.
                String message = util.markSportAttendance(orgId, insId, dscId, user.getAyr(), stdId, divId, output.replaceFirst(",", ""), str);
                JSONObject attdStatus = new JSONObject(message);
                String attdMsg = attdStatus.getString("status");
                // Shows the status the server returned, followed by the date it applies to.
                Toast.makeText(getApplicationContext(), attdMsg + " for " + str, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(DalAttendanceActivity.this, HomeAttdActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        }catch(Exception e){
            Toast.makeText(getApplicationContext(), "Fail to mark Dal attendance", Toast.LENGTH_LONG).show();
        }
    }


}
