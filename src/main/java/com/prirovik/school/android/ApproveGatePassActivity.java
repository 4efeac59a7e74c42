/*
 * Shows one gate pass handed in through the launching intent, lets the user choose SMS and email
 * flags for student passes, and on confirmation sends an approval request before returning to the
 * issued gate pass list. onCreate takes the ids from the application's user data, binds the views
 * and hides the optional ones, then loadApproveGatePassData fills them from the parcel. Checkbox
 * clicks update mailYn and smsYn, which approveGatePassData sends together with the gate pass id
 * and user id. The approve and cancel dialogs both end by opening IssuedGatePassActivity with
 * functionType "A", but only the approve path calls approveGatePass.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovik.school.android.data.GatePassToData;
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.util.Util;

import java.io.ByteArrayInputStream;

import org.json.JSONObject;

public class ApproveGatePassActivity extends Activity {

	private Integer orgId;
	private UserData user;
	private Context context;
	private Integer insId;
	private MyApplication application;
	private Integer dscId;
	private Integer ayrYear;
	private Util util;
	private Integer divId;	
	private Integer stdId;
	private Integer stfId;

	ImageView stuImg1;
	ImageView stuImg2;
	ImageView stfImg1;
	ImageView stfImg2;
	
	/**
	 * Read from the "gatePassData" extra in onCreate. If the intent has no extras it stays null,
	 * and an approval then throws inside approveGatePassData, which is caught and shown as "Fail
	 * to Approve.".
	 */
	private GatePassToData gatePassToData;
	
	private TextView reason ;
	private TextView asset ;
	private TextView detail ;
	private TextView returnYn ;
	private TextView outTime ;
	private TextView inTime ;
	
	private CheckBox checkbox_email;
	private CheckBox checkbox_sms;
	
	/**
	 * Holds "Y" or "N", set only by onCheckboxClicked. onCreate starts both flags at "N", so an
	 * approval sent without touching the checkboxes passes "N" for each.
	 */
	private String mailYn;	
	private String smsYn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_approve_gate_pass);

			context = this;

			application = (MyApplication) getApplication();
			user = application.getUserData();
			util = new Util();
			
			orgId = user.getOrgId();
			insId = user.getInsId();
			dscId = user.getDscId();
			ayrYear = user.getAyr();		

			reason = (TextView) findViewById(R.id.reason);
			asset = (TextView) findViewById(R.id.asset);
			detail = (TextView) findViewById(R.id.detail);
			returnYn = (TextView) findViewById(R.id.returnYn);
			outTime = (TextView) findViewById(R.id.outTime);
			inTime = (TextView) findViewById(R.id.intTime);
			
			checkbox_sms = (CheckBox)findViewById(R.id.checkbox_sms);
			checkbox_email = (CheckBox)findViewById(R.id.checkbox_mail);
			
			stuImg1 = (ImageView) findViewById(R.id.stuImg1);
			stuImg2 = (ImageView) findViewById(R.id.stuImg2);
			stfImg1 = (ImageView) findViewById(R.id.stfImg1);
			stfImg2 = (ImageView) findViewById(R.id.stfImg2);
			
			// Every optional view starts hidden, and each is shown again only when its data calls
			// for it: in-time for returning passes, checkboxes for student passes, images unless
			// marked "noImage".
			inTime.setVisibility(View.GONE);
			mailYn = "N";
			smsYn = "N";
			checkbox_sms.setVisibility(View.GONE);
			checkbox_email.setVisibility(View.GONE);
			stuImg1.setVisibility(View.GONE);
			stuImg2.setVisibility(View.GONE);
			stfImg1.setVisibility(View.GONE);
			stfImg2.setVisibility(View.GONE);
			
			// Without extras nothing is loaded and the labels keep their layout text.
			Bundle b = getIntent().getExtras();

			if (b != null) {
				gatePassToData = b.getParcelable("gatePassData");
				
				// The notification checkboxes appear only for student passes, so for other passes
				// smsYn and mailYn always go to the server as "N". A null flag throws here and the
				// outer catch skips loading.
				if(gatePassToData.getGtpStudentYn().equals("Y")){
					checkbox_sms.setVisibility(View.VISIBLE);
					checkbox_email.setVisibility(View.VISIBLE);
				}
				
				loadApproveGatePassData();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Fills the labels from gatePassToData and shows the in-time only when the returning flag is
	 * exactly "Y". Each image string is parsed into bytes and decoded unless it equals "noImage".
	 */
	public void loadApproveGatePassData() {

		reason.setText("Reason : " + gatePassToData.getGtpReason());
		asset.setText("Asset : " + gatePassToData.getAsset());
		detail.setText("Detail : " + gatePassToData.getDetail());
		returnYn.setText("Returning ? :"
				+ (gatePassToData.getGtpReturningYn().equals("Y") ? "Yes"
						: "No"));
		outTime.setText("Out Time : " + gatePassToData.getDatetimeFrom());
		if (gatePassToData.getGtpReturningYn().equals("Y")) {
			inTime.setText("In Time : " + gatePassToData.getDatetimeTo());
			inTime.setVisibility(View.VISIBLE);
		} else {
			inTime.setVisibility(View.GONE);
		}

		// Images arrive as comma-separated signed byte values
		if (!gatePassToData.getStuImg1().equals("noImage")) {
			// For example "12,-5,0" becomes {12, -5, 0}. A value outside -128 to 127 such as "200"
			// makes Byte.valueOf throw NumberFormatException, which leaves this method and is
			// caught in onCreate, so the images after it stay hidden.
			String[] byteValues = gatePassToData.getStuImg1().split(",");

			byte[] byteData = new byte[byteValues.length];
			for (int i = 0; i < byteValues.length; i++) {
				byteData[i] = Byte.valueOf(byteValues[i]);
			}
			stuImg1.setVisibility(View.VISIBLE);
			ByteArrayInputStream bais = new ByteArrayInputStream(byteData);
			// decodeStream returns null when the bytes are not a decodable image, so the view is
			// made visible but shows nothing.
			Bitmap btMap = BitmapFactory.decodeStream(bais);
			stuImg1.setImageBitmap(btMap);
		}

		if (!gatePassToData.getStuImg2().equals("noImage")) {
			String[] byteValues = gatePassToData.getStuImg2().split(",");

			byte[] byteData = new byte[byteValues.length];
			for (int i = 0; i < byteValues.length; i++) {
				byteData[i] = Byte.valueOf(byteValues[i]);
			}
			stuImg2.setVisibility(View.VISIBLE);
			ByteArrayInputStream bais = new ByteArrayInputStream(byteData);
			Bitmap btMap = BitmapFactory.decodeStream(bais);
			stuImg2.setImageBitmap(btMap);
		}

		if (!gatePassToData.getStfImg1().equals("noImage")) {
			String[] byteValues = gatePassToData.getStfImg1().split(",");

			byte[] byteData = new byte[byteValues.length];
			for (int i = 0; i < byteValues.length; i++) {
				byteData[i] = Byte.valueOf(byteValues[i]);
			}
			stfImg1.setVisibility(View.VISIBLE);
			ByteArrayInputStream bais = new ByteArrayInputStream(byteData);
			Bitmap btMap = BitmapFactory.decodeStream(bais);
			stfImg1.setImageBitmap(btMap);
		}
		
		if (!gatePassToData.getStfImg2().equals("noImage")) {
			String[] byteValues = gatePassToData.getStfImg2().split(",");

			byte[] byteData = new byte[byteValues.length];
			for (int i = 0; i < byteValues.length; i++) {
				byteData[i] = Byte.valueOf(byteValues[i]);
			}
			stfImg2.setVisibility(View.VISIBLE);
			ByteArrayInputStream bais = new ByteArrayInputStream(byteData);
			Bitmap btMap = BitmapFactory.decodeStream(bais);
			stfImg2.setImageBitmap(btMap);
		}

	}

	/**
	 * Called from the layout with the clicked button. The dialog cannot be cancelled by back or
	 * outside touches, so the user must pick Yes or No.
	 */
	public void confirmApproveGatePassData(View view) {
		try {

			final CharSequence[] items = { "Yes", "No" };
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					context);

			alertDialogBuilder.setTitle("Approve Gate Pass: ");
			String msg = "Do you really want to approve gate Pass?";
			alertDialogBuilder.setMessage(msg).setCancelable(false)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int id) {
									// The result only decides which toast appears; the switch to
									// the list below happens whether the approval succeeded or
									// failed.
									approveGatePassData();
									Intent in = new Intent(context, IssuedGatePassActivity.class);
									Bundle b = new Bundle();
									b.putString("functionType", "A");
									in.putExtras(b);
									// With CLEAR_TOP, if IssuedGatePassActivity is already on the
									// back stack, the activities above it, this one included, are
									// finished instead of a new copy being stacked on top.
									in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									context.startActivity(in);
								}
							})
					.setNegativeButton("No", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {

									dialog.dismiss();
								}
							});

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sends the organisation, ins and dsc ids, the gate pass id, the current user id and the two
	 * notification flags, then parses the reply as a JSON object. A reply that is not valid JSON
	 * throws and lands in the catch.
	 */
	public void approveGatePassData() {
		try {
			String gatePass = util.approveGatePass(orgId, insId, dscId,
					gatePassToData.getGtpId(), user.getUsrId(), smsYn, mailYn);
			JSONObject object = new JSONObject(gatePass);

			String msg = "";;
			// Only the exact status "failure" counts as a failure, and any other value is reported
			// as success. A reply without "status" throws and is caught, which reports a failure.
			if (object.getString("status").equals("failure")) {
				msg = "Fail to Approve.";
			} else {
				msg = "Succesfully Approved.";				
			}

			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

		} catch (Exception ex) {
			ex.printStackTrace();
			// Any exception, whether from the request, parsing or a missing field, ends in the
			// same failure toast as a "failure" status.
			Toast.makeText(this, "Fail to Approve.", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Unlike the approve dialog, Yes here makes no server call; it only returns to the issued list
	 * with the same "A" extra and flag.
	 */
	public void cancelApproveGatePassData(View view) {

		try {

			final CharSequence[] items = { "Yes", "No" };
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					context);

			alertDialogBuilder.setTitle("Cancel Gate Pass : ");
			String msg = "Do you really want to cancel gate pass ?";
			alertDialogBuilder.setMessage(msg).setCancelable(false)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									Intent in = new Intent(context, IssuedGatePassActivity.class);
									Bundle b = new Bundle();
									b.putString("functionType","A");
									in.putExtras(b); 
									in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									context.startActivity(in);

								}
							})
					.setNegativeButton("No", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {

									dialog.dismiss();
								}
							});

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		} catch (Exception ex) {

		}
	}

	/**
	 * Called from the layout for both checkboxes; the clicked view's id picks which flag to
	 * update, and other ids are ignored.
	 */
	public void onCheckboxClicked(View view) {
	    boolean checked = ((CheckBox) view).isChecked();
	    
	    switch(view.getId()) {
	        // The flag mirrors the box's state after the click, so toggling twice leaves "N".
	        case R.id.checkbox_mail:
	            if (checked){
	                mailYn = "Y";
	            }else{
	            	mailYn = "N";
	            }
	        break;
	        
	        case R.id.checkbox_sms:
	            if (checked){
	                smsYn = "Y";
	            }else{
	            	smsYn = "N";
	            }
	           break;	        
	    }
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_approve_gate_pass, menu);
		return true;
	}

	/**
	 * The settings item is consumed with no action; every other item goes to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
