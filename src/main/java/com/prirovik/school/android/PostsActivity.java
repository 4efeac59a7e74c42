/*
 * Loads the posts for the current user's org, ins and dsc ids once, in onCreate on the main
 * thread, and shows them in a list through GenericAdapter. The server reply is a two-element JSON
 * array with a status object first and a data object second. Each record in data becomes a
 * PostData whose avatar address is built from the server URL stored in preferences.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.prirovik.school.android.adapter.GenericAdapter;
import com.prirovik.school.android.data.PostData;
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostsActivity extends Activity {

	private MyApplication application;
	private UserData user;
	private Context context;
	
    private Util util = new Util();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_posts);
		application = (MyApplication) getApplication();
		user = application.getUserData();
		context = this;
		
		
		// Fetched synchronously before the list has an adapter; the activity has no refresh, so
		// the list holds only this one reply.
		String jsonData=util.getPosts(user.getOrgId(),user.getInsId(),user.getDscId(), 0);
		loadUserInterface(jsonData);		
	}
	
	public void aquerytest()
	{
		
		
	}
	public void loadUserInterface(String data)
	{
		try{
			JSONArray array = new JSONArray(data);
			JSONObject objStatus = array.getJSONObject(0);
			// On FAILURE, element 1's data is a message string rather than an array, and it is
			// shown as a toast.
			if (objStatus.getString("status").equals("FAILURE")) {
				 String reason=array.getJSONObject(1).getString("data");
				 Toast.makeText(this, reason, Toast.LENGTH_LONG).show();
			}else {
					JSONArray arrData = array.getJSONObject(1).getJSONArray("data");
					ArrayList<PostData> postList = new ArrayList<PostData>();				
					for (int nIndex=0;nIndex<arrData.length();nIndex++){
						PostData postData = new PostData();
						postData.setPost(arrData.getJSONObject(nIndex).getString("mpsDetails"));
						postData.setUserName(arrData.getJSONObject(nIndex).getString("usrName"));
						postData.setTimestamp(arrData.getJSONObject(nIndex).getString("mpsDate"));
						postData.setPhotoPath(arrData.getJSONObject(nIndex).getString("mpsBucketPath"));
						postData.setVideoPath(arrData.getJSONObject(nIndex).getString("videoLink"));
						
						// avatar base URL is derived from the configured server URL
						String sUrl = getSharedPreferences("ParamsFile",Context.MODE_PRIVATE).getString("SERVER_URL", "-");
						// replaceAll treats its first argument as a regular expression and
						// rewrites every match, so a server URL ending in webresources/ becomes
						// one ending in resources/avatars/user/, and the thumbnail name is
						// appended. With no stored SERVER_URL the prefix is the default "-".
						sUrl=sUrl.replaceAll("webresources","resources/avatars/user");
						postData.setUsrThumbnail(sUrl + arrData.getJSONObject(nIndex).getString("usrThumbnail"));
						
						postList.add(postData);
					}
					// A new adapter is built on each call, so calling loadUserInterface again
					// replaces the rows rather than adding to them.
					ListAdapter postAdapter = new GenericAdapter<PostData>(this,R.layout.post_row, postList);
					ListView postListView = (ListView) findViewById(R.id.lstPosts);
					postListView.setItemsCanFocus(false);
					postListView.setAdapter(postAdapter);
			}
		 }
		catch(Exception e){
			 // Any missing key, bad element or malformed reply lands here; if it happens before
			 // the adapter is set, no rows are shown.
			 e.printStackTrace();
			 Toast.makeText(this, "Posts could not be loaded!", Toast.LENGTH_LONG).show();
		 }		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_posts, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

}
