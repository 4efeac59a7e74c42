/*
 * Shows a student's evidence records in a list and opens a record when it is tapped. For a parent
 * or student user, onCreate looks up the S3 bucket name and the evidence JSON through Util.
 * jsonParser turns each record into an EvidenceData, decoding its comma-separated byte string into
 * image or document bytes, and then binds the list to the ListView. A tap calls downloadFile,
 * which either shows bytes the record already holds or downloads the S3 object in an AsyncTask
 * into s3File, then hands it to getObjectFromS3 for display. bucketName, credentials and s3File
 * are fields because the background download and the display step read them after onCreate has set
 * them.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.prirovik.school.android.adapter.GenericAdapter;
import com.prirovik.school.android.data.EvidenceData;
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.data.UserRoles;
import com.prirovik.school.android.util.Util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewEvidenceActivity extends Activity {

	/**
	 * One Util instance serves both the evidence request in onCreate and the bucket lookup in
	 * parseBucketName.
	 */
	private  Util util = new Util();
	
	private Context context;
	private UserData user;
	private MyApplication application;
	/**
	 * Written by the background download in downloadFile and read afterwards by getObjectFromS3,
	 * which onPostExecute calls once doInBackground returns.
	 */
	private 	File s3File;
	private 	AWSCredentials credentials;
	private 	Integer orgId;
	private 	Integer insId;
	/**
	 * Stays null unless the user is a parent or a student.
	 */
	private 	Integer stuId = null;
	/**
	 * "-" means no usable bucket; parseBucketName falls back to it on a FAILURE status or any
	 * parse error.
	 */
	private 	String bucketName = "-";
	
	private ArrayList<EvidenceData> evidenceList;
	private GenericAdapter<EvidenceData> evidenceAdapter;
	private ListView evidenceListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_evidence);
		
		context = this;
		application = (MyApplication)getApplication();
		user = application.getUserData();
		
		orgId = user.getOrgId();
		insId = user.getInsId();
		
		// Only these two roles load evidence; any other role gets a toast and a screen whose
		// ListView never receives an adapter.
		if(user.getUgpId()==UserRoles.PARENT || user.getUgpId()==UserRoles.STUDENT ){
			
			stuId = user.getStuId();
			// The bucket name and credentials are set before any tap can happen, because the S3
			// download in downloadFile reads them from these fields.
			bucketName = parseBucketName();
			credentials = new BasicAWSCredentials("YOUR_AWS_ACCESS_KEY", "YOUR_AWS_SECRET_KEY");
			String data = util.viewEvidence(orgId, insId, user.getDscId(), user.getAyr(), stuId);
			
			// ---checking for server related issues 
			if(data == null || data.isEmpty()){
				Toast.makeText(this, "Connection issue!", Toast.LENGTH_LONG).show();
			}else{
				// ----calling jsonParser for getting json related data
				jsonParser(data);
			}
		}else{
			Toast.makeText(this, "You don't have permission to view evidences!", Toast.LENGTH_LONG).show();
		}	
	}
	
	public String parseBucketName(){
		
		// Expects a JSON object with "status" and "data"; on "FAILURE" the "data" field holds a
		// message, which is shown before the name falls back to "-".
		String jsonString = util.getBucketName(orgId, insId);
		String bName = "-";
		
		// Any exception while parsing or reading the fields is caught and yields "-".
		try {
			JSONObject jo = new JSONObject(jsonString);
			String statusStr = jo.getString("status");
			bName  = jo.getString("data");
			if(statusStr.equals("FAILURE")){
				Toast.makeText(context, bName, Toast.LENGTH_LONG).show();
				bName = "-";
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			bName = "-";
		}
		
		return bName;
	}
	
	// ---getting the Json Data in set them to model classes
	public void jsonParser(String data){
		
		try {
			JSONArray array = new JSONArray(data);
			JSONObject statusObj = array.getJSONObject(0);
			JSONObject dataObj = array.getJSONObject(1);
			String status = statusObj.getString("status");
			if(status.equals("FAILURE")){
				Toast.makeText(this,dataObj.getString("data") ,Toast.LENGTH_LONG).show();
			}
			else{
				JSONArray dataArray = dataObj.getJSONArray("data");
				evidenceList = new ArrayList<EvidenceData>();
				for(int i=0; i<dataArray.length(); i++){
					JSONObject jo = dataArray.getJSONObject(i);
					EvidenceData evidenceData = new EvidenceData();
					evidenceData.setCategory(jo.getString("ect"));
					evidenceData.setDescription(jo.getString("eedDescription"));
					evidenceData.setSubCategory(jo.getString("ectSub"));
					evidenceData.setS3Url(jo.getString("eedS3Url"));
					String docFileName = jo.getString("eedDoc");
					evidenceData.setFileName(docFileName);
					// "eedImg" is either "noimage" or comma-separated signed byte values, so
					// "12,-5,100" becomes the bytes {12, -5, 100}; a value outside -128..127 makes
					// Byte.valueOf throw, which aborts the whole parse.
					String imgStr = jo.getString("eedImg");
					if(imgStr.equalsIgnoreCase("noimage")){
						evidenceData.setEviImage(null);
						evidenceData.setEviDocs(null);
					}else{
						String byteValues[] = imgStr.split(",");
						byte[] byteData = new byte[byteValues.length];
						for(int j=0; j<byteValues.length; j++){
							byteData[j] = Byte.valueOf(byteValues[j]);
						}
						// This test uses contains, while downloadFile tests endsWith, so a name
						// such as "scan.png.pdf" stores its bytes as an image here but is treated
						// as a document when tapped.
						if(docFileName.contains(".jpg") || docFileName.contains(".jpeg") || docFileName.contains(".png") || docFileName.contains(".gif")){
							// we need to set these files in imageview
							evidenceData.setEviImage(byteData);
							evidenceData.setEviDocs(null);
						}else{
							evidenceData.setEviImage(null);
							evidenceData.setEviDocs(byteData);
						}
					}
					evidenceList.add(evidenceData);
				}
				// The adapter and click listener are attached only on success, once the whole
				// array has parsed.
				evidenceAdapter = new GenericAdapter<EvidenceData>(this, R.layout.evidence_view_row, evidenceList);
				evidenceListView = (ListView)findViewById(R.id.eviListView);
				evidenceListView.setItemsCanFocus(false);
				evidenceListView.setAdapter(evidenceAdapter);
				evidenceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The position indexes evidenceList directly, because the adapter was
						// built over that same list.
						downloadFile(position);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	// ----common method for all download means both image related and other document related files and for different UI interactions via some popupdialogs
		public void downloadFile(int position){
			try {
				EvidenceData data = evidenceList.get(position);
				final String fileName = data.getFileName();
				final String s3Url = data.getS3Url();
				// "-" in the S3 URL field means the content came inline in "eedImg", so no
				// download is needed.
				if(s3Url.equals("-")){
					// no S3 url, so the file content is already held in the evidence data
					if(fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") 	|| fileName.endsWith(".png") || fileName.endsWith(".gif")){
						// ----getting image using Dialog
						final Dialog dialog = new Dialog(this);
						dialog.setContentView(R.layout.evidence_image_view_dialog);
						dialog.setTitle("View Evidence Image");
						ImageView image = (ImageView) dialog.findViewById(R.id.dlgEviImage);
						
						// getEviImage is null when "eedImg" was "noimage" or the name failed the
						// image test in jsonParser; the no_image drawable is shown instead.
						if(data.getEviImage() != null){
							ByteArrayInputStream bais = new ByteArrayInputStream(data.getEviImage());
							Bitmap btMap = BitmapFactory.decodeStream(bais);
							image.setImageBitmap(btMap);
						} else{
							Bitmap noImage = BitmapFactory.decodeResource(getResources(), R.drawable.no_image);
							image.setImageBitmap(noImage);
						}
						
						dialog.show();

						Button declineButton = (Button) dialog.findViewById(R.id.dlgCloseBttn);
						declineButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					} else if(fileName.endsWith(".docx") || fileName.endsWith(".pdf") || fileName.endsWith(".doc")|| fileName.endsWith(".txt") ){
						if(data.getEviDocs() != null){
							// ---- for downloading the other documents 
							FileOutputStream fileOuputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + File.separator + fileName); 
							fileOuputStream.write(data.getEviDocs());
							fileOuputStream.close();

							File file = new File(Environment.getExternalStorageDirectory() + File.separator + fileName);
							Uri path = Uri.fromFile(file);

							Intent browserIntent = new Intent(Intent.ACTION_VIEW);
							browserIntent.setDataAndType(path, "application/*");
							startActivity(browserIntent);
						}

					} else if(fileName.endsWith(".avi") || fileName.endsWith(".mp3") || fileName.endsWith(".mp4")|| fileName.endsWith(".3gp") ){

						if(data.getEviDocs() != null){
							// ---- for downloading the media files
							FileOutputStream fileOuputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + File.separator + fileName); 
							fileOuputStream.write(data.getEviDocs());
							fileOuputStream.close();

							File file = new File(Environment.getExternalStorageDirectory() + File.separator + fileName);
							Uri path = Uri.fromFile(file);

							Intent browserIntent = new Intent(Intent.ACTION_VIEW);
							browserIntent.setDataAndType(path, "video/*");
							startActivity(browserIntent);
						}
					}
				}	else{ // ---if s3url is set we need to download the file from the S3 directly
					// ---- open the AmazonS3Client and exception handling
					AsyncTask<String , Void ,Void > downloadTask = new AsyncTask<String, Void, Void>(){

						private ProgressDialog pd;
						@Override
						protected void onPreExecute() {
							pd = new ProgressDialog(context);
							pd.setTitle("Downloading...");
							pd.setMessage("Please wait."); 
							pd.setCancelable(false);
							pd.setIndeterminate(true);
							pd.show();
						}    

						@Override
						protected void onPostExecute(Void v){
							// This runs even after a failed download, because doInBackground
							// swallows its exceptions; getObjectFromS3 then fails inside its own
							// catch or reads an s3File left over from an earlier tap.
							getObjectFromS3();
							pd.dismiss();
						}
						@Override
						protected Void doInBackground( String... params) {
							try {
								// params[0] is the object key, and everything from its first "/"
								// onward is kept, so "ev/12/a.pdf" gives "/12/a.pdf" under
								// external storage. A key with no "/" makes indexOf return -1, and
								// substring then throws before s3File is reassigned.
								String fName = params[0].substring(params[0].indexOf("/"));
								s3File = new File(Environment.getExternalStorageDirectory() + File.separator + fName);
								AmazonS3 as3 = new AmazonS3Client(credentials);
								GetObjectRequest request = new GetObjectRequest(bucketName, params[0]);
								as3.getObject(request, s3File);

							} catch (Exception e) {
								e.printStackTrace();
							}
							return null;
						}
					};
					downloadTask.execute(s3Url);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}
		
	// ---shows the file downloaded from S3
		public void getObjectFromS3(){

			try {
				String fName = s3File.getName();
				FileInputStream fileInputStream = new FileInputStream(s3File.getAbsolutePath());
				byte[] byteData = new byte[(int)s3File.length()];
				fileInputStream.read(byteData);
				fileInputStream.close();

				
				if(fName.endsWith(".jpg") || fName.endsWith(".jpeg") 	|| fName.endsWith(".png") || fName.endsWith(".gif")){
					
						// ----getting image using Dialog
					final Dialog dialog = new Dialog(this);
					dialog.setContentView(R.layout.evidence_image_view_dialog);
					dialog.setTitle("View Evidence Image");
					ImageView image = (ImageView) dialog.findViewById(R.id.dlgEviImage);
					
					if(byteData != null){
						ByteArrayInputStream bais = new ByteArrayInputStream(byteData);
						Bitmap btMap = BitmapFactory.decodeStream(bais);
						// The decoded image is scaled to 100x100 pixels whatever its aspect ratio;
						// if decoding returns null, createScaledBitmap throws into the catch
						// below.
						Bitmap scaledBitMap = Bitmap.createScaledBitmap(btMap, 100,100, true);
						image.setImageBitmap(scaledBitMap);
					} else{
						Bitmap noImage = BitmapFactory.decodeResource(getResources(), R.drawable.no_image);
						image.setImageBitmap(noImage);
					}
					
					dialog.show();

					Button declineButton = (Button) dialog.findViewById(R.id.dlgCloseBttn);
					declineButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				} else if(fName.endsWith(".docx") || fName.endsWith(".pdf") || fName.endsWith(".doc")|| fName.endsWith(".txt") ){
					if(byteData != null){
						// ---- opening the downloaded document
						Uri path = Uri.fromFile(s3File);
						Intent browserIntent = new Intent(Intent.ACTION_VIEW);
						browserIntent.setDataAndType(path, "application/*");
						startActivity(browserIntent);
					}

				} else if(fName.endsWith(".avi") || fName.endsWith(".mp3") || fName.endsWith(".mp4")|| fName.endsWith(".3gp") ){

					if(byteData != null){
						// ---- for downloading the media files
						FileOutputStream fileOuputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + File.separator + fName); 
						fileOuputStream.write(byteData);
						fileOuputStream.close();

						File file = new File(Environment.getExternalStorageDirectory() + File.separator + fName);
						Uri path = Uri.fromFile(file);

						Intent browserIntent = new Intent(Intent.ACTION_VIEW);
						browserIntent.setDataAndType(path, "video/*");
						startActivity(browserIntent);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_view_evidence, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
