/*
 * Full-screen viewer for one GIF, taken from the "path" extra, with back, delete and share
 * buttons. Delete removes the file and its MediaStore entry, sets RESULT_OK and closes; that
 * result is what the calling gallery uses to drop the cell. Share sends the file through
 * getFileUri in a chooser. The "show" extra decides whether delete is offered; when it is offered,
 * an interstitial is shown on opening.
 */
package status.animatedtext.intromaker.introtext;

import android.content.ContentResolver;
import android.content.Context;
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
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;

import status.animatedtext.textanimationmaker.storymaker.AdsHelper;
import status.animatedtext.textanimationmaker.storymaker.R;

public class TextShowGifActivity extends AppCompatActivity implements View.OnClickListener {

	ImageButton backButton, deleteButton, shareButton;
	File file;
	boolean showButtons;


	/**
	 * On API 24 and later a FileProvider content URI is built with authority packageName +
	 * ".provider", which has to match a provider declared for the app; earlier versions get a file
	 * URI. A NullPointerException yields null.
	 */
	private Uri getFileUri(String packageName, File file) {
		Uri uriToImage =null;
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
		// super.onBackPressed finishes the activity first, then AdsHelper.showAdMob is called.
		AdsHelper.showAdMob();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:

			onBackPressed();
			break;

		case R.id.btn_delete:
			// If the file is already gone, nothing happens and no result is set.
			if (file.exists()) {
				file.delete();
				ContentResolver contentResolver = getContentResolver();
				try {
					String canonicalPath;
					try {
						// The canonical path is tried first because it resolves symbolic links; if
						// resolving throws, the absolute path is used instead.
						canonicalPath = file.getCanonicalPath();
					} catch (IOException e) {
						canonicalPath = file.getAbsolutePath();
					}
					Uri uri = MediaStore.Files.getContentUri("external");
					int result = contentResolver.delete(uri,
							MediaStore.Files.FileColumns.DATA + "=?",
							new String[] { canonicalPath });
					// The second delete runs only when the first matched no rows and the absolute
					// path differs from the one already tried.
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

				// The result is set before closing, so the gallery receives RESULT_OK when this
				// activity finishes.
				setResult(RESULT_OK);

				onBackPressed();
			}
			break;

		case R.id.btn_share:
			final String appName = getResources().getString(R.string.app_name);
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
			Uri fileUri = getFileUri(getPackageName(), file);
			shareIntent.setType("image/gif");
			shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
			startActivity(Intent.createChooser(shareIntent, "Share Image"));
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_show_gif);

		String path = getIntent().getExtras().getString("path");

		// getBoolean returns false when "show" is absent, which hides the delete button.
		showButtons = getIntent().getExtras().getBoolean("show");

		// A null path from the extras makes the File constructor throw.
		file = new File(path);

		
		AdView adView = (AdView) findViewById(R.id.adView);
		AdsHelper.loadAdMobBanner(adView);
		
		ImageView gifImageView = (ImageView) findViewById(R.id.imageView1);

		backButton = (ImageButton) findViewById(R.id.btn_back);
		deleteButton = (ImageButton) findViewById(R.id.btn_delete);
		shareButton = (ImageButton) findViewById(R.id.btn_share);

		if (!showButtons) {

			deleteButton.setVisibility(View.GONE);
			
		} else {
			AdsHelper.showInterstitial(this);
		}

		backButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		// The GIF is loaded through a GlideDrawableImageViewTarget wrapping the image view rather
		// than directly into the view.
		GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(
				gifImageView);

		Glide.with(this).load(path)
				.into(imageViewTarget);

	}
}
