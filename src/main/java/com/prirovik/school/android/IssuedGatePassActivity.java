/*
 * Lists gate passes for the current user, filtered by a function type passed in the launching
 * intent. "N" shows a New button, while "G", "A" and "V" show a title for approved,
 * pending-approval and pending-verification passes. onCreate copies the user's ids, derives an
 * approver flag and a user-group code from the role, and then calls findIssuedGatePass. That
 * method fetches a JSON reply in an AsyncTask, maps each entry to a GatePassToData, and attaches
 * the list adapter on the UI thread when the task finishes. The reply is a two-element array: a
 * status object first, then either a failure reason or the data array.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovik.school.android.adapter.GenericAdapter;
import com.prirovik.school.android.data.GatePassToData;
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.data.UserRoles;
import com.prirovik.school.android.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class IssuedGatePassActivity extends Activity {

	private Context context;
	private MyApplication application;
	private UserData user;
	private Util util;
	/**
	 * Copied from the user in onCreate before the fetch, which reads them on the background
	 * thread.
	 */
	private Integer orgId, insId, dscId;
	private String date;
	private Integer ayrYear;
	private ListView issuedGatePassListView;
	private GenericAdapter<GatePassToData> issuedGatePassActivtyAdapter;

	/**
	 * Taken from the "functionType" string extra; onCreate dereferences both the extras and the
	 * value, so the launching intent must supply it.
	 */
	private String functionType;
	private Button btnNew;

	RelativeLayout header, header1;

	/**
	 * True for five roles; each row is stamped "Y" or "N" from it.
	 */
	private boolean bApprove;
	private Integer stdId, divId, stfId;
	private ArrayList<GatePassToData> gatePassToDataArrayList;
	/**
	 * "T" for staff, "S" for students, and an empty string for every other role.
	 */
	private String userGroup;
	private TextView actTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_issued_gate_pass);

		this.context = this;
		this.application = (MyApplication) getApplication();
		this.user = this.application.getUserData();
		this.util = new Util();

		functionType = getIntent().getExtras().getString("functionType");

		header = (RelativeLayout) findViewById(R.id.header);
		btnNew = (Button) findViewById(R.id.btnNew);
		actTitle = (TextView) findViewById(R.id.actTitle);
		btnNew.setVisibility(View.GONE);
		actTitle.setVisibility(View.GONE);

		// Any value other than the four handled ones shows the title view with no text set.
		if (functionType.equals("N")) {
			btnNew.setVisibility(View.VISIBLE);
		} else {
			actTitle.setVisibility(View.VISIBLE);
			if (functionType.equals("G"))
				actTitle.setText("Approved Gate Passes");
			if (functionType.equals("A"))
				actTitle.setText("Pending Gate Pass Approval ");
			if (functionType.equals("V"))
				actTitle.setText("Pending Gate Pass Verification");

		}

		orgId = user.getOrgId();
		insId = user.getInsId();
		dscId = user.getDscId();
		ayrYear = user.getAyr();

		this.userGroup = "";

		if (UserRoles.DSC_ADMIN == user.getUgpId() || UserRoles.INS_ADMIN == user.getUgpId()
				|| UserRoles.WEB_MASTER == user.getUgpId() || UserRoles.ORG_ADMIN == user.getUgpId()
				|| UserRoles.STAFF == user.getUgpId()) {
			this.bApprove = true;
		}

		// Staff both approve and send group "T".
		if (UserRoles.STAFF == user.getUgpId()) {
			this.userGroup = "T";
		}

		if (UserRoles.STUDENT == user.getUgpId()) {
			this.userGroup = "S";
		}

		// Called last because the task reads the fields set above.
		findIssuedGatePass();

	}

	public void findIssuedGatePass() {

		try {
			AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

				private ProgressDialog pd;
				private String reason;

				@Override
				protected void onPreExecute() {
					pd = new ProgressDialog(context);
					pd.setTitle("Processing...");
					pd.setMessage("Please wait.");
					pd.setCancelable(false);
					pd.setIndeterminate(true);
					pd.show();
				}

				@Override
				protected Void doInBackground(Void... arg0) {
					try {
						// A user with no first asset id sends 0 in its place.
						String issuedGatePassData = util.findIssuedGatePassDataList(
								orgId, insId, dscId, ayrYear, functionType
										+ "", userGroup, user.getUsrId(),
								user.getUsrAssetId1() == null ? 0 : user
										.getUsrAssetId1());

						// Element 0 holds "status". On "failure", element 1's "data" is a reason
						// string; otherwise it is the array of passes.
						JSONArray bRoot = new JSONArray(issuedGatePassData);

						JSONObject bStatus = bRoot.getJSONObject(0);

						if (bStatus.getString("status").equals("failure")) {

							JSONObject jsondataObj = bRoot.getJSONObject(1);
							reason = jsondataObj.getString("data");

						} else {

							JSONObject jsondataObj = bRoot.getJSONObject(1);
							JSONArray arrData = jsondataObj
									.getJSONArray("data");

							// A fresh list on every call, so rows from an earlier fetch are not
							// carried over.
							gatePassToDataArrayList = new ArrayList<GatePassToData>();

							for (int nIndex = 0; nIndex < arrData.length(); nIndex++) {
								GatePassToData gatePassData = new GatePassToData();
								gatePassData.setOrgId(orgId);
								gatePassData.setInsId(insId);
								gatePassData.setDscId(dscId);
								gatePassData.setUsrId(user.getUsrId());
								// The same approve flag and function type are written to every
								// row.
								gatePassData.setApproveYn(bApprove ? "Y" : "N");
								gatePassData.setFunType(functionType + "");
								gatePassData.setGtpId(arrData.getJSONObject(
										nIndex).getInt("gtpId"));

								gatePassData.setGtpStudentYn(arrData
										.getJSONObject(nIndex).getString(
												"gtpStudentYn"));
								gatePassData.setGtpStaffYn(arrData
										.getJSONObject(nIndex).getString(
												"gtpStaffYn"));
								gatePassData.setGtpOtherYn(arrData
										.getJSONObject(nIndex).getString(
												"gtpOtherYn"));
								gatePassData.setGtpEntireClassYn(arrData
										.getJSONObject(nIndex).getString(
												"gtpEntireClassYn"));

								gatePassData.setStdId(arrData.getJSONObject(
										nIndex).getInt("stdId"));
								gatePassData.setDivId(arrData.getJSONObject(
										nIndex).getInt("divId"));

								gatePassData.setGtpStuId(arrData.getJSONObject(
										nIndex).getString("gtpStuId"));
								gatePassData.setGtpStfId(arrData.getJSONObject(
										nIndex).getString("gtpStfId"));
								gatePassData.setGtpAppliedById(arrData
										.getJSONObject(nIndex).getInt(
												"gtpAppliedById"));

								gatePassData.setGtpDescription(arrData
										.getJSONObject(nIndex).getString(
												"gtpDescription"));
								gatePassData.setGtpReason(arrData
										.getJSONObject(nIndex).getString(
												"gtpReason"));
								gatePassData.setDatetimeFrom(arrData
										.getJSONObject(nIndex).getString(
												"gtpDatetimeFrom"));
								gatePassData.setDatetimeTo(arrData
										.getJSONObject(nIndex).getString(
												"gtpDatetimeTo"));

								gatePassData.setGtpReturningYn(arrData
										.getJSONObject(nIndex).getString(
												"gtpReturningYn"));

								gatePassData.setGtpApproveYn(arrData
										.getJSONObject(nIndex).getString(
												"gtpApproveYn"));

								gatePassData.setGtpApproverId(arrData
										.getJSONObject(nIndex).getInt(
												"gtpApproverId"));

								gatePassData.setGtpVerifiedOutYn(arrData
										.getJSONObject(nIndex).getString(
												"gtpVerifiedOutYn"));

								gatePassData.setGtpVerifiedOutById(arrData
										.getJSONObject(nIndex).getInt(
												"gtpVerifiedOutById"));

								gatePassData.setGtpVerifiedInYn(arrData
										.getJSONObject(nIndex).getString(
												"gtpVerifiedInYn"));

								gatePassData.setGtpVerifiedInById(arrData
										.getJSONObject(nIndex).getInt(
												"gtpVerifiedInById"));

								// This server value is kept only when none of the four flags below
								// is "Y".
								gatePassData.setAsset(arrData
										.getJSONObject(nIndex)
										.getString("asset"));
								gatePassData.setDetail(arrData
										.getJSONObject(nIndex).getString(
												"detail"));
								gatePassData.setAppliedBy(arrData
										.getJSONObject(nIndex).getString("by"));

								// Joins the set flags with commas. For example, student "Y", staff
								// "N", other "N" and entire class "Y" gives "Student,Entire
								// Class,", and the trailing comma is removed before the result
								// replaces the asset.
								StringBuilder sb = new StringBuilder();
								if (gatePassData.getGtpStudentYn()
										.equals("Y")) {
									sb.append("Student").append(",");
								}
								if (gatePassData.getGtpStaffYn().equals("Y")) {
									sb.append("Staff").append(",");
								}
								if (gatePassData.getGtpOtherYn().equals("Y")) {
									sb.append("Other").append(",");
								}
								if (gatePassData.getGtpEntireClassYn().equals(
										"Y")) {
									sb.append("Entire Class").append(",");
								}
								if (sb.length() > 0)
									gatePassData.setAsset(sb.deleteCharAt(
											sb.length() - 1).toString());

								gatePassData.setStuImg1(arrData
										.getJSONObject(nIndex).getString(
												"stuImg1"));
								gatePassData.setStuImg2(arrData
										.getJSONObject(nIndex).getString(
												"stuImg2"));
								gatePassData.setStfImg1(arrData
										.getJSONObject(nIndex).getString(
												"stfImg1"));
								gatePassData.setStfImg2(arrData
										.getJSONObject(nIndex).getString(
												"stfImg2"));

								gatePassToDataArrayList.add(gatePassData);

							}

							// Built on the background thread but attached to the list only in
							// onPostExecute, on the UI thread.
							issuedGatePassActivtyAdapter = new GenericAdapter<GatePassToData>(
									IssuedGatePassActivity.this,
									R.layout.row_issued_gate_pass,
									gatePassToDataArrayList);
						}

					} catch (Exception e) {

						// A network error or a missing key lands here before the adapter is built.
						// On the first run it then stays null and the list shows nothing, with no
						// reason toast.
						e.printStackTrace();
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {

					// reason is set only when the status is "failure".
					if (reason != null) {
						Toast.makeText(context, reason, Toast.LENGTH_LONG).show();
					}
					issuedGatePassListView = (ListView) findViewById(R.id.issuedGatePassListView);
					issuedGatePassListView.setItemsCanFocus(false);
					issuedGatePassListView
							.setAdapter(issuedGatePassActivtyAdapter);

					issuedGatePassListView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
								}

							});
					// Dismissed only after the adapter is attached, so the dialog covers the whole
					// fetch.
					pd.dismiss();
				}

			};
			task.execute((Void[]) null);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	public void issueNewGatePass(View v) {
		try {
			Intent in = new Intent(context, IssueGatePassActivity.class);
			Bundle b = new Bundle();
			b.putParcelable("gatePassData", null);
			// CLEAR_TOP brings an existing IssueGatePassActivity forward and clears the activities
			// above it.
			in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			context.startActivity(in);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_issued_gate_pass, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
