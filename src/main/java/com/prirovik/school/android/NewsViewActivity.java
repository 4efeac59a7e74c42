/*
 * Shows a list of news items whose source depends on the user's role. loadData picks a cache key
 * from the user's ids and role. It returns the text saved under that key in SharedPreferences, or
 * fetches from Util and saves the result when nothing is cached or a refresh is asked for.
 * jsonParser turns the JSON reply into News objects and binds them to the list through
 * GenericAdapter. On start, onCreate loads without refresh on the UI thread. Pull-to-refresh runs
 * loadData(true) in FetchRefreshData's background thread and parses the result back on the UI
 * thread. The swipe gesture is enabled only while the list's first item is visible.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.prirovik.school.android.adapter.GenericAdapter;
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.data.UserRoles;
import com.prirovik.school.android.domain.News;
import com.prirovik.school.android.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsViewActivity extends Activity implements AdapterView.OnItemSelectedListener {

	private Util util = new Util();
	private Context context;
	private ListView newsListView;
	private MyApplication application;
	private UserData user;
	private GenericAdapter<News> newsAdapter;
	private RadioGroup rgNewsType;
	/**
	 * stds, divs and classes are parallel arrays filled by addStandardsOnSpinner; index i of each
	 * describes spinner entry i.
	 */
	private int[] stds;
	private int[] divs;
	private String[] classes;
	private Spinner stdDivSpinner;
	private SwipeRefreshLayout swipeView;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_view);
		
		application = (MyApplication) getApplication();
		user = application.getUserData();

		context = this;
		// FETCHING ID'S
		swipeView = (SwipeRefreshLayout) findViewById(R.id.swipe);
		// Starts disabled; the scroll listener below switches it on once the list reports its
		// first item as visible.
		swipeView.setEnabled(false);
		ListView lView = (ListView)findViewById(R.id.newsListView);
		
		// Pull down refresh 
		swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				swipeView.setRefreshing(true);
				new FetchRefreshData().execute();
			}
		});
		
		lView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {
			}
			
			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Enabling the swipe only at the top lets upward scrolling inside the list work
				// without starting a refresh.
				if(firstVisibleItem == 0){
					swipeView.setEnabled(true);
				}else
					swipeView.setEnabled(false);
			}
		});
		
		// Runs on the UI thread, so a cache miss here waits for the network before the list
		// appears.
		jsonParser(loadData(false));

	}
	
	/**
	 * Background Async task used to load news data from server
	 * */
	private class FetchRefreshData extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			return loadData(true);
		}

		@Override
		protected void onPostExecute(String msg) {
			jsonParser(msg);
			// Stops the spinner only after the new list is bound, so the indicator spans the whole
			// reload.
			swipeView.setRefreshing(false);
			
		}

	}
	
	/**
	 * Load news data from server
	 * 1. First checks data will be loaded from local storage or server.
	 * 2. if refresh then loaded from server and saved to local storage
	 * 3. Otherwise load data from local storage. 
	 * */
	public String loadData(boolean refresh){
		
		// A role that matches no branch below returns this empty string unchanged.
		String newsString = "";
		
		// A demo or missing role always fetches with fixed ids and the "W" type and never reads or
		// writes the cache.
		if(user.getUgpId()== null || user.getUgpId() == UserRoles.DEMO_LOGIN){
			newsString = util.getRecentNews(1,1,1, 2012,1,1, "W");
			
			if (newsString == null)
			{
				showToast("Connection Error!!");
				newsString = "";
			} else {
				if (newsString.isEmpty()) {
					showToast("News not preset!!");
					newsString = "";
				}
			}			
		}else if(user.getUgpId() == UserRoles.STUDENT){
			// Cache key of the form org_ins_dsc_ayr_std_div_S, so each student class has its own
			// stored news.
			String keyString = user.getOrgId() + "_"+ user.getInsId() + "_"	+ user.getDscId() + "_"	+ user.getAyr() + "_"+ user.getStdId() + "_" + user.getDivId() + "_S";
			
			newsString = getNewsData(keyString);
			
			// A cache miss (empty string) or an explicit refresh triggers a fetch, and the fetched
			// text overwrites the cached copy.
			if(newsString.isEmpty() || refresh){
				newsString = util.getRecentNews(user.getOrgId(),user.getInsId(), user.getDscId(), user.getAyr(),user.getStdId(),user.getDivId(), "S");				
				storeNewsData(newsString,keyString);
			}
			
			if (newsString == null)
			{
				showToast("Connection Error!!");
				newsString = "";
			} else {
				if (newsString.isEmpty()) {
					showToast("News not preset!!");
					newsString = "";
				}
			}
		}else if(user.getUgpId() == UserRoles.DSC_ADMIN || user.getUgpId() == UserRoles.ORG_ADMIN || user.getUgpId() == UserRoles.INS_ADMIN || user.getUgpId() == UserRoles.WEB_MASTER || user.getUgpId() == UserRoles.STAFF){
			// The admin, webmaster and staff roles share one key with std and div set to 0, so
			// they all see the same cached news for the institution and year.
			String keyString = user.getOrgId() + "_"+ user.getInsId() + "_"	+ user.getDscId() + "_"	+ user.getAyr() + "_"+ "0" + "_" + "0" + "_W";
			
			newsString = getNewsData(keyString);
			
			if(newsString.isEmpty() || refresh){
				newsString = util.getRecentNews(user.getOrgId(),user.getInsId(), user.getDscId(), user.getAyr(),0,0, "W");
				storeNewsData(newsString,keyString);
			}
			if (newsString == null)
			{
				showToast("Connection Error!!");
				newsString = "";
			} else {
				if (newsString.isEmpty()) {
					showToast("News not preset!!");
					newsString = "";
				}
			}
		}else if(user.getUgpId() == UserRoles.ADMISSION_USER){
			// Builds the same key and makes the same query as the staff branch above, so admission
			// users share that cache entry.
			String keyString = user.getOrgId() + "_"+ user.getInsId() + "_"	+ user.getDscId() + "_"	+ user.getAyr() + "_"+ "0" + "_" + "0" + "_W";
			
			newsString = getNewsData(keyString);
			
			if(newsString.isEmpty() || refresh){
				newsString = util.getRecentNews(user.getOrgId(),user.getInsId(), user.getDscId(), user.getAyr(),0,0, "W");
				storeNewsData(newsString,keyString);
			}
			if (newsString == null)
			{
				showToast("Connection Error!!");
				newsString = "";
			} else {
				if (newsString.isEmpty()) {
					showToast("News not preset!!");
					newsString = "";
				}
			}
		}else if(user.getUgpId() == UserRoles.PARENT){
			// Parents use the child's std and div like students but a "_P" suffix, which keeps
			// their cache entry separate from the student entry.
			String keyString = user.getOrgId() + "_"+ user.getInsId() + "_"	+ user.getDscId() + "_"	+ user.getAyr() + "_"+ user.getStdId() + "_" + user.getDivId() + "_P";
			
			newsString = getNewsData(keyString);
			
			if(newsString.isEmpty() || refresh){
				newsString = util.getRecentNews(user.getOrgId(),user.getInsId(), user.getDscId(), user.getAyr(),user.getStdId(),user.getDivId(), "P");				
				storeNewsData(newsString,keyString);
			}
			if (newsString == null)
			{
				showToast("Connection Error!!");
				newsString = "";
			} else {
				if (newsString.isEmpty()) {
					showToast("News not preset!!");
					newsString = "";
				}
			}
		}
		
		return newsString;
	}
	
	/** Shows a short toast on the UI thread, as loadData also runs in FetchRefreshData's background thread. */
	private void showToast(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/** Stores the received data in the sharedpreference, as a string */
	public void storeNewsData(String sData, String keyString) {
	    SharedPreferences prefs;

	    // Each key gets its own preferences file named "NEWS_" plus the key, holding the text and
	    // the time it was saved in epoch milliseconds.
	    prefs = getSharedPreferences("NEWS_" + keyString, Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = prefs.edit();
	    
	    Date date = new java.util.Date();
	    
	    editor.putString("NEWS_DATA", sData);
	    editor.putLong("NEWS_DATA_UPDATE_TIME", date.getTime());
	    // commit writes synchronously, which is acceptable here because the callers that fetch are
	    // already blocked on the network.
	    editor.commit();
	}
	
	/** Retrieves the required data from sharedpreference and returns it as a string */
	public String getNewsData(String keyString) {
	    SharedPreferences prefs = getSharedPreferences("NEWS_"+ keyString, Context.MODE_PRIVATE);

	    // Returns "" when nothing is stored yet, which loadData treats as a cache miss.
	    return prefs.getString("NEWS_DATA", "");
	}
	
	// add the all the standard in spinner of this organization
		public void addStandardsOnSpinner() {
			// Expects entries "class:std:div" separated by ';'; for "5A:5:1;5B:5:2" this gives
			// classes {"5A","5B"}, stds {5,5}, divs {1,2}.
			String spl[] = util.getClassRoomString(LoginActivity.userData.getOrgId(),LoginActivity.userData.getInsId(),LoginActivity.userData.getDscId()).split(";");
			classes = new String[spl.length];
			stds = new int[spl.length];
			divs = new int[spl.length];

			List<String> list = new ArrayList<String>();
			for (int nIndex = 0; nIndex < spl.length; nIndex++) {
				String s[] = spl[nIndex].split(":");
				classes[nIndex] = s[0];
				// A non-numeric std or div throws NumberFormatException, and an entry with fewer
				// than three parts throws ArrayIndexOutOfBoundsException.
				stds[nIndex] = Integer.valueOf(s[1]);
				divs[nIndex] = Integer.valueOf(s[2]);
				list.add(classes[nIndex]);
			}
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, list);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			stdDivSpinner.setAdapter(dataAdapter);
		}
	
		/* Spinner item selection Listener */
		public void addListenerOnStandardSelection(){

		}

		@Override
		public boolean onCreateOptionsMenu(Menu menu) 
		{
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.activity_news_view, menu);
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) 
		{
			boolean State = false;
			switch (item.getItemId()) 
			{
				case R.id.menu_logout:
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
					State = true;
					break;
			 }
			// Only logout is handled; it opens the login screen and returns true, and every other
			// item returns false.
			return State;
		}

		//parser function to get the data from json format
		public void jsonParser(String news) {
			// Expects {"news":[{date,newsTitle,newsDesc,newsImg},...]}; any JSONException,
			// including one from empty text, is only printed, and the list keeps its previous
			// contents.
			JSONArray jsonMainNode = null;
			try {
				JSONObject jsonResponse = new JSONObject(news);
				jsonMainNode = jsonResponse.getJSONArray("news");
				if (null == jsonMainNode) {
					Toast.makeText(this, "News not present!", Toast.LENGTH_LONG).show();
				} else {
					ArrayList<News> newsList = new ArrayList<News>();
					int lengthJsonArr = jsonMainNode.length();
					
					for (int index = 0; index < lengthJsonArr; index++) {
						JSONObject jsonChildNode = jsonMainNode.getJSONObject(index);
						
						News n = new News();
						
						n.setNewsDate(jsonChildNode.getString("date"));
						n.setNewsTitle(jsonChildNode.getString("newsTitle"));
						n.setNewsDesc(jsonChildNode.getString("newsDesc"));
						
						// The word "noimage", in any letter case, marks an item without a picture.
						if(jsonChildNode.getString("newsImg").equalsIgnoreCase("noimage")){
							n.setImg(null);	
						}else{
							// Otherwise the image is decimal byte values separated by commas, each
							// -128 to 127, so "12,-1,0" becomes three bytes; a value outside that
							// range throws NumberFormatException, which is not caught here.
							String byteValues[]= jsonChildNode.getString("newsImg").split(",");
							byte[] byteData = new byte[byteValues.length];
							for(int i=0;i<byteValues.length;i++){
								byteData[i] = Byte.valueOf(byteValues[i]);
							}

							n.setImg(byteData);
						}
						newsList.add(n);
					}
					
					// A new adapter is built on every parse, so each load replaces the whole list
					// instead of adding to it.
					newsAdapter = new GenericAdapter<News>(this,R.layout.news_row,newsList);
					newsListView = (ListView) findViewById(R.id.newsListView);
					newsListView.setItemsCanFocus(false);
					newsListView.setAdapter(newsAdapter);

					newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
						}
					});
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
			// stds and divs must already be filled by addStandardsOnSpinner, with pos indexing all
			// three arrays; the fetched text only decides which toast is shown.
			String news = util.getNews(user.getOrgId(),user.getInsId(), user.getDscId(), 2011,stds[pos],divs[pos], "W");
		    if (news == null)
			{
				Toast.makeText(this, "Connection Error!!", Toast.LENGTH_SHORT).show();

			} else {
				if (news.isEmpty()) {
					Toast.makeText(this, "News not preset!!", Toast.LENGTH_SHORT).show();
				} 
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
		
		public void backToNewsHome() {
			// Opens HomeNewsActivity with the same slide-left transition used elsewhere in the
			// app.
			Intent intent = new Intent(this, HomeNewsActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		}
}
