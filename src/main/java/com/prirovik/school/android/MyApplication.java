/*
 * Holds state shared by all activities for the life of the process: the logged-in user, cached
 * school and personal info, a Properties set and a text-to-speech engine, which onTerminate stops
 * and shuts down.
 */
package com.prirovik.school.android;

import android.app.Application;
import android.speech.tts.TextToSpeech;

import com.prirovik.school.android.data.MyInfoData;
import com.prirovik.school.android.data.MySchoolInfoData;
import com.prirovik.school.android.data.UserData;

import java.util.Properties;

public class MyApplication extends Application {

	private MySchoolInfoData schoolData=null;
	/**
	 * Null until an activity caches one; MyInfoActivity builds it on first visit and reuses it
	 * afterwards.
	 */
	private MyInfoData myInfoData=null;
	
	private UserData user=new UserData();
	public TextToSpeech mTts;

	@Override
	public void onTerminate() {
		// release the text-to-speech engine
		if (mTts != null) {
			mTts.stop();
			mTts.shutdown();
		}
		super.onTerminate();
	}

	public void logOut(){

	}

	public Properties getProperties() {
		return properties;
	}

	public void setProperties(Properties properties) {
		this.properties = properties;
	}

	/**
	 * Declared after its accessors but initialized with the object, so getProperties returns null
	 * only after setProperties(null).
	 */
	private Properties properties=new Properties();

	/**
	 * Starts as an empty UserData, so this returns null only after setUser(null). Not getUser(): that
	 * name is taken by ContextWrapper, which returns the android.os.UserHandle.
	 */
	public UserData getUserData() {
		return user;
	}
	public void setUser(UserData user) {
		this.user = user;
	}

	public TextToSpeech getmTts() {
		return mTts;
	}

	public void setmTts(TextToSpeech mTts) {
		this.mTts = mTts;
	}

	public MySchoolInfoData getSchoolData() {
		return schoolData;
	}

	public void setSchoolData(MySchoolInfoData schoolData) {
		this.schoolData = schoolData;
	}

	public MyInfoData getMyInfoData() {
		return myInfoData;
	}

	public void setMyInfoData(MyInfoData myInfoData) {
		this.myInfoData = myInfoData;
	}


}
