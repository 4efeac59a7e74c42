/*
 * Shows the signed-in staff member's leave balances as a list and opens the leave application
 * screen for the row that is tapped. onCreate picks the staff id from the user's role, fetches a
 * JSON balance reply through Util and passes it to jsonParser. jsonParser fills leaveList and
 * binds it to the list view, so list positions and leaveList indexes match. applyLeave reads the
 * tapped entry and forwards its fields and stfId in a Bundle, unless the entry's leave balance is
 * zero.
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
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.data.UserRoles;
import com.prirovik.school.android.domain.StaffLeaveBalance;
import com.prirovik.school.android.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaveStaffApplyActivity extends Activity {
	
	private ListView balanceListView;
	private MyApplication application;
	private UserData user;
	private Util util = new Util();
	private Context context;
	private GenericAdapter<StaffLeaveBalance> stLeaveAdapter;
	/**
	 * Filled only by jsonParser, and read by applyLeave by list position, so its order must stay
	 * the same as the adapter's rows.
	 */
	private ArrayList<StaffLeaveBalance> leaveList = new ArrayList<StaffLeaveBalance>();
	/**
	 * Set once in onCreate and sent on to the application screen as the "stfId" extra.
	 */
	private Integer stfId = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leave_staff_apply);
		application = (MyApplication) getApplication();
		user = application.getUserData();
		// Staff users carry their own staff id; every other role uses the first asset id held on
		// the user record.
		if(user.getUgpId()!=UserRoles.STAFF){
			stfId = user.getUsrAssetId1();
		}else{
			stfId = user.getStfId();
		}
		// A missing id only raises a warning, and the balance request below still runs with a null
		// staff id.
		if(stfId==null){
			Toast.makeText(this, "Staff is not associated with user!", Toast.LENGTH_LONG).show();
		}
		this.context = this;
		// The reply is fetched here in onCreate, so the list is built once per activity creation.
		String data = util.getMyLeaveBalance(user.getOrgId(),user.getInsId(),user.getDscId(),user.getAyr(),stfId);
		jsonParser(data);
	}

	/**
	 * Expects a JSON array whose element 0 holds "status" and whose element 1 holds a "data" array
	 * of balance objects; any other reply, or any missing or non-numeric field, ends in the catch
	 * toast.
	 */
	public void jsonParser(String data){
		try {
			JSONArray mainArray =new JSONArray(data);
			JSONObject statusObj = mainArray.getJSONObject(0);
			String status = statusObj.getString("status");
			// Only the exact string "FAILURE" counts as failure; any other status is read as
			// success and element 1 is parsed.
			if(status.equals("FAILURE")){
				Toast.makeText(this, "Leaves related information not present!", Toast.LENGTH_LONG).show();
			}else{
				JSONObject mainObj = mainArray.getJSONObject(1);
				JSONArray array = mainObj.getJSONArray("data");
				int lengthJsonArr = array.length();                            
				for(int index=0; index < lengthJsonArr; index++){
	                JSONObject jsonChildNode = array.getJSONObject(index);
	                StaffLeaveBalance staffLeaveBalance = new StaffLeaveBalance();
	                // The numeric fields are read as strings and converted with Float.parseFloat,
	                // so a value such as "2.5" gives 2.5f.
	                staffLeaveBalance.setBalance(Float.parseFloat(jsonChildNode.getString("balance")));
	                staffLeaveBalance.setCreditEventCe(jsonChildNode.getString("creditEventCe"));
	                staffLeaveBalance.setCurCredit(Float.parseFloat(jsonChildNode.getString("currentCredit")));
	                staffLeaveBalance.setDebit(Float.parseFloat(jsonChildNode.getString("debit")));
	                staffLeaveBalance.setHalfDayYn(jsonChildNode.getString("halfDayLeave"));
	                staffLeaveBalance.setLeaveBalance(Float.parseFloat(jsonChildNode.getString("leaveBalance")));
	                staffLeaveBalance.setName(jsonChildNode.getString("lvrName"));
	                staffLeaveBalance.setWoffHDay(jsonChildNode.getString("woffHday"));
	                staffLeaveBalance.setLvrId(jsonChildNode.getInt("lvrId"));
	                leaveList.add(staffLeaveBalance);
	                
				}
				// The adapter wraps leaveList itself, so a tap position can index leaveList
				// directly in applyLeave.
				stLeaveAdapter = new GenericAdapter<StaffLeaveBalance>(this, R.layout.leavebalance_row ,leaveList);
				balanceListView = (ListView) findViewById(R.id.stfLeaveApplyListView);
				balanceListView.setItemsCanFocus(false);
				balanceListView.setAdapter(stLeaveAdapter);
				balanceListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						applyLeave(position);
					}
				});
			}
		}catch(Exception e){
			Toast.makeText(this, "Leave balances could not be loaded!", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Looks up the tapped entry by adapter position and either opens the application screen or
	 * explains why it cannot.
	 */
	public void applyLeave(int position){
		try{
			StaffLeaveBalance slb = leaveList.get(position);
			Float leaveBalance = slb.getLeaveBalance();
			// Only an exact zero balance blocks the request: a balance of 0.5 opens the screen,
			// while 0.0 shows the toast naming the leave type.
			if(leaveBalance!=null && leaveBalance != 0){
				Bundle b = new Bundle();
				b.putInt("lvrId", slb.getLvrId());
				b.putString("lvrName", slb.getName());
				b.putString("creditCe", slb.getCreditEventCe());
				b.putString("halfDay", slb.getHalfDayYn());
				b.putString("woffHDay", slb.getWoffHDay());
				b.putFloat("leaveBalance", slb.getLeaveBalance());
				// The Bundle carries the fields read from the balance entry along with the staff
				// id chosen in onCreate.
				b.putInt("stfId", stfId);
				Intent intent = new Intent(this, StaffLeaveApplicationActivity.class);
				intent.putExtras(b);
				startActivity(intent);
			}else{
				String msg = "You can't apply a leave because Leave balance for "+slb.getName()+" is 0."; 
				Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_leave_staff_apply, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without any action; other items go to the default
		// handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
