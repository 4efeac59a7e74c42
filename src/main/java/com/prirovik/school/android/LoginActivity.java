/*
 * Drives sign-in. On creation it loads the bundled properties into the application object, then
 * reads the saved server address and login response from private preferences; when both exist it
 * rebuilds the user context and opens the home screen without asking again. Manual login checks
 * the network and the three fields, picks a default server if none is saved, and sends the
 * credentials from a background task. A successful response is saved, parsed into the shared
 * UserData and followed by the home screen. The static SERVER_URL, LOGIN_PARAMS and userData
 * fields carry that state, and logout empties the saved response.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirovik.school.android.data.PermissionData;
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.data.UserRoles;
import com.prirovik.school.android.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {
	
	/**
	 * Private preferences file holding SERVER_URL, LOGIN_PARAMS, USER_ID and ASSET_USER_ID.
	 */
	public static final String PARAMS_FILE = "ParamsFile";
	/**
	 * Base address for web requests; "-" means no server has been chosen yet, and is the value
	 * read when preferences lack the key.
	 */
	public static String SERVER_URL;
	/**
	 * Raw JSON text of the last successful login response; empty after logout.
	 */
	public static String LOGIN_PARAMS;
	
	private Context context;
	private EditText eUsername;
	private EditText ePassword;
	private EditText corpId;
	private MyApplication application;
	/**
	 * Points at the application's UserData once loadUserAccountContext has run; onResume and
	 * logOutEverything read it directly.
	 */
	public static UserData userData;
	private String password;
	private String username;
	
	/**
	 * Loads the bundled application.prop asset into the application's Properties; an IOException
	 * is only printed, leaving them unloaded. Needs application to be set first, as onCreate does.
	 */
	void loadProperties() {
        InputStream in;
		try {
			in = getAssets().open("application.prop");
			application.getProperties().load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Kept so that listeners, dialogs and the background task can use this activity as their
		// context.
		this.context = this;
		// If the cast fails, the message is printed and application stays null.
		try {
            application = (MyApplication) getApplication();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
		// Order matters: properties load first, then saved preferences, which may jump straight to
		// the home screen.
		loadProperties();
		loadSharedPreferance();
	}
	
	/**
	 * Sets both the static LOGIN_PARAMS and the stored copy; an empty string, as logout passes,
	 * makes the next loadSharedPreferance skip auto-login.
	 */
	public void storeUserAccount(String loginParams) {
		SharedPreferences settings = getSharedPreferences(PARAMS_FILE, Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    LOGIN_PARAMS = loginParams;
	    editor.putString("LOGIN_PARAMS", LOGIN_PARAMS);
   
	    // Commit the edits!
	    editor.commit();
	}
	/**
	 * Stores the numeric user id under USER_ID; commit writes synchronously before returning.
	 */
	public void storeUserId(int userId) {
		SharedPreferences settings = getSharedPreferences(PARAMS_FILE, Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
  
	    editor.putInt("USER_ID", userId);
   
	    // Commit the edits!
	    editor.commit();
	}
	/**
	 * Stores the asset user id under ASSET_USER_ID; it is -1 unless a DSC_ADMIN response supplied
	 * userAssetIdUsrId.
	 */
	public void storeUserAssetIdUsrId(int userAssetIdUsrId) {
		SharedPreferences settings = getSharedPreferences(PARAMS_FILE, Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
   
	    editor.putInt("ASSET_USER_ID", userAssetIdUsrId);
   
	    // Commit the edits!
	    editor.commit();
	}
	/**
	 * Restores server and login state, auto-logs in when both are present, then wires the help and
	 * server-settings buttons. Example: after logout SERVER_URL is still saved but LOGIN_PARAMS is
	 * empty, so the user stays here. goBackToHome calls this again, which re-registers the same
	 * listeners.
	 */
	public void loadSharedPreferance(){
		SharedPreferences settings = getSharedPreferences(PARAMS_FILE, Context.MODE_PRIVATE); // 0 - for private mode
		SERVER_URL = settings.getString("SERVER_URL", "-");
		LOGIN_PARAMS = settings.getString("LOGIN_PARAMS", "");
		if (!(SERVER_URL.equals("-")) && !(LOGIN_PARAMS.isEmpty())) {
			loadUserAccountContext(LOGIN_PARAMS);
			Intent intent = new Intent(this, HomeActivity.class);
			// This activity keeps running after startActivity, so the button setup below still
			// happens.
			context.startActivity(intent);
		}
		Button btnHelp = (Button) findViewById(R.id.btnLoginHelp);
	    btnHelp.setOnClickListener(new View.OnClickListener() {
	      @Override
	      public void onClick(View v) {
	        // custom dialog
	        final Dialog dlg = new Dialog(context);
	        dlg.setTitle("Login Help");
	        dlg.setContentView(R.layout.dialog_login_help);
	        dlg.show();
		  }
	    });
        // Settings dialog: each of its four buttons writes a fixed server address to the static
        // field and to preferences, then hides the dialog.
        final Button btn = (Button) findViewById(R.id.btnLoginSettings);
        btn.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		// custom dialog
		        final Dialog dlg = new Dialog(context);
        		dlg.setTitle("Server Settings");
        		dlg.setContentView(R.layout.dialog_server_selection);
        		final TextView tv = (TextView) dlg.findViewById(R.id.loginServerText);
        		Button btneTechSchoolServer = (Button) dlg.findViewById(R.id.opt_eTechSchoolServer);
		        btneTechSchoolServer.setOnClickListener(new View.OnClickListener() {
        			@Override
        			public void onClick(View v) {
        				SharedPreferences settings = getSharedPreferences(PARAMS_FILE, Context.MODE_PRIVATE);
        			    SharedPreferences.Editor editor = settings.edit();
        			    
        			    // The static field is updated alongside preferences so later requests in
        			    // this session use the new server without reloading.
        			    SERVER_URL = "http://203.0.113.10/webresources/";
        			    editor.putString("SERVER_URL", SERVER_URL);
        		   
        			    // Commit the edits!
        			    editor.commit();
        			    dlg.hide();
        			}
        		});
		        Button btnJPPeTechSchoolServerE = (Button) dlg.findViewById(R.id.opt_jppServer);
		        btnJPPeTechSchoolServerE.setOnClickListener(new View.OnClickListener() {
        			@Override
        			public void onClick(View v) {
        				SharedPreferences settings = getSharedPreferences(PARAMS_FILE, Context.MODE_PRIVATE);
        			    SharedPreferences.Editor editor = settings.edit();
        			    
        			    SERVER_URL = "http://203.0.113.20/webresources/";
        			    editor.putString("SERVER_URL", SERVER_URL);
        		   
        			    // Commit the edits!
        			    editor.commit();
        			    dlg.hide();
        			}
        		});
		        Button btnJPPeTechSchoolServerI = (Button) dlg.findViewById(R.id.opt_jppInternalServer);
		        btnJPPeTechSchoolServerI.setOnClickListener(new View.OnClickListener() {
        			@Override
        			public void onClick(View v) {
        				SharedPreferences settings = getSharedPreferences(PARAMS_FILE, Context.MODE_PRIVATE);
        			    SharedPreferences.Editor editor = settings.edit();
        			    
        			    SERVER_URL = "http://10.15.32.77/webresources/";
        			    editor.putString("SERVER_URL", SERVER_URL);
        		   
        			    // Commit the edits!
        			    editor.commit();
        			    dlg.hide();
        			}
        		});
		        Button btnTestServer = (Button) dlg.findViewById(R.id.opt_testServer);
		        btnTestServer.setOnClickListener(new View.OnClickListener() {
        			@Override
        			public void onClick(View v) {
        				SharedPreferences settings = getSharedPreferences(PARAMS_FILE, Context.MODE_PRIVATE);
        			    SharedPreferences.Editor editor = settings.edit();
        			    
        			    SERVER_URL = "http://192.168.4.80:8080/webresources/";
        			    editor.putString("SERVER_URL", SERVER_URL);
        		   
        			    // Commit the edits!
        			    editor.commit();
        			    dlg.hide();
        			}
        		});
		        // Shows the address that is current when the dialog opens.
		        tv.setText(SERVER_URL);
		        dlg.show();
        	}
        });
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Switches to the logged-in layout only when a user id is set: login panel, settings and
		// help hidden, logout shown. The greeting reads the static userData, which
		// loadUserAccountContext points at this same object.
		if (null != application.getUserData()) {
			if (null != application.getUserData().getUsrId()) {
				TextView textView = (TextView) findViewById(R.id.logoutInfo);
				textView.setText("You are logged in as " + userData.getUsrFullName());
				Button btnLogout = (Button) findViewById(R.id.btnLogout);
				btnLogout.setVisibility(View.VISIBLE);
				LinearLayout layoutLogout = (LinearLayout)findViewById(R.id.logoutLayout);
				layoutLogout.setVisibility(View.VISIBLE);
				LinearLayout layoutLogin = (LinearLayout)findViewById(R.id.loginPanelLayout);
				layoutLogin.setVisibility(View.INVISIBLE);
				Button btnLoginSettings = (Button) findViewById(R.id.btnLoginSettings);
				btnLoginSettings.setVisibility(View.INVISIBLE);
				Button btnLoginHelp = (Button) findViewById(R.id.btnLoginHelp);
				btnLoginHelp.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_login, menu);
		return true;
	}
	
	/**
	 * Parses a login response into the application's UserData, stores the ids and logs an M_LOGIN
	 * event. A missing required field (ayrYear, ugpId, usrId, orgId, insId, dscId, trackUser, or a
	 * role's asset fields) throws JSONException, which is printed and skips the rest, including
	 * storage and logging. Fields set before the failure stay set.
	 */
	public void loadUserAccountContext(String loginParams) {
		TelephonyManager mngr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE); 
		// Device id is kept on the user and sent in the event log as "IMEI-" followed by its
		// value.
		String IMEI = mngr.getDeviceId(); 
		try {
			JSONObject json = new JSONObject(loginParams);
			userData = application.getUserData();
			// Reset to -1 first, so that only a DSC_ADMIN response carrying userAssetIdUsrId
			// changes it.
			userData.setUserAssetIdUsrId(-1);
			userData.setAyr(json.getInt("ayrYear"));
			userData.setUgpId(json.getInt("ugpId"));
			userData.setUsrId(json.getInt("usrId"));
			userData.setOrgId(json.getInt("orgId"));
			userData.setInsId(json.getInt("insId"));
			userData.setDscId(json.getInt("dscId"));
			userData.setTrackUser(json.getString("trackUser"));
			// Optional fields: any exception here is swallowed, so a missing name or permissions
			// array leaves the remaining lines of this block unrun and the earlier values in
			// place.
			try {
				
				userData.setUsrFullName(json.getString("usrFullName"));
				userData.setUsrName(json.getString("usrName"));
				userData.setUsrChatStatus(json.getString("usrChatStatus"));
				JSONArray permArray = json.getJSONArray("permissions");
				PermissionData pd;
				List<PermissionData> permissions = new ArrayList<PermissionData>();
				// Each permissions entry becomes one PermissionData, built in array order, with
				// view/add/edit/delete flags, applicable standard ids and module name.
				for (int index=0; index<permArray.length(); index++) {
					JSONObject jo = permArray.getJSONObject(index);
					pd = new PermissionData();
					pd.setView(jo.getBoolean("view"));
					pd.setAdd(jo.getBoolean("add"));
					pd.setEdit(jo.getBoolean("edit"));
					pd.setDelete(jo.getBoolean("delete"));
					pd.setApplicableStdIds(jo.getString("appStdIds"));
					pd.setModuleName(jo.getString("moduleName"));
					permissions.add(pd);
				}
				userData.setPermissions(permissions);
			} catch (Exception e) {
				
			}
			// The role decides which asset fields apply. For staff, assetId1 is both asset id and
			// staff id. Students and parents use it as student id and also need stdId and divId.
			if (userData.getUgpId() == UserRoles.STAFF) {
				userData.setUsrAssetId1(json.getInt("assetId1"));
				userData.setStfId(json.getInt("assetId1"));
			}
			else if (userData.getUgpId() == UserRoles.STUDENT || userData.getUgpId() == UserRoles.PARENT) {
				userData.setUsrAssetId1(json.getInt("assetId1"));
				userData.setStuId(json.getInt("assetId1"));
				userData.setStdId(json.getInt("stdId"));
				userData.setDivId(json.getInt("divId"));
			}
			else if (userData.getUgpId() == UserRoles.DSC_ADMIN) {
				userData.setUsrAssetId1(json.getInt("assetId1"));
				try {
					userData.setUserAssetIdUsrId(json.getInt("userAssetIdUsrId"));
				} catch (Exception e) {
					
				}
			}
			userData.setImei(IMEI);
			storeUserId(userData.getUsrId());
			storeUserAssetIdUsrId(userData.getUserAssetIdUsrId());
			// A failure in event logging is printed and leaves the already stored state in place.
			try {
				Util util = new Util();
				util.addEventLog(userData.getOrgId(), userData.getInsId(), userData.getDscId(), userData.getUgpId(), userData.getUsrId(), userData.getUsrName(), "IMEI-" + userData.getImei(), "M_LOGIN", userData.getTrackUser());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Logs M_LOGOUT, switches back to the login layout, gives the application a fresh UserData,
	 * clears school and info data, and empties the saved response so the next launch does not
	 * auto-login. The static userData still refers to the previous object.
	 */
	public void logOutEverything(View v) {
		try {
			Util util = new Util();
			util.addEventLog(userData.getOrgId(), userData.getInsId(), userData.getDscId(), userData.getUgpId(), userData.getUsrId(), userData.getUsrName(), "IMEI-" + userData.getImei(), "M_LOGOUT", userData.getTrackUser());
		} catch (Exception e) {
			e.printStackTrace();
		}
		Toast.makeText(getBaseContext(), "Logging out ..", Toast.LENGTH_LONG).show();
		LinearLayout layoutLogout = (LinearLayout) findViewById(R.id.logoutLayout);
		layoutLogout.setVisibility(View.INVISIBLE);
		Button btnLogout = (Button) findViewById(R.id.btnLogout);
		btnLogout.setVisibility(View.INVISIBLE);
		LinearLayout layoutLogin = (LinearLayout) findViewById(R.id.loginPanelLayout);
		layoutLogin.setVisibility(View.VISIBLE);
		Button btnLoginSettings = (Button) findViewById(R.id.btnLoginSettings);
		btnLoginSettings.setVisibility(View.VISIBLE);
		Button btnLoginHelp = (Button) findViewById(R.id.btnLoginHelp);
		btnLoginHelp.setVisibility(View.VISIBLE);
		
		application.setUser(new UserData());
		application.setSchoolData(null);
		application.setMyInfoData(null);
		storeUserAccount("");
	}
	
	/**
	 * Re-runs preference loading, which opens home again if a saved login response still exists.
	 */
	public void goBackToHome(View v) {
		loadSharedPreferance();
	}
	
	/**
	 * Checks connectivity, then validates corporate id, username and password in that order,
	 * marking only the first empty field with an error.
	 */
	public void loadMainActivity(View v) {
		if (!networkState()) {
			Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_LONG).show();
		} else {
			corpId = (EditText)findViewById(R.id.corpId);
			if(null == corpId || corpId.getText().toString().equals("")) {
				corpId.setError("Enter corporate id.");
			} else {
				eUsername = (EditText)findViewById(R.id.usrName);
				if(null == eUsername || eUsername.getText().toString().equals("")) {
					eUsername.setError("Enter username.");
				} else {
					ePassword = (EditText) findViewById(R.id.pwd);
					if(null == ePassword || ePassword.getText().toString().equals("")) {
						ePassword.setError("Enter password.");
					} else {
						// No server chosen yet: pick a default one from the corporate id
						if (SERVER_URL.equals("-") && corpId.getText().toString().equalsIgnoreCase("JPPPUNE")) {
		        			// The corporate id comparison ignores case, so "jpppune" also selects
		        			// this server; the choice is stored only when no server was set.
		        			SharedPreferences settings = getSharedPreferences(PARAMS_FILE, Context.MODE_PRIVATE);
		        			SharedPreferences.Editor editor = settings.edit();
		        			    
		        			SERVER_URL = "http://203.0.113.20/webresources/";
		        			editor.putString("SERVER_URL", SERVER_URL);
		        			// Commit the edits!
		        			editor.commit();
		        		} else if (SERVER_URL.equals("-")) {
		        			// Any other corporate id falls back to the same address as the first
		        			// settings-dialog option.
		        			SERVER_URL = "http://203.0.113.10/webresources/";
        					SharedPreferences settings = getSharedPreferences(PARAMS_FILE, Context.MODE_PRIVATE);
        			    	SharedPreferences.Editor editor = settings.edit();
        			    
        			    	editor.putString("SERVER_URL", SERVER_URL);
        		   
        			    	// Commit the edits!
        			    	editor.commit();
		        		}
						try {
							// The progress dialog is shown on the UI thread before the network
							// call runs off it, and is dismissed afterwards.
							AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
								private ProgressDialog pd;
	
								@Override
								protected void onPreExecute() {
									pd = new ProgressDialog(context);
									pd.setTitle("Processing...");
									pd.setMessage("Please wait.");
									// Not cancelable, so the screen stays blocked until the
									// request finishes.
									pd.setCancelable(false);
									pd.setIndeterminate(true);
									pd.show();
								}
								
								@Override
								protected Void doInBackground(Void... arg0) {
									try {
										String pass = ePassword.getText().toString();
										// The password is sent as lowercase hex of its bytes in
										// the platform default charset, e.g. "ab" becomes "6162".
										String hexPass = strToHex(pass.getBytes());
										Util util = new Util();
										String response = util.authenticateUser(corpId.getText().toString(), eUsername.getText().toString(), hexPass);
										// The literal "Failure" means rejected credentials; any
										// other string is treated as the login JSON.
										if (response.equals("Failure")) {
											// A toast must be shown from the main thread, so it is
											// posted to the main looper from this worker thread.
											Handler h = new Handler(Looper.getMainLooper());
											h.post(new Runnable(){
												@Override
												public void run(){
													Toast.makeText(context, "Wrong UserName & Password !", Toast.LENGTH_LONG).show();
												}
											});
										} else {
											// Saved before parsing, so the next launch attempts
											// auto-login even if parsing stops partway.
											storeUserAccount(response);
											loadUserAccountContext(response);
											Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
									   		context.startActivity(intent);
										}
									} catch (Exception e) {
										// Errors from the request are only printed; onPostExecute
										// still dismisses the dialog.
										e.printStackTrace();
									}
									return null;
								}
	
								@Override
								protected void onPostExecute(Void result) {
									pd.dismiss();
								}
							};
							task.execute((Void[]) null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
    }
	
	/**
	 * Opens home as a demo user on the current application UserData, with no server selection or
	 * network call.
	 */
	public void loadMainActivityDemoUser(View v) {
		application.getUserData().setDemoVersion(true);
		// the demo user has no group and no asset user, as Home expects of every user
		application.getUserData().setUgpId(UserRoles.DEMO_LOGIN);
		application.getUserData().setUserAssetIdUsrId(-1);
		Intent intent = new Intent(this, HomeActivity.class);
   		startActivity(intent);
    }
	
	/**
	 * Reverses strToHex: each pair of hex digits becomes one byte, e.g. "6162" gives "ab". An
	 * odd-length input makes the last substring call throw.
	 */
	public String hexToString(String txtInHex) {
        byte [] txtInByte = new byte [txtInHex.length() / 2];
        int j = 0;
        for (int i = 0; i < txtInHex.length(); i += 2) {
                txtInByte[j++] = (byte) Integer.parseInt(txtInHex.substring(i, i + 2), 16);
        }
        return new String(txtInByte);
	}

    private static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();
    /**
     * Each byte becomes two lowercase hex digits, high nibble first. Masking before the unsigned
     * shift keeps negative bytes in 0–15, e.g. byte -1 gives "ff".
     */
    private String strToHex(byte[] buf) {
    	char[] chars = new char[2*buf.length];
        for(int i = 0; i < buf.length; ++i) {
                chars[2*i] = HEX_CHARS[(buf[i] & 0xF0) >>> 4];
                chars[2*i + 1] = HEX_CHARS[buf[i] & 0x0F];
        }
        return new String(chars);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The back key finishes this screen and then terminates the process.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
		    	finish();
		    	System.exit(0);
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	public void playVideo(View v) {
		Intent intent = new Intent(this, VideoStreamingActivity.class);
   		startActivity(intent);
	}
	
	public void rfidAttendance(View view) {
		Intent intent = new Intent(this, CardBasedAttendActivity.class);
   		startActivity(intent);
	}
	
	/**
	 * Returns true if mobile or Wi-Fi reports connected; other network types are not checked.
	 */
	public boolean networkState() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// getNetworkInfo returns null for network types the device does not support
		NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileInfo != null && mobileInfo.isConnected())
			return true;
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifiInfo != null && wifiInfo.isConnected();
	}

}
