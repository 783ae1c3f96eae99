/*
 * Start screen that routes each of its four buttons through one click handler to the editor, the
 * media gallery filtered to GIFs or to MP4s, or the privacy policy.
 */
package status.animatedtext.intromaker.introtext;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import status.animatedtext.textanimationmaker.storymaker.R;
import status.animatedtext.textanimationmaker.storymaker.ui.activities.TextMainActivity;
import status.animatedtext.textanimationmaker.storymaker.ui.activities.TextPrivacyPolicyActivity;

/**
 * The start screen: leads to the editor, the GIF and video galleries and the privacy policy.
 */
public class TextStartActivity extends AppCompatActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		// The activity itself is the listener for all four buttons, so onClick must tell them
		// apart by view id.
		findViewById(R.id.btnCreate).setOnClickListener(this);
		findViewById(R.id.btnGifGallery).setOnClickListener(this);
		findViewById(R.id.btnVideoGallery).setOnClickListener(this);
		findViewById(R.id.btnPrivacyPolicy).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both gallery buttons open the same activity, and only the "extention" extra, spelled as
		// the gallery reads it, picks GIFs or MP4s. Any id not listed here does nothing.
		switch (v.getId()) {
		case R.id.btnCreate:
			startActivity(new Intent(this, TextMainActivity.class));
			break;
		case R.id.btnGifGallery:
			startActivity(new Intent(this, TextMyImageActivity.class).putExtra("extention", "gif"));
			break;
		case R.id.btnVideoGallery:
			startActivity(new Intent(this, TextMyImageActivity.class).putExtra("extention", "mp4"));
			break;
		case R.id.btnPrivacyPolicy:
			startActivity(new Intent(this, TextPrivacyPolicyActivity.class));
			break;
		}
	}
}
