/*
 * Full-screen player for one MP4, taken from the "path" extra, with back, delete and share
 * buttons. Delete removes the file and its MediaStore entry, sets RESULT_OK and closes, so the
 * calling gallery drops that cell. Share offers the file through getFileUri in a chooser.
 * AdsHelper.showInterstitial is called on every back press, including the one that follows a
 * delete, and again after the share chooser starts. The "show" extra controls whether delete is
 * offered.
 */
package status.animatedtext.intromaker.introtext;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;

import status.animatedtext.textanimationmaker.storymaker.AdsHelper;
import status.animatedtext.textanimationmaker.storymaker.R;

public class TextShowVideoActivity extends AppCompatActivity implements View.OnClickListener {

	ImageButton backButton, deleteButton, shareButton;
	File file;
	boolean showButtons;
	/**
	 * On API 24 and later a FileProvider URI with authority packageName + ".provider" is returned,
	 * otherwise a file URI; a NullPointerException leaves the result null.
	 */
	private Uri getFileUri(String packageName, File file) {
		Uri uriToImage = null;
		try{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uriToImage = FileProvider.getUriForFile(this,
					packageName + ".provider", file);
		} else {
			uriToImage = Uri.fromFile(file);
		}
		
		}catch(NullPointerException e){}

		return uriToImage;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed has started finishing the activity.
		AdsHelper.showInterstitial(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:

			onBackPressed();
			break;

		case R.id.btn_delete:
			// If the file no longer exists, the press does nothing and no result is set.
			if (file.exists()) {
				file.delete();
				ContentResolver contentResolver = getContentResolver();
				try {
					String canonicalPath;
					try {
						// The canonical path is tried first against MediaStore's DATA column; if
						// resolving throws, the absolute path stands in.
						canonicalPath = file.getCanonicalPath();
					} catch (IOException e) {
						canonicalPath = file.getAbsolutePath();
					}
					Uri uri = MediaStore.Files.getContentUri("external");
					int result = contentResolver.delete(uri,
							MediaStore.Files.FileColumns.DATA + "=?",
							new String[] { canonicalPath });
					// The absolute path is retried only when nothing matched and it differs from
					// the canonical one.
					if (result == 0) {
						final String absolutePath = file
								.getAbsolutePath();
						if (!absolutePath.equals(canonicalPath)) {
							contentResolver.delete(uri,
									MediaStore.Files.FileColumns.DATA
											+ "=?",
									new String[] { absolutePath });
						}
					}
				} catch (Exception e) {
				}

				// The result must be set before onBackPressed finishes the activity, or the
				// gallery would not see it.
				setResult(RESULT_OK);

				onBackPressed();
			}
			break;

		case R.id.btn_share:
			final String appName = getResources().getString(R.string.app_name);
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
			Uri fileUri = getFileUri(getPackageName(), file);
			shareIntent.setType("video/mp4");
			shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
			startActivity(Intent.createChooser(shareIntent, "Share Image"));
			// startActivity returns at once, so the interstitial call follows straight after the
			// chooser opens.
			AdsHelper.showInterstitial(this);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_show_video);

		String path = getIntent().getExtras().getString("path");
	
		// A missing "show" extra reads as false and hides delete.
		showButtons = getIntent().getExtras().getBoolean("show");
		
		file = new File(path);
		
		AdView adView = (AdView) findViewById(R.id.adView);
		AdsHelper.loadAdMobBanner(adView);
		
		// Called on each creation, before back or share can reach showInterstitial.
		AdsHelper.loadFacebookInterstitial(getApplicationContext());
		VideoView videoView = (VideoView) findViewById(R.id.videoView1);

		backButton = (ImageButton) findViewById(R.id.btn_back);
		deleteButton = (ImageButton) findViewById(R.id.btn_delete);
		shareButton = (ImageButton) findViewById(R.id.btn_share);

		// Unlike the GIF viewer, no interstitial is shown when the buttons are shown.
		if (!showButtons) {

			deleteButton.setVisibility(View.GONE);
		} 

		backButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		MediaController mediaController = new MediaController(this);
		// The playback controls attach to the video view.
		mediaController.setAnchorView(videoView);

		// The raw file path is parsed as a URI with no scheme added.
		Uri video = Uri.parse(path);
		videoView.setMediaController(mediaController);
		videoView.setVideoURI(video);
		videoView.requestFocus();
		// start() before preparation only sets the wish to play; VideoView begins playback once
		// the file is prepared.
		videoView.start();

	}
}
