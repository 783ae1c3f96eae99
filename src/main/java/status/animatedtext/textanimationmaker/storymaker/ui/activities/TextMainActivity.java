/*
 * Screen for writing a caption and optionally attaching a cropped image, both stored on the shared
 * ProjectState.project. Toolbelt callbacks start picking, capture, delete or confirm. Picking and
 * capture launch other activities, their results return in onActivityResult, each image goes
 * through UCrop, and the crop output is shown and recorded as the project's media. The caption is
 * written back to the project after each random quote, on confirm and on pause. onCreate must
 * assign ProjectState.project before any of these paths read it.
 */
package status.animatedtext.textanimationmaker.storymaker.ui.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.b.b.u;
import com.b.b.x;
import com.b.b.y;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import status.animatedtext.textanimationmaker.storymaker.AppStorage;
import status.animatedtext.textanimationmaker.storymaker.R;
import status.animatedtext.textanimationmaker.storymaker.utils.CropFileHelper;
import status.animatedtext.textanimationmaker.storymaker.utils.DimensionHelper;
import status.animatedtext.textanimationmaker.storymaker.utils.GalleryHelper;
import status.animatedtext.textanimationmaker.storymaker.utils.StringCaseUtils;
import status.animatedtext.textanimationmaker.storymaker.helpers.TextRateThisAppHelper;
import status.animatedtext.textanimationmaker.storymaker.ui.layouts.SquaredFrameLayout;
import status.animatedtext.textanimationmaker.storymaker.ui.layouts.ToolbeltLayout;

@SuppressLint("NewApi")
public class TextMainActivity
extends BaseDirectorActivity
implements ToolbeltLayout.ToolbeltActionListener {

    /**
     * Camera output target set in onCapturePhoto and read when request 2453 returns; it is kept in
     * the saved state because the capture can outlive this instance.
     */
    private Uri pendingMediaUri;

    Button feedbackButton;

    Button stepBackButton;

    EditText legendEditText;

    ImageView legendMediaView;

    SquaredFrameLayout legendSquare;

    RelativeLayout rootLayout;

    ToolbeltLayout mediaToolbelt;

    TextView statusText;

    private Uri getFileUri(
            String packageName, File file) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return FileProvider.getUriForFile(this, packageName + ".provider", file);
            } else {
                return Uri.fromFile(file);
            }
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * The crop ratio follows the same preference as onResume: "large" gives 16:9 and anything else
     * 1:1, so the crop matches the frame it is shown in.
     */
    private void cropImage(Uri uri) {

        Uri destination = CropFileHelper.createCropDestination(this);
        float[] ratio = preferences.getAspectRatio().equals("large")
                ? new float[]{16, 9}
                : new float[]{1, 1};
        UCrop.Options options = new UCrop.Options();

        options.setHideBottomControls(true);
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.style_color_primary_dark));
        options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.style_color_accent));
        options.setToolbarColor(ContextCompat.getColor(this, R.color.style_color_primary));
        // UCrop returns its result through onActivityResult under UCrop.REQUEST_CROP.
        UCrop.of(uri, destination).withAspectRatio(ratio[0], ratio[1]).withOptions(options).start(this);
    }

    /**
     * Stores the quote on the project right away, so the project never keeps text older than what
     * is displayed.
     */
    private void resetLegendToQuote() {

        this.legendEditText.setText(this.pickRandomQuote());
        this.saveLegendText();
    }

    /**
     * Blank or whitespace-only input is not stored; the field reverts to the project's last text.
     * For example, "   " brings back the previous caption.
     */
    private void saveLegendText() {
        String text = this.legendEditText.getText().toString();
        if (text.trim().isEmpty()) {
            this.legendEditText.setText(ProjectState.project.getLegendText());
            this.legendEditText.clearFocus();
        } else {
            ProjectState.project.setLegendText(text);
        }
    }

    private String pickRandomQuote() {

        // Random.nextInt throws IllegalArgumentException when the array is empty, so
        // R.array.quotes must hold at least one entry.
        String[] quotesList = getResources().getStringArray(R.array.quotes);
        Random random = new Random();
        int position = random.nextInt(quotesList.length);
        String quote = quotesList[position];
        return quote;
    }

    /**
     * A null path means no media is attached. The boolean result of delete is ignored.
     */
    private void deleteMediaFile() {

        String legendMediaPath = ProjectState.project.getMediaFilePath();
        if (legendMediaPath != null) {
            new File(legendMediaPath).delete();
        }
    }

    @Override
    public final void onPickMedia() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The chooser offers the app's own search activity next to the system content pickers, and
        // passes it the cache directory as the folder for saving images.
        Intent chooser = Intent.createChooser(intent, getString(R.string.hint_pick_media_from_disk));
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(this, TextVideoMessengerSearchActivity.class)
                .putExtra(".extras.IMAGE_SAVE_DIR_PATH", AppStorage.getCacheDir(this))});
        // Request code 2454 is matched in onActivityResult.
        startActivityForResult(chooser, 2454);
    }

    @Override
    public final void onCapturePhoto() {

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File storageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Locale.US keeps the timestamp digits in ASCII whatever the device locale.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File photo = new File(storageDirectory, "JPEG_" + timeStamp + ".jpg");
        // The camera writes to this URI and returns no image data, so it must be kept for the
        // result handler.
        this.pendingMediaUri = this.getFileUri(this.getPackageName(), photo);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, this.pendingMediaUri);
        try {
            // Request code 2453 is matched in onActivityResult.
            startActivityForResult(cameraIntent, 2453);
        } catch (ActivityNotFoundException ex) {
            // No camera app available.
        }
    }

    @Override
    public final void onDeleteMedia() {

        // The file must be deleted before setupLegendForText runs, because deleteMediaFile reads
        // the path from the project.
        this.deleteMediaFile();
        this.legendMediaView.setImageDrawable(null);
        ProjectState.project.setupLegendForText();
        this.resetLegendToQuote();
        this.legendEditText.clearFocus();
    }

    @Override
    public final void onConfirm() {

        // Saves first so the next activity sees the caption as it is now.
        this.saveLegendText();
        this.startEditorActivity(this,TextVideoMessengerShareActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes for these requests, such as a cancel, do nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2454:
                // Request 348 is handled exactly like the picker result: the image URI comes from
                // data.getData().
                case 348:
                    Uri imageUri = data.getData();
                    if (imageUri == null) {
                        Toast.makeText(this, R.string.error_background_pick, Toast.LENGTH_LONG).show();
                    } else {
                        this.cropImage(imageUri);
                    }
                    break;
                // The result intent is not read for the camera; the image is at pendingMediaUri.
                // It is added to the gallery before it goes to cropping.
                case 2453:
                    GalleryHelper.addToGallery(this, this.pendingMediaUri);
                    this.cropImage(this.pendingMediaUri);
                    break;
                case UCrop.REQUEST_CROP:
            	    Uri resultUri = UCrop.getOutput(data);
            	    if (resultUri != null) {
            		    // Removes the previously attached file while the project still points to
            		    // it; setupLegendForImage then switches the project to the new crop path.
            		    this.deleteMediaFile();
            		    // Load the cropped image center-cropped into the legend view.
            		    y requestCreator = u.a(this).a(resultUri);
            		    requestCreator.c = true;
            		    x.a requestBuilder = requestCreator.b;
            		    if (requestBuilder.b) {
            			    throw new IllegalStateException("Center crop can not be used after calling centerInside");
            		    }
            		    requestBuilder.a = true;
            		    requestCreator.a(this.legendMediaView, null);
            		    ProjectState.project.setupLegendForImage(resultUri.getPath());
            	    } else {
            		    Toast.makeText(this, R.string.error_background_pick, Toast.LENGTH_LONG).show();
            	    }
            	    break;
            }
        }
        // Checked separately from RESULT_OK; the error returned by UCrop.getError is discarded and
        // only a toast is shown.
        if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
        	Toast.makeText(this, R.string.error_background_pick, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {

        // The first Back press only collapses an open toolbelt.
        if (this.mediaToolbelt.expanded) {
            this.mediaToolbelt.collapseIfExpanded();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Every later access to ProjectState.project in this screen depends on this assignment.
        ProjectState.project = this.directorInput.project;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setContentView(R.layout.activity_main);
        this.feedbackButton = (Button)this.findViewById(R.id.btnFeedback);
        this.stepBackButton = (Button)this.findViewById(R.id.btnStepBack);
        this.legendEditText = (EditText)this.findViewById(R.id.etLegendText);
        this.legendMediaView = (ImageView)this.findViewById(R.id.ivLegendMedia);
        this.legendSquare = (SquaredFrameLayout)this.findViewById(R.id.lLegendSquare);
        this.rootLayout = (RelativeLayout)this.findViewById(R.id.lRoot);
        this.mediaToolbelt = (ToolbeltLayout)this.findViewById(R.id.lMediaToolbelt);
        this.statusText = (TextView)this.findViewById(R.id.tvStatusText);
        this.feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder feedbackDialogBuilder = new AlertDialog.Builder(TextMainActivity.this);
                ViewGroup viewGroup = (ViewGroup)TextMainActivity.this.getLayoutInflater().inflate(R.layout.dialog_feedback, null);
                final EditText feedbackInput = (EditText)viewGroup.findViewById(R.id.etFeedback);
                feedbackDialogBuilder.setView(viewGroup);
                feedbackDialogBuilder.setNegativeButton(android.R.string.cancel, null);
                feedbackDialogBuilder.setNeutralButton(R.string.help, new HelpDialogClickListener());
                feedbackDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String message = feedbackInput.getText().toString();
                        // An empty message sends nothing and closes the dialog.
                        if (!message.isEmpty()) {
                            Context context = TextMainActivity.this;
                            String recipient = TextMainActivity.this.getString(R.string.mail_feedback_recipient);
                            String subject = TextMainActivity.this.getString(R.string.mail_feedback_subject);
                            Object[] bodyArgs = new Object[5];
                            String deviceManufacturer = Build.MANUFACTURER;
                            String deviceModel = Build.MODEL;
                            // startsWith is case-sensitive: model "acme x1" with manufacturer
                            // "acme" uses only the model, while manufacturer "Acme" gets prefixed
                            // as "Acme acme x1" after capitalizeFirst.
                            bodyArgs[0] = deviceModel.startsWith(deviceManufacturer) ? StringCaseUtils.capitalizeFirst(deviceModel) : StringCaseUtils.capitalizeFirst(deviceManufacturer) + " " + deviceModel;
                            bodyArgs[1] = Build.VERSION.RELEASE;
                            bodyArgs[2] = Build.DISPLAY;
                            bodyArgs[3] = Locale.getDefault().getDisplayName();
                            bodyArgs[4] = "1.7.2.677-b1cbe6a";
                            // The five bodyArgs fill the placeholders of
                            // R.string.mail_feedback_body, and the result is appended after the
                            // user's text.
                            message += TextMainActivity.this.getString(R.string.mail_feedback_body, bodyArgs);
                            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", recipient, null));
                            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                            intent.putExtra(Intent.EXTRA_TEXT, message);
                            // If no app handles mailto, nothing is sent and nothing is shown.
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(Intent.createChooser(intent, subject));
                            }
                        }
                    }
                });
                feedbackDialogBuilder.show();
            }
        });
        this.stepBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the superclass back handling directly, so an expanded toolbelt does not
                // stop the step back.
                TextMainActivity.super.onBackPressed();
            }
        });
        this.legendEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public final void afterTextChanged(Editable editable) {

                int length = editable.length();
                int maxLength = TextMainActivity.this.getResources().getInteger(R.integer.text_max_length);
                // For example, a limit of 100 and 30 typed characters shows 70.
                int remaining = maxLength - length;
                TextMainActivity.this.statusText.setText(String.valueOf(remaining));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){

            }
        });
        this.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                TextMainActivity.this.mediaToolbelt.collapseIfExpanded();
            }
        });
        // A PICK launch puts the screen in reply mode and reveals the step-back button.
        if ("android.intent.action.PICK".equals(this.getIntent().getAction())) {
            this.isReplyMode = true;
            this.stepBackButton.setVisibility(View.VISIBLE);
        }
        this.legendEditText.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Gibson-SemiBold.ttf"));
        // A fresh start gets a random quote; after recreation the caption comes from
        // onRestoreInstanceState.
        if (savedInstanceState == null) {
            this.resetLegendToQuote();
        } else {
            // The camera may have been open when the system recreated this screen.
            this.pendingMediaUri = savedInstanceState.getParcelable("pendingMediaUri");
        }
        this.mediaToolbelt.setOnToolbeltActionListener(this);
        // The listener removes itself on the first pre-draw, so the entry animations run once per
        // creation.
        this.rootLayout.getViewTreeObserver().addOnPreDrawListener(new LayoutPreDrawListener());
        // The rate helper's onCreate is called before showRateDialogIfNeeded.
        TextRateThisAppHelper.onCreate(this);
        TextRateThisAppHelper.showRateDialogIfNeeded(this);
    }

    @Override
    public void onPause() {

        super.onPause();
        this.saveLegendText();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Null is stored when no capture has started, which the restore in onCreate reads back as
        // null.
        bundle.putParcelable("pendingMediaUri", this.pendingMediaUri);
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
        String legendText = ProjectState.project.getLegendText();
        if (legendText != null && !legendText.isEmpty()) {
            // A saved caption that matches a stock quote is replaced by a fresh random quote,
            // while text the user typed is put back unchanged.
            boolean isQuote = Arrays.asList(this.getResources().getStringArray(R.array.quotes)).contains(legendText);
            if (!isQuote) {
                this.legendEditText.setText(legendText);
            } else {
                this.resetLegendToQuote();
            }
        } else {
            this.resetLegendToQuote();
        }
        this.legendEditText.clearFocus();
        String mediaFilePath = ProjectState.project.getMediaFilePath();
        if (mediaFilePath != null) {
            // String.valueOf on a File yields its path, which is parsed as a URI without a scheme.
            this.legendMediaView.setImageURI(Uri.parse(String.valueOf(new File(mediaFilePath))));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Computed in onResume so that a changed preference applies on return; 16:9 gives about
        // 1.78 and 1:1 gives 1.0.
        float[] ratio = this.preferences.getAspectRatio().equals("large") ? new float[]{16.0f, 9.0f} : new float[]{1.0f, 1.0f};
        this.legendSquare.aspectRatio = (double)ratio[0] / (double)ratio[1];
    }

    /**
     * The neutral button's listener does nothing, so Help only closes the dialog like the other
     * buttons.
     */
    final class HelpDialogClickListener
    implements  DialogInterface.OnClickListener {

        HelpDialogClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
        }
    }

    final class LayoutPreDrawListener
    implements ViewTreeObserver.OnPreDrawListener {

        @Override
        public final boolean onPreDraw() {

            // Removed before animating so later frames do not reset the translations.
            rootLayout.getViewTreeObserver().removeOnPreDrawListener(this);
            // Step back button slides down.
            View imageTitleButton = TextMainActivity.this.stepBackButton;
            // The button starts one button height above its place and returns to 0 after a 300 ms
            // delay. ViewPropertyAnimator starts on its own even without start().
            imageTitleButton.setTranslationY( - TextMainActivity.this.getResources().getDimensionPixelOffset(R.dimen.button_height_normal));
            imageTitleButton.animate().translationY(0).setInterpolator(TextMainActivity.this.decelerateInterpolator).setDuration(400).setStartDelay(300);
            // Media toolbar belt slides up.
            TextMainActivity.this.mediaToolbelt.setTranslationY(TextMainActivity.this.getResources().getDimensionPixelOffset(R.dimen.btn_fab_size) * 2);
            TextMainActivity.this.mediaToolbelt.animate().translationY(0).setInterpolator(TextMainActivity.this.overshootInterpolator).setStartDelay(700).setDuration(400).start();
            // Status text slides into place.
            TextMainActivity.this.statusText.setTranslationY(DimensionHelper.getStatusOffset());
            TextMainActivity.this.statusText.animate().translationY(0).setDuration(400).setStartDelay(300);
            // Feedback button slides into place.
            TextMainActivity.this.feedbackButton.setTranslationY(DimensionHelper.getStatusOffset());
            TextMainActivity.this.feedbackButton.animate().translationY(0).setDuration(400).setStartDelay(300);
            // Legend square slides into place.
            TextMainActivity.this.legendSquare.setTranslationY(DimensionHelper.getContentOffset(TextMainActivity.this));
            TextMainActivity.this.legendSquare.animate().translationY(0).setInterpolator(TextMainActivity.this.decelerateInterpolator).setDuration(500).setStartDelay(700);
            // Quote edit text slides into place.
            TextMainActivity.this.legendEditText.setTranslationY(DimensionHelper.getContentOffset(TextMainActivity.this));
            TextMainActivity.this.legendEditText.animate().translationY(0).setInterpolator(TextMainActivity.this.decelerateInterpolator).setDuration(500).setStartDelay(700);
            // Returning true lets the current frame draw with the starting offsets already set.
            return true;
        }
    }

}
