/*
 * Lets a staff member record an anecdotal remark about one student under an evaluation category
 * and subcategory. The spinners cascade. The class list loads in onCreate, choosing a class loads
 * that class's students and the standard's categories, and choosing a category loads its
 * subcategories. All four spinners share one onItemSelected, which dispatches on the spinner's
 * view id and stores the picked ids in fields. submitRemark sends those fields, the ids copied
 * from the user, and the remark text through Util, then shows the returned status.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.data.UserRoles;
import com.prirovik.school.android.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnnecdotalRecordActivity extends Activity implements
		AdapterView.OnItemSelectedListener {

	private Util util = new Util();
	private MyApplication application;
	private UserData user;
	private Spinner stdDivSpinner;
	/**
	 * stds, divs and classes are parallel arrays indexed by class-spinner position.
	 */
	public int[] stds, divs;
	public String[] classes;
	private Spinner ayrSpinner;
	private Spinner dscSpinner, insSpinner;
	private Spinner stuSpinner, ectSpinner, ecsSpinner;
	private Spinner orgSpinner;
	/**
	 * The ids picked so far, 0 until a spinner reports a selection.
	 */
	private int stuId, ectId, ecsId;
	private String[] students, disciplines, academicYears, evaluationCategories, evaluationSubCategories;
	/**
	 * Each id array runs parallel to its label array and is indexed by that spinner's position.
	 */
	private int[] stuIds, dscs, ayrs, ectIds, ecsIds;
	private Context context;
	/**
	 * Copied from the user in onCreate and sent with every Util request.
	 */
	private int orgId, insId, dscId, ayr;
	private TextView lblAyr, lblOrg, lblIns, lblDsc;

	private int[] rollNos;
	private String[] institutes, organizations;
	private int[] orgs, insts;
	/**
	 * An Integer so null can mean no staff link; with null, the form is never set up.
	 */
	private Integer stfId;
	private Integer stdId, divId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_annecdotal_record);

		application = (MyApplication) getApplication();
		user = application.getUserData();
		context = this;	

		orgId = user.getOrgId();
		insId = user.getInsId();
		dscId = user.getDscId();
		ayr = user.getAyr();
		
		// Users outside the STAFF role supply the staff id through getUsrAssetId1.
		if (user.getUgpId() != UserRoles.STAFF) {
			stfId = user.getUsrAssetId1();
		} else {
			stfId = user.getStfId();
		}
		// Without a staff id, no spinner loads and the submit button gets no listener.
		if (stfId == null) {
			Toast.makeText(this, "Staff is not associated with user!",
					Toast.LENGTH_LONG).show();
		} else {
			addStandardDivisionOnSpinner();
			Button button = (Button) findViewById(R.id.btnAnnecdotalsubmit);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					submitRemark();
				}
			});
			
		}
	}

	/**
	 * Sends the remark with whatever ids the fields hold at that moment, so an unpicked spinner
	 * sends 0. It toasts the response's "status" and leaves the screen. If the response cannot be
	 * parsed, the trace is printed and the screen stays.
	 */
	public void submitRemark() {
		try {
			EditText remark = (EditText) findViewById(R.id.annRecordText);
			String finalRemark = remark.getText().toString();
			String msg = util.enterAnnecdoatalRecord(orgId,insId,dscId,ayr,ectId,ecsId,stuId,stfId,finalRemark);
			
			// This response must be a single JSON object, unlike the list responses, which are
			// arrays.
			JSONObject jObj = new JSONObject(msg);
			String message = jObj.getString("status");
			Toast.makeText(this,message,Toast.LENGTH_LONG).show();
			onBackPressed();
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void addStandardDivisionOnSpinner() {
		try {
			
			// The response is semicolon-separated "label:std:div" entries; "5 A:5:1;5 B:5:2" gives
			// classes ["5 A","5 B"], stds [5,5] and divs [1,2]. An entry with fewer than three
			// parts, or non-integer ids, throws and leads to the toast below.
			String[] splStrs = util.getStandardDivision(orgId, insId, dscId, ayr,stfId).split(";");
			classes = new String[splStrs.length];
			stds = new int[splStrs.length];
			divs = new int[splStrs.length];

			for (int nIndex = 0; nIndex < splStrs.length; nIndex++) {
				String[] s = splStrs[nIndex].split(":");
				classes[nIndex] = s[0];
				stds[nIndex] = Integer.valueOf(s[1]);
				divs[nIndex] = Integer.valueOf(s[2]);
			}

			stdDivSpinner = (Spinner) findViewById(R.id.stdDiv_spinner_annecdotal);
			ArrayAdapter<String> stDivAdaptor = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, classes);
			stDivAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			stdDivSpinner.setAdapter(stDivAdaptor);

			// Spinner normally reports its initial selection after layout, so position 0 is
			// handled like a user pick and starts loading the first class's lists.
			addListenerOnStdDivSelection();
		} catch (Exception ex) {
			Toast.makeText(this, "Classes could not be loaded!", Toast.LENGTH_LONG).show();
		}
	}

	public void addStudentsOnSpinner() {
		try {
			
			// Expects a two-element array whose element 1 has a "data" array of records with
			// stuRollNo, stuName and stuId.
			String studentString = util.getStudentsForAnnecdotalRecords(orgId, insId, dscId, ayr, stdId, divId);
			
			JSONArray array = new JSONArray(studentString);
			// The value is not used, but the call throws if element 0 is missing or is not an
			// object.
			array.getJSONObject(0);
			JSONObject objData = array.getJSONObject(1);
			JSONArray arrayData = objData.getJSONArray("data");
			
			rollNos = new int[(arrayData).length()];
			students = new String[(arrayData).length()];
			stuIds = new int[(arrayData).length()];

			for (int nIndex = 0; nIndex < (arrayData).length(); nIndex++) {
				rollNos[nIndex] = arrayData.getJSONObject(nIndex).getInt("stuRollNo");				
				// A student named "X" with roll number 12 is labelled "X(12)".
				students[nIndex] = arrayData.getJSONObject(nIndex).getString("stuName") + "(" + rollNos[nIndex] + ")" ;
				stuIds[nIndex] = arrayData.getJSONObject(nIndex).getInt("stuId");
			}

			stuSpinner = (Spinner) findViewById(R.id.stu_spinner_annecdotal);
			ArrayAdapter<String> stuAdaptor = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, students);
			stuAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			stuSpinner.setAdapter(stuAdaptor);

			addListenerOnStuSelection();
		} catch (Exception ex) {
		}
	}
	
	public void addEctOnSpinner() {
		try {
			
			// Categories are requested by standard only; the division plays no part.
			String ectString = util.getEvaluationCategories(orgId, insId, dscId, ayr, stdId);
			
			JSONArray array = new JSONArray(ectString);
			array.getJSONObject(0);
			JSONObject objData = array.getJSONObject(1);
			JSONArray arrayData = objData.getJSONArray("data");
			
			evaluationCategories = new String[(arrayData).length()];
			ectIds = new int[(arrayData).length()];

			for (int nIndex = 0; nIndex < (arrayData).length(); nIndex++) {
				// Each record gives a display "label" and an integer "value" used as the id.
				evaluationCategories[nIndex] = arrayData.getJSONObject(nIndex).getString("label");
				ectIds[nIndex] = arrayData.getJSONObject(nIndex).getInt("value");
			}

			ectSpinner = (Spinner) findViewById(R.id.ect_spinner_annecdotal);
			ArrayAdapter<String> ectAdaptor = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, evaluationCategories);
			ectAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			ectSpinner.setAdapter(ectAdaptor);

			addListenerOnEctSelection();
		} catch (Exception ex) {
		}
	}
	
	public void addEcsOnSpinner() {
		try {
			
			// Subcategories depend on both the standard and the category picked last.
			String ecsString = util.getEvaluationSubCategories(orgId, insId, dscId, ayr, stdId, ectId);
			
			JSONArray array = new JSONArray(ecsString);
			array.getJSONObject(0);
			JSONObject objData = array.getJSONObject(1);
			JSONArray arrayData = objData.getJSONArray("data");
			
			evaluationSubCategories = new String[(arrayData).length()];
			ecsIds = new int[(arrayData).length()];

			for (int nIndex = 0; nIndex < (arrayData).length(); nIndex++) {
				evaluationSubCategories[nIndex] = arrayData.getJSONObject(nIndex).getString("label");
				ecsIds[nIndex] = arrayData.getJSONObject(nIndex).getInt("value");
			}

			ecsSpinner = (Spinner) findViewById(R.id.ecs_spinner_annecdotal);
			ArrayAdapter<String> ecsAdaptor = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, evaluationSubCategories);
			ecsAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			ecsSpinner.setAdapter(ecsAdaptor);

			addListenerOnEcsSelection();
		} catch (Exception ex) {
		}
	}

	public void addListenerOnStdDivSelection() {
		stdDivSpinner.setOnItemSelectedListener(this);
	}

	public void addListenerOnStuSelection() {
		stuSpinner.setOnItemSelectedListener(this);
	}
	
	public void addListenerOnEctSelection() {
		ectSpinner.setOnItemSelectedListener(this);
	}
	
	public void addListenerOnEcsSelection() {
		ecsSpinner.setOnItemSelectedListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		// pos indexes the arrays built when that spinner's adapter was set.
		switch (parent.getId()) {
		case R.id.stdDiv_spinner_annecdotal:
			stdId = stds[pos];
			divId = divs[pos];
			// Nothing of the earlier class stays picked, even when its lists fail to load.
			stuId = ectId = ecsId = 0;
			// Each new adapter then reports its own first item, so a class pick cascades to a
			// student, a category and, through the category, a subcategory.
			addStudentsOnSpinner();
			addEctOnSpinner();
			break;
		case R.id.stu_spinner_annecdotal:
			stuId = stuIds[pos];
			break;
		case R.id.ect_spinner_annecdotal:			
			ectId = ectIds[pos];
			// Reloading here keeps the subcategory list matched to the chosen category.
			addEcsOnSpinner();
			break;
		case R.id.ecs_spinner_annecdotal:
			ecsId = ecsIds[pos];
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_annecdotal_record, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
