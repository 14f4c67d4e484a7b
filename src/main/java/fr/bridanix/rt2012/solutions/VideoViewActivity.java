/*
 * Plays a video bundled as a raw resource, with standard media controls. The video's name comes
 * from SolutionsActivity's hand-off, or from the saved state after recreation. The name is saved
 * again on every save, so later recreations still find it.
 */
package fr.bridanix.rt2012.solutions;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import fr.bridanix.rt2012.R;

public class VideoViewActivity extends Activity {

	private static final String VIDEO_NAME_STATE = "video.name";

	private String mVideoName;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.video_player_dialog);
		
		VideoView videoView = (VideoView) findViewById(R.id.video_player);
		
		// A screen recreated after its process died finds the static empty and takes its saved name.
		mVideoName = icicle != null ? icicle.getString(VIDEO_NAME_STATE) : SolutionsActivity.videoName();
		String videoResourceName = mVideoName.substring(0, mVideoName.length() - 4); // Strip the four-character file extension
		// The stripped name is looked up among raw resources; for example, "intro.mp4" becomes
		// "intro". getIdentifier returns 0 when no such resource exists.
		int videoIdentifier = getResources().getIdentifier(videoResourceName, "raw", getPackageName());
		// Builds an android.resource URI from the package name and the numeric resource id, a form
		// VideoView can open.
		Uri uri = Uri.parse("android.resource://"+getPackageName()+"/"+videoIdentifier);
		videoView.setVideoURI(uri);
		videoView.setMediaController(new MediaController(this));
		// Playback starts at once, without waiting for the user to press play.
		videoView.start();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(VIDEO_NAME_STATE, mVideoName);
	}
	
}
