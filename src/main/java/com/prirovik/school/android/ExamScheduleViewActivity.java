/*
 * Shows an exam schedule list for the logged-in user, chosen by user group. onCreate reads the
 * shared UserData from the application and copies the user's ids into fields. For the demo group,
 * students and parents it then fetches the schedule through Util and hands the JSON to jsonParser,
 * which builds Exam rows and binds them to the list through GenericAdapter. A null or empty
 * response shows a message and starts the exam home screen instead. The spinner helpers parse
 * "name:id" strings into a label array and a parallel id array, so one spinner position indexes
 * both.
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
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovik.school.android.adapter.GenericAdapter;
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.data.UserRoles;
import com.prirovik.school.android.domain.Exam;
import com.prirovik.school.android.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamScheduleViewActivity extends Activity implements AdapterView.OnItemSelectedListener{

	private Context context;
	private Util util=new Util();
	/**
	 * Labels and spinners for choosing organization, institute, discipline, year and class; they
	 * must be assigned before any add...OnSpinner or add...SelectionListener call, because those
	 * methods use them directly.
	 */
	private TextView lblOrg,lblIns,lblDsc,lblAyr,lblStdDiv;
	private Spinner orgSpinner,insSpinner,dscSpinner,ayrSpinner,stdDivSpinner,stdSpinner;
	/**
	 * Display names for the spinners; each pairs by index with the matching id array below, so
	 * organizations[i] goes with orgs[i].
	 */
	private String organizations[];
	private String institutes[];
	private String disciplines[];
	private String academicYears[];	
	private String classes[];
	private int orgs[];
	private int insts[];
	private int dscs[];
	private int ayrs[];
	private int stds[];	
	private int divs[];	
	private UserData user;
	private GenericAdapter<Exam> examAdapter;
	private ListView examListView;
	private MyApplication application;
	/**
	 * Ids of the current scope, copied from UserData in onCreate for every listed group; only the
	 * student and parent path also fills stdId and divId.
	 */
	private int orgId;
	private int insId;
	private int dscId;
	private int ayr;
	private int stdId;
	private int divId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_schedule_view);
		
		application = (MyApplication) getApplication();
		user = application.getUserData();
		
		context=this;
		
		String exmData=null;
		
		// A null group counts as demo and uses the fixed arguments 9, 1, 1, 2011, 1, 1 instead of
		// the user's ids.
		if(user.getUgpId()==null || user.getUgpId()==UserRoles.DEMO_LOGIN)
		{
			exmData=util.getExamSchedule(9, 1, 1, 2011,1,1);
			// Null and empty are told apart: null gives the connection message and empty gives the
			// no-schedule message, and both leave for the exam home screen without parsing.
			if(exmData==null){
				Toast.makeText(this,"Connection Error!!",Toast.LENGTH_SHORT).show();
				backToExamHome();
			}
			else if(exmData.isEmpty()){
				Toast.makeText(this,"Exam schedule not present!!",Toast.LENGTH_SHORT).show();
				backToExamHome();
			}
			else{
			jsonParser(exmData);
			}
		}
		else if((user.getUgpId()==UserRoles.STUDENT) || (user.getUgpId()==UserRoles.PARENT))
		{
			// Students and parents see only their own class, so the user's standard and division
			// go into the request along with the four scope ids.
			orgId=user.getOrgId();
			insId=user.getInsId();
			dscId=user.getDscId();
			ayr=user.getAyr();
			stdId=user.getStdId();
			divId=user.getDivId();
			exmData=util.getExamSchedule(orgId, insId, dscId, ayr, stdId, divId);
			if(exmData==null){
				Toast.makeText(this,"Connection Error!!",Toast.LENGTH_SHORT).show();
				backToExamHome();
			}
			else if(exmData.isEmpty()){
				Toast.makeText(this,"Exam schedule not present!!",Toast.LENGTH_SHORT).show();
				backToExamHome();
			}
			else{
			jsonParser(exmData);
			}
		}
		
		else if(user.getUgpId()==UserRoles.WEB_MASTER){
			orgId=user.getOrgId();
			insId=user.getInsId();
			dscId=user.getDscId();
			ayr=user.getAyr();
		}
		
		else if(user.getUgpId()==UserRoles.ORG_ADMIN){
			orgId=user.getOrgId();
			insId=user.getInsId();
			dscId=user.getDscId();
			ayr=user.getAyr();
		}
		
		else if(user.getUgpId()==UserRoles.INS_ADMIN){
			orgId=user.getOrgId();
			insId=user.getInsId();
			dscId=user.getDscId();
			ayr=user.getAyr();
		}
		
		else if(user.getUgpId()==UserRoles.DSC_ADMIN){
			orgId=user.getOrgId();
			insId=user.getInsId();
			dscId=user.getDscId();
			ayr=user.getAyr();
		}
		
		else if(user.getUgpId()==UserRoles.STAFF){
			orgId=user.getOrgId();
			insId=user.getInsId();
			dscId=user.getDscId();
			ayr=user.getAyr();
		}
	}
	
	/**
	 * Expects an object whose "exam" key holds an array of exam objects. Any missing key or bad
	 * value throws, lands in the catch and only prints the stack trace, with no message to the
	 * user; no row is shown, because the adapter is set only after the loop finishes.
	 */
	public void jsonParser(String exm){
		try {		
			JSONObject mainObject=new JSONObject(exm);
		JSONArray array=mainObject.getJSONArray("exam");
		
		if (array == null) {
			Toast.makeText(this, "Events not present!", Toast.LENGTH_LONG)
					.show();
		}else{
			ArrayList<Exam> exams = new ArrayList<Exam>();
			int lengthJsonArr=array.length();
			for (int i = 0; i < lengthJsonArr; i++) {
				
				JSONObject jsonChildNode=array.getJSONObject(i);
				Exam e=new Exam();
				e.setExmName(jsonChildNode.getString("exmName"));
				// The date and time fields can be JSON null. They are checked first because
				// getString would turn a null into the text "null", while an empty string shows a
				// blank.
				if(jsonChildNode.isNull("exmDateStart"))
				e.setExmStartDate("");
				else
				e.setExmStartDate(jsonChildNode.getString("exmDateStart"));	
				
				if(jsonChildNode.isNull("exmDateEnd"))
				e.setExmEndDate("");
				else
				e.setExmEndDate(jsonChildNode.getString("exmDateEnd"));
				
				if(jsonChildNode.isNull("exmTimeStart"))
				e.setExmStartTime("");
				else
				e.setExmStartTime(jsonChildNode.getString("exmTimeStart"));
				
				if(jsonChildNode.isNull("exmTimeEnd"))
				e.setExmEndTime("");
				else
				e.setExmEndTime(jsonChildNode.getString("exmTimeEnd"));
				
				if(jsonChildNode.isNull("exmTime"))
				e.setExmTime("");
				else
				e.setExmTime(jsonChildNode.getString("exmTime"));	
				
				// These six fields have no null check, so each must be present in every row.
				e.setExmDivName(jsonChildNode.getString("exmDivName"));
				e.setExmMaxMarks(jsonChildNode.getString("exmMaxMarks"));
				e.setExmMinPassMarks(jsonChildNode.getString("exmMinPassMarks"));
				e.setExmAnnualEfectPer(jsonChildNode.getString("exmAnnualEffectPer"));
				e.setExmStatus(jsonChildNode.getString("exmStatus"));
				e.setSubName(jsonChildNode.getString("subName"));
				exams.add(e);
			}
			// Adding listener to the listView
			examAdapter = new GenericAdapter<Exam>(this, R.layout.exam_child_row, exams);
			examListView = (ListView) findViewById(R.id.examsListView);
			examListView.setItemsCanFocus(false);
			examListView.setAdapter(examAdapter);
			
			examListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
				}
			});
		}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	/**
	 * Splits str on ';' into entries and each entry on ':' into name and id, so "North:3;South:5"
	 * gives organizations {"North","South"} and orgs {3,5}. An entry without ':' throws
	 * ArrayIndexOutOfBoundsException and a non-numeric id throws NumberFormatException; neither is
	 * caught here.
	 */
	public void addOrgOnSpinner(String str)
	{
		String splitOrg[]=str.split(";");
		
		organizations=new String[splitOrg.length];
		orgs=new int[splitOrg.length];
		
	    for(int i=0;i<splitOrg.length;i++)
	    {
	    	String s[]=splitOrg[i].split(":");
	    	organizations[i]=s[0];
	    	orgs[i]=Integer.valueOf(s[1]);
	    }
	    
	    ArrayAdapter<String> orgAdaptor=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,organizations);
		orgAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	
		orgSpinner.setAdapter(orgAdaptor);
	}
	
	/**
	 * The activity itself is the listener, so selections from every spinner arrive in the single
	 * onItemSelected below, whose parent argument tells which spinner fired.
	 */
	public void addOrgSelectionListener() {

		orgSpinner.setOnItemSelectedListener(this);
	}
	
	/**
	 * Same "name:id;name:id" parsing as addOrgOnSpinner, filling institutes and insts.
	 */
	public void addInsOnSpinner(String str)
	{
		String splitIns[]=str.split(";");
		
		institutes=new String[splitIns.length];
		insts=new int[splitIns.length];
		
	    for(int i=0;i<splitIns.length;i++)
	    {
	    	String s[]=splitIns[i].split(":");
	    	institutes[i]=s[0];
	    	insts[i]=Integer.valueOf(s[1]);
	    }
	    
	    ArrayAdapter<String> insAdaptor=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,institutes);
		insAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);		
		insSpinner.setAdapter(insAdaptor);
	}
	
	public void addInsSelectionListener() {
		insSpinner.setOnItemSelectedListener(this);
	}
	
	/**
	 * Same "name:id;name:id" parsing as addOrgOnSpinner, filling disciplines and dscs.
	 */
	public void addDscOnSpinner(String str)
	{
		String splitDsc[]=str.split(";");
		
		disciplines=new String[splitDsc.length];
		dscs=new int[splitDsc.length];
		
	    for(int i=0;i<splitDsc.length;i++)
	    {
	    	String s[]=splitDsc[i].split(":");
	    	disciplines[i]=s[0];
	    	dscs[i]=Integer.valueOf(s[1]);
	    }
	    
	    ArrayAdapter<String> dscAdaptor=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,disciplines);
		dscAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);		
		dscSpinner.setAdapter(dscAdaptor);
	}
	
	public void addDscSelectionListener() {
		dscSpinner.setOnItemSelectedListener(this);
	}
	
	/**
	 * Same "name:id;name:id" parsing as addOrgOnSpinner, filling academicYears and ayrs.
	 */
	public void addAyrOnSpinner(String str)
	{
		String splitAyr[]=str.split(";");
		
		academicYears=new String[splitAyr.length];
		ayrs=new int[splitAyr.length];
		
	    for(int i=0;i<splitAyr.length;i++)
	    {
	    	String s[]=splitAyr[i].split(":");
	    	academicYears[i]=s[0];
	    	ayrs[i]=Integer.valueOf(s[1]);
	    }
	    
	    ArrayAdapter<String> ayrAdaptor=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,academicYears);
		ayrAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ayrSpinner.setAdapter(ayrAdaptor);
	}

	public void addAyrSelectionListener() {
		ayrSpinner.setOnItemSelectedListener(this);
	}
	
	// Each entry is "name:stdId:divId", entries separated by ';'
	public void addStdDivOnSpinner(String dataClassRoom)
	{
		
		
		// For "7A:7:1;7B:7:2" this gives classes {"7A","7B"}, stds {7,7} and divs {1,2}; every
		// entry needs all three parts, or s[2] throws.
		String[] splStrs=dataClassRoom.split(";");
		classes=new String[splStrs.length];
		stds=new int[splStrs.length];		
		divs=new int[splStrs.length];
		List<String> stdDivList=new ArrayList<String>();		
		for (int i = 0; i < splStrs.length; i++) {
			String[] s=splStrs[i].split(":");
			classes[i]=s[0];
			stds[i]=Integer.valueOf(s[1]);
			divs[i]=Integer.valueOf(s[2]);
			stdDivList.add(classes[i]);
			
		}
		ArrayAdapter<String> adptor=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,stdDivList);
		adptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		stdDivSpinner.setAdapter(adptor);
	}

	public void addStdDivSelectionListener() {
		stdDivSpinner.setOnItemSelectedListener(this);
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	
	/**
	 * Starts the exam home screen with a slide animation; this activity is not finished, so it
	 * stays on the back stack.
	 */
	public void backToExamHome(){
		Intent intent=new Intent(this, HomeExamActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_exam_schedule_view, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the logout item is handled, and it just starts LoginActivity and returns true; any
		// other item returns false, so the system handles it.
		boolean status=false;
		switch (item.getItemId()) {
		
		case R.id.menu_logout:
			Intent intent1 = new Intent(this, LoginActivity.class);
			startActivity(intent1);
			status = true;
			break;
		default:
		}
		return status;
	}
}
