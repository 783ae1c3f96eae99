/*
 * Base activity that keeps one director input and a reply-mode flag alive across activity
 * hand-offs and recreation. onCreate restores both, first from the saved state, then from the
 * launching intent, then from a fresh default. It always overwrites the aspect ratio from the
 * stored preferences. onSaveInstanceState and startEditorActivity write the same two values under
 * the same keys that onCreate reads, so the next activity or the recreated one picks them up.
 */
package status.animatedtext.textanimationmaker.storymaker.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import com.stupeflix.androidbridge.models.SXDirectorInput;
import com.stupeflix.androidbridge.models.SXLegendProject;

import status.animatedtext.textanimationmaker.storymaker.helpers.TextExportPreferencesHelper;

public abstract class BaseDirectorActivity extends AppCompatActivity {
    /**
     * Shared with subclasses so that every director screen animates with the same curve instances.
     */
    protected static final Interpolator accelerateInterpolator = new AccelerateInterpolator();
    protected static final Interpolator decelerateInterpolator = new DecelerateInterpolator();
    protected static final Interpolator overshootInterpolator = new OvershootInterpolator();

    /**
     * Never null once onCreate has run, because a missing value is replaced with a new empty
     * input.
     */
    protected SXDirectorInput<SXLegendProject> directorInput;
    protected boolean isReplyMode;
    protected TextExportPreferencesHelper preferences;


    /**
     * Packs the current input and mode into an intent for cls, started from the given activity.
     */
    public final void startEditorActivity(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("status.animatedtext.textanimationmaker.storymaker.extras.DIRECTOR_INPUT", this.directorInput);
        intent.putExtra("com.facebook.orca.extra.IS_REPLY", this.isReplyMode);
        if (this.isReplyMode) {
            // Request code 10 is the value a caller's onActivityResult would see for a reply-mode
            // editor.
            activity.startActivityForResult(intent, 10);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Window features must be requested before any content is set, which is why they come ahead of
     * super.onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        this.preferences = new TextExportPreferencesHelper(this);
        // Saved state takes precedence, so a recreated activity keeps its own edits rather than
        // the original intent extras.
        if (savedInstanceState != null) {
            this.directorInput = savedInstanceState.getParcelable("status.animatedtext.textanimationmaker.storymaker.extras.DIRECTOR_INPUT");
            this.isReplyMode = savedInstanceState.getBoolean("com.facebook.orca.extra.IS_REPLY");
        } else {
            Intent intent = getIntent();
            this.directorInput = intent.getParcelableExtra("status.animatedtext.textanimationmaker.storymaker.extras.DIRECTOR_INPUT");
            this.isReplyMode = intent.getBooleanExtra("com.facebook.orca.extra.IS_REPLY", false);
        }
        if (this.directorInput == null) {
            this.directorInput = new SXDirectorInput<>(SXLegendProject.class);
        }
        // Whatever aspect ratio arrived with the input is replaced by the saved preference.
        this.directorInput.parameters.aspect_ratio = this.preferences.getAspectRatio();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Uses the same keys that onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putParcelable("status.animatedtext.textanimationmaker.storymaker.extras.DIRECTOR_INPUT", this.directorInput);
        bundle.putBoolean("com.facebook.orca.extra.IS_REPLY", this.isReplyMode);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }
}
