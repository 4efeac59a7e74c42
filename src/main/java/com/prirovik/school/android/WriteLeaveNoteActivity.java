/*
 * Collects a reason for a student's leave on a date that the caller supplies, then submits it.
 * onCreate reads the ids and the leave date from the Intent extras and shows them with today's
 * date. The button calls applyLeave, which sends the note with the Y/N flags set by
 * onCheckBoxClicked and closes the screen after showing the server's status.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovik.school.android.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class WriteLeaveNoteActivity extends Activity {

	private String leaveDate;
	private Integer orgId;	
	private Integer stuId;	
	private Integer insId;
	private Integer dscId;	
	private Integer ayrYear;
	private String leaveReason, applicationDate;
	EditText txtReason;	

	/**
	 * Each flag holds "Y" or "N" and stays "N" until its checkbox is ticked.
	 */
	private String sendSms = "N";	
	private String sendEmail = "N";	
	private String sendNotification = "N";

	public WriteLeaveNoteActivity() {
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_leave_note);

		Intent intent = getIntent();
		Bundle b = intent.getExtras();		
		// The caller must supply extras, since b is used unchecked; a missing integer key reads as
		// 0 and a missing "leaveDate" reads as null.
		this.orgId = b.getInt("orgId");
		this.insId = b.getInt("insId");
		this.dscId = b.getInt("dscId");
		this.ayrYear = b.getInt("ayrYear");
		this.stuId = b.getInt("stuId");
		this.leaveDate = b.getString("leaveDate");
		this.leaveReason = "";

		TextView appDate = (TextView) findViewById(R.id.txtStuLeaveAppDate);
		// The pattern gives the day, the short month name and a four-digit year in the default
		// locale; applicationDate is only displayed and is not sent with the request.
		SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
		this.applicationDate = sdf.format(new Date());
		appDate.setText(this.applicationDate);

		TextView txtLeaveDate = (TextView) findViewById(R.id.txtStuLeaveDate);
		txtLeaveDate.setText(this.leaveDate);

		this.txtReason = (EditText) findViewById(R.id.txtStuLeaveReason);
		this.txtReason.setText(this.leaveReason);

		Button btnApplyStuLeave = (Button) findViewById(R.id.btnApplyStuLeave);

		btnApplyStuLeave.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				applyLeave();
			}			
		});
	}	

	public void applyLeave() {
		try {
			this.leaveReason = this.txtReason.getText().toString();

			// An empty reason blocks submission with a prompt, but a reason of only spaces passes
			// this check.
			if(this.leaveReason != null && !this.leaveReason.isEmpty()) {
				Util util = new Util();
				String msg = util.applyStudentLeave(orgId, insId, dscId, ayrYear, 
						this.stuId, this.leaveDate, this.leaveReason, this.sendSms,
						this.sendEmail, this.sendNotification);
				// The response is parsed as a JSON object, and its raw "status" text is shown; the
				// screen closes whatever that status says.
				JSONObject jObj = new JSONObject(msg);
				Toast.makeText(this, jObj.getString("status"), Toast.LENGTH_LONG).show();
				onBackPressed();
			} else {
				Toast.makeText(this, "Enter leave reason...", Toast.LENGTH_LONG).show();
			}
		} catch(Exception ex) {
			// A failed request or unparsable response leaves the user on this screen with no
			// message.
			ex.printStackTrace();
		}
	}	

	public void onCheckBoxClicked(View v) {
		// The flag for the clicked checkbox takes its checked state as "Y" or "N"; views with
		// other ids are ignored.
		String yn = ((CheckBox) v).isChecked() ? "Y" : "N";
		switch(v.getId()){
		case R.id.chkSms:
			this.sendSms = yn;
			break;
		case R.id.chkEmail:
			this.sendEmail = yn;
			break;
		case R.id.chkNotification:
			this.sendNotification = yn;
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_write_leave_note, menu);
		// Returning true makes the inflated menu visible.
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
