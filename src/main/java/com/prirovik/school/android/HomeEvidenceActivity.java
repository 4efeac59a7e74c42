/*
 * Shows the evidence home layout with its menu and routes two view clicks: one to
 * ViewEvidenceActivity, the other to ImageActivity for uploading.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.os.Bundle;
import android.view.Menu;

/**
 * Evidence landing screen: view the student's evidence, or upload an image.
 */
public class HomeEvidenceActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_evidence);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_home_evidence, menu);
		return true;
	}

	public void loadViewEvidence(View view) {
		Intent intent = new Intent(this, ViewEvidenceActivity.class);
		startActivity(intent);
	}

	/**
	 * Upload goes through ImageActivity; like loadViewEvidence, the View-only signature suits an
	 * android:onClick attribute.
	 */
	public void loadUploadEvidence(View view) {
		Intent intent = new Intent(this, ImageActivity.class);
		startActivity(intent);
	}
}
