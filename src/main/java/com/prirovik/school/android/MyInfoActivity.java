/*
 * Shows the logged-in user's profile. The MyInfoData is cached in MyApplication. When it is
 * absent, it is built from the user id, but only after networkState finds a connected mobile or
 * Wi-Fi network; otherwise the screen closes with a toast. Each field is rendered with a bold HTML
 * label, and the user's role decides which rows are shown or hidden.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovik.school.android.data.MyInfoData;
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.data.UserRoles;
import com.prirovik.school.android.util.Util;

import java.io.ByteArrayInputStream;

public class MyInfoActivity extends Activity {

	private MyApplication application;
	private UserData user;
	private Util util=new Util();
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);

		application= (MyApplication) getApplication();
		user=application.getUserData();

		MyInfoData sData=((MyApplication)getApplication()).getMyInfoData();
		// Cached data is reused without a network check, so later visits work offline but never
		// refresh it.
		if(sData==null){
			if(!networkState()){
				Toast.makeText(this,"No Internet Connection!", Toast.LENGTH_LONG).show();
				// onBackPressed finishes the screen, and the return skips every view setup below.
				onBackPressed();//network not available
				return;
			}
			sData=new MyInfoData(user.getUsrId().intValue());
			application.setMyInfoData(sData);
		}
		if(sData.getImage() != null) {
			// decodeStream returns null for bytes it cannot decode, which leaves the image view
			// empty.
			Bitmap btMap=BitmapFactory.decodeStream(new ByteArrayInputStream(sData.getImage()));
			ImageView img=(ImageView)findViewById(R.id.viewMyImage);
			img.setImageBitmap(btMap);
		}
		TextView myName=(TextView)findViewById(R.id.viewMyName);
		TextView myAddress=(TextView)findViewById(R.id.viewMyAddress);
		TextView myEmail=(TextView)findViewById(R.id.viewMyEmail);
		TextView myContact=(TextView)findViewById(R.id.viewMyContact);
		TextView myDob= (TextView) findViewById(R.id.viewMyDob);
		TextView myDoj= (TextView) findViewById(R.id.viewMyDoj);
		TextView myRegNo=(TextView)findViewById(R.id.viewMyRegNo);
		TextView otherInfo=(TextView)findViewById(R.id.viewMyOtherInfo);
		TextView childName=(TextView)findViewById(R.id.viewMyChildName);

		myName.setText(sData.getName());
		// The value is appended after the closing tags yet still rendered, and it is parsed as
		// HTML too, so markup in it takes effect.
		myAddress.setText(Html.fromHtml("<html>"+"<body>"+"<b>"+"Address: "+"</b>"+"</body>"+"</html>"+sData.getAddress()));
		myEmail.setText(Html.fromHtml("<html>" + "<body>" + "<b>" + "Email: " + "</b>" + "</body>" + "</html>" + sData.getEmail()));
		myContact.setText(Html.fromHtml("<html>" + "<body>" + "<b>" + "Contact: " + "</b>" + "</body>" + "</html>" + sData.getContact()));
	// Parents, students and staff see the DOB, DOJ and Reg. No. rows; other roles have those rows
	// hidden.
	if(user.getUgpId()==UserRoles.PARENT || user.getUgpId()==UserRoles.STUDENT|| user.getUgpId()==UserRoles.STAFF){
			myDob.setText(Html.fromHtml("<html>"+"<body>"+"<b>" + "DOB: " + "</b>" + "</body>"+"</html>"+ sData.getDob()));
			myDoj.setText(Html.fromHtml("<html>"+"<body>"+"<b>" + "DOJ: " + "</b>" + "</body>"+"</html>"+ sData.getDateofjoining()));
			myRegNo.setText(Html.fromHtml("<html>"+"<body>"+"<b>" + "Reg. No. : " + "</b>" + "</body>"+"</html>"+ sData.getRegNumber()));

		} else {
			myDob.setVisibility(View.GONE);
			myDoj.setVisibility(View.GONE);
			myRegNo.setVisibility(View.GONE);
		}
		String stdName=sData.getStd();
		String divName=sData.getDiv();
		String assetName=sData.getAssetName();
		// Std, div and asset name must be non-null here; the class row needs both std and div
		// non-empty, and an empty asset name leaves the child row untouched.
		if(user.getUgpId()==UserRoles.PARENT || user.getUgpId()==UserRoles.STUDENT){
			if(!stdName.isEmpty() && !divName.isEmpty()) {
				otherInfo.setText(Html.fromHtml("<html>" + "<body>" + "<b>" + "Class : " + "</b>" + "</body>" + "</html>" + stdName + " - " + divName));
			}
			if(!assetName.isEmpty()){
				childName.setText(Html.fromHtml("<html>"+"<body>"+"<b>"+"Child Name : "+"</b>"+"</body>"+"</html>"+assetName));
			}
		}else {
			otherInfo.setVisibility(View.GONE);
			childName.setVisibility(View.GONE);

		}
	}

	/**
	 * Only mobile and Wi-Fi count; a device connected some other way reports false.
	 */
	public boolean networkState() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// devices without a mobile or wifi radio return no info for that type
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return (mobile != null && mobile.isConnected()) || (wifi != null && wifi.isConnected());
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_my_info, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The settings item is consumed with no action.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}


}
