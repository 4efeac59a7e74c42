/*
 * Records a card-based attendance by pairing a card number with a photo and uploading both.
 * Pressing Enter in the card field stores its text and opens the camera. The returned thumbnail is
 * shown, saved as a JPEG in the cache directory and wrapped, with the card number and a timestamp,
 * into a multipart entity. If mobile data or Wi-Fi is connected, updateAttendance hands that
 * entity and the upload URL from the application properties to a NetworkUtil on a new thread, then
 * clears the card number, entity and field for the next card. rfidCardNo and entity carry the
 * state from the key press through the camera result to the upload.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.prirovik.school.android.util.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class CardBasedAttendActivity extends Activity{

	/**
	 * Request code matched in onActivityResult to recognise the camera's reply.
	 */
	private static final int CAMERA_REQUEST = 1888; 
	private MultipartEntity entity;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_based_attend);
		rfidCard = (EditText) findViewById(R.id.rfidCardNo);
		rfidCard.setText("3000E2005382821100712560110E");
		if (savedInstanceState != null) {
			// Restores the card number saved by onSaveInstanceState, so a recreated screen still
			// knows which card the photo belongs to.
			rfidCardNo = savedInstanceState.getString("rfidCardNo");
		}
		rfidCard.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean onKey = false;
				   // Only the key-down of Enter is consumed; returning true keeps the field from
				   // handling that Enter itself, and every other key passes through.
				   if (event.getAction() == KeyEvent.ACTION_DOWN){
				      if (keyCode == KeyEvent.KEYCODE_ENTER) {
				    	  rfidCardNo=rfidCard.getText().toString();
				          Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
				          startActivityForResult(cameraIntent, CAMERA_REQUEST);  
				    	  onKey = true;
				      }
				   }
				return onKey;
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Kept for a screen recreated while the camera is in front.
		outState.putString("rfidCardNo", rfidCardNo);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_card_based_attend, menu);
		return true;
	}
	public void markRFIDCardAttendance(View view) {
		
	}
	
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	    // A cancelled capture does nothing, and the stored card number stays until the next Enter
	    // replaces it.
	    if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {  
	        ImageView imageView = (ImageView) findViewById(R.id.stuImage);  
	        // The "data" extra holds the small bitmap the camera returns when no output file was
	        // requested.
	        Bitmap tempBitmap = (Bitmap) data.getExtras().get("data");
	        imageView.setImageBitmap(tempBitmap);
	        setImage(tempBitmap);
	    }
	}
	
	public void setImage(Bitmap bitmap) {  
		// The 14-digit timestamp makes file names for the same card differ from one second to the
		// next, and the same value is sent as the timeStamp part.
		SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmss");
		String timeStamp = sdf.format(new Date());
		File file = new File(getCacheDir(), rfidCardNo+timeStamp);
		try {
			file.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
			Toast.makeText(this, "Failure!",Toast.LENGTH_LONG).show();
			return;
		}
		
		//Convert bitmap to byte array
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Written as a JPEG at quality 90. Any failure before the entity is complete shows
		// "Failure!" and returns without uploading.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
		byte[] bitMapData = bos.toByteArray();

		//write the bytes in file
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(file);
			fos.write(bitMapData);
			fos.flush();
			fos.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(this, "Failure!",Toast.LENGTH_LONG).show();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "Failure!",Toast.LENGTH_LONG).show();
			return;
		}
		
		// Build the multipart upload with the image and its attributes
		 ContentBody cbFile; 
		
			  entity = new MultipartEntity(); 
		        cbFile = new FileBody(file); 
		        entity.addPart("userfile", cbFile); 
		        StringBuilder sb = new StringBuilder();
		        // The fileName part adds ".jpeg", while the cached file itself has no extension.
		        sb.append(file.getName()).append(".jpeg");
		        try {
					entity.addPart("imgFormat", new StringBody("image/jpeg"));
			        entity.addPart("fileName", new StringBody(sb.toString()));
					entity.addPart("rfidCard", new StringBody(rfidCardNo));
					entity.addPart("timeStamp", new StringBody(timeStamp));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					Toast.makeText(this, "Failure!",Toast.LENGTH_LONG).show();
					return;
				}
	    
	    //update Attendance
	    if(networkState()==true)
	    {	
	    	// Without a connection, the built entity stays in the field and the card number is not
	    	// cleared.
	    	updateAttendance();
		}else{
			Toast.makeText(this, "No Internet Connection!",Toast.LENGTH_LONG).show();
		}
	}
	
	public boolean networkState(){
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without a mobile radio (or without Wi-Fi) has no NetworkInfo of that type.
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobile != null && mobile.isConnected()) || (wifi != null && wifi.isConnected());
	}
	
	
	public void updateAttendance(){
		Toast.makeText(this, "RFID Card No :"+rfidCardNo,Toast.LENGTH_LONG).show();
		// The upload runs on its own thread, and the success message below is shown as soon as
		// that thread starts, not when the upload ends.
		Thread t = new Thread (new NetworkUtil(entity,((MyApplication) getApplication()).getProperties().getProperty("attendance.upload.url")));
		t.start();
		// Clearing these fields does not affect the reference already given to NetworkUtil.
		rfidCardNo=null;
		entity=null;
		rfidCard.setText("");
		Toast.makeText(this, "Attendance successfully updated!",Toast.LENGTH_LONG).show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Logout only opens LoginActivity; any other item returns false.
		switch (item.getItemId()) {
		case R.id.menu_logout:
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			return true;			
		default:
			return false;
		}
	}
	private EditText rfidCard;
	private String rfidCardNo;

}
