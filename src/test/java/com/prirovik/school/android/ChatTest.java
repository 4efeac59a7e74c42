/*
 * Exercises chat contacts and messages, evidence viewing and upload, and the local student roster
 * store, against the stub school server, an S3 stub and the app's SQLite helpers. Tests log in
 * through the base class, open screens from Home buttons, and read or edit server.db rows to set
 * up and check state. Contacts are cached in the local database after the first load, so one test
 * changes the server and shows that only a pull-to-refresh brings the change in. The private
 * helpers at the end count the school's users and find rows by usrId.
 */
package com.prirovik.school.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.prirovik.school.android.data.EvidenceData;
import com.prirovik.school.android.db.DBManager;
import com.prirovik.school.android.db.DatabaseHandler;
import com.prirovik.school.android.db.StudentRosterSchema;
import com.prirovik.school.android.domain.ChatMessage;
import com.prirovik.school.android.domain.ContactChatData;
import com.prirovik.school.android.domain.StudentRoster;
import com.prirovik.school.android.util.Util;
import com.prirovik.school.stub.S3Server;

public class ChatTest extends AppTestBase {

	private HomeChatActivity chatLanding(String usrName) {
		return open(usrName, R.id.btn_chat, HomeChatActivity.class);
	}

	/**
	 * Each call builds a new contacts screen from the landing, which is how the cache test gets a
	 * second visit.
	 */
	private static ContactsChatActivity openContacts(HomeChatActivity landing) {
		return open(landing, R.id.btnContactsChat, ContactsChatActivity.class);
	}

	/**
	 * Linear scan of the adapter items by user name; -1 when none matches, which tests use to
	 * assert someone is left out.
	 */
	private static int position(ListView list, String userName) {
		for (int i = 0; i < list.getCount(); i++) {
			if (((ContactChatData) list.getItemAtPosition(i)).getUserName().equals(userName)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void contactsComeFromTheServerThenFromTheCacheUntilPulledToRefresh() throws Exception {
		HomeChatActivity landing = chatLanding("webmaster");
		ContactsChatActivity contacts = openContacts(landing);
		ListView list = (ListView) contacts.findViewById(R.id.listContactsChat);
		// The logged-in user is left out of their own list, so it shows one fewer than the
		// school's users.
		int others = schoolUsers() - 1;
		assertEquals(others, list.getCount());
		assertEquals(-1, position(list, "Web Master"));
		int kavita = position(list, "Kavita Joshi");
		// getView with a null convertView builds the row fresh from the adapter, with no layout
		// needed.
		View row = list.getAdapter().getView(kavita, null, list);
		assertEquals("In a session", text(row, R.id.contactsChatStatus));
		// The contact with usrId 201 has a profile image and gets a drawable, while a contact
		// without one leaves the image view empty.
		assertNotNull(((ImageView) row.findViewById(R.id.contactChatProfile)).getDrawable());
		assertNull(((ImageView) list.getAdapter().getView(position(list, "Asha Rao"), null, list)
				.findViewById(R.id.contactChatProfile)).getDrawable());
		// The first load also writes every listed contact to the local database.
		assertEquals(others, new DatabaseHandler(app).getChatUsers().size());

		// the next visit shows the cache; a pull reloads from the server and stops the spinner
		find("users", 201).put("usrChatStatus", "On leave");
		contacts = openContacts(landing);
		list = (ListView) contacts.findViewById(R.id.listContactsChat);
		assertEquals("In a session", text(list.getAdapter().getView(position(list, "Kavita Joshi"), null, list), R.id.contactsChatStatus));
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) contacts.findViewById(R.id.swipeContact);
		// SwipeRefreshLayout keeps its listener in the private field mListener with no getter, so
		// reflection fetches it and onRefresh() is called as a pull would.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
		// Looked up again in case the refresh gave the screen a new list.
		list = (ListView) contacts.findViewById(R.id.listContactsChat);
		assertEquals(others, list.getCount());
		assertEquals("On leave", text(list.getAdapter().getView(position(list, "Kavita Joshi"), null, list), R.id.contactsChatStatus));
		// Because AsyncTasks run inline, the reload has finished here and must have turned the
		// spinner off.
		assertFalse(swipe.isRefreshing());
		assertEquals(others, new DatabaseHandler(app).getChatUsers().size());

		// Clicking a contact starts the chat screen with the contact's id, name and image bytes as
		// extras; 74 is the length of that image in the seed.
		shadowOf(list).performItemClick(position(list, "Kavita Joshi"));
		Intent chat = shadowOf(contacts).getNextStartedActivity();
		assertEquals(MainChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(201, chat.getIntExtra("usrId", 0));
		assertEquals("Kavita Joshi", chat.getStringExtra("usrName"));
		assertEquals(74, chat.getByteArrayExtra("usrImg").length);
	}

	@Test
	public void aUserWithAnIdAbove127IsLeftOutOfTheirOwnContacts() {
		ListView list = (ListView) openContacts(chatLanding("counsellor")).findViewById(R.id.listContactsChat);
		// The list for this login still has one fewer than the school's users, and the contact
		// named in the check is not among them.
		assertEquals(schoolUsers() - 1, list.getCount());
		assertEquals(-1, position(list, "Kavita Joshi"));
	}

	@Test
	public void chatShowsTheHistorySendsReloadsAndReceivesPushedMessages() throws Exception {
		ContactsChatActivity contacts = openContacts(chatLanding("webmaster"));
		ListView list = (ListView) contacts.findViewById(R.id.listContactsChat);
		shadowOf(list).performItemClick(position(list, "Kavita Joshi"));
		MainChatActivity chat = next(contacts, MainChatActivity.class);
		// The action bar title is the open contact's name.
		assertEquals("Kavita Joshi", chat.getActionBar().getTitle());
		ListView messages = (ListView) chat.findViewById(R.id.messagesContainer);
		// History comes in order, each message paired with isMe, true when the logged-in user sent
		// it.
		assertMessages(messages, "Good morning, sir.", false, "Good morning. Is the counselling room free today?", true,
				"Yes, after 11.", false);
		View row = messages.getAdapter().getView(1, null, messages);
		assertEquals("02 Jul 2012 09:20:30", text(row, R.id.txtInfo));

		EditText edit = (EditText) chat.findViewById(R.id.edtChatMessage);
		edit.setText("See you at 11.");
		chat.findViewById(R.id.btnChatSend).performClick();
		// Sending clears the field and appends the message locally, making four.
		assertEquals("", edit.getText().toString());
		assertEquals(4, messages.getCount());
		// The last chatMessages row is the one just sent, from user 1 to user 201.
		JSONObject sent = server.db.rows("chatMessages").get(server.db.rows("chatMessages").size() - 1);
		assertEquals("See you at 11.", sent.getString("message"));
		assertEquals(1, sent.getInt("usrId"));
		assertEquals(201, sent.getInt("toUsrId"));
		// The message can also be read back through Util.getMessagesForMe.
		assertTrue(new Util().getMessagesForMe(201, 1).contains("See you at 11."));

		// the menu's reload shows each message once
		shadowOf(chat).clickMenuItem(R.id.action_settings);
		// The reload replaces the list rather than appending, so the sent message appears once
		// among four.
		assertMessages(messages, "Good morning, sir.", false, "Good morning. Is the counselling room free today?", true,
				"Yes, after 11.", false, "See you at 11.", true);

		// a push from the open contact is shown, one from another contact is not
		GcmIntentService.updateMyActivity(app, new JSONObject().put("cmsId", 9).put("usrId", 201).put("message", "Room 4 then.")
				.put("sentDate", "02 Jul 2012 10:05:00"));
		GcmIntentService.updateMyActivity(app, new JSONObject().put("cmsId", 10).put("usrId", 3).put("message", "Not for this chat")
				.put("sentDate", "02 Jul 2012 10:06:00"));
		// idle lets the open screen handle both pushes before the count is read.
		idle();
		// Only the push whose usrId matches the open contact is shown: 4 plus 1 gives 5.
		assertEquals(5, messages.getCount());
		assertEquals("Room 4 then.", ((ChatMessage) messages.getItemAtPosition(4)).getMessage());
	}

	/** A chat push that names no sender opens an empty chat; sending shows the message, the reload the server's answer. */
	@Test
	public void chatOpenedWithNoContactSendsAndReloads() {
		login("webmaster");
		// The intent carries "activity" set to "Chat" but no usrId, so the screen has no contact
		// to show.
		MainChatActivity chat = Robolectric.buildActivity(MainChatActivity.class,
				new Intent(app, MainChatActivity.class).putExtra("activity", "Chat")).setup().get();
		assertEquals("<Unknown>", chat.getActionBar().getTitle());
		ListView messages = (ListView) chat.findViewById(R.id.messagesContainer);
		((EditText) chat.findViewById(R.id.edtChatMessage)).setText("Who is this?");
		chat.findViewById(R.id.btnChatSend).performClick();
		// The sent message is shown locally even with no recipient known.
		assertEquals("Who is this?", ((ChatMessage) messages.getItemAtPosition(0)).getMessage());
		shadowOf(chat).clickMenuItem(R.id.action_settings);
		// The reload finds no user and says so with a toast.
		assertEquals("User not found!", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The varargs are (text, isMe) pairs laid flat, so 8 arguments mean 4 messages; each is
	 * checked in the model and in the text its row view shows.
	 */
	private static void assertMessages(ListView messages, Object... textAndMe) {
		assertEquals(textAndMe.length / 2, messages.getCount());
		for (int i = 0; i < messages.getCount(); i++) {
			ChatMessage m = (ChatMessage) messages.getItemAtPosition(i);
			assertEquals(textAndMe[2 * i], m.getMessage());
			assertEquals(textAndMe[2 * i + 1], m.isMe());
			assertEquals(textAndMe[2 * i], text(messages.getAdapter().getView(i, null, messages), R.id.txtMessage));
		}
	}

	private ViewEvidenceActivity openEvidence(HomeEvidenceActivity landing) {
		return open(landing, R.id.viewEvidenceBttn, ViewEvidenceActivity.class);
	}

	private HomeEvidenceActivity evidenceLanding(String usrName) {
		return open(usrName, R.id.btn_evidence, HomeEvidenceActivity.class);
	}

	@Test
	public void evidenceListOpensInlineImagesAndFiles() throws Exception {
		ViewEvidenceActivity evidence = openEvidence(evidenceLanding("parent"));
		ListView list = (ListView) evidence.findViewById(R.id.eviListView);
		// The parent sees five evidence items.
		assertEquals(5, list.getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Academics", text(row, R.id.txtCategory));
		assertEquals("Science Fair", text(row, R.id.txtSubCategory));
		assertEquals("Project report on solar cookers", text(row, R.id.txtDescription));
		assertEquals("report.pdf", text(row, R.id.txtDocName));

		// Item 0 is an image with bytes, shown in a dialog that its close button dismisses.
		shadowOf(list).performItemClick(0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(((ImageView) dialog.findViewById(R.id.dlgEviImage)).getDrawable());
		dialog.findViewById(R.id.dlgCloseBttn).performClick();
		assertFalse(dialog.isShowing());
		shadowOf(list).performItemClick(4); // an image without bytes shows the no_image placeholder
		Dialog placeholder = ShadowDialog.getLatestDialog();
		// Each image click creates a new dialog.
		assertNotSame(dialog, placeholder);
		assertTrue(placeholder.isShowing());
		assertNotNull(((ImageView) placeholder.findViewById(R.id.dlgEviImage)).getDrawable());

		// A document item is written to a file named after its document and opened with
		// ACTION_VIEW; the file holds exactly the item's bytes.
		shadowOf(list).performItemClick(1);
		Intent view = shadowOf(evidence).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/*", view.getType());
		EvidenceData report = (EvidenceData) list.getItemAtPosition(1);
		assertArrayEquals(report.getEviDocs(), Files.readAllBytes(new File(view.getData().getPath()).toPath()));
		assertTrue(view.getData().getPath().endsWith("/report.pdf"));

		// Item 2 is opened through a file path ending in its own file name, with a video type.
		shadowOf(list).performItemClick(2);
		view = shadowOf(evidence).getNextStartedActivity();
		assertEquals("video/*", view.getType());
		assertTrue(view.getData().getPath().endsWith("/song.mp3"));
	}

	@Test
	public void evidenceKeptInS3IsDownloadedThroughTheSdkAndShown() throws Exception {
		S3Server s3 = new S3Server(new File("stubs/seed"));
		// The stub's settings are installed as system properties for this test only and cleared in
		// finally so other tests never see them.
		Map<String, String> settings = s3.systemProperties();
		try {
			for (Map.Entry<String, String> e : settings.entrySet()) {
				System.setProperty(e.getKey(), e.getValue());
			}
			ViewEvidenceActivity evidence = openEvidence(evidenceLanding("student"));
			ListView list = (ListView) evidence.findViewById(R.id.eviListView);
			// Item 3 carries an S3 key instead of bytes, so opening it goes through a download
			// first.
			EvidenceData certificate = (EvidenceData) list.getItemAtPosition(3);
			assertEquals("evidence/certificate.png", certificate.getS3Url());
			shadowOf(list).performItemClick(3);
			idle();
			// The download lands in external storage under the key's file name, and its bytes must
			// equal the stub's object in the "gvs-evidence" bucket.
			File downloaded = new File(Environment.getExternalStorageDirectory(), "certificate.png");
			assertArrayEquals(s3.get("gvs-evidence", "evidence/certificate.png"), Files.readAllBytes(downloaded.toPath()));
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			// The dialog shows the downloaded image decoded to a bitmap.
			Bitmap shown = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.dlgEviImage)).getDrawable()).getBitmap();
			assertEquals(100, shown.getWidth());
		} finally {
			for (String key : settings.keySet()) {
				System.clearProperty(key);
			}
			s3.stop();
		}
	}

	@Test
	public void imageUploadPostsThePhotoAndCommentAsEvidence() throws Exception {
		HomeEvidenceActivity landing = evidenceLanding("student");
		((MyApplication) app).getProperties().setProperty("image.upload.url",
				serverUrl.replace("webresources/", "") + "imageUploadServlet");
		ImageActivity upload = open(landing, R.id.uploadEvidenceBttn, ImageActivity.class);

		// Cancel returns to Home without uploading.
		upload.findViewById(R.id.cancelImageUpload).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());

		// upload before a photo is taken asks for one
		EditText comment = (EditText) upload.findViewById(R.id.imageComment);
		comment.setText("Science fair stall");
		upload.findViewById(R.id.uploadImage).performClick();
		// The photo is checked before the comment, so with a comment but no photo the photo toast
		// shows.
		assertEquals("Please take a photo!", ShadowToast.getTextOfLatestToast());
		comment.setText("");

		upload.findViewById(R.id.grabImageToUpload).performClick();
		Intent camera = shadowOf(upload).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap photo = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
		// The camera result's "data" bitmap becomes the preview.
		shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertNotNull(((ImageView) upload.findViewById(R.id.viewCapturedImageToUpload)).getDrawable());

		upload.findViewById(R.id.uploadImage).performClick();
		// With a photo but an empty comment, the comment check now fires.
		assertEquals("Please enter comment!", ShadowToast.getTextOfLatestToast());
		int before = server.db.rows("evidence").size();
		comment.setText("Science fair stall");
		// a server that answers with an error keeps the user on the screen, told of the failure
		((MyApplication) app).getProperties().setProperty("image.upload.url", serverUrl + "noSuchServlet");
		upload.findViewById(R.id.uploadImage).performClick();
		idle();
		assertEquals("Failure!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(upload).getNextStartedActivity());
		((MyApplication) app).getProperties().setProperty("image.upload.url",
				serverUrl.replace("webresources/", "") + "imageUploadServlet");
		upload.findViewById(R.id.uploadImage).performClick();
		idle();
		// A successful upload returns to Home and adds exactly one evidence row.
		assertEquals(HomeActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
		List<JSONObject> rows = server.db.rows("evidence");
		assertEquals(before + 1, rows.size());
		JSONObject stored = rows.get(rows.size() - 1);
		assertEquals("Science fair stall", stored.getString("eedDescription"));
		assertEquals("1_1_1_4.jpeg", stored.getString("eedDoc"));
		assertEquals("image/jpeg", stored.getString("imageFormat"));
		// eedImg holds the image as comma-separated byte values; only its start is compared.
		assertTrue(stored.getString("eedImg").startsWith("-1,-40,"));

		// Reopened, the list shows the new evidence as its last item.
		ListView list = (ListView) openEvidence(landing).findViewById(R.id.eviListView);
		assertEquals("Science fair stall", text(list.getAdapter().getView(list.getCount() - 1, null, list), R.id.txtDescription));
	}

	@Test
	public void rosterStoreAddsAndReadsBackRosters() {
		// Reading through a second DBManager shows the rows live in the database file, not in the
		// first helper object.
		DBManager manager = new DBManager(app, new StudentRosterSchema());
		manager.addStudentRoster(roster(1, 1, "Rahul Mehta", 18.5204, 73.8567, "07:10"));
		manager.addStudentRoster(roster(2, 2, "Priya Nair", 18.5310, 73.8440, "07:25"));
		List<StudentRoster> rosters = new DBManager(app, new StudentRosterSchema()).getStudentRosters();
		assertEquals(2, rosters.size());
		StudentRoster r = rosters.get(1);
		assertEquals(2, r.getRasId());
		assertEquals(2, r.getStuId());
		assertEquals("Priya Nair", r.getStuFullName());
		assertEquals("12 Lake Road, Pune", r.getStuAddress());
		// A delta of 0 demands the exact double values stored.
		assertEquals(18.5310, r.getStuLat(), 0);
		assertEquals(73.8440, r.getStuLng(), 0);
		assertEquals("07:25", r.getStuPickTime());
		assertEquals("9822000005", r.getStuParentMobile());
		// The file is named by the schema's DATABASE_NAME, and no file named "SchoolDB" is
		// created.
		assertTrue(app.getDatabasePath(StudentRosterSchema.DATABASE_NAME).exists());
		assertFalse(app.getDatabasePath("SchoolDB").exists());
	}

	/**
	 * Builds a roster with a fixed address and parent mobile shared by every roster made here.
	 */
	private static StudentRoster roster(int rasId, int stuId, String name, double lat, double lng, String pickTime) {
		StudentRoster r = new StudentRoster();
		r.setRasId(rasId);
		r.setStuId(stuId);
		r.setStuFullName(name);
		r.setStuAddress("12 Lake Road, Pune");
		r.setStuLat(lat);
		r.setStuLng(lng);
		r.setStuPickTime(pickTime);
		r.setStuParentMobile("9822000005");
		return r;
	}

	/** The users of the school the seed users belong to (org 1, institute 1). */
	private int schoolUsers() {
		int n = 0;
		for (JSONObject u : server.db.rows("users")) {
			n += u.optInt("orgId") == 1 && u.optInt("insId") == 1 ? 1 : 0;
		}
		return n;
	}

	/**
	 * Returns the first row with the given usrId, or null; callers chain put() on it, so a missing
	 * id throws there.
	 */
	private JSONObject find(String table, int usrId) {
		for (JSONObject row : server.db.rows(table)) {
			if (row.optInt("usrId") == usrId) {
				return row;
			}
		}
		return null;
	}
}
