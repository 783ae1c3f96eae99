/*
 * Lets the user type a query and hands it, with a save directory and file name, to a
 * TextDownloadImageHelper that downloads and saves an image. The activity registers itself as the
 * helper's listener, so the result comes back through its callbacks. The IME search action starts
 * a download and shows a spinner. Success returns a URI for the saved file to the caller as the
 * result data, and an error shows a toast. Cancel finishes with RESULT_CANCELED.
 */
package status.animatedtext.textanimationmaker.storymaker.ui.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import status.animatedtext.textanimationmaker.storymaker.AppStorage;
import status.animatedtext.textanimationmaker.storymaker.R;
import status.animatedtext.textanimationmaker.storymaker.helpers.TextDownloadImageHelper;
import status.animatedtext.textanimationmaker.storymaker.utils.CropFileHelper;

@SuppressLint("NewApi")
public class TextVideoMessengerSearchActivity extends AppCompatActivity implements TextDownloadImageHelper.Listener {
    Button btn_cancel;
    EditText et_search;
    RelativeLayout lRoot;
    LinearLayout lSearchBoxContainer;
    View mProgressSpinner;
    RecyclerView rv_flickr_photos;
    /**
     * Stays null when the launching intent carries no extras, and is then passed to the helper as
     * null.
     */
    private String saveDir;
    private String saveName;
    private Animation spinnerAnimation;
    private TextDownloadImageHelper downloadHelper;

    private ProgressDialog progressDialog;

    private Uri buildFileUri(String packageName, File file) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return FileProvider.getUriForFile(this, packageName + ".provider", file);
            }
            return Uri.fromFile(file);
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * Nulls the field after cancelling, so repeated calls from the callbacks and onStop do
     * nothing.
     */
    private void dismissProgressDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.cancel();
            this.progressDialog = null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_flickr_search);
        this.btn_cancel = (Button) findViewById(R.id.btCancel);
        this.et_search = (EditText) findViewById(R.id.etSearch);
        this.lRoot = (RelativeLayout) findViewById(R.id.lRoot);
        this.lSearchBoxContainer = (LinearLayout) findViewById(R.id.lSearchBoxContainer);
        this.mProgressSpinner = findViewById(android.R.id.progress);
        this.rv_flickr_photos = (RecyclerView) findViewById(R.id.rvFlickrPhotos);
        this.btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TextVideoMessengerSearchActivity.this.setResult(RESULT_CANCELED);
                TextVideoMessengerSearchActivity.this.finish();
            }
        });
        // Each default applies only when the intent has extras but lacks that key. Without any
        // extras both fields stay unset.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.saveDir = extras.getString(".extras.IMAGE_SAVE_DIR_PATH", AppStorage.getCacheDir(this));
            this.saveName = extras.getString(".extras.IMAGE_SAVE_NAME", CropFileHelper.generateImageName());
        }
        this.spinnerAnimation = AnimationUtils.loadAnimation(this, R.anim.spinner_rotation);
        // Three columns per row. Fixed size tells the RecyclerView that adapter changes don't
        // alter its own dimensions.
        this.rv_flickr_photos.setLayoutManager(new GridLayoutManager(this, 3));
        this.rv_flickr_photos.setHasFixedSize(true);
        this.et_search.requestFocus();
        // Only this IME action starts a search; typing alone does not.
        this.et_search.setOnEditorActionListener(new SearchEditorActionListener());
        this.downloadHelper = new TextDownloadImageHelper();
        this.downloadHelper.registerListener(this);
    }

    @Override
    public void onDLImageError(String message) {
        dismissProgressDialog();
        Toast.makeText(this, R.string.flickr_search_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDLImageSuccess(File file) {
        dismissProgressDialog();
        Intent intent = new Intent();
        // buildFileUri may return null here, and RESULT_OK is still sent with null data.
        intent.setData(buildFileUri(TextVideoMessengerSearchActivity.this.getPackageName(), file));
        // The caller reads the image URI from the intent data.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes any open dialog so it doesn't outlive the visible activity.
        dismissProgressDialog();
    }

    final class SearchEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The query is passed as typed, including an empty string.
                TextVideoMessengerSearchActivity.this.downloadHelper.downloadImageAndSave(TextVideoMessengerSearchActivity.this,
                        TextVideoMessengerSearchActivity.this.et_search.getText().toString(), saveDir, saveName);
                // Guards against a layout that has no view with the android.R.id.progress id.
                if (TextVideoMessengerSearchActivity.this.mProgressSpinner != null) {
                    TextVideoMessengerSearchActivity.this.mProgressSpinner.setVisibility(View.VISIBLE);
                    TextVideoMessengerSearchActivity.this.mProgressSpinner.startAnimation(TextVideoMessengerSearchActivity.this.spinnerAnimation);
                }
            }
            // Returning false leaves the action unconsumed, so the platform's default handling for
            // it still runs.
            return false;
        }
    }
}
