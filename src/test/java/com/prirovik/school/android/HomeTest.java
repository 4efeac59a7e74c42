/*
 * Drives the home dashboard and the screens reached from it under Robolectric. Each test logs in
 * as a fixture user through the shared test base and checks which buttons that user's group sees
 * and what clicking them starts. Push handling is tested by broadcasting a receive intent, taking
 * the service start it caused, running that service's handler directly, and then reading the
 * posted notifications from the shadow NotificationManager. Several tests edit rows of the
 * in-memory server database before or during the test to change what the app fetches next. Started
 * activities are taken from the shadow queue one at a time, so each check consumes the intent it
 * inspects.
 */
package com.prirovik.school.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.VideoView;

public class HomeTest extends AppTestBase {

	/**
	 * Toast text expected when a visible button's module is missing from the user's permissions;
	 * assertions compare it with equals, so it must match the app's text exactly.
	 */
	private static final String NO_PERMISSION = "Sorry!! You are yet to be given permission to access this facility by your school!!";

	private static int visibility(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	/**
	 * Pops the next started intent from the shadow activity's queue and returns its class name, or
	 * null if nothing was started. Because the intent is consumed, calling this after each click
	 * keeps a later check from seeing an older start.
	 */
	private static String started(Activity a) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** A teacher with three permissions sees her group's buttons, opens a permitted module, is refused another. */
	@Test
	public void dashboardShowsTheGroupsButtonsAndChecksPermissions() {
		HomeActivity home = login("meera");
		// Buttons for modules this group lacks must be GONE, not INVISIBLE; a layout that only hid
		// them visually would fail here.
		for (int id : new int[] { R.id.btn_exam, R.id.btn_my_exam_marks, R.id.btn_grievance, R.id.btn_syllabus_completion,
				R.id.btn_homework, R.id.btn_fee, R.id.btn_chat, R.id.btn_admission }) {
			assertEquals(View.GONE, visibility(home, id));
		}
		for (int id : new int[] { R.id.btn_attendance, R.id.btn_task, R.id.btn_myInfo, R.id.btn_schoolInfo, R.id.btn_news,
				R.id.btn_leave, R.id.btn_homesettings, R.id.btnGatePass }) {
			assertEquals(View.VISIBLE, visibility(home, id));
		}
		home.findViewById(R.id.btn_myInfo).performClick();
		assertEquals(MyInfoActivity.class.getName(), started(home));
		home.findViewById(R.id.btn_attendance).performClick();
		assertEquals(HomeAttdActivity.class.getName(), started(home));
		// School Info is visible for this group but not among its permissions, so the click shows
		// the refusal toast and the next started() returns null.
		home.findViewById(R.id.btn_schoolInfo).performClick();
		assertEquals(NO_PERMISSION, ShadowToast.getTextOfLatestToast());
		assertNull(started(home));
	}

	/** The applicant group sees the admission button and only the few modules left to it. */
	@Test
	public void applicantSeesAdmission() {
		HomeActivity home = login("applicant");
		assertEquals(View.VISIBLE, visibility(home, R.id.btn_admission));
		assertEquals(View.VISIBLE, visibility(home, R.id.btn_news));
		assertEquals(View.GONE, visibility(home, R.id.btn_attendance));
		assertEquals(View.GONE, visibility(home, R.id.btn_homesettings));
		home.findViewById(R.id.btn_admission).performClick();
		assertEquals(AdmissionStatusActivity.class.getName(), started(home));
	}

	/** Home registers with the push service, the server keeps the id for the user and its asset user, Settings shows it. */
	@Test
	public void homeRegistersForPushAndSettingsShowsIt() {
		HomeActivity home = login("dscadmin");
		// Reads the registration id that Home stored in its private prefs file. The "" default
		// makes a missing id fail the startsWith check instead of throwing.
		String regId = home.getSharedPreferences("HomeActivity", Context.MODE_PRIVATE).getString("registration_id", "");
		assertTrue(regId.startsWith("APA91-"));
		List<String> users = new ArrayList<String>();
		// Every stored registration row must carry the same id. The loop collects their user ids
		// and expects two of them: the logged-in user (2) and its asset user (10).
		for (JSONObject reg : server.db.rows("androidRegIds")) {
			assertEquals(regId, reg.optString("regId"));
			users.add(reg.optString("usrId"));
		}
		assertEquals(2, users.size());
		assertTrue(users.contains("2") && users.contains("10"));
		SettingsActivity settings = open(home, R.id.btn_homesettings, SettingsActivity.class);
		assertEquals("User Identification Number : 2", text(settings, R.id.sett_userId));
		assertEquals("Server : " + serverUrl, text(settings, R.id.sett_serverurl));
		assertEquals("GCM ID : " + regId, text(settings, R.id.sett_androidId));
	}

	/** Delivers a push intent as GCM does: the broadcast reaches the receiver, which starts the service. */
	private void push(String... extras) {
		// Uses the GCM receive action with the app's package as category, so the broadcast matches
		// the receiver's filter.
		Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
		// Extras arrive as key/value pairs, so ("activity", "Fee") becomes one extra. An odd count
		// throws ArrayIndexOutOfBoundsException on extras[i + 1].
		for (int i = 0; i < extras.length; i += 2) {
			gcm.putExtra(extras[i], extras[i + 1]);
		}
		app.sendBroadcast(gcm);
		// Runs queued main-looper work so the receiver has handled the broadcast before the
		// started service is looked up.
		idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
		// Robolectric only records the service start, so the test builds the service from that
		// same intent and calls onHandleIntent itself. Without this step no notification would be
		// posted.
		Robolectric.buildService(GcmIntentService.class, started).create().get().onHandleIntent(started);
	}

	/** A push for this user posts a notification, one for another user is dropped, a chat push opens the chat. */
	@Test
	public void pushMessagesPostNotificationsForThisUser() throws Exception {
		login("teacher");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// usrId 3 is the logged-in user, so this push posts a notification. Its title joins the
		// app name with contentInfo, and its ticker is the message.
		push("message", "Exam timetable published", "contentInfo", "Exams", "subText", "8 A", "activity", "Exam", "usrId", "3");
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("eTechSchool - Exams", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Exam timetable published", n.tickerText.toString());
		assertEquals(LoginActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		// Same kind of push but for usrId 5, another user; the count staying at 1 shows it was
		// dropped.
		push("message", "Fee due", "contentInfo", "Fees", "activity", "Fee", "usrId", "5");
		assertEquals(1, shadowOf(nm).getAllNotifications().size());

		// A chat message travels as a JSON string. Its notification's intent should carry the
		// sender (10) and the raw JSON, and a live broadcast should carry the cmsId (7).
		String chat = new JSONObject().put("usrId", 10).put("message", "See you at 3").put("cmsId", 7).put("sentDate", "2012-07-02 10:00").toString();
		push("message", chat, "contentInfo", "Chat", "activity", "Chat", "usrId", "3");
		assertEquals(2, shadowOf(nm).getAllNotifications().size());
		Intent open = null;
		// Notifications are found by their text, not by position in the list.
		for (Notification each : shadowOf(nm).getAllNotifications()) {
			if ("See you at 3".equals(each.extras.getString(Notification.EXTRA_TEXT))) {
				open = shadowOf(each.contentIntent).getSavedIntent();
			}
		}
		assertEquals(MainChatActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(10, open.getIntExtra("usrId", 0));
		assertEquals(chat, open.getStringExtra("message"));
		// The last broadcast sent after the chat push is the "unique_name" one, which carries the
		// message JSON.
		Intent live = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("unique_name", live.getAction());
		assertEquals(7, new JSONObject(live.getStringExtra("message")).getInt("cmsId"));

		// a second chat push opens its own sender's chat; a chat push in plain text still posts one
		String chat2 = new JSONObject().put("usrId", 11).put("message", "Bring the book").put("cmsId", 8).put("sentDate", "2012-07-02 10:05").toString();
		push("message", chat2, "contentInfo", "Chat", "activity", "Chat", "usrId", "3");
		push("message", "See you at 4", "contentInfo", "Chat", "activity", "Chat", "usrId", "3");
		// The two extra chat pushes bring the total to four notifications. The JSON one opens
		// sender 11's chat, and the plain-text one still targets MainChatActivity.
		assertEquals(4, shadowOf(nm).getAllNotifications().size());
		for (Notification each : shadowOf(nm).getAllNotifications()) {
			Intent opens = shadowOf(each.contentIntent).getSavedIntent();
			// For a JSON chat push the ticker holds the whole JSON string, so comparing it with
			// chat2 identifies that notification.
			if (chat2.equals(each.tickerText.toString())) {
				assertEquals(11, opens.getIntExtra("usrId", 0));
			} else if ("See you at 4".equals(each.tickerText.toString())) {
				assertEquals(MainChatActivity.class.getName(), opens.getComponent().getClassName());
			}
		}
	}

	/** My School shows the server's school info, refreshes it, and opens the website and directions. */
	@Test
	public void mySchoolShowsTheSchoolAndRefreshes() throws Exception {
		MySchoolActivity school = open("teacher", R.id.btn_schoolInfo, MySchoolActivity.class);
		assertEquals("Green Valley School", text(school, R.id.viewSchoolName));
		assertEquals("12 Lake Road, Pune 411001", text(school, R.id.viewSchoolAddress));
		assertEquals("office@gvs.example", text(school, R.id.viewSchoolEmail));
		assertEquals("020-2550 1200", text(school, R.id.viewSchoolContact));
		assertNotNull(((BitmapDrawable) ((ImageView) school.findViewById(R.id.viewSchoolImage)).getDrawable()).getBitmap());

		// Server rows are live JSONObjects, so changing the contact here changes what the refresh
		// button fetches next.
		server.db.rows("schools").get(0).put("contact", "020-2550 9999");
		school.findViewById(R.id.btnRefreshSchoolData).performClick();
		assertEquals("020-2550 9999", text(school, R.id.viewSchoolContact));

		school.findViewById(R.id.btnSchoolWebsite).performClick();
		Intent web = shadowOf(school).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.gvs.example/", web.getDataString());
		school.findViewById(R.id.btnSchoolDirections).performClick();
		Intent map = shadowOf(school).getNextStartedActivity();
		// Directions open a maps URL with the school's latitude and longitude as destination,
		// aimed at the maps app package.
		assertEquals("http://maps.google.com/maps?daddr=18.5204,73.8567", map.getDataString());
		assertEquals("com.google.android.apps.maps", map.getComponent().getPackageName());
	}

	/** A parent's profile shows the child's class and name, and the dates of the group 3/4/5 rows. */
	@Test
	public void myInfoShowsTheParentsProfileWithTheChild() {
		MyInfoActivity info = open("parent", R.id.btn_myInfo, MyInfoActivity.class);
		assertEquals("Neha Mehta", text(info, R.id.viewMyName));
		assertEquals("Email: parent@gvs.example", text(info, R.id.viewMyEmail));
		assertEquals(View.VISIBLE, visibility(info, R.id.viewMyDob));
		// The child's class is shown as standard and division joined by " - ".
		assertEquals("Class : 8 - A", text(info, R.id.viewMyOtherInfo));
		assertEquals("Child Name : Rahul Mehta", text(info, R.id.viewMyChildName));
	}

	/** An institute admin sees no dates, class or child rows. */
	@Test
	public void myInfoHidesTheStudentRowsForAnAdmin() {
		MyInfoActivity info = open("insadmin", R.id.btn_myInfo, MyInfoActivity.class);
		assertEquals("Contact: 9822000007", text(info, R.id.viewMyContact));
		// Each student-related row is GONE for the institute admin.
		for (int id : new int[] { R.id.viewMyDob, R.id.viewMyDoj, R.id.viewMyRegNo, R.id.viewMyOtherInfo, R.id.viewMyChildName }) {
			assertEquals(View.GONE, visibility(info, id));
		}
	}

	/** Facebook and Twitter open the school's pages; a school without a page gets the code's toast. */
	@Test
	public void facebookAndTwitterOpenTheSchoolsPages() throws Exception {
		// Blanks the Facebook URL before login, so the school data Home loads has no page. The
		// button then toasts and starts nothing.
		server.db.rows("schools").get(0).put("facebookUrl", "");
		HomeActivity home = login("teacher");
		home.findViewById(R.id.btn_twitter).performClick();
		Intent twitter = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, twitter.getAction());
		assertEquals("http://twitter.example/greenvalley", twitter.getDataString());
		home.findViewById(R.id.btn_facebook).performClick();
		assertEquals("Facebook Page does not exist !!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());

		// a page that no installed app opens gives a toast, as for Twitter
		server.db.rows("schools").get(0).put("facebookUrl", "http://facebook.example/greenvalley");
		((MyApplication) app).setSchoolData(null);
		// With activity checking on, Robolectric throws ActivityNotFoundException when no activity
		// resolves the intent. The Facebook click relies on that to reach the error toast, once
		// the application's school data has been cleared and the new URL set.
		shadowOf(app).checkActivities(true);
		home.findViewById(R.id.btn_facebook).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error Loading Facebook page."));
	}

	/**
	 * The launcher starts MainActivity; after logging in from it, its buttons open their screens with the
	 * user's data, sendMessage reaches the server, selectClass shows its dialog.
	 */
	@Test
	public void launcherStartsMainActivityWhoseButtonsWorkAfterLogin() {
		// A launcher intent limited to the app's package. queryIntentActivities shows whether the
		// manifest declares MainActivity as a launcher.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<String> launchers = new ArrayList<String>();
		for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launch, 0)) {
			launchers.add(info.activityInfo.name);
		}
		assertTrue(launchers.toString(), launchers.contains(MainActivity.class.getName()));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
				launch.setClassName(app, MainActivity.class.getName())).setup();
		MainActivity main = controller.get();
		// Setting up MainActivity shows the greeting toast straight away.
		assertEquals("Greetings from eTechSchool !!", ShadowToast.getTextOfLatestToast());
		// The content view's first child holds a container whose first child is the button group.
		// Child 8 of that group is Login.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		buttons = (ViewGroup) buttons.getChildAt(0);
		buttons.getChildAt(8).performClick(); // Login
		LoginActivity login = next(main, LoginActivity.class);
		fill(login, "GVS", "student", "school123");
		next(login, HomeActivity.class);
		// Pauses and resumes MainActivity after the login flow returns, before any of its buttons
		// is tried.
		controller.pause().resume();
		List<String> opened = new ArrayList<String>();
		// Clicks every button in turn, idling so background work finishes. Buttons that start
		// nothing are skipped, so positions in the list need not match child indexes.
		for (int i = 0; i < buttons.getChildCount(); i++) {
			buttons.getChildAt(i).performClick();
			idle();
			String next = started(main);
			if (next != null) {
				// Keeps the simple class name: "com.prirovik.school.android.TaskViewActivity"
				// becomes "TaskViewActivity".
				opened.add(next.substring(next.lastIndexOf('.') + 1));
			}
		}
		assertEquals("[ExamScheduleViewActivity, LeavesViewActivity, AttendanceManagementActivity, TaskViewActivity, "
				+ "NewsViewActivity, FeeTransactionsViewActivity, LibAvlbBooksViewActivity, LoginActivity, CardBasedAttendActivity]",
				opened.toString());
		// One of the clicks sent a message, so exactly one row reached the server's messages
		// table.
		assertEquals(1, server.db.rows("messages").size());
		assertEquals("Alex Alex  Alex", server.db.rows("messages").get(0).optString("message"));
		// Another click left "Select Class" as the latest dialog; choosing item 1 toasts that
		// item's label.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Select Class", shadowOf(dialog).getTitle().toString());
		shadowOf(dialog).clickOnItem(1);
		assertEquals("Jordan", ShadowToast.getTextOfLatestToast());

		// Reuses the buttons reference after the loop; the library screen lists books for the
		// logged-in student.
		buttons.getChildAt(6).performClick(); // Available books, of the student logged in
		assertEquals(4, ((TableLayout) next(main, LibAvlbBooksViewActivity.class).findViewById(R.id.tableViewLibAvlBooks))
				.getChildCount());
	}

	/** The login screen's video button plays the video the school server streams. */
	@Test
	public void videoPlaysFromTheSchoolServer() throws Exception {
		LoginActivity login = startLogin();
		login.playVideo(null);
		VideoStreamingActivity video = next(login, VideoStreamingActivity.class);
		String uri = shadowOf((VideoView) video.findViewById(R.id.videoStreaming)).getVideoURIString();
		assertEquals(serverUrl + "video", uri);
		InputStream in = new URL(uri).openStream();
		// Twelve bytes cover an MP4 file's 4-byte box size, the "ftyp" box type and the 4-byte
		// major brand. From offset 4 they read as "ftypisom".
		byte[] head = new byte[12];
		assertEquals(12, in.read(head));
		in.close();
		assertEquals("ftypisom", new String(head, 4, 8, "US-ASCII"));
	}

	/** The config-params and RFID card screens open with their menus; the RFID menu logs out to login. */
	@Test
	public void settingsConfigAndRfidScreensOpen() {
		// Built without going through Home; the config screen must come up without finishing
		// itself.
		SettingsConfigParamsActivity config = Robolectric.buildActivity(SettingsConfigParamsActivity.class).setup().get();
		assertFalse(config.isFinishing());
		HomeRfidCardActivity rfid = Robolectric.buildActivity(HomeRfidCardActivity.class).setup().get();
		// clickMenuItem returns true when the item was found and handled. The logout handler then
		// starts LoginActivity.
		assertTrue(shadowOf(rfid).clickMenuItem(R.id.menu_logout));
		assertEquals(LoginActivity.class.getName(), started(rfid));
	}
}
