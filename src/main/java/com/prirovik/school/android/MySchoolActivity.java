/*
 * Shows the school's picture, name, address, email and contact, with buttons for map directions,
 * the website and a reload. onCreate takes the school record cached in MyApplication. When none is
 * cached, it creates one, fills it through loadSDataFromServer with the last argument false and
 * stores it back, so later visits reuse it. The refresh button calls the same loader with true on
 * that same object, stores it again and re-reads every view from it. Both link buttons read sData
 * only when clicked, so they use the values from the latest load.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovik.school.android.data.MySchoolInfoData;
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.util.Util;

import java.io.ByteArrayInputStream;
import java.util.Locale;

public class MySchoolActivity extends Activity{

	private UserData user;
	private MyApplication application;
	private Context context;
	private Util util = new Util();
	/**
	 * School record shared with MyApplication; onCreate and the refresh handler both work on this
	 * one instance.
	 */
	MySchoolInfoData sData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myschool);										
		context = this;
		application = (MyApplication) getApplication();
		user = application.getUserData();

		sData =((MyApplication) getApplication()).getSchoolData();
		if(sData==null)
		{
			sData = new MySchoolInfoData();
			sData.loadSDataFromServer(user.getOrgId(),user.getInsId(), user.getDscId(),context, false);
			((MyApplication) getApplication()).setSchoolData(sData);
		}
		
		// The picture is held as encoded bytes; decodeStream returns null when they cannot be
		// decoded, and a null bitmap leaves the ImageView empty.
		ByteArrayInputStream bais = new ByteArrayInputStream(sData.getImage());
		Bitmap btMap=BitmapFactory.decodeStream(bais);
		
		ImageView iv=(ImageView) findViewById(R.id.viewSchoolImage);
		iv.setImageBitmap(btMap);
		
		TextView schoolName=(TextView)findViewById(R.id.viewSchoolName);
		TextView schoolAddress=(TextView)findViewById(R.id.viewSchoolAddress);
		TextView schoolEmail=(TextView)findViewById(R.id.viewSchoolEmail);
		TextView schoolContact=(TextView)findViewById(R.id.viewSchoolContact);
		
		schoolName.setText(sData.getName());
		schoolAddress.setText(sData.getAddress());
		schoolEmail.setText(sData.getEmail());
		schoolContact.setText(sData.getContact());
		
		Button btn = (Button) findViewById(R.id.btnSchoolDirections);
		btn.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				 // Builds a directions link with the school's coordinates as the destination
				 // (daddr), written as "lat,lng".
				 String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%s,%s",sData.getLat(),sData.getLng());
				 Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
				 // setClassName names the target component directly instead of letting the system
				 // choose a handler for the link.
				 intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
				 startActivity(intent);
			}

		});
		
		Button btnWebsite = (Button)findViewById(R.id.btnSchoolWebsite);
		btnWebsite.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Opens the stored website address in whatever app handles ACTION_VIEW for it,
				// then applies the slide-left transition.
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(sData.getWebsite()));
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
		
		Button btnRefresh = (Button)findViewById(R.id.btnRefreshSchoolData);
		btnRefresh.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View refresh) 
			{
				// Same loader as in onCreate, but with the last argument true, called on the
				// existing sData object.
				sData.loadSDataFromServer(user.getOrgId(),user.getInsId(), user.getDscId(),context, true);
				((MyApplication) getApplication()).setSchoolData(sData);

				// The views do not follow sData by themselves, so each one is rebound here exactly
				// as in onCreate.
				ByteArrayInputStream bais = new ByteArrayInputStream(sData.getImage());
				Bitmap btMap=BitmapFactory.decodeStream(bais);
				
				ImageView iv=(ImageView) findViewById(R.id.viewSchoolImage);
				iv.setImageBitmap(btMap);
				
				TextView schoolName=(TextView)findViewById(R.id.viewSchoolName);
				TextView schoolAddress=(TextView)findViewById(R.id.viewSchoolAddress);
				TextView schoolEmail=(TextView)findViewById(R.id.viewSchoolEmail);
				TextView schoolContact=(TextView)findViewById(R.id.viewSchoolContact);
				
				schoolName.setText(sData.getName());
				schoolAddress.setText(sData.getAddress());
				schoolEmail.setText(sData.getEmail());
				schoolContact.setText(sData.getContact());

			}

		});

	}

	@Override
		public boolean onCreateOptionsMenu(Menu menu) 
		{
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.menu_myschool, menu);
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) 
		{
			int id = item.getItemId();
			if (id == R.id.action_settings) 
			{
				// Settings is consumed with no action; every other item goes to the superclass.
				return true;
			}
			return super.onOptionsItemSelected(item);
		}
	

}
