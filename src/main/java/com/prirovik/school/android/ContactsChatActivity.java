/*
 * Shows the logged-in user's chat contacts in a list and opens a chat with the contact that is
 * tapped. loadData serves the list from the local database when it has rows; otherwise it fetches
 * a JSON list through Util and hands it to jsonParser, which stores each contact in the database
 * and binds the list. Pull-to-refresh clears the stored contacts and calls loadData again, which
 * forces a fresh fetch. Both paths attach the same click handler, which passes the contact's id,
 * name and image bytes to MainChatActivity.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.prirovik.school.android.adapter.GenericAdapter;
import com.prirovik.school.android.data.UserData;
import com.prirovik.school.android.db.DatabaseHandler;
import com.prirovik.school.android.domain.ContactChatData;
import com.prirovik.school.android.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactsChatActivity extends Activity{

    private ListView contactsView;
    private DatabaseHandler dbHandler;
    /**
     * Source of the raw contact-list string that jsonParser parses.
     */
    private Util util = new Util();
    private MyApplication application;
    private UserData user;
    /**
     * Rebuilt on each load rather than updated in place, so every refresh replaces the adapter.
     */
    private GenericAdapter<ContactChatData> contactAdapter;
    private SwipeRefreshLayout swipeView;
    /**
     * Holds the activity itself, so the anonymous click listeners can show toasts without
     * qualifying the outer class.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contacts_chat);

        application = (MyApplication) getApplication();
        user = application.getUserData();
        context = this;
        dbHandler = new DatabaseHandler(this);
        contactsView = (ListView) findViewById(R.id.listContactsChat);
        // Runs before the swipe and scroll listeners are attached, so the first load happens with
        // pull-to-refresh not yet configured.
        loadData();

        swipeView = (SwipeRefreshLayout) findViewById(R.id.swipeContact);
        // Starts disabled; the scroll listener below switches it on only while the first row is
        // visible, so a downward drag inside a scrolled list scrolls instead of refreshing.
        swipeView.setEnabled(false);
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeView.setRefreshing(true);
                // Emptying the stored contacts is what makes loadData go to the network; without
                // it the refresh would just redisplay the cached rows.
                dbHandler.clearChatUserData();
                loadData();
                // loadData runs synchronously on this thread, so the spinner is turned off as soon
                // as the reload returns.
                swipeView.setRefreshing(false);
            }
        });
        contactsView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh only when the list is scrolled to the top
                if(firstVisibleItem == 0){
                    swipeView.setEnabled(true);
                }else {
                    swipeView.setEnabled(false);
                }
            }
        });
    }

    /**
     * Uses the database as a cache: a non-empty result is shown directly, an empty one triggers a
     * fetch keyed by the user's organisation and institute ids. Any exception from either path is
     * printed and the list is left as it was.
     */
    public void loadData(){
    try {

        ArrayList<ContactChatData> contactList = dbHandler.getChatUsers();

        if(contactList.isEmpty()) {
            String usrList = util.getChatList(user.getOrgId(), user.getInsId());
            jsonParser(usrList);
        }else{
            contactAdapter = new GenericAdapter<>(this, R.layout.chat_contact_row, contactList);
            contactsView = (ListView) findViewById(R.id.listContactsChat);
            contactsView.setItemsCanFocus(false);
            contactsView.setAdapter(contactAdapter);
            // Captured for the click handler; positions from the ListView index this same list
            // because the adapter was built from it.
            final ArrayList<ContactChatData> ccdList = contactList;
            contactsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    Toast.makeText(context, "Clicked", Toast.LENGTH_LONG).show();
                    ContactChatData ccd = ccdList.get(position);
                    // Open the chat with the selected contact
                    Intent intent = new Intent(ContactsChatActivity.this, MainChatActivity.class);
                    // If a MainChatActivity is already in the task, the activities above it are
                    // removed and it is reused.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle b = new Bundle();
                    b.putInt("usrId", ccd.getUsrId());
                    b.putString("usrName",ccd.getUserName());
                    // Null when the contact had no image, so the receiver must cope with a missing
                    // byte array.
                    b.putByteArray("usrImg", ccd.getImage());
                    intent.putExtras(b);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            });
        }

    } catch (Exception e) {
        e.printStackTrace();
    }

}

    /**
     * Expects a two-element JSON array: element 0 carries "status", element 1 carries "data". A
     * status of "failure" (any case) shows data as a message; anything else treats data as an
     * array of contacts with usrId, usrName, usrImg and usrStatus. Any parse or number error is
     * swallowed, leaving the list unbound and possibly some contacts already inserted into the
     * database.
     */
    public void jsonParser(String usrList) {
        try {
            JSONArray mArray = new JSONArray(usrList);
            JSONObject jsonStatus = mArray.getJSONObject(0);
            JSONObject dataObj = mArray.getJSONObject(1);

            String status = jsonStatus.getString("status");
            if (status.equalsIgnoreCase("failure")) {
                String msg = dataObj.getString("data");
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

            } else {
                JSONArray array = dataObj.getJSONArray("data");
                if (array == null) {
                    Toast.makeText(this, "Events not present!", Toast.LENGTH_LONG).show();
                } else {
                    final ArrayList<ContactChatData> ccdList = new ArrayList<ContactChatData>();
                    int lengthJsonArr = array.length();
                    for (int index = 0; index < lengthJsonArr; index++) {
                        JSONObject jsonChildNode = array.getJSONObject(index);
                        Integer usrId = jsonChildNode.getInt("usrId");
                        // Skips the entry whose id matches the logged-in user, so the user is not
                        // listed as their own contact.
                        if(!usrId.equals(user.getUsrId())) {
                            ContactChatData ccd = new ContactChatData();
                            String usrName = jsonChildNode.getString("usrName");
                            String imageString = jsonChildNode.getString("usrImg");
                            String chatStatus = jsonChildNode.getString("usrStatus");
                            ccd.setUserName(usrName);
                            ccd.setUsrId(usrId);
                            ccd.setStatusMessage(chatStatus);
                            // The literal "noimage" means no picture; the contact gets a null
                            // image instead of a decoded array.
                            if (imageString.equalsIgnoreCase("noimage")) {
                                ccd.setImage(null);
                            } else {
                                // Image arrives as a comma-separated list of byte values
                                String[] byteValues = imageString.split(",");
                                byte[] imageBytes = new byte[byteValues.length];
                                for (int i = 0; i < byteValues.length; i++) {
                                    // Each value must be a signed byte; for example "12,-3,40"
                                    // becomes {12, -3, 40}, while "200" or an empty piece throws
                                    // NumberFormatException and aborts the whole parse.
                                    imageBytes[i] = Byte.valueOf(byteValues[i]);
                                }

                                ccd.setImage(imageBytes);
                            }
                            // Stores the undecoded image string (including "noimage"), not the
                            // byte array, so the cached path in loadData receives whatever the
                            // database layer rebuilds from it.
                            dbHandler.insertChatUserData(usrId,usrName,chatStatus,imageString);
                            ccdList.add(ccd);
                        }
                    }
                    // Only the filtered list is shown, so row positions match ccdList indices and
                    // not the indices of the server array.
                    contactAdapter = new GenericAdapter<>(this, R.layout.chat_contact_row, ccdList);
                    contactsView = (ListView) findViewById(R.id.listContactsChat);
                    contactsView.setItemsCanFocus(false);
                    contactsView.setAdapter(contactAdapter);
                    contactsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                            Toast.makeText(context, "Clicked", Toast.LENGTH_LONG).show();
                            ContactChatData ccd = ccdList.get(position);
                            // Open the chat with the selected contact
                            Intent intent = new Intent(ContactsChatActivity.this, MainChatActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Bundle b = new Bundle();
                            b.putInt("usrId", ccd.getUsrId());
                            b.putString("usrName",ccd.getUserName());
                            b.putByteArray("usrImg", ccd.getImage());
                            intent.putExtras(b);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.toString();
        }

    }

    /**
     * True when either the mobile or the Wi-Fi network reports a connection; any other network
     * type is ignored.
     */
    public boolean networkState(){
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without a mobile radio (or without Wi-Fi) has no NetworkInfo of that type.
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean connected = (mobile != null && mobile.isConnected()) || (wifi != null && wifi.isConnected());
        return connected;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_contacts_chat, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without doing anything; all other items go to the
            // default handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
