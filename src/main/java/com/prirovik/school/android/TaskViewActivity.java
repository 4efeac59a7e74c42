/*
 * Shows a list of tasks for the logged-in user and decides how to reach it from the user's role.
 * onCreate reads the UserData held by MyApplication. Users with no role, the demo role or the
 * staff role get tasks at once. Administrator roles instead fill a chain of spinners from
 * organization down to staff, hiding the levels above their own scope. Each spinner list comes
 * from Util as a ';'-separated string of pairs, which is split into a name array for display and
 * an id array at the same indices. Picking an item stores its id and reloads the next spinner, and
 * picking a staff member fetches the task JSON that jsonParser turns into rows of the list view.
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
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.prirovik.school.android.adapter.GenericAdapter;
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.data.UserRoles;
import com.prirovik.school.android.domain.Task;
import com.prirovik.school.android.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the OnItemSelectedListener for all five spinners and tells them apart by view id in
 * onItemSelected.
 */
public class TaskViewActivity extends Activity  implements OnItemSelectedListener {
	private Context context;
	private MyApplication application;
	private UserData user;
	private Spinner orgSpinner,insSpinner,dscSpinner,ayrSpinner,stfSpinner;
	/**
	 * Display labels for each spinner. Each add...OnSpinner method rebuilds a label array together
	 * with its id array (declared below), so a position picked in a spinner indexes both.
	 */
	private String[] organizations,institutes,disciplines,academicYears,staffs;
	/**
	 * The current choice at each level, seeded from UserData in onCreate and overwritten in
	 * onItemSelected. Zero counts as not chosen in the check made before tasks are fetched for a
	 * picked staff member.
	 */
	private int orgId,insId,dscId,ayr,stfId;
	private int[] orgs,insts,dscs,ayrs,stfIds;
	private ListView taskListView;
	private GenericAdapter<Task> taskAdapter;
	/**
	 * All data calls go through this helper. A null result is treated as a connection failure and
	 * an empty string as no data.
	 */
	private Util util = new Util();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_view);
		orgSpinner = (Spinner) findViewById(R.id.org_spinner_task);
		insSpinner = (Spinner) findViewById(R.id.ins_spinner_task);
		dscSpinner = (Spinner) findViewById(R.id.dsc_spinner_task);
		ayrSpinner = (Spinner) findViewById(R.id.ayr_spinner_task);
		stfSpinner = (Spinner) findViewById(R.id.stf_spinner_task);
		
		application = (MyApplication) getApplication();
		user=application.getUserData();
		String task;
		// With no role or the demo role, every selector is hidden and tasks are fetched for the
		// fixed ids 1, 1, 1 and 6.
		if (user.getUgpId()==null || user.getUgpId()==UserRoles.DEMO_LOGIN) {
			orgSpinner.setVisibility(View.GONE);
			insSpinner.setVisibility(View.GONE);
			dscSpinner.setVisibility(View.GONE);
			ayrSpinner.setVisibility(View.GONE);
			stfSpinner.setVisibility(View.GONE);
			// A null result and an empty result both show a message and then open
			// HomeTaskActivity, so the user is not left on an empty screen.
			task = util.getTask(1,1,1,6, "T");
			if (task == null) {
				Toast.makeText(this, "Connection Error!!", Toast.LENGTH_SHORT).show();
				backToTaskHome();
			} else if (task.isEmpty()) {
				Toast.makeText(this, "Task not present!!", Toast.LENGTH_SHORT).show();
				backToTaskHome();
			} else {
				jsonParser(task);
			}
		} else if (user.getUgpId()==UserRoles.STAFF){
			// Staff cannot choose anything, so the whole selection layout is hidden and tasks come
			// from the user's own organization, institute, discipline and staff ids.
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.selection);
			linearLayout.setVisibility(View.GONE);
			orgId=user.getOrgId();
			insId=user.getInsId();
			dscId=user.getDscId();
			stfId=user.getStfId();
			task = util.getTask(orgId, insId, dscId, stfId,"T");
			if (task == null) {
				Toast.makeText(this, "Connection Error!!", Toast.LENGTH_SHORT).show();
				backToTaskHome();
			} else if (task.isEmpty()) {
				Toast.makeText(this, "Task not present!!", Toast.LENGTH_SHORT).show();
				backToTaskHome();
			} else {
				jsonParser(task);
			}
		} else if (user.getUgpId()==UserRoles.WEB_MASTER) {
			orgId=user.getOrgId();
			insId=user.getInsId();
			dscId=user.getDscId();
			ayr=user.getAyr();
			
			// Web masters get every level loaded up front. The user's stored ids serve as the
			// current filter, so the lists below organization start at the user's own place. A
			// null or empty reply leaves that spinner with no adapter and no listener.
			String organization=util.getOrganization();
			if (organization != null && organization.length() > 0) {
				addOrgOnSpinner(organization);
				addOrgSelectionListener();
			}
			
			String institute=util.getInstitutes(orgId);
			if (institute != null && institute.length() > 0) {
				addInsOnSpinner(institute);
				addInsSelectionListener();
			}
						
			String discipline = util.getDiscplines(orgId,insId);
			if (discipline != null && discipline.length() > 0) {
				addDscOnSpinner(discipline);
				addDscSelectionListener();
			}			
		
			String academicYear = util.getAcademicYears(orgId, insId,dscId);
			if (academicYear != null && academicYear.length() > 0) {
				addAyrOnSpinner(academicYear);
				addAyrSelectionListener();
			}
			
			String staff = util.getActiveAyrStaff(orgId, insId,dscId,ayr);
			if (staff != null && staff.length() > 0) {
				addStfOnSpinner(staff);
				addStfSelectionListener();
			}			
		} else if (user.getUgpId()==UserRoles.ORG_ADMIN) {
			// Organization admins are fixed to their own organization, so loading starts at
			// institutes.
			orgSpinner.setVisibility(View.GONE);
			orgId=user.getOrgId();
			insId=user.getInsId();
			dscId=user.getDscId();
			ayr=user.getAyr();
			
			String institute=util.getInstitutes(orgId);
			if (institute != null && institute.length() > 0) {
				addInsOnSpinner(institute);
				addInsSelectionListener();
			}
						
			String discipline = util.getDiscplines(orgId,insId);
			if (discipline != null && discipline.length() > 0) {
				addDscOnSpinner(discipline);
				addDscSelectionListener();
			}			
		
			String academicYear = util.getAcademicYears(orgId, insId,dscId);
			if (academicYear != null && academicYear.length() > 0) {
				addAyrOnSpinner(academicYear);
				addAyrSelectionListener();
			}
			
			String staff = util.getActiveAyrStaff(orgId, insId,dscId,ayr);
			if (staff != null && staff.length() > 0) {
				addStfOnSpinner(staff);
				addStfSelectionListener();
			}			
		} else if (user.getUgpId()==UserRoles.INS_ADMIN) {
			// Institute admins are fixed to their organization and institute, so loading starts at
			// disciplines.
			orgSpinner.setVisibility(View.GONE);
			insSpinner.setVisibility(View.GONE);
			orgId=user.getOrgId();
			insId=user.getInsId();
			dscId=user.getDscId();
			ayr=user.getAyr();
			
			String discipline = util.getDiscplines(orgId,insId);
			if (discipline != null && discipline.length() > 0) {
				addDscOnSpinner(discipline);
				addDscSelectionListener();
			}			
		
			String academicYear = util.getAcademicYears(orgId, insId,dscId);
			if (academicYear != null && academicYear.length() > 0) {
				addAyrOnSpinner(academicYear);
				addAyrSelectionListener();
			}
			
			String staff = util.getActiveAyrStaff(orgId, insId,dscId,ayr);
			if (staff != null && staff.length() > 0) {
				addStfOnSpinner(staff);
				addStfSelectionListener();
			}			
		} else if (user.getUgpId()==UserRoles.DSC_ADMIN) {
			// Discipline admins can only pick an academic year and a staff member.
			orgSpinner.setVisibility(View.GONE);
			insSpinner.setVisibility(View.GONE);
			dscSpinner.setVisibility(View.GONE);
			orgId=user.getOrgId();
			insId=user.getInsId();
			dscId=user.getDscId();
			ayr=user.getAyr();
					
			String academicYear = util.getAcademicYears(orgId, insId,dscId);
			if (academicYear != null && academicYear.length() > 0) {
				addAyrOnSpinner(academicYear);
				addAyrSelectionListener();
			}
			
			String staff = util.getActiveAyrStaff(orgId, insId,dscId,ayr);
			if (staff != null && staff.length() > 0) {
				addStfOnSpinner(staff);
				addStfSelectionListener();
			}			
		} else {
			// Any other role gets only a message: nothing is fetched and no selector is shown.
			orgSpinner.setVisibility(View.GONE);
			insSpinner.setVisibility(View.GONE);
			dscSpinner.setVisibility(View.GONE);
			ayrSpinner.setVisibility(View.GONE);
			stfSpinner.setVisibility(View.GONE);
			Toast.makeText(this, "Applied for staff only!", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Expects an object whose "tasks" array holds objects with the string keys task, taskAssigner,
	 * taskEndDate and taskPriority. A missing key or malformed JSON throws into the empty catch,
	 * so the list keeps whatever adapter it had and no message is shown.
	 */
	public void jsonParser(String taskList) {
		try {
			JSONArray jsonArray ;
		    JSONObject mainJsonObject = new JSONObject(taskList);
			jsonArray = mainJsonObject.optJSONArray("tasks");
			// optJSONArray gives null for a missing "tasks" key, so the message below is shown.
			if (jsonArray == null) {
				Toast.makeText(this, "Task not present!", Toast.LENGTH_LONG).show();
			} else {			
				ArrayList<Task> tasks = new ArrayList<Task>();
				JSONObject jsonChildNode;
				Task t;
				int lengthJsonArr = jsonArray.length();
				for (int i = 0; i < lengthJsonArr; i++) {
					jsonChildNode = jsonArray.getJSONObject(i);
					t=new Task();
					t.setTask(jsonChildNode.getString("task"));
					t.setTaskAssigner(jsonChildNode.getString("taskAssigner"));
					t.setTaskEndDate(jsonChildNode.getString("taskEndDate"));
					t.setTaskPriority(jsonChildNode.getString("taskPriority"));
					tasks.add(t);
				}
				// A new adapter is built on every call, so a later staff selection replaces the
				// rows instead of adding to them.
				taskAdapter = new GenericAdapter<Task>(this, R.layout.task_row, tasks);
				taskListView = (ListView) findViewById(R.id.taskListView);
				taskListView.setItemsCanFocus(false);
				taskListView.setAdapter(taskAdapter);
			}
		} catch (Exception e) {
		}	
	}
	
	// Entries are "name:id" pairs separated by ';'
	public void addAyrOnSpinner(String academicYear) {
		// For example, "A:3;B:7" gives the labels ["A","B"] and the ids [3,7], so picking position
		// 1 sets ayr to 7. An entry without ':' or with a non-numeric id throws here, out of
		// onCreate or onItemSelected.
		String[] aYr = academicYear.split(";");
		academicYears = new String[aYr.length];
		ayrs = new int[aYr.length];
		String[] a;
		for (int i=0;i<aYr.length;i++) {
			a=aYr[i].split(":");
			academicYears[i]=a[0];
			ayrs[i]=Integer.valueOf(a[1]);
		}
		
		ArrayAdapter<String> ayrAdaptor =  new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,academicYears);
		ayrAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ayrSpinner.setAdapter(ayrAdaptor);
	}
	
	public void addAyrSelectionListener() {
		ayrSpinner.setOnItemSelectedListener(this);
	}
	
	// Staff entries are "id:name" pairs separated by ';'
	public void addStfOnSpinner(String staff) {
		// For example, "12:X;15:Y" gives the labels ["X","Y"] and stfIds [12,15], which is the
		// reverse of the order used by the other lists.
		String[] st = staff.split(";");
		staffs = new String[st.length];
		stfIds = new int[st.length];
		String[] s;
		for (int i=0;i<st.length;i++) {
			s=st[i].split(":");
			staffs[i]=s[1];
			stfIds[i]=Integer.valueOf(s[0]);
		}
		
		ArrayAdapter<String> stfAdaptor =  new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,staffs);
		stfAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		stfSpinner.setAdapter(stfAdaptor);
	}
	
	public void addStfSelectionListener() {
		stfSpinner.setOnItemSelectedListener(this);
	}
	
	public void addOrgOnSpinner(String organization) {
		// Uses the same "name:id" layout as academic years, with the label first and the numeric
		// id second.
		String[] org = organization.split(";");
		organizations = new String[org.length];
		orgs = new int[org.length];
		String[] o;
		for (int i=0;i<org.length;i++) {
			o=org[i].split(":");
			organizations[i]=o[0];
			orgs[i]=Integer.valueOf(o[1]);
		}
		
		ArrayAdapter<String> orgAdaptor =  new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,organizations);
		orgAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		orgSpinner.setAdapter(orgAdaptor);
	}
	
	public void addOrgSelectionListener() {
		orgSpinner.setOnItemSelectedListener(this);
	}
	
	public void addInsOnSpinner(String institute) {
		// Same "name:id" parsing as for organizations; the loop uses k because i holds the split
		// pair.
		String[] ins = institute.split(";");
		institutes = new String[ins.length];
		insts = new int[ins.length];
		String[] i;
		for (int k=0;k<ins.length;k++) {
			i=ins[k].split(":");
			institutes[k]=i[0];
			insts[k]=Integer.valueOf(i[1]);
		}
		
		ArrayAdapter<String> insAdaptor =  new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,institutes);
		insAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		insSpinner.setAdapter(insAdaptor);
	}
	
	public void addInsSelectionListener() {
		insSpinner.setOnItemSelectedListener(this);
	}
	
	public void addDscOnSpinner(String discipline) {
		String[] dsc = discipline.split(";");
		disciplines = new String[dsc.length];
		dscs = new int[dsc.length];
		String[] i;
		for (int k=0;k<dsc.length;k++) {
			i=dsc[k].split(":");
			disciplines[k]=i[0];
			dscs[k]=Integer.valueOf(i[1]);
		}
		
		ArrayAdapter<String> dscAdaptor =  new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,disciplines);
		dscAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dscSpinner.setAdapter(dscAdaptor);
	}
	
	public void addDscSelectionListener() {
		dscSpinner.setOnItemSelectedListener(this);
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// Each case stores the picked id and refreshes only the next spinner down, using the ids
		// already chosen above it. The levels below that update only when the refreshed spinner
		// reports its own selection.
		switch(parent.getId()) {
			case R.id.org_spinner_task: 
				// The position indexes the id array built alongside the labels now shown, so both
				// must come from the same add...OnSpinner call.
				orgId = orgs[pos];
				String institute=util.getInstitutes(orgId);
				if (institute != null && institute.length() > 0) {
					addInsOnSpinner(institute);				
				}
				break;
			case R.id.ins_spinner_task:
				insId = insts[pos];
				String discipline = util.getDiscplines(orgId,insId);
				if (discipline != null && discipline.length() > 0) {
					addDscOnSpinner(discipline);				
				}
				break;
			case R.id.dsc_spinner_task:
				dscId = dscs[pos];
				String academicYear = util.getAcademicYears(orgId,insId,dscId);
				if (academicYear != null && academicYear.length() > 0) {
					addAyrOnSpinner(academicYear);
				}
				break;
			case R.id.ayr_spinner_task:
				ayr = ayrs[pos];
				String staff = util.getActiveAyrStaff(orgId,insId,dscId,ayr);
				if (staff != null && staff.length() > 0) {
					addStfOnSpinner(staff);
				}
				break;
			case R.id.stf_spinner_task:
				stfId = stfIds[pos];
				// All five ids must be nonzero before fetching, including ayr, even though getTask
				// is called without it.
				if (orgId!=0 && insId!=0 && dscId!=0 && ayr!=0 && stfId!=0) {
					String task=util.getTask(orgId,insId,dscId,stfId,"T");
					// A null reply only shows a message and keeps the current rows. An empty reply
					// also clears the list, so tasks of the previously picked staff member are not
					// left showing.
					if (task == null) {
						Toast.makeText(this, "Connection Error!!", Toast.LENGTH_SHORT).show();
					} else if (task.isEmpty()) { 
						Toast.makeText(this, "Task not present!!", Toast.LENGTH_SHORT).show();
						((ListView) findViewById(R.id.taskListView)).setAdapter(null);
					} else {
						jsonParser(task);
					}
				}
			break;
		}		
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_task_view, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean response;
		switch (item.getItemId()) {
		// Logout only starts LoginActivity; the return value tells the framework that the item was
		// handled, and false passes unknown items on.
		case R.id.menu_logout:
			Intent logoutIntent = new Intent(TaskViewActivity.this,LoginActivity.class);
			startActivity(logoutIntent);
			response = true;
			break;
		default:
			response = false;
			break;
		}
		return response;
	}
	
	public void backToTaskHome() {
		// Opens the task home screen with a left slide animation; it is used when the first fetch
		// in onCreate yields nothing to show.
		Intent hm = new Intent(this, HomeTaskActivity.class);
		startActivity(hm);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}	
}
