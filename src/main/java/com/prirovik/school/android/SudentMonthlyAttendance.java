/*
 * Displays a month-by-month attendance table for the current student and offers a button that
 * opens StudentLeaveNoteActivity. onCreate copies the ids from the application's UserData and
 * hides the leave-note button. Only for STUDENT or PARENT users does it reveal the button, store
 * the student id and call jsonParser. jsonParser fetches the attendance reply through Util and
 * rebuilds the TableLayout with a three-column header and one row per month. Any failure along the
 * way is logged and not shown to the user.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.data.UserRoles;
import com.prirovik.school.android.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class SudentMonthlyAttendance extends Activity {

    private Integer orgId;
    private Integer insId;
    private Integer dscId;
    private Integer ayrYear;
    /**
     * Stays null for any other group; jsonParser is not called in that case.
     */
    private Integer stuId;
    private MyApplication application;
    private UserData user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sudent_monthly_attendance);
        application = (MyApplication) getApplication();
        user = application.getUserData();

        orgId = user.getOrgId();
        insId = user.getInsId();
        dscId = user.getDscId();
        ayrYear = user.getAyr();

        Button btnLeaveNote = (Button) findViewById(R.id.btnLeaveNote);
        // Hidden by default, so users outside the two groups checked below never see it; the
        // listener is still attached, but a GONE view receives no clicks.
        btnLeaveNote.setVisibility(View.GONE);
        btnLeaveNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed. The opened activity reads the user from the application
                // and loads notes only for parents, so a student who taps this sees its permission
                // toast.
                Intent intent = new Intent(SudentMonthlyAttendance.this, StudentLeaveNoteActivity.class);
                startActivity(intent);
            }
        });
        if (user.getUgpId() == UserRoles.STUDENT || user.getUgpId() == UserRoles.PARENT) {
            btnLeaveNote.setVisibility(View.VISIBLE);
            stuId = user.getStuId();
            jsonParser();
        }
    }

    public void jsonParser() {
        try {
            Util util = new Util();
            String result = util.getStudentMonthlyAttendance(orgId, insId, dscId, ayrYear, stuId);
            JSONObject json;
            TableLayout table = (TableLayout) findViewById(R.id.tableMonthlyAttendance);
            // Clears earlier rows so that a repeated call does not stack a second header and
            // duplicate the months.
            table.removeAllViewsInLayout();
            table.setVerticalScrollBarEnabled(true);

            // Create the header row
            TableRow tableHeader = new TableRow(this);
            // sets the 1st column header
            TextView month = new TextView(this);
            month.setText("Month");
            month.setGravity(Gravity.CENTER);
            month.setBackgroundResource(R.layout.table_header_back);
            month.setTextAppearance(getApplicationContext(), R.style.tableHeader);
            tableHeader.addView(month);

            // sets the 2nd column header
            TextView working = new TextView(this);
            working.setText("Out Of(Marked)");
            working.setGravity(Gravity.CENTER);
            working.setBackgroundResource(R.layout.table_header_back);
            working.setTextAppearance(getApplicationContext(), R.style.tableHeader);
            tableHeader.addView(working);

            // sets the 3rd column header
            TextView present = new TextView(this);
            present.setText("Present");
            present.setGravity(Gravity.CENTER);
            present.setBackgroundResource(R.layout.table_header_back);
            present.setTextAppearance(getApplicationContext(), R.style.tableHeader);
            tableHeader.addView(present);

            // Parsing happens after the header is built but before it is added, so an unparseable
            // reply or a missing studentAttendance key leaves the table empty rather than showing
            // a bare header.
            json = new JSONObject(result);
            JSONArray mainJsonArray = json.getJSONArray("studentAttendance");
            table.addView(tableHeader);
            if (mainJsonArray != null) {
                int lengthJsonArr = mainJsonArray.length();
                // Each element must carry monthName, workingCount and presentCount; getString
                // throws on a missing key, which ends the loop and keeps the months already added.
                for (int i = 0; i < lengthJsonArr; i++) {
                    JSONObject jsonChildNode = mainJsonArray.getJSONObject(i);
                    TableRow row = new TableRow(this);
                    TextView monthCell = new TextView(this);
                    monthCell.setText(jsonChildNode.getString("monthName"));
                    monthCell.setTextSize(12);
                    monthCell.setGravity(Gravity.CENTER);
                    monthCell.setTextColor(Color.BLACK);
                    monthCell.setBackgroundResource(R.layout.table_cell_back);
                    TextView w = new TextView(this);
                    w.setText(jsonChildNode.getString("workingCount"));
                    w.setTextSize(12);
                    w.setGravity(Gravity.CENTER);
                    w.setTextColor(Color.BLACK);
                    w.setBackgroundResource(R.layout.table_cell_back);
                    TextView p = new TextView(this);
                    p.setText(jsonChildNode.getString("presentCount"));
                    p.setTextSize(12);
                    p.setGravity(Gravity.CENTER);
                    p.setTextColor(Color.BLACK);
                    p.setBackgroundResource(R.layout.table_cell_back);
                    // Cells are added in the same order as the header columns: month, working
                    // count, present count.
                    row.addView(monthCell);
                    row.addView(w);
                    row.addView(p);
                    table.addView(row);
                }
            }
        } catch (Exception e) {
            // Any exception is only logged, so the user sees whatever rows were added before it.
            e.printStackTrace();
        }
    }

}
