/*
 * Fetches the user's inbox as a JSON string in onCreate, parses its "message" array into Inbox
 * objects and lists them. Tapping a row opens a dialog with that message's sender, subject, date
 * and body. Users with no group, or with the demo login, read the inbox of the fixed ids 1, 1, 1,
 * 3 instead of their own. The msgs list filled by jsonParser is the same list the adapter shows,
 * so the click handler can index it by row position.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovik.school.android.adapter.GenericAdapter;
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.data.UserRoles;
import com.prirovik.school.android.domain.Inbox;
import com.prirovik.school.android.util.Util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InboxViewActivity extends Activity {

	private UserData user;

	private Util util = new Util();
	private GenericAdapter<Inbox> inboxAdapter;
	private ListView inboxListView;
	private MyApplication application;

	private Context context;

	/**
	 * Filled by jsonParser and read by the row click listener; stays null if nothing was parsed.
	 */
	ArrayList<Inbox> msgs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inbox_view);
		this.application = (MyApplication) getApplication();
		user = this.application.getUserData();
		context = this;

		String inboxMsgs;

		// The fetch is called directly here, so it runs on the main thread before the screen is
		// shown.
		if (user.getUgpId() == null || user.getUgpId() == UserRoles.DEMO_LOGIN)
			inboxMsgs = util.getInboxMessages(1, 1, 1, 3);
		else
			inboxMsgs = util.getInboxMessages(user.getOrgId(), user.getInsId(),
					user.getDscId(), user.getUsrId());

		// null is treated as a connection failure and an empty string as an empty inbox; only
		// other replies are parsed.
		if (inboxMsgs == null) {
			Toast.makeText(this, "Connection Error!!", Toast.LENGTH_SHORT)
					.show();
		} else if (inboxMsgs.isEmpty()) {

			Toast.makeText(this, "Inbox empty!!", Toast.LENGTH_SHORT).show();
		} else {
			jsonParser(inboxMsgs);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.activity_inbox_view, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean bReturn = false;
		switch (item.getItemId()) {

		// Logout only opens LoginActivity; other items return false so the framework may handle
		// them.
		case R.id.menu_logout:
			Intent i = new Intent(this, LoginActivity.class);
			startActivity(i);
			bReturn = true;
			break;
		}
		return bReturn;

	}

	public void jsonParser(String messages) {
		try {
			// optJSONArray gives null when "message" is missing or not an array. A missing field
			// in any child makes getString throw, which skips the rest of the method, so no list
			// is shown at all.
			JSONArray jsonArray = new JSONObject(messages)
					.optJSONArray("message");

			if (jsonArray == null) {
				Toast.makeText(this, "Messages not present!", Toast.LENGTH_LONG)
						.show();
			} else {
				msgs = new ArrayList<Inbox>();
				int lengthJsonArr = jsonArray.length();

				for (int i = 0; i < lengthJsonArr; i++) {
					JSONObject jsonChildNode = jsonArray.getJSONObject(i);
					Inbox inbox = new Inbox();
					inbox.setMsgFrom(jsonChildNode.getString("msgFrom"));
					inbox.setMsgDate(jsonChildNode.getString("msgDate"));
					inbox.setMsgSubject(jsonChildNode.getString("subject"));
					inbox.setMsg(jsonChildNode.getString("msg"));
					msgs.add(inbox);
				}
				this.inboxAdapter = new GenericAdapter<Inbox>(this,
						R.layout.inbox_row, msgs);

				this.inboxListView = (ListView) findViewById(R.id.inboxListView);

				this.inboxListView.setItemsCanFocus(false);
				this.inboxListView.setAdapter(this.inboxAdapter);

				inboxListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View v, int position, long id) {

								try {
									Inbox inbox = msgs.get(position);
									Dialog dialog = new Dialog(context);
									dialog.setContentView(R.layout.inbox_dialog);
									dialog.setTitle(inbox.getMsgFrom());

									// The subject is wrapped in bold tags that Html.fromHtml
									// renders as bold text.
									String subCon = "Subject :<html><body><b>"
											+ inbox.getMsgSubject()
											+ "</b></body></html>";

									// Encoding as ISO-8859-1 and decoding as UTF-8 rebuilds text
									// whose UTF-8 bytes had been read one byte per character.
									String sub = new String(subCon
											.getBytes("ISO-8859-1"), "UTF-8");

									TextView vMsgSubject = (TextView) dialog
											.findViewById(R.id.vInboxSubject);
									vMsgSubject.setText(Html.fromHtml(sub));

									// The date is not re-decoded.
									String date = "Date :<html><body><b>"
											+ inbox.getMsgDate()
											+ "</b></body></html>";

									TextView vDate = (TextView) dialog
											.findViewById(R.id.vInboxDate);
									vDate.setText(Html.fromHtml(date));

									// The body gets the same byte re-decoding and then goes
									// through Html.fromHtml, so HTML in a message is rendered.
									String message = new String(inbox.getMsg()
											.getBytes("ISO-8859-1"), "UTF-8");

									TextView vInboxMessage = (TextView) dialog
											.findViewById(R.id.vInboxMessage);
									vInboxMessage.setText(Html.fromHtml(message));

									dialog.show();

								} catch (UnsupportedEncodingException e) {

									e.printStackTrace();
								}

							}
						});

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns to HomeInboxActivity with a left slide animation.
	 */
	public void backToInboxHome() {
		Intent intent = new Intent(this, HomeInboxActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

}
