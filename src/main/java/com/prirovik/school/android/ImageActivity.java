/*
 * Takes a photo with the device camera, shows it, and uploads it with a typed comment and the
 * user's ids as a multipart form. The capture button starts the camera for a result, and
 * onActivityResult keeps the returned bitmap in a field that upload later reads, so upload stops
 * early until a photo exists. upload writes that bitmap as a JPEG into a cache file named from the
 * user's ids, builds the form, and runs a NetworkUtil on its own thread inside an AsyncTask. The
 * task shows a blocking progress dialog and goes to HomeActivity only when the reported status is
 * HTTP 200.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.util.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class ImageActivity extends Activity {

	private UserData userData;
	private MyApplication myApplication;
	private Button capture;
	/**
	 * Request code passed to startActivityForResult and matched in onActivityResult, so results
	 * from other launches are ignored.
	 */
	private static final int CAMERA_REQUEST = 1888;
	private Context context;
	private Bitmap bitmap;

	private String applicationDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);
		myApplication = (MyApplication) getApplication();
		userData = myApplication.getUserData();
		context = this;

		// Fourteen digits, year down to second, taken once when the activity is created.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		applicationDate = simpleDateFormat.format(new Date());

		capture = (Button) findViewById(R.id.grabImageToUpload);
		capture.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent cameraIntent = new Intent(
						android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(cameraIntent, CAMERA_REQUEST);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.activity_image, menu);
		return true;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {

			ImageView capturedImage = (ImageView) findViewById(R.id.viewCapturedImageToUpload);

			// A camera intent given no output location returns a small thumbnail Bitmap under the
			// "data" extra.
			this.bitmap = (Bitmap) data.getExtras().get("data");
			capturedImage.setImageBitmap(this.bitmap);
		}
	}

	public void upload(View v) {

		EditText editText = (EditText) findViewById(R.id.imageComment);
		// Both checks end the method with a toast before any file or network work starts; the
		// comment is checked first.
		if (editText.getText() == null
				|| String.valueOf(editText.getText()).equals("")) {
			Toast.makeText(this, "Please enter comment!", Toast.LENGTH_SHORT)
					.show();

			return;
		}
		if (bitmap == null) {
			Toast.makeText(this, "Please take a photo!", Toast.LENGTH_SHORT)
					.show();

			return;
		}

		// The ids are joined with underscores, for example org 1, ins 2, dsc 3, user 4 gives
		// "1_2_3_4". Each upload by the same user reuses this name, and the stream opened below
		// truncates any earlier file.
		StringBuilder fileN = new StringBuilder();
		fileN.append(userData.getOrgId()).append("_");
		fileN.append(userData.getInsId()).append("_");
		fileN.append(userData.getDscId()).append("_");
		fileN.append(userData.getUsrId());

		File file = new File(getCacheDir(), fileN.toString());

		try {
			file.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
			Toast.makeText(ImageActivity.this, "Failure!", Toast.LENGTH_LONG)
					.show();
			return;
		}

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Quality 100 is the highest JPEG setting; the whole image is held in memory before being
		// written.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		byte[] bitMapData = bos.toByteArray();

		FileOutputStream fos;
		try {
			fos = new FileOutputStream(file);
			fos.write(bitMapData);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			Toast.makeText(ImageActivity.this, "Failure!", Toast.LENGTH_LONG)
					.show();
			return;
		} catch (IOException e1) {
			e1.printStackTrace();
			Toast.makeText(ImageActivity.this, "Failure!", Toast.LENGTH_LONG)
					.show();
			return;
		}

		final MultipartEntity reqEntity = new MultipartEntity();

		try {
			ContentBody Cm = new StringBody(
					String.valueOf(userData.getUsrId()));
			reqEntity.addPart("usrId", Cm);
			Cm = new StringBody(String.valueOf(userData.getOrgId()));
			reqEntity.addPart("orgId", Cm);
			Cm = new StringBody(String.valueOf(userData.getInsId()));
			reqEntity.addPart("insId", Cm);
			Cm = new StringBody(String.valueOf(userData.getDscId()));
			reqEntity.addPart("dscId", Cm);
			Cm = new StringBody(String.valueOf(userData.getAyr()));
			reqEntity.addPart("ayrYear", Cm);
			Cm = new StringBody(String.valueOf(editText.getText()));
			reqEntity.addPart("comment", Cm);
			// The sent name adds ".jpeg", for example "1_2_3_4.jpeg", although the cache file
			// itself has no extension.
			Cm = new StringBody(file.getName() + ".jpeg");
			reqEntity.addPart("fileName", Cm);
			Cm = new StringBody("image/jpeg");
			reqEntity.addPart("imageFormat", Cm);
			FileBody bin = new FileBody(file);

			reqEntity.addPart("imageFile", bin);

			// The upload URL comes from the "image.upload.url" application property; NetworkUtil's
			// public status field is read after the thread finishes.
			final NetworkUtil post = new NetworkUtil(reqEntity,
					myApplication.getProperties().getProperty("image.upload.url"));
			final Thread thread = new Thread(post);

			final Intent intent = new Intent(this, HomeActivity.class);
			// CLEAR_TOP brings an existing HomeActivity forward and closes the activities above
			// it, including this one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

				private ProgressDialog pd;
				private boolean uploaded;

				@Override
				protected void onPreExecute() {
					pd = new ProgressDialog(context);
					pd.setTitle("Uploading...");
					pd.setMessage("Please wait.");
					// Not cancelable, so the user cannot dismiss it while the upload thread is
					// still running.
					pd.setCancelable(false);
					pd.setIndeterminate(true);
					pd.show();
				}

				@Override
				protected Void doInBackground(Void... arg0) {

					try {
						thread.start();
						// join blocks this background worker until the post finishes, so status is
						// read only after NetworkUtil has written it.
						thread.join();
						// Holds the dialog five more seconds after the post completes, whatever
						// the result.
						Thread.sleep(5000L);
						// Home only once the server has taken the photo; else the user stays to retry
						uploaded = post.status == HttpURLConnection.HTTP_OK;
						if (uploaded)
							context.startActivity(intent);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					pd.dismiss();
					// toasts only on the UI thread
					Toast.makeText(context, uploaded ? "Uploaded Successfully!" : "Failure!",
							Toast.LENGTH_LONG).show();
				}

			};
			task.execute((Void[]) null);

		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Starts HomeActivity without flags, so a new instance opens on top of this one.
	 */
	public void cancel(View v) {
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
	}

}
