/*
 * Plays the address passed in the "path" extra. A VideoView made in code is the whole content
 * view, gets standard playback controls and starts without waiting for a tap.
 */
package com.example.jinxi.quan;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

public class PlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoPath(getIntent().getStringExtra("path"));// 直播流地址
		videoView.start();
	}
}
