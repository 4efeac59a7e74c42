/*
 * Shows per-class fee totals for the user's scope. onCreate fetches the summary through Util with
 * the user's organization, institute, discipline and year, then passes the response straight to
 * jsonParser. jsonParser fills a list of FeeSummaryData rows, and tapping a row opens a chart of
 * that class's paid and pending amounts.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.prirovik.school.android.adapter.GenericAdapter;
import com.prirovik.school.android.data.FeeSummaryData;
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeeSummaryActivity extends Activity {

	private Context context;
	private Util util = new Util();
	private UserData user;
	private GenericAdapter<FeeSummaryData> fsAdapter;
	private ListView fsListView;
	private MyApplication application;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fee_summary);
		
		application = (MyApplication) getApplication();
		user = application.getUserData();
		
		
		context = this;
		
		// The response is not checked here; null, empty or malformed text fails inside jsonParser
		// and ends in its not-available message.
		String data=util.getFeeSummary(user.getOrgId(), user.getInsId(), user.getDscId(), user.getAyr());
			
		jsonParser(data);
	}
	
	public void jsonParser(String result) {
		try {
			// The response must be a JSON array of at least two objects, and the second one holds
			// the rows under "data".
			JSONArray mArray = new JSONArray(result);
			JSONObject jsonStatus = mArray.getJSONObject(0);
			JSONObject dataObj=mArray.getJSONObject(1);
			// optJSONArray gives null instead of throwing when "data" is missing or is not an
			// array, which leads to the message below.
			JSONArray array = dataObj.optJSONArray("data");
			if (array == null) {
				Toast.makeText(this, "Fee Summary not available!", Toast.LENGTH_LONG)
						.show();
			} else {
				ArrayList<FeeSummaryData> fsList = new ArrayList<FeeSummaryData>();				
				int lengthJsonArr = array.length();
				for (int i = 0; i < lengthJsonArr; i++) {
					JSONObject jsonChildNode = array.getJSONObject(i);
					FeeSummaryData data=new FeeSummaryData();					
					// Each row needs all four keys. A missing one throws, drops the whole list and
					// shows the not-available message.
					data.setStdDivName(jsonChildNode.getString("stdDivName"));
					data.setPending(jsonChildNode.getString("feesPending"));
					data.setPaid(jsonChildNode.getString("feesPaid"));
					data.setWaived(jsonChildNode.getString("feesWaived"));										
					fsList.add(data);
				}
				fsAdapter = new GenericAdapter<FeeSummaryData>(this, R.layout.feesummary_row, fsList);
				fsListView = (ListView) findViewById(R.id.fsListView);
				fsListView.setItemsCanFocus(false);
				fsListView.setAdapter(fsAdapter);
				// Every row opens chartFeeActivity with the tapped class's paid and pending fees.
				fsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						Intent intent=new Intent(FeeSummaryActivity.this, chartFeeActivity.class);
						// Paid and pending are passed as the strings the server sent, not as
						// numbers.
						intent.putExtra("paid", fsAdapter.getItem(position).getPaid());
						intent.putExtra("pending", fsAdapter.getItem(position).getPending());
						startActivity(intent);
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					}
				});
			}
		} catch (Exception e) {
			e.toString();
			Toast.makeText(this, "Fee Summary not available!", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_fee_summary, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The settings item is consumed with no action; every other item goes to the default
		// handling.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
