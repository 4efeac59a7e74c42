/*
 * Shows a chat with one contact and keeps it current. The contact's id, name and image come from
 * the intent extras, and a "message" extra holding a notification's JSON can replace the id and
 * seed the history. loadHistory resets chatHistory and calls loadDataFromServer, which fetches
 * messages in both directions through parse, sorts them by date and fills a fresh adapter. Sent
 * messages are shown locally before Util sends them, and a receiver that is live only between
 * onResume and onPause appends incoming ones.
 */
package com.prirovik.school.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.prirovik.school.android.adapter.ChatAdapter;
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.domain.ChatMessage;
import com.prirovik.school.android.domain.ContactChatData;
import com.prirovik.school.android.util.Util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainChatActivity extends Activity {
	private ListView messagesContainer;
	private Button sendBtn;
	private EditText messageET;
	private ChatAdapter adapter;
	/**
	 * Rebuilt by each loadHistory call and appended to by the receiver; null until loadHistory
	 * first runs.
	 */
	private ArrayList<ChatMessage> chatHistory;
	private MyApplication application;
	private UserData user;
	private Util util=new Util();
	private Context context;
	private ContactChatData contactChatData=new ContactChatData();

	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_chat);

		application= (MyApplication) getApplication();
		user=application.getUserData();
		context=this;

		messageET = (EditText) findViewById(R.id.edtChatMessage);
		messagesContainer = (ListView) findViewById(R.id.messagesContainer);
		sendBtn = (Button) findViewById(R.id.btnChatSend);
		RelativeLayout layout=(RelativeLayout)findViewById(R.id.container);
		// Extras are read without a null check, so the activity must be started with them; a
		// missing usrId gives 0, which means no contact.
		Bundle b = getIntent().getExtras();
		contactChatData.setUsrId(b.getInt("usrId",0));
		contactChatData.setUserName(b.getString("usrName", ""));
		contactChatData.setImage(b.getByteArray("usrImg"));
		if(contactChatData.getUsrId()!=0){
			loadHistory(null);
		}
		// The payload carries usrId, cmsId, message and sentDate; its message goes into the new
		// history first, and the date sort then places it among the server messages.
		String messageFromNotification =b.getString("message", "");
		if(!messageFromNotification.isEmpty()){
			JSONObject jo;
			try {
				jo = new JSONObject(messageFromNotification);
				ChatMessage chatMessage=new ChatMessage();
				chatMessage.setId(jo.getInt("cmsId"));
				chatMessage.setMessage(jo.getString("message"));
				chatMessage.setDate(jo.getString("sentDate"));
				chatMessage.setMe(false);
				contactChatData.setUsrId(jo.getInt("usrId"));
				contactChatData.setUserName("USRNAME");
				loadHistory(chatMessage);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		// With no contact id from either source, the title falls back to "<Unknown>" and the
		// default logo, and the list starts empty, with no history loaded.
		if(contactChatData.getUsrId()== 0){
			getActionBar().setTitle("<Unknown>");
			getActionBar().setLogo(R.drawable.astro);
			adapter = new ChatAdapter(this, new ArrayList<ChatMessage>());
			messagesContainer.setAdapter(adapter);
		}else{
			getActionBar().setTitle(contactChatData.getUserName());
			// A null image throws, and the catch falls back to the default logo; an empty one
			// leaves the logo unchanged.
			try {
				if(contactChatData.getImage().length>0){
					getActionBar().setLogo(new BitmapDrawable(BitmapFactory.decodeByteArray(contactChatData.getImage(), 0, contactChatData.getImage().length)));
				}
			}catch (Exception e){
				getActionBar().setLogo(R.drawable.astro);
			}
		}

		// The text is shown at once, stamped with the current time, then sent from the logged-in
		// user to the contact; the field is cleared last so both reads get the same text.
		sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ChatMessage chatMessage=new ChatMessage();
				chatMessage.setId(122);//dummy
				chatMessage.setMessage(messageET.getText().toString());
				chatMessage.setDate(DateFormat.getDateTimeInstance().format(new Date()));
				chatMessage.setMe(true);

				displayMessage(chatMessage);
				String message=messageET.getText().toString();
				util.sendChatMessage(user.getUsrId(),contactChatData.getUsrId(),message);
				messageET.setText("");
			}
		});
	}

	@Override
	public void onResume(){
		super.onResume();
		// Only senders holding this permission reach the receiver; this register must stay paired
		// with the unregister in onPause, which throws for a receiver that is not registered.
		context.registerReceiver(messageReceiver, new IntentFilter("unique_name"), Manifest.permission.C2D_MESSAGE, null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		context.unregisterReceiver(messageReceiver);
	}

	private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
		@Override 
		public void onReceive(Context context, Intent intent) {
			String message = intent.getStringExtra("message");
			JSONObject jo;
			try {	
				jo = new JSONObject(message);
				ChatMessage msg=new ChatMessage();
				int usrId=jo.getInt("usrId");
				// Messages from other users are dropped, so pushes for other chats never show
				// here.
				if(usrId==contactChatData.getUsrId()){
					msg.setId(jo.getInt("cmsId"));
					msg.setMe(false);
					msg.setMessage(jo.getString("message"));
					msg.setDate(jo.getString("sentDate"));
					chatHistory.add(msg);
					displayMessage(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}; 

	private void loadHistory(ChatMessage msg){
		chatHistory = new ArrayList<ChatMessage>();
		if(msg!=null)
			chatHistory.add(msg);

		loadDataFromServer();
	}

	/**
	 * A new adapter clears the list first; messages sent by the user are tagged isMe true and
	 * those sent to the user false, then all are sorted oldest first and copied in.
	 */
	public void loadDataFromServer(){
		adapter = new ChatAdapter(this, new ArrayList<ChatMessage>());
		messagesContainer.setAdapter(adapter);

		String resp=util.getMessagesByMe(user.getUsrId(), contactChatData.getUsrId());
		parse(resp,true);
		resp=util.getMessagesForMe(user.getUsrId(), contactChatData.getUsrId());
		parse(resp,false);

		Collections.sort(chatHistory,new Comparator<ChatMessage>() {

			@Override
			public int compare(ChatMessage cm1, ChatMessage cm2) {

				int ret=0;
				// An unparseable date makes the pair compare equal, and since Collections.sort is
				// stable, such messages keep their fetched order.
				SimpleDateFormat s1=new SimpleDateFormat("dd MMM yyyy HH:mm:ss");

				try {
					Date d1=s1.parse(cm1.getDate());
					Date d2=s1.parse(cm2.getDate());
					ret=d1.compareTo(d2);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				return ret;
			}

		});
		ChatMessage message;
		for(int i = 0; i < chatHistory.size(); i++) {
			message = chatHistory.get(i);
			adapter.add(message);
		}

		adapter.notifyDataSetChanged();
		scroll();
	}

	/**
	 * Expects a JSON array of a status object and a data object: on "failure" the data string is
	 * toasted, otherwise each chatId, message and date entry becomes a ChatMessage tagged isMe.
	 * Any exception ends parsing silently and keeps the entries already added.
	 */
	public void parse(String response,boolean isMe){
		try{
			JSONObject jsonStatus;
			JSONObject dataObj;
			JSONArray mArray=new JSONArray(response);
			jsonStatus=mArray.getJSONObject(0);
			dataObj=mArray.getJSONObject(1);

			if(jsonStatus.getString("status").equalsIgnoreCase("failure")){
				String msg=dataObj.getString("data");
				Toast.makeText(this,msg, Toast.LENGTH_LONG).show();
			}else{
				JSONArray array=dataObj.getJSONArray("data");
				if(array!=null){
					int lengthJsonArr = array.length();
					for(int index=0; index < lengthJsonArr; index++) {
						JSONObject jsonChildNode = array.getJSONObject(index);
						ChatMessage msg=new ChatMessage();
						msg.setId(jsonChildNode.getInt("chatId"));
						msg.setMe(isMe);
						msg.setMessage(jsonChildNode.getString("message"));
						msg.setDate(jsonChildNode.getString("date"));						
						chatHistory.add(msg);
					}
				} else {
					Toast.makeText(this,"Communication not present!", Toast.LENGTH_LONG).show();
				}
			}
		}catch(Exception e){
			e.toString();
		}
	}
	
	/**
	 * Adds only to the adapter, so sent messages stay out of chatHistory until the next reload.
	 */
	public void displayMessage(ChatMessage message) {
		adapter.add(message);
		adapter.notifyDataSetChanged();
		scroll();
	}

	private void scroll() {
		messagesContainer.setSelection(messagesContainer.getCount() - 1);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main_chat, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// the settings item reloads the conversation, from an empty history
		if (id == R.id.action_settings) {
			loadHistory(null);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
