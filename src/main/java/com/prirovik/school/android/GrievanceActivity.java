/*
 * Collects a grievance report and uploads it as a multipart form: a subject, an incidence date,
 * involved staff and students, a suggestion, a remark and a camera photo. onCreate stamps the
 * application date and fills the incidence date with today. The date picker writes into mYear,
 * mMonth, mDay and incidenceDate, and the camera result writes into bitmap. save checks the
 * subject and the image, copies the remaining fields into member state and calls send. send writes
 * the bitmap to a JPEG cache file, builds the form from that state and the user's identifiers, and
 * runs a NetworkUtil runnable on its own thread while an AsyncTask shows progress and then opens
 * HomeActivity.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.util.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class GrievanceActivity extends Activity implements AdapterView.OnItemSelectedListener {

	private Context context;
	/**
	 * Holds the photo returned by the camera. It stays null until a capture succeeds, and save
	 * refuses to send while it is null.
	 */
	private Bitmap bitmap;
	private Button capture;
	private MyApplication myApplication;
	private UserData userData;
	/**
	 * Set once in onCreate and reused in send, both as the appDate field and as part of the cache
	 * file name, so every send from one activity instance uses the same file name.
	 */
	private String applicationDate;
	/**
	 * Text sent as incdDate. It is set in onCreate and pickerListener as day-month-year with a
	 * trailing space.
	 */
	private String incidenceDate;
	private String subject;
	private String involvedStaff;
	private String involvedStudents;
	private String suggestion;
	private String remark;
	/**
	 * Holds the picker's current selection. mMonth is zero-based, as Calendar and DatePickerDialog
	 * use it, which is why the displayed text adds one.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private EditText incidenceDateField;

	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog.
	 */
	static final int DATE_PICKER_ID = 1111;

	/**
	 * Request code passed to startActivityForResult and checked in onActivityResult, so results
	 * from other requests are ignored.
	 */
	private static final int CAMERA_REQUEST = 1888;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grievance);

		myApplication = (MyApplication) getApplication();
		userData = myApplication.getUserData();

		context = this;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The submission timestamp is taken when the screen is created, not when Save is pressed.
		applicationDate = sdf.format(new Date());
		TextView appDate = (TextView) findViewById(R.id.applicationDate);
		appDate.setText(applicationDate);

		capture = (Button) findViewById(R.id.grabImage);

		capture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// No output URI is given, so the camera app returns only a small thumbnail in the
				// "data" extra, which onActivityResult reads.
				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(cameraIntent, CAMERA_REQUEST);

			}
		});

		// Today's date seeds both the picker's starting selection and the incidence field, so an
		// untouched form still sends a date.
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		incidenceDateField = (EditText) findViewById(R.id.incidenceDate);

		incidenceDateField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// showDialog routes to onCreateDialog the first time and reuses the managed dialog
				// on later taps.
				showDialog(DATE_PICKER_ID);
			}
		});
		// For example, mDay 7 and mMonth 0 give "7-1-" followed by the year and a space.
		incidenceDate = mDay + "-" + (mMonth + 1) + "-" + mYear + " ";
		incidenceDateField.setText(incidenceDate);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Returns null for any id other than DATE_PICKER_ID. The picker opens at the stored
		// selection.
		DatePickerDialog datePicker = null;
		switch (id) {
		case DATE_PICKER_ID:
			datePicker = new DatePickerDialog(this, pickerListener, mYear,
					mMonth, mDay);
			break;
		}
		return datePicker;
	}

	/**
	 * Writes the chosen date back into the fields and rebuilds the day-month-year text that is
	 * shown and later sent.
	 */
	private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			mYear = selectedYear;
			mMonth = selectedMonth;
			mDay = selectedDay;
			// Show the selected date in the incidence date field
			incidenceDate = mDay + "-" + (mMonth + 1) + "-" + mYear + " ";
			incidenceDateField.setText(incidenceDate);
		}
	};

	/**
	 * Unlike pickerListener, stores mMonth already incremented and builds year-month-day with no
	 * trailing space, then displays it through updateDate.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear + 1;
			mDay = dayOfMonth;
			incidenceDate = String.valueOf(mYear) + "-"
					+ String.valueOf(mMonth) + "-" + String.valueOf(mDay);
			updateDate();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for CAMERA_REQUEST is handled. A cancelled capture keeps any
		// earlier bitmap.
		if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {

			ImageView imvProfileImage = (ImageView) findViewById(R.id.viewCapturedImage);

			// Replaces any previously captured photo with the new thumbnail.
			bitmap = (Bitmap) data.getExtras().get("data");
			imvProfileImage.setImageBitmap(bitmap);

		}
	}

	public void updateDate() {
		// Looks up the same view as incidenceDateField.
		TextView viewIncDate = (TextView) findViewById(R.id.incidenceDate);
		viewIncDate.setText(incidenceDate);
	}

	/**
	 * Click handler for the Save button. It checks for an empty subject first and a missing image
	 * second; only when both pass are the optional fields read and send called. Any exception from
	 * reading the fields or from send is caught here and produces no message.
	 */
	public void save(View view) { // when button save is clicked
		try {
			EditText subText = (EditText) findViewById(R.id.subject);
			subject = subText.getText().toString();

			if (subject == null || subject.equals("")) {
				Toast.makeText(this, "Please enter subject!", Toast.LENGTH_SHORT)
						.show();
			} else if (bitmap == null) {
				Toast.makeText(this, "Please attach image!", Toast.LENGTH_SHORT)
						.show();
			} else {
				EditText staff = (EditText) findViewById(R.id.staffEditText);
				// The optional fields are stored in members because send reads them from there
				// rather than taking parameters.
				involvedStaff = staff.getText().equals("") ? ""
						: staff.getText().toString();

				EditText students = (EditText) findViewById(R.id.studentEditText);
				involvedStudents = students.getText().equals("") ? ""
						: students.getText().toString();

				EditText suggestionField = (EditText) findViewById(R.id.suggestionEditText);
				suggestion = suggestionField.getText().equals("") ? ""
						: suggestionField.getText().toString();

				EditText remarkField = (EditText) findViewById(R.id.remarkEditText);
				remark = remarkField.getText().equals("") ? "" : remarkField
						.getText().toString();

				send();
			}
		} catch (Exception ex) {

		}

	}

	/**
	 * Everything up to the AsyncTask runs on the UI thread. If creating or writing the image file
	 * fails, the method shows "Failure!" and returns before any upload starts.
	 */
	public void send() {

		// Create the cache file for the image
		StringBuilder sbFileName = new StringBuilder();
		// The name is "img" plus applicationDate. If a file with that name already exists,
		// createNewFile leaves it in place and the write below overwrites it.
		sbFileName.append("img");
		sbFileName.append(applicationDate);
		File file = new File(getCacheDir(), sbFileName.toString());

		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "Failure!", Toast.LENGTH_LONG).show();
			return;
		}

		// Convert bitmap to JPEG byte array
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Quality 100 is the highest JPEG quality setting.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		byte[] bitmapdata = bos.toByteArray();

		// write the bytes in file
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(file);
			fos.write(bitmapdata);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(this, "Failure!", Toast.LENGTH_LONG).show();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "Failure!", Toast.LENGTH_LONG).show();
			return;
		}

		// Populating form
		MultipartEntity multi = new MultipartEntity();

		try {
			// The user identifiers come from the UserData held by MyApplication, and each value is
			// sent as its String.valueOf text.
			ContentBody id = new StringBody(
					String.valueOf(userData.getUsrId()));
			multi.addPart("usrId", id);

			ContentBody assetId = new StringBody(
					String.valueOf(userData.getUsrAssetId1()));
			multi.addPart("usrAssetId", assetId);

			ContentBody orgId = new StringBody(
					String.valueOf(userData.getOrgId()));
			multi.addPart("orgId", orgId);

			ContentBody insId = new StringBody(
					String.valueOf(userData.getInsId()));
			multi.addPart("insId", insId);

			ContentBody dscId = new StringBody(
					String.valueOf(userData.getDscId()));
			multi.addPart("dscId", dscId);

			ContentBody ayr = new StringBody(
					String.valueOf(userData.getAyr()));
			multi.addPart("ayrYear", ayr);

			// status is always "S" and reportingTo is always "P"; neither depends on user input.
			ContentBody status = new StringBody("S");
			multi.addPart("status", status);

			ContentBody sub = new StringBody(subject);
			multi.addPart("subject", sub);

			ContentBody appdate = new StringBody(applicationDate);
			multi.addPart("appDate", appdate);

			ContentBody incdDate = new StringBody(incidenceDate);
			multi.addPart("incdDate", incdDate);

			ContentBody staff = new StringBody(involvedStaff);
			multi.addPart("staff", staff);

			ContentBody student = new StringBody(involvedStudents);
			multi.addPart("student", student);

			ContentBody suggest = new StringBody(suggestion);
			multi.addPart("suggestion", suggest);

			ContentBody remk = new StringBody(remark);
			multi.addPart("remark", remk);

			// The fileName field is the cache file's name with ".jpeg" appended. The image part
			// carries the file's bytes.
			StringBuilder fileName1 = new StringBuilder();
			fileName1.append(file.getName());
			fileName1.append(".jpeg");
			ContentBody filename = new StringBody(fileName1.toString());
			multi.addPart("fileName", filename);

			ContentBody contentType = new StringBody("image/jpeg");
			multi.addPart("imageFormat", contentType);

			ContentBody image = new FileBody(file);
			multi.addPart("image", image);

			ContentBody repOff = new StringBody("P");
			multi.addPart("reportingTo", repOff);

			// Send to URL
			final Runnable r = new NetworkUtil(multi,
					myApplication.getProperties().getProperty("grievance.upload.url"));
			final Thread thread = new Thread(r);

			final Intent hAct = new Intent(this, HomeActivity.class);
			// With CLEAR_TOP, if HomeActivity is already in the task, the activities above it,
			// this one included, are removed.
			hAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			AsyncTask<Void, Void, Void> asyncTaskNew = new AsyncTask<Void, Void, Void>() {

				private ProgressDialog pd;
				private boolean saved;

				@Override
				protected void onPreExecute() {
					// The dialog cannot be cancelled, so it blocks input until onPostExecute
					// dismisses it.
					pd = new ProgressDialog(context);
					pd.setTitle("Saving...");
					pd.setMessage("Please wait.");
					pd.setCancelable(false);
					pd.setIndeterminate(true);
					pd.show();
				}

				@Override
				protected Void doInBackground(Void... arg0) {
					try {
						// Starts the upload thread and waits for it to finish, then waits five
						// more seconds before opening HomeActivity. saved becomes true only if all
						// of these steps complete without an exception.
						thread.start();
						thread.join();
						Thread.sleep(5000);
						context.startActivity(hAct);
						saved = true;
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					// The dialog is dismissed in every case, but the success toast appears only
					// when saved is true.
					pd.dismiss();
					// Toasts must be shown on the UI thread
					if (saved) {
						Toast.makeText(context, "Saved Successfully!",
								Toast.LENGTH_LONG).show();
					}
				}
			};
			// doInBackground ignores its parameters, so a null array is passed.
			asyncTaskNew.execute((Void[]) null);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_grievance, menu);
		return true;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * Click handler that goes back to HomeActivity with a slide animation, discarding the form
	 * without sending it.
	 */
	public void cancel(View view) {
		Intent i = new Intent(this, HomeActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}
}
