/*
 * Shows the chat home layout and its options menu, and opens the contacts screen when
 * loadContactsChat is called from a view.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.os.Bundle;
import android.view.Menu;

/**
 * Chat landing screen: opens the contacts to chat with.
 */
public class HomeChatActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_chat);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_home_chat, menu);
		return true;
	}

	/**
	 * Public, with a single View parameter, which is the signature a layout's android:onClick
	 * attribute needs.
	 */
	public void loadContactsChat(View view) {
		Intent intent = new Intent(this, ContactsChatActivity.class);
		startActivity(intent);
	}
}
