/*
 * Collects free-text feedback and a one-letter category chosen with radio buttons. When the submit
 * button is tapped, it posts both through Util together with the logged-in user's ids, shows the
 * reply as a toast and leaves the screen.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.util.Util;

public class FeedbackActivity extends Activity {

	private UserData user;
	private MyApplication application;
	private Context context;
	private Util util = new Util();
	/**
	 * Set only by onRadioClicked, it stays null until a radio button is chosen and then keeps the
	 * last choice.
	 */
	private String feedbackType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		application = (MyApplication) getApplication();
		user = application.getUserData();

		context = this;

		Button button = (Button) findViewById(R.id.btn_feedback_submit);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submitFeedback();
			}
		});
	}

	/**
	 * Takes the clicked view; an id outside the four radio buttons leaves feedbackType unchanged.
	 */
	public void onRadioClicked(View view) {
		// Check which radio button was clicked
		switch (view.getId()) {
		case R.id.rb_soft_comment:
			feedbackType = "C";
			break;
		case R.id.rb_school_comment:
			feedbackType = "S";
			break;
		case R.id.rb_use_issue:
			feedbackType = "U";
			break;
		case R.id.rb_error:
			feedbackType = "E";
			break;
		default:
			break;
		}
	}

	public void submitFeedback() {
		EditText feedback = (EditText) findViewById(R.id.feedbackText);
		// Sends the text even when it is empty and feedbackType even when it is null; the returned
		// string is shown unchanged.
		String msg = util.postFeedback(user.getOrgId(), user.getInsId(),
				user.getDscId(), user.getUsrId(), feedback.getText()
						.toString(), feedbackType);
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

		// Leaves the screen as a Back press would, whatever the reply said.
		this.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_feedback, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed but does nothing.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
