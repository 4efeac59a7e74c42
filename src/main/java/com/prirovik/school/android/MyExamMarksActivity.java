/*
 * Shows a student's exam marks grouped by subject. onCreate copies orgId, insId, dscId and the
 * year from the logged-in user. For students and parents only, jsonParser then fetches the marks
 * through Util and binds one StudentMarks row per subject to a GenericAdapter. The report card
 * button opens ViewReportCardActivity, and the back button returns from the marks table to the
 * subject list. The views are kept in static fields, so they point at the most recently created
 * instance.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.Toast;

import com.prirovik.school.android.adapter.GenericAdapter;
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.data.UserRoles;
import com.prirovik.school.android.domain.MyExamMarks;
import com.prirovik.school.android.domain.StudentMarks;
import com.prirovik.school.android.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyExamMarksActivity extends Activity {
	private MyApplication application;
	private UserData user;
	private Context context;
	public static ListView subjectListView;
	private GenericAdapter<StudentMarks> studentMarkAdapter;
	/**
	 * stuId is set only for students and parents; the other ids come from the user on every
	 * create.
	 */
	private Integer orgId,insId,dscId,stuId,ayrYear;
	//Button
	public static Button buttonShowReportCard,backButton;
	public static TableLayout examMarksTable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_exam_marks);

		application= (MyApplication) getApplication();
		user=application.getUserData();
		subjectListView=(ListView) findViewById(R.id.subjectListView);
		//view reportcard
		buttonShowReportCard=(Button)findViewById(R.id.btnShowReportCard);
		backButton = (Button)findViewById(R.id.backToSubjectList);
		// The subject list is the starting state, so the back button starts hidden.
		backButton.setVisibility(View.GONE);
		backButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Restores the list state: the report card button and the list are shown, and the
				// table and back button are hidden.
				buttonShowReportCard.setVisibility(View.VISIBLE);
				examMarksTable.setVisibility(View.GONE);
				backButton.setVisibility(View.GONE);
				subjectListView.setVisibility(View.VISIBLE);

			}

		});
		// Assigned after the back listener is set, which works because the listener reads the
		// static field only when clicked.
		examMarksTable=(TableLayout)findViewById(R.id.examMarksTable);
		examMarksTable.setVisibility(View.GONE);
		orgId=user.getOrgId();
		insId=user.getInsId();
		dscId=user.getDscId();
		ayrYear=user.getAyr();

		// Other roles get no fetch, and the list keeps no adapter, so it shows nothing.
		if(user.getUgpId() == UserRoles.STUDENT || user.getUgpId() == UserRoles.PARENT) {
			stuId = user.getStuId();
			jsonParser();	
		}

		//view reportcard
		Button btnShowReportCard = (Button) findViewById(R.id.btnShowReportCard);

		// button click event
		btnShowReportCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Launching view reportcard screen
				Intent i = new Intent(MyExamMarksActivity.this, ViewReportCardActivity.class);

				// Starting viewreportcard screen
				startActivity(i);
				// Sets the enter and exit animations for this switch; it must follow startActivity
				// to apply to it.
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});

	}

	/**
	 * Expects {"studentMarks":[{subName, markArray:[{examType, examName, marks}]}]}. Each subject
	 * becomes one StudentMarks row holding its exams in order. Bad JSON or a missing key is
	 * logged and told in a toast, and the list is left without an adapter.
	 */
	public void jsonParser(){
		try {
			Util util=new Util();
			String respMarks=util.getStudentExamMarks(orgId,insId,dscId,ayrYear,stuId);

			JSONObject mainObject = new JSONObject(respMarks);
			JSONArray array =mainObject.getJSONArray("studentMarks");
			if(array!=null){
				ArrayList<StudentMarks> markList = new ArrayList<>();
				StudentMarks sm;
				JSONObject jsonChildNode;
				int lengthJsonArr = array.length();
				for(int index=0; index < lengthJsonArr; index++) {
					jsonChildNode = array.getJSONObject(index);
					sm = new StudentMarks();
					sm.setSubject(jsonChildNode.getString("subName"));
					JSONArray markArray = jsonChildNode.getJSONArray("markArray");
					JSONObject nestedNode;
					MyExamMarks mem;
					// An empty markArray still gives the subject a row, with an empty exam list.
					List<MyExamMarks> memList = new ArrayList<MyExamMarks>();
					if(markArray!=null){
						int len = markArray.length();
						for(int j=0; j < len; j++){
							nestedNode = markArray.getJSONObject(j);
							mem = new MyExamMarks();
							mem.setExamType(nestedNode.getString("examType"));
							mem.setExamName(nestedNode.getString("examName"));
							mem.setMarks(nestedNode.getString("marks"));
							memList.add(mem);
						}
					}
					sm.setExamMarks(memList);
					markList.add(sm);
					}

				studentMarkAdapter = new GenericAdapter<StudentMarks>(this, R.layout.student_exam_marks, markList);
				// Row children don't take focus, so taps and focus stay on the rows.
				subjectListView.setItemsCanFocus(false);
				subjectListView.setAdapter(studentMarkAdapter);
			} else {
				Toast.makeText(this, "No exam marks present!", Toast.LENGTH_LONG).show();
			}
		}catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Exam marks could not be loaded!", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case android.R.id.home:
			// CLEAR_TOP finishes any activities above an existing HomeActivity, this one included,
			// so going home does not leave this screen on the back stack.
			Intent intent = new Intent(this,HomeActivity.class);
			// Prevent from restarting the home activity
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   
			startActivity(intent);

			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
