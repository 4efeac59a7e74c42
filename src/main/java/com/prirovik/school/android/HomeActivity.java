/*
 * Builds the home screen of the school app. It loads the logged-in user and that user's module
 * permission list from the application object and hides buttons by user group. It then wires each
 * button to open its screen only when the matching permission entry allows viewing. During
 * creation it also checks Google Play Services. When they are available, it either registers the
 * device with GCM on a background thread or resends an ID cached from an earlier registration to
 * the backend. The registration ID is stored with the app version code it was obtained under, so
 * after an app update the saved ID is ignored and the device registers again.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.prirovik.school.android.data.MySchoolInfoData;
import com.prirovik.school.android.data.PermissionData;
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.data.UserRoles;
import com.prirovik.school.android.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the user, the permission list and the GCM state in fields so that the anonymous click
 * listeners and background tasks created in onCreate can still read them after onCreate returns.
 */
public class HomeActivity extends Activity {

	public final static String EXTRA_MESSAGE = "message";
	/**
	 * Preference key for the saved registration ID; it is read by getRegistrationId and written by
	 * storeRegistrationId in the same preferences file.
	 */
	public static final String PROPERTY_REG_ID = "registration_id";
	/**
	 * Preference key for the version code the saved ID was obtained under; it is compared with the
	 * running version code to decide whether the saved ID is still used.
	 */
	private static final String PROPERTY_APP_VERSION = "appVersion";
	/**
	 * Request code handed to the Play Services error dialog; onActivityResult does not test for
	 * it, so that dialog's result gets no handling here.
	 */
	private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	/**
	 * Sender ID passed to gcm.register when the device registers in the background.
	 */
	String SENDER_ID = "YOUR_GCM_SENDER_ID";

	/**
	 * Tag used on log messages.
	 */
	static final String TAG = "GCMDemo";

	/**
	 * Created in onCreate only when Play Services pass the check; the registration task creates it
	 * itself if it is still null.
	 */
	GoogleCloudMessaging gcm;
	AtomicInteger msgId = new AtomicInteger();
	/**
	 * The application context, which lives as long as the process; it is used for preference
	 * access, for building school data and for GCM on the worker thread.
	 */
	Context context;

	/**
	 * Written by onCreate from preferences and overwritten by the registration task on a worker
	 * thread; both background tasks send whatever value it holds.
	 */
	String regid;
	SharedPreferences prefs;

	/**
	 * Request code compared in onActivityResult; at 0 it matches any result delivered with request
	 * code 0.
	 */
	private int MY_DATA_CHECK_CODE = 0;
	/**
	 * The logged-in user; its group id drives button visibility and routing, and its user ids go
	 * to the backend with the registration ID.
	 */
	private UserData userData;
	/**
	 * The application object, which holds the user and the cached school info shared with other
	 * screens.
	 */
	private MyApplication myApplication;
	/**
	 * Replaced in onCreate by the user's own list, so the empty list created here is only a
	 * starting value; every permission check in the listeners scans this list.
	 */
	private List<PermissionData> permissions = new ArrayList<PermissionData>();
	


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate must run before setContentView and the findViewById calls that follow.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_layout);

		myApplication = (MyApplication) getApplication();
		// onCreate dereferences the user right away, so getUserData() must already hold the
		// logged-in user.
		userData = myApplication.getUserData();
		// Each listener reads this list when clicked, not when it is created, so the check uses
		// whatever list this field holds at click time.
		permissions = userData.getPermissions();

		// Saved before the GCM steps below because getRegistrationId and the background tasks read
		// it.
		context = getApplicationContext();

		// Check device for Play Services APK. If check succeeds, proceed with
		// GCM registration.
		if (checkPlayServices()) {
			// Getting the instance is done only after a successful check; when the check fails,
			// gcm stays null and no registration or update task is started.
			gcm = GoogleCloudMessaging.getInstance(this);
			// Yields an empty string both when nothing is stored and when the stored ID belongs to
			// a different app version.
			regid = getRegistrationId(context);
			Log.i(TAG, regid);

			// An empty ID starts a full registration, which stores the new ID when it succeeds. A
			// non-empty ID skips registration but is still sent to the backend.
			if (regid.isEmpty()) {
				registerInBackground();
			} else {
				// Runs on each creation of this screen while a valid ID is cached, so the backend
				// receives the same ID again each time.
				new GcmUpdateTask().execute();
			}

		} else {
			// Button setup below still runs; an unrecoverable result has already called finish(),
			// which does not stop the rest of onCreate.
			Log.i(TAG, "No valid Google Play Services APK found.");
		}

		Button btnGrievance, btnAttendance, btnExam, btnFee, btnRemarks, btnInbox, btnEvent, btnTask, btnHomework, btnMyExamMarks, btnSyllabusCompletion, btnFacebook, btnTwitter, btnSchoolInfo,
				btnMyInfo, btnCalendar, btnHoliday, btnSettings, btnNotifications, btnNews, btnPosts, btnFeedback, btnAdmission, btnLeave, btnLecture, btnEvidence, btnChat,
				btnGatePass;
		// Every id looked up here must exist in fragment_layout as a Button, because each result
		// is cast and then used without a null check.
		btnGrievance = (Button) findViewById(R.id.btn_grievance);
		btnAttendance = (Button) findViewById(R.id.btn_attendance);
		btnExam = (Button) findViewById(R.id.btn_exam);
		btnFee = (Button) findViewById(R.id.btn_fee);
		btnRemarks = (Button) findViewById(R.id.btn_remarks);
		btnInbox = (Button) findViewById(R.id.btn_inbox);
		btnEvent = (Button) findViewById(R.id.btn_event);
		btnTask = (Button) findViewById(R.id.btn_task);
		btnHomework = (Button) findViewById(R.id.btn_homework);
		btnMyExamMarks = (Button) findViewById(R.id.btn_my_exam_marks);
		btnSyllabusCompletion = (Button) findViewById(R.id.btn_syllabus_completion);
		btnFacebook = (Button) findViewById(R.id.btn_facebook);
		btnTwitter = (Button) findViewById(R.id.btn_twitter);
		btnSchoolInfo = (Button) findViewById(R.id.btn_schoolInfo);
		btnMyInfo = (Button) findViewById(R.id.btn_myInfo);
		btnCalendar = (Button) findViewById(R.id.btn_calendar);
		btnHoliday = (Button) findViewById(R.id.btn_holiday);
		btnSettings = (Button) findViewById(R.id.btn_homesettings);
		btnNotifications = (Button) findViewById(R.id.btn_homenotifications);
		btnPosts = (Button) findViewById(R.id.btn_posts);
		btnFeedback = (Button) findViewById(R.id.btn_feedback);
		btnAdmission = (Button) findViewById(R.id.btn_admission);
		btnNews = (Button) findViewById(R.id.btn_news);
		btnLeave = (Button) findViewById(R.id.btn_leave);
		btnLecture = (Button) findViewById(R.id.btn_lecture);
		btnEvidence = (Button) findViewById(R.id.btn_evidence);
		btnChat = (Button) findViewById(R.id.btn_chat);
		btnGatePass = (Button) findViewById(R.id.btnGatePass);

		//		hide buttons depending on the user group
		if (userData.getUgpId()==UserRoles.STAFF) {
			// Staff branch: exam, marks, grievance, syllabus, homework, fee and chat buttons are
			// hidden.
			btnExam.setVisibility(View.GONE); btnMyExamMarks.setVisibility(View.GONE);

			btnGrievance.setVisibility(View.GONE);
			btnSyllabusCompletion.setVisibility(View.GONE); btnHomework.setVisibility(View.GONE); btnFee.setVisibility(View.GONE); btnChat.setVisibility(View.GONE);

		}
		else if (userData.getUgpId()==UserRoles.STUDENT || userData.getUgpId()==UserRoles.PARENT ){
			// Students and parents lose only the task and chat buttons and keep everything else
			// the layout shows.
			btnTask.setVisibility(View.GONE); btnChat.setVisibility(View.GONE);

		} 
		else if (userData.getUgpId()==UserRoles.INS_ADMIN||userData.getUgpId()==UserRoles.DSC_ADMIN||userData.getUgpId()==UserRoles.ORG_ADMIN) {
			// The three admin groups lose the same study-related buttons as staff, plus task, but
			// keep fee and chat. Groups matching none of these branches keep every button at this
			// point.
			btnExam.setVisibility(View.GONE); btnMyExamMarks.setVisibility(View.GONE);
			btnGrievance.setVisibility(View.GONE);
			btnSyllabusCompletion.setVisibility(View.GONE); btnHomework.setVisibility(View.GONE); btnTask.setVisibility(View.GONE);

		}

		//		set onclicklistener for Button
		
		btnGatePass.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts false, so a module name that is missing from the list is treated as no
				// permission.
				Boolean isGatePass = false;
				
				// Stops at the first entry whose module name equals the text exactly; with
				// duplicate names only the first one counts, and the match is case-sensitive.
				for (PermissionData pd : permissions) {
					if(pd.getModuleName().equals("Gate Pass")) {
						isGatePass = pd.isView();
						break;
					}
				}
				
				
				// The same refusal toast text is used by every permission-gated button.
				if(isGatePass == false) {
					Toast.makeText(getBaseContext(), "Sorry!! You are yet to be given permission to access this facility by your school!!", Toast.LENGTH_LONG).show();
				} 
				else {
					// Uses HomeActivity.this and not the listener object, because an Intent needs
					// a Context.
					Intent i=new Intent(HomeActivity.this,HomeGatePassActivity.class);
					startActivity(i);
					// Applies the slide animation to the transition just started; it has to follow
					// startActivity directly to affect that transition.
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
			
				}
				
			}
		});
		
		
		btnFeedback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The feedback button checks the module named "Feedback" and then opens the
				// feedback screen without adding any flags.
				Boolean isFeedback = false;
				
				for (PermissionData pd : permissions) {
					if(pd.getModuleName().equals("Feedback")) {
						isFeedback = pd.isView();
						break;
					}
				}
				
				
				if(isFeedback == false) {
					Toast.makeText(getBaseContext(), "Sorry!! You are yet to be given permission to access this facility by your school!!", Toast.LENGTH_LONG).show();
				} 
				else {
					
					Intent i=new Intent(HomeActivity.this,FeedbackActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
					
				}
			}
		});

		btnNotifications.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				
				// Gate on the "Notifications" module entry; a matching entry opens the
				// notification list.
				Boolean isNotification = false;
				
				for (PermissionData pd : permissions) {
					if(pd.getModuleName().equals("Notifications")) {
						isNotification = pd.isView();
						break;
					}
				}
				
				
				if(isNotification == false) {
					Toast.makeText(getBaseContext(), "Sorry!! You are yet to be given permission to access this facility by your school!!", Toast.LENGTH_LONG).show();
				} 
				else {
					Intent i=new Intent(HomeActivity.this,NotificationActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
					
				}
				
				
			}
		});

		btnHoliday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Gate on the "Holiday" module entry.
				Boolean isHoliday = false;
				
				for (PermissionData pd : permissions) {
					if(pd.getModuleName().equals("Holiday")) {
						isHoliday = pd.isView();
						break;
					}
				}
				
				
				if(isHoliday == false) {
					Toast.makeText(getBaseContext(), "Sorry!! You are yet to be given permission to access this facility by your school!!", Toast.LENGTH_LONG).show();
				} 
				else {
					
					Intent i=new Intent(HomeActivity.this,HolidayActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
					
				}
				
				
				
			}
		});

		btnSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Settings has no permission check and opens for every user who can see the
				// button. The admission group hides it further down.
				Intent i=new Intent(HomeActivity.this,SettingsActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
			}
		});

		//		Facebook Button
		btnFacebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Gate on the "Facebook" module entry; the page URL itself comes from the school
				// info below.
				Boolean isFacebook = false;
				
				for (PermissionData pd : permissions) {
					if(pd.getModuleName().equals("Facebook")) {
						isFacebook = pd.isView();
						break;
					}
				}
				
				
				if(isFacebook == false) {
					Toast.makeText(getBaseContext(), "Sorry!! You are yet to be given permission to access this facility by your school!!", Toast.LENGTH_LONG).show();
				} 
				else {
					// The school info is fetched once and cached on the application object, so
					// later clicks, including the other social-page button, reuse it and do not
					// build it again.
					MySchoolInfoData sData  =  ((MyApplication)getApplication()).getSchoolData();
					if(sData == null )	{
						// Built from the user's org, ins and dsc ids, then stored so the cache is
						// filled for the next click.
						sData = new MySchoolInfoData(userData.getOrgId(),userData.getInsId(),userData.getDscId(),context,false);
						((MyApplication)getApplication()).setSchoolData(sData);
					}

					// An empty URL means the school has no such page, so a toast replaces the
					// browser intent.
					if (sData.getFacebookUrl().isEmpty()) {
						Toast.makeText(getBaseContext(), "Facebook Page does not exist !!", Toast.LENGTH_LONG).show();
					}
					else{
						openPage(sData.getFacebookUrl(), "Facebook");
					}
					
					
				}
				
			}
		});

		//		Twitter Button
		btnTwitter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Same flow as the previous button, but it checks the "Twitter" module and reads
				// the Twitter URL from the same cached school info.
				Boolean isTwitter = false;
				
				for (PermissionData pd : permissions) {
					if(pd.getModuleName().equals("Twitter")) {
						isTwitter = pd.isView();
						break;
					}
				}
				
				
				if(isTwitter == false) {
					Toast.makeText(getBaseContext(), "Sorry!! You are yet to be given permission to access this facility by your school!!", Toast.LENGTH_LONG).show();
				} 
				else {
					
					MySchoolInfoData sData  =  ((MyApplication)getApplication()).getSchoolData();
					if(sData == null )	{
						sData = new MySchoolInfoData(userData.getOrgId(),userData.getInsId(),userData.getDscId(),context,false);
						((MyApplication)getApplication()).setSchoolData(sData);
					}

					// Reads the second URL field of the shared school info; an empty value gives
					// this button's own toast.
					if (sData.getTwitterUrl().isEmpty()) {
						Toast.makeText(getBaseContext(), "Twitter Page does not exist !!", Toast.LENGTH_LONG).show();
					}
					else{
						openPage(sData.getTwitterUrl(), "Twitter");
					}
					
					
					
				}
				
			}
		});

		//		My School Button
		btnSchoolInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Gate on the "My School" module entry before opening the school info screen.
				Boolean isMySchool = false;
				
				for (PermissionData pd : permissions) {
					if(pd.getModuleName().equals("My School")) {
						isMySchool = pd.isView();
						break;
					}
				}
				
				
				if(isMySchool == false) {
					Toast.makeText(getBaseContext(), "Sorry!! You are yet to be given permission to access this facility by your school!!", Toast.LENGTH_LONG).show();
				} 
				else {
					Intent i=new Intent(HomeActivity.this,MySchoolActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}
				
				
			}
		});

		//		My Info Button
		btnMyInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Gate on the "My Info" module entry.
				Boolean isMyInfo = false;
				
				for (PermissionData pd : permissions) {
					if(pd.getModuleName().equals("My Info")) {
						isMyInfo = pd.isView();
						break;
					}
				}
				
				
				if(isMyInfo == false) {
					Toast.makeText(getBaseContext(), "Sorry!! You are yet to be given permission to access this facility by your school!!", Toast.LENGTH_LONG).show();
				} 
				else {
					
					Intent i=new Intent(HomeActivity.this,MyInfoActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				
					
				}
				
				
			}
		});

		//		Calendar Button
		btnCalendar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Gate on the "Calendar" module entry.
				Boolean isCalendar = false;
				
				for (PermissionData pd : permissions) {
					if(pd.getModuleName().equals("Calendar")) {
						isCalendar = pd.isView();
						break;
					}
				}
				
				
				if(isCalendar == false) {
					Toast.makeText(getBaseContext(), "Sorry!! You are yet to be given permission to access this facility by your school!!", Toast.LENGTH_LONG).show();
				} 
				else {
					
					Intent i=new Intent(HomeActivity.this,CalendarActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				
					
				}
				
				
			}
		});

		//		Grievance  / Complaint Button
		btnGrievance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The module name is matched as spelled here, "Grievence", so the permission data
				// must use that same spelling.
				Boolean isGrievence = false;
				
				for (PermissionData pd : permissions) {
					if(pd.getModuleName().equals("Grievence")) {
						isGrievence = pd.isView();
						break;
					}
				}
				
				
				if(isGrievence == false) {
					Toast.makeText(getBaseContext(), "Sorry!! You are yet to be given permission to access this facility by your school!!", Toast.LENGTH_LONG).show();
				} 
				else {
					
					// Permission alone is not enough here; only staff, students and parents open
					// the screen, and any other group gets a separate toast.
					if (userData.getUgpId()==UserRoles.STAFF || userData.getUgpId()==UserRoles.STUDENT || userData.getUgpId()==UserRoles.PARENT ) {
						Intent i=new Intent(HomeActivity.this,GrievanceActivity.class);
						startActivity(i);
						overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
					}
					else {
						Toast.makeText(HomeActivity.this,"You do not have access for Grievance!",Toast.LENGTH_LONG).show();
					}
				
					
				}
				
				
			}
		});

		//		Attendance Button
		btnAttendance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Boolean isAttendance = false;
				
				for (PermissionData pd : permissions) {
					if(pd.getModuleName().equals("Attendance")) {
						isAttendance = pd.isView();
						break;
					}
				}
				
				
				if(isAttendance == false) {
					Toast.makeText(getBaseContext(), "Sorry!! You are yet to be given permission to access this facility by your school!!", Toast.LENGTH_LONG).show();
				} 
				else {
					// Students and parents go to the monthly attendance view; every other group,
					// including groups not named anywhere, goes to HomeAttdActivity.
					if (userData.getUgpId()==UserRoles.STUDENT || userData.getUgpId()==UserRoles.PARENT) {
						Intent i=new Intent(HomeActivity.this,SudentMonthlyAttendance.class);
						startActivity(i);
						overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
					}
					else {
						Intent i=new Intent(HomeActivity.this,HomeAttdActivity.class);
						startActivity(i);
						overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
					}
					
					
				}
			}
		});

		//		Exam button
		btnExam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Gate on the "Exams" module entry.
				Boolean isExams = false;
				
				for (PermissionData pd : permissions) {
					if(pd.getModuleName().equals("Exams")) {
						isExams = pd.isView();
						break;
					}
				}
				
				
				if(isExams == false) {
					Toast.makeText(getBaseContext(), "Sorry!! You are yet to be given permission to access this facility by your school!!", Toast.LENGTH_LONG).show();
				} 
				else {
					
					Intent i=new Intent(HomeActivity.this,ExamScheduleViewActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	// Clears the activities above an existing instance
					startActivity(i);
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
					
				}
			}
		});

		//		Fee Button
		btnFee.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Gate on the "Fees" module; the name is plural, unlike the variable.
				Boolean isFee = false;
				
				for (PermissionData pd : permissions) {
					if(pd.getModuleName().equals("Fees")) {
						isFee = pd.isView();
						break;
					}
				}
				
				
				if(isFee == false) {
					Toast.makeText(getBaseContext(), "Sorry!! You are yet to be given permission to access this facility by your school!!", Toast.LENGTH_LONG).show();
				} 
				else {
					
					// Staff, the three admin groups and the web master see the fee summary; all
					// other groups, such as students and parents, see their own transactions.
					if (userData.getUgpId()==UserRoles.STAFF || userData.getUgpId()==UserRoles.DSC_ADMIN || userData.getUgpId()==UserRoles.INS_ADMIN || userData.getUgpId()==UserRoles.ORG_ADMIN|| userData.getUgpId()==UserRoles.WEB_MASTER) {
						Intent i=new Intent(HomeActivity.this,FeeSummaryActivity.class);
						startActivity(i);
						overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
					}
					else{
						Intent i=new Intent(HomeActivity.this,FeeTransactionsViewActivity.class);
						startActivity(i);
						overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
					}
					
					
				}
			}
		});

		//		Remarks Button
		btnRemarks.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Gate on the "Remarks" module entry.
				Boolean isRemarks = false;
				
				for (PermissionData pd : permissions) {
					if(pd.getModuleName().equals("Remarks")) {
						isRemarks = pd.isView();
						break;
					}
				}
				
				
				if(isRemarks == false) {
					Toast.makeText(getBaseContext(), "Sorry!! You are yet to be given permission to access this facility by your school!!", Toast.LENGTH_LONG).show();
				} 
				else {
				
					Intent i=new Intent(HomeActivity.this,RemarksActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	// Clears the activities above an existing instance
					startActivity(i);
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
					
				}
			}
		});

		//		Inbox Button
		btnInbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Gate on the "Inbox" module entry.
				Boolean isInbox = false;
				
				for (PermissionData pd : permissions) {
					if(pd.getModuleName().equals("Inbox")) {
						isInbox = pd.isView();
						break;
					}
				}
				
				
				if(isInbox == false) {
					Toast.makeText(getBaseContext(), "Sorry!! You are yet to be given permission to access this facility by your school!!", Toast.LENGTH_LONG).show();
				} 
				else {
					
					Intent i=new Intent(HomeActivity.this,InboxViewActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	// Clears the activities above an existing instance
					startActivity(i);
					overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
					
				}
			}
		});

		//		Events Button 
		btnEvent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Gate on the "Events" module entry.
				Boolean isEvents = false;
				
				for (PermissionData pd : permissions) {
					if(pd.getModuleName().equals("Events")) {
						isEvents = pd.isView();
						break;
					}
				}
				
				
				if(isEvents == false) {
					Toast.makeText(getBaseContext(), "Sorry!! You are yet to be given permission to access this facility by your school!!", Toast.LENGTH_LONG).show();
				} 
				else {
				
						Intent i=new Intent(HomeActivity.this,EventViewActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	// Clears the activities above an existing instance
						startActivity(i);
						overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}
			}
		});

		//		Task Button 
		btnTask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Gate on the "Task" module entry. Staff and the listed admin groups can reach it,
				// because students, parents and admins have the button hidden.
				Boolean isTask = false;
				
				for (PermissionData pd : permissions) {
					if(pd.getModuleName().equals("Task")) {
						isTask = pd.isView();
						break;
					}
				}
				
				
				if(isTask == false) {
					Toast.makeText(getBaseContext(), "Sorry!! You are yet to be given permission to access this facility by your school!!", Toast.LENGTH_LONG).show();
				} 
				else {
				
						Intent i=new Intent(HomeActivity.this,TaskViewActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	// Clears the activities above an existing instance
						startActivity(i);
						overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
				}
				
	
			}
		});

				//		 HomeWork Button
				btnHomework.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Gate on the "Homework" module entry.
						Boolean isHomework = false;
						
						for (PermissionData pd : permissions) {
							if(pd.getModuleName().equals("Homework")) {
								isHomework = pd.isView();
								break;
							}
						}
						
						
						if(isHomework == false) {
							Toast.makeText(getBaseContext(), "Sorry!! You are yet to be given permission to access this facility by your school!!", Toast.LENGTH_LONG).show();
						} 
						else {
							Intent i=new Intent(HomeActivity.this,HomeworkActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	// Clears the activities above an existing instance
							startActivity(i);
							overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
							
						}
					}
				});

				//		 My Exam Marks Button
				btnMyExamMarks.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// The marks button checks the module named "My Scorecard", not one named
						// after the button.
						Boolean isMyScorecard = false;
						
						for (PermissionData pd : permissions) {
							if(pd.getModuleName().equals("My Scorecard")) {
								isMyScorecard = pd.isView();
								break;
							}
						}
						
						
						if(isMyScorecard == false) {
							Toast.makeText(getBaseContext(), "Sorry!! You are yet to be given permission to access this facility by your school!!", Toast.LENGTH_LONG).show();
						} 
						else {
							Intent i=new Intent(HomeActivity.this,MyExamMarksActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	// Clears the activities above an existing instance
							startActivity(i);
							overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
							
						}

					}
				});

				//		 Syllabus Complete  Button
				btnSyllabusCompletion.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// The syllabus button checks the module named "Teaching Summary".
						Boolean isTeachingSumm = false;
						
						for (PermissionData pd : permissions) {
							if(pd.getModuleName().equals("Teaching Summary")) {
								isTeachingSumm = pd.isView();
								break;
							}
						}
						
						
						if(isTeachingSumm == false) {
							Toast.makeText(getBaseContext(), "Sorry!! You are yet to be given permission to access this facility by your school!!", Toast.LENGTH_LONG).show();
						} 
						else {
							Intent i=new Intent(HomeActivity.this,SyllabusCompletionActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	// Clears the activities above an existing instance
							startActivity(i);
							overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
							
						}
					}
				});

				//		Posts Button 
				btnPosts.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// The posts button checks the module named "Pulse".
						Boolean isPulse = false;
						
						for (PermissionData pd : permissions) {
							if(pd.getModuleName().equals("Pulse")) {
								isPulse = pd.isView();
								break;
							}
						}
						
						
						if(isPulse == false) {
							Toast.makeText(getBaseContext(), "Sorry!! You are yet to be given permission to access this facility by your school!!", Toast.LENGTH_LONG).show();
						} 
						else {
						
							Intent i=new Intent(HomeActivity.this,PostsActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	// Clears the activities above an existing instance
							startActivity(i);
							overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
						}
					}
				});

//				 ADMISSIONS Status Button  
				btnAdmission.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// Gate on the "Admission" module entry; the button itself is shown only by
						// the admission-group branch at the end of onCreate.
						Boolean isAdmission = false;
						
						for (PermissionData pd : permissions) {
							if(pd.getModuleName().equals("Admission")) {
								isAdmission = pd.isView();
								break;
							}
						}
						
						
						if(isAdmission == false) {
							Toast.makeText(getBaseContext(), "Sorry!! You are yet to be given permission to access this facility by your school!!", Toast.LENGTH_LONG).show();
						} 
						else {

							Intent i=new Intent(HomeActivity.this,AdmissionStatusActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	// Clears the activities above an existing instance
							startActivity(i);
							overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
							
						}

					}
				});
				
				// Evidence Button  
				btnEvidence.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// Gate on the "Evidence" module entry.
						Boolean isEvidence = false;
						
						for (PermissionData pd : permissions) {
							if(pd.getModuleName().equals("Evidence")) {
								isEvidence = pd.isView();
								break;
							}
						}
						
						
						if(isEvidence == false) {
							Toast.makeText(getBaseContext(), "Sorry!! You are yet to be given permission to access this facility by your school!!", Toast.LENGTH_LONG).show();
						} 
						else {

							Intent i=new Intent(HomeActivity.this,HomeEvidenceActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	// Clears the activities above an existing instance
							startActivity(i);
							overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
							
						}
						
					}
				});
				
				btnNews.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Gate on the "News" module entry.
						Boolean isNews = false;
						
						for (PermissionData pd : permissions) {
							if(pd.getModuleName().equals("News")) {
								isNews = pd.isView();
								break;
							}
						}
						
						
						if(isNews == false) {
							Toast.makeText(getBaseContext(), "Sorry!! You are yet to be given permission to access this facility by your school!!", Toast.LENGTH_LONG).show();
						} 
						else {

							Intent i=new Intent(HomeActivity.this,NewsViewActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	// Clears the activities above an existing instance
							startActivity(i);
							overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
							
						}
						
					}
				});
				
				
				btnLeave.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Gate on the "Leave" module entry.
						Boolean isLeave = false;
						
						for (PermissionData pd : permissions) {
							if(pd.getModuleName().equals("Leave")) {
								isLeave = pd.isView();
								break;
							}
						}
						
						
						if(isLeave == false) {
							Toast.makeText(getBaseContext(), "Sorry!! You are yet to be given permission to access this facility by your school!!", Toast.LENGTH_LONG).show();
						} 
						else {
								
							
							// The three role branches open the same screen with the same flags. A
							// group matching none of them, such as ORG_ADMIN, gets the refusal
							// toast even when the permission allows viewing.
							if(userData.getUgpId().intValue()==UserRoles.STUDENT || userData.getUgpId().intValue()==UserRoles.PARENT)
							{
								Intent i=new Intent(HomeActivity.this,HomeLeaveActivity.class);
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	// Clears the activities above an existing instance
								startActivity(i);
								overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
							}
							else if (userData.getUgpId()==UserRoles.STAFF)
							{
								Intent i=new Intent(HomeActivity.this,HomeLeaveActivity.class);
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	// Clears the activities above an existing instance
								startActivity(i);
								overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
							}
							else if (userData.getUgpId()==UserRoles.DSC_ADMIN||userData.getUgpId()==UserRoles.INS_ADMIN || userData.getUgpId()==UserRoles.WEB_MASTER)
							{
								Intent i=new Intent(HomeActivity.this,HomeLeaveActivity.class);
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	// Clears the activities above an existing instance
								startActivity(i);
								overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
							}
							else {
								Toast.makeText(getBaseContext(), "Sorry!! You are yet to be given permission to access this facility by your school!!", Toast.LENGTH_LONG).show();
							}
							
							
							
						}
							
						
					}
				});
				
				
				btnLecture.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Gate on the "Lecture" module entry.
						Boolean isLecture = false;
						
						for (PermissionData pd : permissions) {
							if(pd.getModuleName().equals("Lecture")) {
								isLecture = pd.isView();
								break;
							}
						}
						
						
						if(isLecture == false) {
							Toast.makeText(getBaseContext(), "Sorry!! You are yet to be given permission to access this facility by your school!!", Toast.LENGTH_LONG).show();
						} 
						else {
								
							// Unlike the other gated buttons, this one sets no clear-top flag and
							// no slide animation, so the default transition is used.
							Intent i=new Intent(HomeActivity.this,HomeLectureActivity.class);
							startActivity(i);
						}
						
					}
				});
				
				
				
				btnChat.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						
						// Gate on the chat module entry, matched by the exact text below.
						Boolean isChat = false;
						
						for (PermissionData pd : permissions) {
							if(pd.getModuleName().equals("eTechSchool Chat")) {
								isChat =	pd.isView();
								break;
							}
						}
						
						
						if(isChat == false) {
							Toast.makeText(getBaseContext(), "Sorry!! You are yet to be given permission to access this facility by your school!!", Toast.LENGTH_LONG).show();
						} 
						else {
								
							Intent i=new Intent(HomeActivity.this,HomeChatActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	// Clears the activities above an existing instance
							startActivity(i);
							overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
							
						}
						
					}
				});
				
		//for Admission Branch
		// This runs after all listeners are set and after the group branches above. It is the only
		// place btnAdmission becomes visible, so the admission button shows for group 16 alone. Every other
		// group, including one not listed anywhere, has it hidden.
		if (userData.getUgpId()==UserRoles.ADMISSION_USER){
			btnAdmission.setVisibility(View.VISIBLE);
			//		Hide unwanted Buttons
			btnExam.setVisibility(View.GONE); btnMyExamMarks.setVisibility(View.GONE);
			btnGrievance.setVisibility(View.GONE); 
			btnSyllabusCompletion.setVisibility(View.GONE); btnHomework.setVisibility(View.GONE); btnFee.setVisibility(View.GONE);
			// Buttons not touched in this branch (events, news, evidence, gate pass, chat, school
			// info, my info and the two social-page buttons) keep whatever visibility the layout
			// and the earlier group branches gave them.
			btnFeedback.setVisibility(View.GONE); btnSettings.setVisibility(View.GONE); btnNotifications.setVisibility(View.GONE); btnHoliday.setVisibility(View.GONE); btnPosts.setVisibility(View.GONE);  btnTask.setVisibility(View.GONE);  btnCalendar.setVisibility(View.GONE);  btnInbox.setVisibility(View.GONE);  btnLeave.setVisibility(View.GONE); btnLecture.setVisibility(View.GONE);  btnRemarks.setVisibility(View.GONE); btnAttendance.setVisibility(View.GONE);
		}
		else {
			// Because this runs after everything else, the admission button stays hidden here
			// whatever the layout sets.
			btnAdmission.setVisibility(View.GONE);
		}
		
	
	
		}

		/**
		 * Opens the school's Facebook or Twitter page. startActivity throws ActivityNotFoundException
		 * when no installed app handles the URL; the catch turns that, and any other exception, into a
		 * toast.
		 */
		private void openPage(String url, String page) {
			try
			{
				// Uri.parse does not check the string, so a malformed URL only fails when
				// startActivity finds no handler, and the catch below handles that.
				Intent i=new Intent(Intent.ACTION_VIEW,Uri.parse(url));	//sends the intent for the view to load the relevent URL
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
			}catch(Exception ee)
			{
				// The toast names the page label given by the caller and appends the exception
				// text.
				Toast.makeText(getBaseContext(), "Error Loading "+page+" page. Exception : "+ee.toString(), Toast.LENGTH_LONG).show();
			}
		}

		////////////////////////////////	// Google Cloud Messaging	////////////////////////////////////////////

		/**
		 * Check the device to make sure it has the Google Play Services APK. If it
		 * doesn't, display a dialog that allows users to download the APK from the
		 * Google Play Store or enable it in the device's system settings.
		 */
		private boolean checkPlayServices() {
			// Any result other than SUCCESS makes this method return false, and onCreate then
			// skips GCM entirely.
			int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
			if (resultCode != ConnectionResult.SUCCESS) {
				if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
					// For recoverable errors, such as an outdated or disabled Play Services, a
					// dialog lets the user fix it. The activity stays open, but this creation
					// still proceeds without GCM.
					GooglePlayServicesUtil.getErrorDialog(resultCode, this,
							PLAY_SERVICES_RESOLUTION_REQUEST).show();
				} else {
					Log.i(TAG, "This device is not supported.");
					// An unrecoverable result closes this screen; onCreate still finishes its
					// button setup before the activity goes away.
					finish();
				}
				return false;
			}
			return true;
		}


		/**
		 * Gets the current registration ID for application on GCM service, if there is one.
		 * <p>
		 * If result is empty, the registration has failed.
		 *
		 * @return registration ID, or empty string if there is no existing
		 *         registration ID.
		 */
		private String getRegistrationId(Context context) {
			final SharedPreferences prefs = getGCMPreferences(context);
			// Absent key yields "" via the default, which onCreate treats as "register now".
			String registrationId = prefs.getString(PROPERTY_REG_ID, "");
			if (registrationId.isEmpty()) {
				Log.i(TAG, "Registration not found.");
				return "";
			}
			// Check if app was updated; if so, it must clear the registration ID
			// since the existing regID is not guaranteed to work with the new
			// app version.
			int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
			int currentVersion = getAppVersion(context);
			// The default of Integer.MIN_VALUE makes a missing version count as a change. For
			// example, an ID stored under version 3 and read under version 4 gives "", so the
			// device registers again and the stored pair is replaced.
			if (registeredVersion != currentVersion) {
				Log.i(TAG, "App version changed.");
				return "";
			}
			return registrationId;
		}


		/**
		 * @return Application's {@code SharedPreferences}.
		 */
		private SharedPreferences getGCMPreferences(Context context) {
			// Both the read and the write paths go through this one private file, named after this
			// class, so the ID and its version code always come from the same place.
			return getSharedPreferences(HomeActivity.class.getSimpleName(),
					Context.MODE_PRIVATE);
		}


		/**
		 * @return Application's version code from the {@code PackageManager}.
		 */
		private static int getAppVersion(Context context) {
			try {
				// Flags of 0 request only the basic package info, which is enough for versionCode.
				PackageInfo packageInfo = context.getPackageManager()
						.getPackageInfo(context.getPackageName(), 0);
				// This value is both stored with the ID and compared against on the next read, so
				// both sides use the same numbering.
				return packageInfo.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				// should never happen
				throw new RuntimeException("Could not get package name: " + e);
			}
		}


		/**
		 * Registers the application with GCM servers asynchronously.
		 * <p>
		 * Stores the registration ID and the app versionCode in the application's
		 * shared preferences.
		 */
		private void registerInBackground() {
			// The three nulls fill the Void varargs; doInBackground ignores its parameters.
			new GcmRegistrationTask().execute(null, null, null);
		}

		/**
		 * Runs registration on a worker thread, because gcm.register and the backend calls are
		 * blocking network operations that must stay off the main thread.
		 */
		private class GcmRegistrationTask extends AsyncTask<Void, Void, String> {

			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					// Covers the case where onCreate never set gcm; it uses the application
					// context because this runs outside the activity's UI flow.
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(context);
					}
					// Blocks until GCM answers. The result is written to the shared field and then
					// passed on explicitly to the calls below.
					regid = gcm.register(SENDER_ID);
					msg = "Device registered, registration ID=" + regid;

					// The backend status string returned here is not checked, so the ID is saved
					// locally even if the backend reports a failure.
					sendRegistrationIdToBackend(regid);
					
					// A value of -1 means there is no second user id, so the extra send happens
					// only when an asset user id exists.
					if (userData.getUserAssetIdUsrId()!=-1){
						sendRegistrationIdToBackendForAssetId(regid);
					}

					// Persist the regID - no need to register again.
					storeRegistrationId(context, regid);
				} catch (IOException ex) {
					// An IOException skips the storing step, so nothing is saved and the next
					// onCreate finds an empty ID and tries again.
					msg = "Error :" + ex.getMessage();
				}
				// onPostExecute receives this message but does nothing with it, so the result is
				// never shown to the user.
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
			}
		}


		/**
		 * Sends the registration ID to the backend for the current user.
		 *
		 * @return the "status" value of the response, or an empty string if it
		 *         cannot be parsed.
		 */
		private String sendRegistrationIdToBackend(String regid) {

			// Util.setAndroidRegId is given the user id and the registration ID and returns the
			// response body as a string, which is parsed below.
			Util u = new Util();
			String resVal = u.setAndroidRegId(userData.getUsrId(),regid);

			try {
				// The response must be a JSON object with a "status" key. For example,
				// {"status":"ok"} gives "ok".
				JSONObject result = new JSONObject(resVal);
				resVal = result.getString("status");
			} catch (JSONException e) {
				e.printStackTrace();
				// Bad JSON or a missing "status" key gives an empty string instead of an
				// exception, so the caller carries on.
				resVal = "";
			}

			return resVal;
		}

		/**
		 * Same request and parsing as the method above, but sent for the asset-linked user id, so
		 * one registration ID is recorded for both accounts.
		 */
		private String sendRegistrationIdToBackendForAssetId(String regid) {

			Util u = new Util();
			String resVal = u.setAndroidRegId(userData.getUserAssetIdUsrId(),regid);

			try {
				JSONObject result = new JSONObject(resVal);
				resVal = result.getString("status");
			} catch (JSONException e) {
				e.printStackTrace();
				resVal = "";
			}

			return resVal;
		}


		/**
		 * Stores the registration ID and the app versionCode in the application's
		 * {@code SharedPreferences}.
		 *
		 * @param context application's context.
		 * @param regId registration ID
		 */
		private void storeRegistrationId(Context context, String regId) {
			final SharedPreferences prefs = getGCMPreferences(context);
			// The version code is read at save time, so it matches what getRegistrationId will
			// compare it with until the app is updated.
			int appVersion = getAppVersion(context);
			Log.i(TAG, "Saving regId on app version " + appVersion);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(PROPERTY_REG_ID, regId);
			editor.putInt(PROPERTY_APP_VERSION, appVersion);
			// commit writes synchronously, and this method runs on the worker thread; both keys
			// are written in the same commit.
			editor.commit();
		}
		/**
		 * Resends an already-saved ID without contacting GCM; nothing is stored, because the saved
		 * pair is already valid.
		 */
		private class GcmUpdateTask extends AsyncTask<Void, Void, String> {

			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					

					// The backend status becomes the task result, but onPostExecute ignores it.
					msg	= sendRegistrationIdToBackend(regid);
					// As in registration, the second send happens only when an asset user id other
					// than -1 exists; its status is discarded.
					if (userData.getUserAssetIdUsrId()!=-1) {
						sendRegistrationIdToBackendForAssetId(regid);
					}
					
				} catch (Exception ex) {
					

				}
				// Any exception is swallowed by the empty catch above, so a failed resend gives no
				// log or toast and msg stays "".
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
			}
		}
		public void speak()
		{
		}
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.activity_home, menu);
			// Returning true makes the inflated menu appear.
			return true;
		}
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()){
			// Menu settings opens the same screen as the settings button, with no permission check
			// and no slide animation.
			case R.id.menu_settings:
				Intent settings = new Intent(this,SettingsActivity.class);
				startActivity(settings);
				break;

			case R.id.menu_logout:
				// finish() only schedules this screen to close, so starting the login screen right
				// after it still works; back navigation will not return here.
				finish();
				startActivity(new Intent(this,LoginActivity.class));
				break;


			default:
				// Unknown menu ids go to the framework, which returns false for items it does not
				// handle.
				return super.onOptionsItemSelected(item);
			}

			// Both handled items end up here and report the selection as consumed.
			return true;
		}
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Only request code 0 is handled, and only by printing both codes to standard output;
			// results for every other request code are ignored.
			if (requestCode == MY_DATA_CHECK_CODE) {
				System.out.println("Code is:- "+requestCode);
				System.out.println("Code is:- "+resultCode);
			}
		}
		public void onInit(int status) {
		}

}
