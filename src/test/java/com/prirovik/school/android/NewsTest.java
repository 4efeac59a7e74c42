/*
 * Robolectric tests for the information screens: inbox, news, events, holidays, calendar,
 * notifications, posts, feedback, grievance and admission status. Each test logs in as a role,
 * opens a screen from Home or from its landing screen, and checks rows, dialogs, toasts, started
 * intents and the rows the test server stores. Several tests add a server row after the first load
 * and then call pull, showing which screens keep their first list until a refresh. The small
 * static helpers read list rows and counts, check for a loaded bitmap and press the first button
 * of a landing screen.
 */
package com.prirovik.school.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class NewsTest extends AppTestBase {

	/** The row the list shows at a position. */
	private static View row(Activity a, int list, int position) {
		// Delegates to the base class's row after looking the list up by id.
		return row((ListView) a.findViewById(list), position);
	}

	private static int count(Activity a, int list) {
		ListView lv = (ListView) a.findViewById(list);
		// A screen that only shows a toast may never set an adapter; that counts as 0 rows instead
		// of a NullPointerException.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
	}

	private static boolean hasImage(View v, int id) {
		Drawable image = ((ImageView) v.findViewById(id)).getDrawable();
		// A drawable of another class, or no drawable, counts as no image.
		return image instanceof BitmapDrawable && ((BitmapDrawable) image).getBitmap() != null;
	}

	/** Clicks the only button of a landing screen (its android:onClick handler). */
	private static void clickLanding(Activity a) {
		((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
	}

	/** Pulls the list down: the refresh the SwipeRefreshLayout's gesture starts. */
	private static void pull(Activity a) throws Exception {
		// The refresh listener is private, so it is read by reflection and called directly; a
		// support library without the mListener field makes this throw NoSuchFieldException.
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) a.findViewById(R.id.swipe);
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
		// Runs what the refresh queued, so the list is updated before the caller checks it.
		idle();
	}

	/** A teacher's inbox, newest first; a tap opens the message; the Inbox landing screen opens it too. */
	@Test
	public void inboxListsTheUsersMessagesAndOpensOne() {
		InboxViewActivity inbox = open("teacher", R.id.btn_inbox, InboxViewActivity.class);
		// Two messages, the newest first.
		assertEquals(2, count(inbox, R.id.inboxListView));
		View first = row(inbox, R.id.inboxListView, 0);
		assertEquals("Unit test papers", text(first, R.id.inboxSubject));
		assertEquals("Ravi Deshpande", text(first, R.id.inboxMsgFrom));
		ListView lv = (ListView) inbox.findViewById(R.id.inboxListView);
		// Position 1 and id 1 select the second, older message, which opens in a dialog.
		lv.performItemClick(row(inbox, R.id.inboxListView, 1), 1, 1);
		Dialog dlg = ShadowDialog.getLatestDialog();
		// The labels are joined to the values with no space after the colon.
		assertEquals("Subject :Staff meeting", ((TextView) dlg.findViewById(R.id.vInboxSubject)).getText().toString());
		assertEquals("Date :2012-07-02 10:15", ((TextView) dlg.findViewById(R.id.vInboxDate)).getText().toString());
		assertEquals("Staff meeting on Friday at 3 pm in the library.",
				((TextView) dlg.findViewById(R.id.vInboxMessage)).getText().toString());

		// The inbox landing is built directly; its only button opens the same inbox.
		HomeInboxActivity landing = Robolectric.buildActivity(HomeInboxActivity.class).setup().get();
		clickLanding(landing);
		assertEquals(2, count(next(landing, InboxViewActivity.class), R.id.inboxListView));
	}

	@Test
	public void emptyInboxSaysSo() {
		open("student", R.id.btn_inbox, InboxViewActivity.class);
		// A user without messages gets only a toast.
		assertEquals("Inbox empty!!", ShadowToast.getTextOfLatestToast());
	}

	/** A student's news (school's and own class's), kept in the local cache until pulled down. */
	@Test
	public void newsShowsTheStudentsNewsFromTheCacheUntilRefreshed() throws Exception {
		NewsViewActivity news = open("student", R.id.btn_news, NewsViewActivity.class);
		assertEquals(3, count(news, R.id.newsListView));
		View first = row(news, R.id.newsListView, 0);
		assertEquals("8 A science project", text(first, R.id.listTextview));
		assertEquals("2012-07-12", text(first, R.id.newsDate));
		assertEquals("Science projects are due on 30 July.", text(first, R.id.listTextview2));
		View last = row(news, R.id.newsListView, 2);
		assertEquals("School reopens", text(last, R.id.listTextview));
		// The oldest item carries an image that the row loads.
		assertTrue(hasImage(last, R.id.newsImage));

		// Added after the first load, so only a refresh can show it.
		server.db.rows("news").add(new JSONObject().put("orgId", 1).put("insId", 1).put("dscId", 1).put("ayrYear", 2012)
				.put("newsType", "W").put("date", "2012-07-20").put("newsTitle", "Rain holiday").put("newsDesc", "Closed today.")
				.put("newsImg", "noimage"));
		HomeNewsActivity landing = Robolectric.buildActivity(HomeNewsActivity.class).setup().get();
		clickLanding(landing);
		NewsViewActivity again = next(landing, NewsViewActivity.class);
		// The new row is not shown: the reopened screen still reads the 3 cached items.
		assertEquals(3, count(again, R.id.newsListView));
		pull(again);
		// After the pull, 3 cached plus 1 new make 4, and the 20 July item sorts first.
		assertEquals(4, count(again, R.id.newsListView));
		assertEquals("Rain holiday", text(row(again, R.id.newsListView, 0), R.id.listTextview));
	}

	/** A pull that finds no news says so; the fetch runs on a background thread, as on a device. */
	@Test
	public void newsPullWithoutNewsSaysSo() throws Exception {
		NewsViewActivity news = open("student", R.id.btn_news, NewsViewActivity.class);
		// Emptying the server rows makes the next fetch return nothing.
		server.db.rows("news").clear();
		ExecutorService worker = Executors.newSingleThreadExecutor();
		// AsyncTasks now run on this single worker thread instead of the test thread.
		ShadowPausedAsyncTask.overrideExecutor(worker);
		pull(news);
		worker.shutdown();
		// shutdown lets the queued fetch finish; waiting up to 10 seconds lets it complete before
		// its result is run on the main thread.
		worker.awaitTermination(10, TimeUnit.SECONDS);
		// Runs the result the background task posted back to the main thread.
		idle();
		assertEquals("News not preset!!", ShadowToast.getTextOfLatestToast());
		// The refresh indicator is turned off even when nothing is found.
		assertFalse(((SwipeRefreshLayout) news.findViewById(R.id.swipe)).isRefreshing());
	}

	/** A student's upcoming events (for all and for him), soonest first, with the event image. */
	@Test
	public void eventsListTheUpcomingEventsForTheStudent() {
		EventViewActivity events = open("student", R.id.btn_event, EventViewActivity.class);
		assertEquals(2, count(events, R.id.eventsListView));
		View first = row(events, R.id.eventsListView, 0);
		assertEquals("Science olympiad", text(first, R.id.evenTitle));
		assertEquals("Science department", text(first, R.id.organizedBy));
		assertEquals("Lab 2", text(first, R.id.eventVenue));
		View second = row(events, R.id.eventsListView, 1);
		assertEquals("Annual day", text(second, R.id.evenTitle));
		// The date shows the start and end dates joined by " - ", here one day.
		assertEquals("2030-12-20 - 2030-12-20", text(second, R.id.eventDate));
		assertTrue(hasImage(second, R.id.eventImage));

		HomeEventActivity landing = Robolectric.buildActivity(HomeEventActivity.class).setup().get();
		clickLanding(landing);
		assertEquals(2, count(next(landing, EventViewActivity.class), R.id.eventsListView));
	}

	/** A group with no events request of its own, and a failed fetch, get a message. */
	@Test
	public void eventsWithoutDataSaySo() {
		open("gatekeeper", R.id.btn_event, EventViewActivity.class);
		// This group has no events request of its own, so the screen shows the empty message.
		assertEquals("No Planned Events !!", ShadowToast.getTextOfLatestToast());
		HomeActivity home = login("student");
		// With the server stopped, the fetch fails and the screen reports a connection error
		// instead.
		server.stop();
		open(home, R.id.btn_event, EventViewActivity.class);
		assertEquals("Connection Error!!", ShadowToast.getTextOfLatestToast());
	}

	/** A teacher's holidays of the year (not the students-only one). */
	@Test
	public void holidaysListTheTeachersHolidays() {
		HolidayActivity holidays = open("teacher", R.id.btn_holiday, HolidayActivity.class);
		// Two holidays; the students-only holiday is left out for a teacher.
		assertEquals(2, count(holidays, R.id.lstHolidays));
		View second = row(holidays, R.id.lstHolidays, 1);
		assertEquals("Diwali", text(second, R.id.holName));
		assertEquals("2012-11-13", text(second, R.id.holDate));
	}

	/** Home's Calendar button opens the calendar. */
	@Test
	public void calendarShowsTheCalendarView() {
		CalendarActivity calendar = open("teacher", R.id.btn_calendar, CalendarActivity.class);
		assertNotNull(calendar.findViewById(R.id.calendar));
	}

	/** A student's notifications, newest first; a pull shows one that came since. */
	@Test
	public void notificationsListTheUsersAndRefresh() throws Exception {
		NotificationActivity notes = open("student", R.id.btn_homenotifications, NotificationActivity.class);
		// Two notifications of the student, the newest first.
		assertEquals(2, count(notes, R.id.notificationListView));
		View first = row(notes, R.id.notificationListView, 0);
		assertEquals("Unit test 1 timetable published", text(first, R.id.asnMessage));
		assertEquals("2012-07-12 11:00", text(first, R.id.asnDate));
		assertEquals("Exams", text(first, R.id.asnModule));
		assertEquals("Starts 23 July", text(first, R.id.asnSubText));
		// User id 4 is the student's, as the stored grievance row below also shows.
		server.db.rows("notifications").add(new JSONObject().put("orgId", 1).put("insId", 1).put("usrId", 4).put("module", "Fees")
				.put("timestamp", "2012-07-15 10:00").put("message", "Fee receipt issued").put("contentInfo", "").put("subText", ""));
		pull(notes);
		assertEquals(3, count(notes, R.id.notificationListView));
		// The new, newer notification comes first after the pull.
		assertEquals("Fee receipt issued", text(row(notes, R.id.notificationListView, 0), R.id.asnMessage));
	}

	/** The school's posts, newest first, each with its author's thumbnail served by the server. */
	@Test
	public void postsShowTheAuthorsAndTheirThumbnails() {
		PostsActivity posts = open("teacher", R.id.btn_posts, PostsActivity.class);
		assertEquals(2, count(posts, R.id.lstPosts));
		View first = row(posts, R.id.lstPosts, 0);
		assertEquals("Web Master", text(first, R.id.postUserDetails));
		assertEquals("Photos of the tree planting drive.", text(first, R.id.postMessage));
		assertEquals("http://video.gvs.example/tree-planting", text(first, R.id.postVideo));
		// A post whose author has no served thumbnail leaves the photo view without a bitmap.
		assertTrue(!hasImage(first, R.id.postUserPhoto));
		View second = row(posts, R.id.lstPosts, 1);
		assertEquals("Asha Rao", text(second, R.id.postUserDetails));
		assertTrue(hasImage(second, R.id.postUserPhoto));
	}

	/** The chosen type and the text are stored; the screen shows the server's reply and closes. */
	@Test
	public void feedbackIsStoredAndTheReplyShown() {
		FeedbackActivity feedback = open("teacher", R.id.btn_feedback, FeedbackActivity.class);
		// This choice is stored as feedback type "S".
		feedback.findViewById(R.id.rb_school_comment).performClick();
		((EditText) feedback.findViewById(R.id.feedbackText)).setText("More library hours, please.");
		feedback.findViewById(R.id.btn_feedback_submit).performClick();
		// Lets the submit finish so that the reply toast and the stored row are present.
		idle();
		assertEquals("Thank you Asha Rao, your feedback no. 1 is received.", ShadowToast.getTextOfLatestToast());
		JSONObject stored = server.db.rows("feedback").get(0);
		assertEquals("S", stored.optString("feedbackType"));
		assertEquals("More library hours, please.", stored.optString("feedback"));
		// The user id is stored as a string; 3 is the teacher's id.
		assertEquals("3", stored.optString("usrId"));
		// The screen closes after the reply.
		assertTrue(feedback.isFinishing());
	}

	private GrievanceActivity openGrievance() {
		GrievanceActivity grievance = open("student", R.id.btn_grievance, GrievanceActivity.class);
		((MyApplication) app).getProperties().setProperty("grievance.upload.url",
				serverUrl.replace("webresources/", "grievanceApplicationServlet"));
		return grievance;
	}

	/** The form with a date, names and the camera's photo is posted to the grievance servlet and stored. */
	@Test
	public void grievanceIsPostedWithItsPhoto() {
		GrievanceActivity grievance = openGrievance();
		((EditText) grievance.findViewById(R.id.subject)).setText("Broken bench");
		grievance.findViewById(R.id.incidenceDate).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0, so 6 is July, and the field shows "14-7-2012 " with its
		// trailing space.
		picker.updateDate(2012, 6, 14);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("14-7-2012 ", ((EditText) grievance.findViewById(R.id.incidenceDate)).getText().toString());
		((EditText) grievance.findViewById(R.id.staffEditText)).setText("Asha Rao");
		((EditText) grievance.findViewById(R.id.studentEditText)).setText("Rahul Mehta");
		((EditText) grievance.findViewById(R.id.suggestionEditText)).setText("Repair it");
		((EditText) grievance.findViewById(R.id.remarkEditText)).setText("In 8 A");

		grievance.findViewById(R.id.grabImage).performClick();
		// The camera intent is only recorded, not run; its result is delivered by hand below.
		Intent camera = shadowOf(grievance).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// An 8 by 8 bitmap under "data" stands in for the camera's thumbnail result.
		shadowOf(grievance).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		// The image view is searched from the window's decor view.
		assertTrue(hasImage(grievance.getWindow().getDecorView(), R.id.viewCapturedImage));

		grievance.findViewById(R.id.saveGrievanceApplication).performClick();
		idle();
		assertEquals("Saved Successfully!", ShadowToast.getTextOfLatestToast());
		JSONObject stored = server.db.rows("grievances").get(0);
		assertEquals("Broken bench", stored.optString("subject"));
		// The stored date keeps the trailing space of the field.
		assertEquals("14-7-2012 ", stored.optString("incdDate"));
		assertEquals("Rahul Mehta", stored.optString("student"));
		assertEquals("Repair it", stored.optString("suggestion"));
		assertEquals("4", stored.optString("usrId"));
		// The posted photo reaches the server with a nonzero byte count.
		assertTrue(stored.optInt("imageBytes") > 0);
		// A successful save returns to Home.
		next(grievance, HomeActivity.class);
	}

	/** A subject and a photo are needed; cancel goes back Home. */
	@Test
	public void grievanceNeedsSubjectAndPhotoAndCancels() {
		GrievanceActivity grievance = openGrievance();
		grievance.findViewById(R.id.saveGrievanceApplication).performClick();
		// The subject is checked before the photo, so one toast shows at a time.
		assertEquals("Please enter subject!", ShadowToast.getTextOfLatestToast());
		((EditText) grievance.findViewById(R.id.subject)).setText("Broken bench");
		grievance.findViewById(R.id.saveGrievanceApplication).performClick();
		assertEquals("Please attach image!", ShadowToast.getTextOfLatestToast());
		// Neither refused save stores a row.
		assertTrue(server.db.rows("grievances").isEmpty());
		// Cancel is found as child 10 of the save button's parent, so changing that layout's order
		// breaks this lookup.
		View cancel = ((ViewGroup) grievance.findViewById(R.id.saveGrievanceApplication).getParent()).getChildAt(10);
		cancel.performClick();
		next(grievance, HomeActivity.class);
	}

	/** An applicant's application status; the two instruction buttons open their PDFs. */
	@Test
	public void admissionStatusShowsTheApplicationAndInstructions() {
		AdmissionStatusActivity adm = open("applicant", R.id.btn_admission, AdmissionStatusActivity.class);
		assertEquals("Application Id : 501", ((TextView) adm.findViewById(R.id.appId)).getText().toString());
		assertEquals("Name :Arjun Sanjay Patil", ((TextView) adm.findViewById(R.id.appName)).getText().toString());
		assertEquals("Selected for interview", ((TextView) adm.findViewById(R.id.admStatus)).getText().toString());
		assertEquals("Session : Entrance test batch A - 1", ((TextView) adm.findViewById(R.id.appSession)).getText().toString());
		// The session times are shown as "From … To …".
		assertEquals("Timing : From 09:00 To 11:00", ((TextView) adm.findViewById(R.id.appSessionTime)).getText().toString());
		adm.findViewById(R.id.btnGeneralIns).performClick();
		// The instruction buttons start an ACTION_VIEW intent for a PDF instead of opening a
		// screen.
		Intent english = shadowOf(adm).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, english.getAction());
		assertTrue(english.getDataString().endsWith("English.pdf"));
		adm.findViewById(R.id.btnGenMarIns).performClick();
		assertTrue(shadowOf(adm).getNextStartedActivity().getDataString().endsWith("Marathi.pdf"));
		// Exactly two intents were started, one per instruction button.
		assertNull(shadowOf(adm).getNextStartedActivity());
	}

	/** On a Wi-Fi-only tablet there is no mobile network info, and the screens load. */
	@Test
	public void wifiOnlyDeviceLoadsAdmissionStatusAndEvents() {
		// Simulates a device without mobile network info before any screen loads.
		wifiOnly(true);
		HomeActivity home = login("applicant");
		assertEquals("Application Id : 501", text(open(home, R.id.btn_admission, AdmissionStatusActivity.class), R.id.appId));
		// The applicant's events number 3, and they load without mobile network info.
		assertEquals(3, count(open(home, R.id.btn_event, EventViewActivity.class), R.id.eventsListView));
	}
}
