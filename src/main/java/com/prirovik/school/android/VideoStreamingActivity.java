/*
 * Streams video from the server into a VideoView with on-screen media controls, and starts
 * playback as soon as the screen is created.
 */
package com.prirovik.school.android;

import android.app.Activity;
import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;
import android.os.Bundle;
import android.view.Menu;

/**
 * Plays the video that the school server streams.
 */
public class VideoStreamingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_streaming);
		VideoView video = (VideoView) findViewById(R.id.videoStreaming);
		video.setMediaController(new MediaController(this));
		// The literal is appended with no separator added, so SERVER_URL's own ending decides the
		// final path.
		video.setVideoURI(Uri.parse(LoginActivity.SERVER_URL + "video"));
		video.start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_video_streaming, menu);
		return true;
	}
}
