/*
 * Loads the leave applications awaiting the current user's approval and lists them. onCreate picks
 * the approver id from the user's role, fetches the pending leaves as JSON text through Util and
 * passes it to loadUserInterface. That method turns each data entry into a StaffLeavesApproval
 * shown in the list view through GenericAdapter with the leavesapproval_row layout.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;
import android.widget.Toast;

import com.prirovik.school.android.adapter.GenericAdapter;
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.data.UserRoles;
import com.prirovik.school.android.domain.StaffLeavesApproval;
import com.prirovik.school.android.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffLeavesApprovalActivity extends Activity {

	private UserData user;
	private MyApplication application;
	private Util util;
	private int appId;
	private ArrayList<StaffLeavesApproval> leaves;
	private GenericAdapter<StaffLeavesApproval> leaveAdapter;
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_staff_leaves_approval);
		application = (MyApplication)getApplication();
		user = application.getUserData();
		context= this;
		util = new Util();
		
		// Users who are neither STAFF nor DSC_ADMIN query with approver id 0.
		appId=0;
		
		
		if(user.getUgpId()==UserRoles.STAFF)
		{
			appId = user.getStfId();
		}else if(user.getUgpId()==UserRoles.DSC_ADMIN) {
			appId = user.getUsrAssetId1();
		}
		
		String approvalAwaited = util.getStaffAwaitedLeaves(user.getOrgId(), user.getInsId(), user.getDscId(), user.getAyr(), appId);
		
		loadUserInterface(approvalAwaited);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_staff_leaves_approval, menu);
		return true;
	}
	
	/**
	 * Expects a JSON array whose element 0 holds "status" and, on "success", whose element 1 holds
	 * a "data" array of leave objects.
	 */
	public void loadUserInterface(String mainData){
		try{
			JSONArray array = new JSONArray(mainData);
			String varStatus = array.getJSONObject(0).getString("status");
			// Any status other than "success" shows the toast and leaves the list without an
			// adapter.
			if(!varStatus.equals("success"))
			{
				Toast.makeText(this,"No Pending Leave Approvals !",Toast.LENGTH_LONG).show();
			}
			else
			{
				JSONObject jsonObject = array.getJSONObject(1);
				
				JSONArray dataArray = jsonObject.getJSONArray("data");
					
				
				leaves = new ArrayList<>();
				
				for(int index=0; index < dataArray.length(); index++)
				{
					JSONObject obj = dataArray.getJSONObject(index);
					
					StaffLeavesApproval sla = new StaffLeavesApproval();
					
					// getString throws when a key is missing, which abandons the whole list; every
					// value, ids included, is stored as text.
					sla.setLeaveType(obj.getString("leaveType"));
					sla.setApplicationNo(obj.getString("applicationNo"));
					sla.setLeaveReason(obj.getString("leaveReason"));
					sla.setLeaveStart(obj.getString("leaveStart"));
					sla.setLeaveEnd(obj.getString("leaveEnd"));
					sla.setAccountedDays(obj.getString("accountedDays"));
					sla.setStfId(obj.getString("stfId"));
					sla.setLvrId(obj.getString("lvrId"));
					sla.setStfName(obj.getString("stfName"));
					// Organisation, institution and division ids come from the logged-in user, not
					// from the reply.
					sla.setOrgId(user.getOrgId());
					sla.setInsId(user.getInsId());
					sla.setDscId(user.getDscId());
					
					leaves.add(sla);
				}
				
				leaveAdapter = new GenericAdapter<StaffLeavesApproval>(StaffLeavesApprovalActivity.this, R.layout.leavesapproval_row, leaves);
				
				ListView leaveListView = (ListView) findViewById(R.id.leaveApprovalListView);
				// Row children do not take focus, so the rows themselves keep focus.
				leaveListView.setItemsCanFocus(false);
				leaveListView.setAdapter(leaveAdapter);
				
												
			}
		} catch(JSONException e) {
			// Parse failures are only logged, and the screen stays empty with no message.
			e.printStackTrace();
		}
	}
}
