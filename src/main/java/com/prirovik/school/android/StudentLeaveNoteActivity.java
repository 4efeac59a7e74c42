/*
 * Shows the signed-in user's leave-note dates as a list and opens a writer screen for the date
 * tapped. onCreate copies the organisation, institute, dscId and academic-year ids from the
 * application's UserData. Only when the user group equals UserRoles.PARENT does it fetch the notes
 * through Util and hand the reply text to populateUserInterface. That method parses the reply into
 * slnList and binds it to the ListView. writeLeaveNote later reads the same slnList by row
 * position, together with the ids held in fields, so it relies on populateUserInterface having run
 * first.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.prirovik.school.android.adapter.GenericAdapter;
import com.prirovik.school.android.data.StudentLeavenoteData;
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.data.UserRoles;
import com.prirovik.school.android.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentLeaveNoteActivity extends Activity {

    private Integer orgId;
    private Integer insId;
    private Integer dscId;
    private Integer ayrYear;
    /**
     * Left null unless the user is a parent; writeLeaveNote unboxes it into the extras bundle.
     */
    private Integer stuId = null;
    private MyApplication application;
    private UserData user;
    private Util util = new Util();
    private Context context;

    private ListView slnListView;
    private GenericAdapter<StudentLeavenoteData> leaveNoteAdapter;
    /**
     * Replaced by a fresh list on each successful parse; click positions index into whichever list
     * was last bound to the adapter.
     */
    private ArrayList<StudentLeavenoteData> slnList = new ArrayList<StudentLeavenoteData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_leave_note);
        application = (MyApplication) getApplication();
        user = application.getUserData();
        context = this;
        String data;
        /*
         * Only students (UgpId = 5) may apply leave: fetch their leave notes,
         * parse the JSON and populate the list; a row click opens the leave
         * note writer for that date.
         */
        orgId = user.getOrgId();
        insId = user.getInsId();
        dscId = user.getDscId();
        ayrYear = user.getAyr();
        // Any other group only sees the toast below, so no request is made and the list stays
        // empty.
        if (user.getUgpId() == UserRoles.PARENT) {
            stuId = user.getStuId();
            data = util.getStudentLeaveNote(orgId, insId, dscId, ayrYear, stuId);
            populateUserInterface(data);
        } else {
            Toast.makeText(getBaseContext(), "You don't have permission to apply leave...",
                    Toast.LENGTH_LONG).show();
        }
    }

    public void populateUserInterface(String data) {
        try {
            // The reply must be a two-element array: element 0 holds a status string, and element
            // 1 holds a data field that is a message on failure and an array of rows otherwise.
            JSONArray array = new JSONArray(data);
            JSONObject statusObj = array.getJSONObject(0);
            JSONObject dataObj = array.getJSONObject(1);
            // Only the exact string FAILURE is treated as an error; any other status goes on to
            // parse rows.
            if (statusObj.getString("status").equals("FAILURE")) {
                Toast.makeText(context, dataObj.getString("data"), Toast.LENGTH_LONG).show();
            } else {
                JSONArray arrData = dataObj.getJSONArray("data");
                StudentLeavenoteData sld;
                slnList = new ArrayList<StudentLeavenoteData>();
                for (int index = 0; index < arrData.length(); index++) {
                    sld = new StudentLeavenoteData();
                    // Only attdDate is kept from each row; it is the date shown and is later
                    // passed on as leaveDate.
                    sld.setDate(arrData.getJSONObject(index).getString("attdDate"));
                    slnList.add(sld);
                }
                /*
                 * Populate ListView; a row click opens the leave note writer
                 */
                leaveNoteAdapter = new GenericAdapter(this, R.layout.studentleavenote_row, slnList);
                slnListView = (ListView) findViewById(R.id.slnLstLeaveNotes);
                slnListView.setItemsCanFocus(false);
                slnListView.setAdapter(leaveNoteAdapter);
                slnListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position equals the index into slnList because the adapter was built
                        // from that same list.
                        writeLeaveNote(position);
                    }
                });
            }
        } catch (JSONException e) {
            // A malformed reply or a missing key only logs the stack trace, so no list or click
            // listener is set.
            e.printStackTrace();
        }
    }

    public void writeLeaveNote(int position) {
        /* open new activity for write leave note */
        try {
        	// An out-of-range position throws here and is swallowed by the catch, so no screen
        	// opens.
        	StudentLeavenoteData  sld = slnList.get(position);
            Bundle b = new Bundle();
            // putInt unboxes each Integer field, so a null id throws before the new activity is
            // started.
            b.putInt("orgId", orgId);
            b.putInt("insId", insId);
            b.putInt("dscId", dscId);
            b.putInt("ayrYear", ayrYear);
            b.putInt("stuId",stuId );
            b.putString("leaveDate", sld.getDate());
            Intent intent = new Intent(this, WriteLeaveNoteActivity.class);
            intent.putExtras(b); // Put your id to your next Intent
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_student_leave_note, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
