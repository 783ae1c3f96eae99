/*
 * Share screen for a text-animation project. It previews the inherited directorInput, lets the
 * user change effect, color and aspect ratio, and exports the result as GIF or MP4. Each edit
 * writes into directorInput and reloads the preview. The share controls stay disabled until the
 * bridge data is installed and a Python call returns the effect names. A share or save button sets
 * a flag and starts an export on TextExportProjectHelper, whose callbacks drive the progress
 * overlay; exportFinished reads that flag and ShareTarget.mode to send the file, open a chooser or
 * offer a snackbar, and every finish, error or cancel ends in resetExportState.
 */
package status.animatedtext.textanimationmaker.storymaker.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.stupeflix.androidbridge.SXAndroidBridge;
import com.stupeflix.androidbridge.models.SXLegendProject;
import com.stupeflix.androidbridge.python.SXPythonInterpreter;
import com.stupeflix.androidbridge.widgets.SXPreview;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Random;

import status.animatedtext.intromaker.introtext.TextShowGifActivity;
import status.animatedtext.intromaker.introtext.TextShowVideoActivity;
import status.animatedtext.intromaker.introtext.TextStartActivity;
import status.animatedtext.textanimationmaker.storymaker.AdsHelper;
import status.animatedtext.textanimationmaker.storymaker.R;
import status.animatedtext.textanimationmaker.storymaker.helpers.TextExportProjectHelper;
import status.animatedtext.textanimationmaker.storymaker.ui.adapter.EffectPickerAdapter;
import status.animatedtext.textanimationmaker.storymaker.ui.adapter.LegendColorAdapter;
import status.animatedtext.textanimationmaker.storymaker.ui.dialogs.SettingsDialogFragment;
import status.animatedtext.textanimationmaker.storymaker.ui.layouts.CircularProgressLayout;
import status.animatedtext.textanimationmaker.storymaker.ui.layouts.ShareControlsLayout;
import status.animatedtext.textanimationmaker.storymaker.utils.ShareUtils;

/**
 * The class-level NewApi suppression silences API-level lint warnings for the whole class;
 * getFileUri still checks SDK_INT itself before using FileProvider.
 */
@SuppressLint("NewApi")
public class TextVideoMessengerShareActivity extends BaseDirectorActivity
        implements SXAndroidBridge.InstallationCallback, TextExportProjectHelper.Listener,
        EffectPickerAdapter.EffectPickerListener, LegendColorAdapter.LegendColorPickerListener,
        SettingsDialogFragment.SettingsDialogListener, ShareControlsLayout.ShareActionListener {

    RecyclerView effectRecycler;
    RecyclerView colorRecycler;
    ProgressBar effectProgressBar;
    SXPreview preview;
    LinearLayout rootLayout;
    private EffectPickerAdapter effectAdapter;
    private LegendColorAdapter legendAdapter;
    ShareControlsLayout shareControls;
    CircularProgressLayout exportProgressLayout;

    /**
     * Both are recorded in exportStarted: the aspect ratio and the selected effect name in force
     * when the export began.
     */
    private String savedEffects;
    private String previousAspectRatio;

    /**
     * Id of the effect-name Python call started in onSXDataInstalled; onDestroy passes it to
     * cancelCall so a pending call is cancelled when the screen goes away.
     */
    private String pythonCallId;

    private TextExportProjectHelper exportHelper;

    /**
     * Export flags are set by the onShare and onSaveTo handlers before an export starts, read in
     * exportFinished, and cleared together by resetExportState; when shareAfterExport is set it
     * takes precedence over showExportSnackbar.
     */
    private boolean showExportSnackbar;
    private boolean shareAfterExport;
    /**
     * When true, a finished GIF export skips the sending step; resetExportState clears it.
     */
    private boolean skipShare;
public static int defaultTarget = 2;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Window features and flags are set before super.onCreate and setContentView, because
        // requestWindowFeature must run before any content is added; the screen is also kept on
        // while the preview or an export runs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
         
        super.onCreate(savedInstanceState);

        // The helper is created and this activity registered as its listener before any button can
        // start an export, so every export callback reaches this screen.
        exportHelper = new TextExportProjectHelper();
        exportHelper.registerListener(this);

        setContentView(R.layout.activity_share);

        AdsHelper.loadFacebookInterstitial(getApplicationContext());

        exportProgressLayout = findViewById(R.id.lCircularProgress);
        preview = findViewById(R.id.lPreview);
        rootLayout = findViewById(R.id.lRoot);
        shareControls = findViewById(R.id.lShareControls);
        effectProgressBar = findViewById(R.id.pbEffectProgress);
        effectRecycler = findViewById(R.id.rvEffectPicker);
        colorRecycler = findViewById(R.id.rvLegendColorPicker);

        // Tapping the preview toggles between paused and playing.
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                preview.togglePause();
            }
        });

        // Opening settings pauses the preview; onSettingsDismissed starts it again and applies the
        // chosen aspect ratio.
        findViewById(R.id.btnTune).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final SettingsDialogFragment settingsDialog = new SettingsDialogFragment();
                settingsDialog.show(getSupportFragmentManager(), "tune");
                preview.pause();
            }
        });
        findViewById(R.id.btnhome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // NEW_TASK together with CLEAR_TASK clears the current task, so the start screen
                // becomes its only activity and back cannot return here.
                Intent i = new Intent(TextVideoMessengerShareActivity.this, TextStartActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
        findViewById(R.id.btnCancelExport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Cancelling puts the UI back into the idle state with animation and clears the
                // export flags, the same sequence onBackPressed uses.
                exportHelper.cancelExport(TextVideoMessengerShareActivity.this);
                setExportingState(false, true);
                resetExportState();
            }
        });

        exportHelper.bind();

        // A random color is chosen only on a fresh start: nextInt(7) picks one of the first seven
        // entries of COLORS, indices 0 to 6. On a recreation the existing project color is left as
        // it is.
        if (savedInstanceState == null) {
            directorInput.project.color = SXLegendProject.COLORS[new Random().nextInt(7)].name;
        }

        effectAdapter = new EffectPickerAdapter();
        // The effect adapter starts with the project's current effect index selected; its list of
        // effect names is filled later in onSXDataInstalled.
        effectAdapter.setSelected(directorInput.project.effect);
        effectAdapter.listener = this;

        effectRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        effectRecycler.setHasFixedSize(true);
        // Item animators are removed so selection changes redraw rows without animation.
        effectRecycler.setItemAnimator(null);

        // The selected color position comes from indexOf, which compares entries with LegendColor
        // equals against a probe built from the current color name; it is -1 when no entry is
        // equal.
        legendAdapter = new LegendColorAdapter(Arrays.asList(SXLegendProject.COLORS));
        legendAdapter.selected = legendAdapter.legendColors.indexOf(
                new SXLegendProject.LegendColor(directorInput.project.color, 0, 0));
        legendAdapter.listener = this;

        colorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorRecycler.setHasFixedSize(true);
        colorRecycler.setItemAnimator(null);

        // Adapters are attached in PreDrawListener, just before the first draw, rather than here.
        rootLayout.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener());

        // Share controls stay disabled until the effect names arrive in the success callback of
        // onSXDataInstalled.
        shareControls.setEnabled(false);
        shareControls.setOnShareActionListener(this);


        if (isReplyMode) {
            // Reply mode: shrink the main button and hide the other options.
            shareControls.compactMode = true;
            shareControls.saveFileButton.setScaleX(0.8f);
            shareControls.saveFileButton.setScaleY(0.8f);
            shareControls.shareButton.setVisibility(View.INVISIBLE);
            shareControls.whatsappButton.setVisibility(View.INVISIBLE);
            shareControls.instaButton.setVisibility(View.INVISIBLE);
            shareControls.shareButton.setEnabled(false);
            shareControls.whatsappButton.setEnabled(false);
            shareControls.instaButton.setEnabled(false);
            // Removing and re-adding the buttons fixes their order so the save button is the last
            // child; the hidden ones are INVISIBLE rather than GONE, so they still take up space.
            shareControls.removeAllViews();
            shareControls.addView(shareControls.shareButton);
            shareControls.addView(shareControls.whatsappButton);
            shareControls.addView(shareControls.instaButton);
            shareControls.addView(shareControls.saveFileButton);
        }
        // Registers for onSXDataInstalled, which fetches the effect names once the bridge data is
        // installed.
        SXAndroidBridge.notifyWhenInstalled(this);

        preview.setProgressAnimation(R.anim.spinner_rotation);
        // The first load uses the one-argument load; later reloads go through reloadPreview.
        preview.load(directorInput);

    }
    /**
     * Sends the exported GIF at imageName to one app package with ACTION_SEND, or only shows a
     * toast if that package is not installed. Before sending, the file is read line by line into a
     * string, with lines joined and no separator, and printed to standard output; a read failure
     * is only printed and the send still goes ahead.
     */
    private void shareImageToPackage(final String packageName, String imageName) {

        if (isPackageInstalled(packageName)) {

            final File filePath = new File(imageName);

            InputStream fileInputStream = null;
            BufferedReader bufferedReader = null;



            try {
                fileInputStream = new FileInputStream(imageName);
                StringBuilder stringBuilder = new StringBuilder();
                bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
                String line = "";
                while (true) {
                    line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    stringBuilder.append(line);

                }
                final String content = stringBuilder.toString();
                System.out.println(content);
                System.out.println("\nDone!");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream and the reader are closed each in its own try, so a failure closing
                // one does not skip the other.
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, "Now Create a Coolest text animation for story or status using this application\n https://play.google.com/store/apps/details?id="
                        + getApplicationContext().getPackageName());

                share.setType("text/plain");
                Uri fileUri = FileProvider.getUriForFile(
                        getApplicationContext(),
                        getApplicationContext().getPackageName() + ".provider", filePath);
                share.putExtra(Intent.EXTRA_STREAM, fileUri);
                share.setType("image/*");
                share.setPackage(packageName);
                startActivity(share);
            } catch (Exception e) {
                Log.e("FILE PROVIDER:", "" + e.getMessage());
            }
        } else {
            Toast.makeText(getApplicationContext(), "App not found", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Reloads the preview from the current directorInput and resets the helper's saved path;
     * clearCache is true only for effect changes.
     */
    private void reloadPreview(final boolean clearCache) {
        preview.load(directorInput, clearCache);
        exportHelper.resetSavedPath();
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which maps to false; any
     * successful lookup means true.
     */
    private boolean isPackageInstalled(final String packagename) {
        final PackageManager packageManager = getApplicationContext().getPackageManager();
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Switches the UI between exporting and idle. Exporting shows the progress overlay, hides the
     * share controls, seeks the preview to 4000 and pauses it; idle shows the controls and
     * restarts playback. animate is passed only to the controls.
     */
    private void setExportingState(final boolean exporting, final boolean animate) {
        exportProgressLayout.setExportActive(exporting);
        if (exporting) {
            shareControls.hideControls(animate);
            preview.seekTo(4000);
            preview.pause();
        } else {
            shareControls.showControls(animate);
            preview.start();
        }
    }

    @Override
    public void onPause() {
        // The preview is paused before super.onPause; onResume restarts it.
        preview.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        preview.start();
        // The UI is re-synced with the helper on return, without animation, so an export still
        // running in the helper shows its overlay again and a finished one does not.
        final boolean exportRunning = exportHelper.isExportRunning();
        setExportingState(exportRunning, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions thrown during cleanup are swallowed.
        try {
            SXPythonInterpreter.cancelCall(pythonCallId);
            exportHelper.unbind();

            if (exportHelper != null) {
                exportHelper.clearListener();
                exportHelper = null;
            }
        } catch (Exception e) {
            // Do nothing.
        }
    }

    @Override
    public void onBackPressed() {

        // Back during an export cancels it and stays on this screen; otherwise the activity leaves
        // normally and then shows an interstitial.
        if (exportHelper.isExportRunning()) {
            exportHelper.cancelExport(this);
            setExportingState(false, true);
            resetExportState();

        } else {
            super.onBackPressed();
            AdsHelper.showInterstitial(this);
        }
    }

    /**
     * Same flow as shareImageToPackage for an MP4 file; here the type finally sent is video/mp4.
     */
    private void shareVideoToPackage(final String packageName, String videoName) {

        if (isPackageInstalled(packageName)) {

            final File filePath = new File(videoName);

            InputStream fileInputStream = null;
            BufferedReader bufferedReader = null;
            try {
                fileInputStream = new FileInputStream(videoName);
                StringBuilder stringBuilder = new StringBuilder();
                bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
                String line = "";
                while (true) {
                    line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    stringBuilder.append(line);

                }
                final String content = stringBuilder.toString();
                System.out.println(content);
                System.out.println("\nDone!");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, "Now Create a Coolest text animation for story or status using this application\n https://play.google.com/store/apps/details?id="
                        + getApplicationContext().getPackageName());
                share.setType("text/plain");
                Uri fileUri = FileProvider.getUriForFile(
                        getApplicationContext(),
                        getApplicationContext().getPackageName() + ".provider", filePath);
                share.putExtra(Intent.EXTRA_STREAM, fileUri);
                share.setType("video/mp4");

                share.setPackage(packageName);
                startActivity(share);
            } catch (Exception e) {
                Log.e("FILE PROVIDER:", "" + e.getMessage());
            }
        } else {
            Toast.makeText(getApplicationContext(), "App not found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSXDataInstalled() {
        // Runs get_text_effect_names from the director.api.mobile module with the project JSON as
        // its only argument, and keeps the call id so onDestroy can cancel it.
        pythonCallId = SXPythonInterpreter.executeFunction(
                "get_text_effect_names",
                "director.api.mobile",
                new String[]{directorInput.toJson()},
                new SXPythonInterpreter.Listener() {
                    @Override
                    public void onSuccess(final String callId, final String result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The result is a JSON string array that Gson parses into the
                                // adapter's effect list; view changes are posted with
                                // runOnUiThread because views may only be touched on the UI
                                // thread. Only this success path enables the share controls.
                                effectAdapter.effectDrawables = new Gson().fromJson(result, String[].class);
                                effectAdapter.notifyDataSetChanged();
                                effectProgressBar.setVisibility(View.GONE);
                                shareControls.setEnabled(true);
                            }
                        });
                    }

                    // Errors are ignored, so after a failure the progress bar stays visible and
                    // the controls stay disabled.
                    @Override
                    public void onError(final String callId, final String error) {
                    }
                }
        );
    }

    @Override
    public void exportStarted(final String type, final int quality) {
        // Resets the secondary progress, labels the overlay with type and quality, switches to the
        // exporting state and records the ratio and effect used.
        exportProgressLayout.progressBar.setSecondaryProgress(0);
        exportProgressLayout.progressText.setText(getString(R.string.export_progress, type, quality));
        setExportingState(true, true);
        previousAspectRatio = directorInput.parameters.aspect_ratio;
        savedEffects = effectAdapter.getSelectedName();
    }

    @Override
    public void exportProgress(final int progress) {
        exportProgressLayout.setProgress(progress);
    }

    @Override
    public void exportFinished(final String filePath, final String type, final int quality) {

        // The type strings the switches below compare against; any other type skips both sending
        // and the snackbar but still resets state.
        final String STATIC_TYPE = "gif";
        final String VIDEO_TYPE = "mp4";

        setExportingState(false, true);
        // Routing: shareAfterExport sends the file, otherwise showExportSnackbar offers a view
        // action, otherwise nothing is shown. ShareTarget.mode picks the destination: 0 and 1 go
        // to fixed packages, and any other value, such as the default 2, opens a chooser.
        if (shareAfterExport) {
            switch (type) {
                case STATIC_TYPE:
                    final Uri fileUri = getFileUri(getPackageName(), new File(filePath));

                    // For GIFs the file is sent only while skipShare is false.
                    if (!skipShare) {
                        if (ShareTarget.mode == 0) {
                            shareImageToPackage("com.whatsapp", filePath);
                        } else if (ShareTarget.mode == 1) {
                            shareImageToPackage("com.instagram.android", filePath);

                        } else {
                            ShareUtils.startShareChooser(this, fileUri, "image/gif", getString(R.string.share_legend));
                        }
                    }
                    break;
                case VIDEO_TYPE:
                    if (ShareTarget.mode == 0) {
                        shareVideoToPackage("com.whatsapp", filePath);
                    } else if (ShareTarget.mode == 1) {
                        shareVideoToPackage("com.instagram.android", filePath);

                    } else {
                        ShareUtils.startShareChooser(this, getFileUri(getPackageName(), new File(filePath)),
                                "video/mp4", getString(R.string.share_legend));
                    }
                    break;
            }

        } else if (showExportSnackbar) {
            // The snackbar stays for 7000 ms; its action opens a viewer for the file with show set
            // to false, choosing the viewer by type.
            Snackbar.make(rootLayout, getString(R.string.export_finished, type, quality), 7000)
                    .setActionTextColor(getResources().getColor(R.color.style_color_pressed))
                    .setAction(R.string.view, new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            switch (type) {
                                case STATIC_TYPE:
                                    startActivity(new Intent(TextVideoMessengerShareActivity.this, TextShowGifActivity.class)
                                            .putExtra("path", filePath)
                                            .putExtra("show", false));
                                    break;

                                case VIDEO_TYPE:
                                    startActivity(new Intent(TextVideoMessengerShareActivity.this, TextShowVideoActivity.class)
                                            .putExtra("path", filePath)
                                            .putExtra("show", false));
                                    break;
                            }
                        }
                    }).show();
        }
        // Runs whichever branch was taken, so the flags are cleared and the interstitial shown
        // after every finished export.
        resetExportState();
    }

    /**
     * On Android N (API 24) and later a content URI comes from the FileProvider authority
     * packagename plus ".provider"; earlier versions get a plain file URI. A NullPointerException
     * yields null, which is then handed to the chooser.
     */
    private Uri getFileUri(final String packagename, final File file) {
        Uri fileUri = null;
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(this, packagename + ".provider", file);


            } else {
                fileUri = Uri.fromFile(file);

            }
        } catch (NullPointerException ignored) {

        }

        return fileUri;
    }

    @Override
    public void exportError() {
        // Shows a long toast, then puts the UI back into the idle state and clears the flags.
        Toast.makeText(this, getString(R.string.notif_export_failed), Toast.LENGTH_LONG).show();

        setExportingState(false, true);
        resetExportState();
    }

    @Override
    public void onShareGif() {
        // Share buttons set shareAfterExport and save buttons set showExportSnackbar, each before
        // starting the export, so exportFinished sees the flag.
        shareAfterExport = true;
        exportHelper.startGIFExport(this, directorInput);
    }

    @Override
    public void onSaveToGif() {
        showExportSnackbar = true;
        exportHelper.startGIFExport(this, directorInput);
    }

    @Override
    public void onShareMp4() {
        shareAfterExport = true;
        // MP4 exports take their quality from the inherited preferences; GIF exports pass none.
        exportHelper.startMP4Export(this, directorInput, preferences.getQuality());
    }

    @Override
    public void onSaveToMp4() {
        showExportSnackbar = true;
        exportHelper.startMP4Export(this, directorInput, preferences.getQuality());
    }

    /**
     * Called after every finish, error and cancel: clears all three flags and shows an
     * interstitial.
     */
    private void resetExportState() {
        showExportSnackbar = false;
        shareAfterExport = false;
        skipShare = false;
        AdsHelper.showInterstitial(this);
    }

    @Override
    public void onSettingsDismissed(final SettingsDialogFragment settingsDialog) {
        preview.start();
        // The selected ratio is always written back, but the preview reloads only when it differs
        // from the dialog's aspectRatio.
        directorInput.parameters.aspect_ratio = settingsDialog.selectedAspectRatio;

        if (!settingsDialog.aspectRatio.equals(settingsDialog.selectedAspectRatio)) {
            reloadPreview(false);
        }
    }

    @Override
    public void onColorSelected(final SXLegendProject.LegendColor color) {
        // Color changes reload without clearing the cache; effect changes below clear it.
        directorInput.project.color = color.name;
        reloadPreview(false);
    }

    @Override
    public void onEffectSelected(final int position) {
        directorInput.project.effect = position;
        reloadPreview(true);
    }

    /**
     * Runs only once: it removes itself on the first call, fades the preview in from transparent
     * after 500 ms over 400 ms, and attaches both adapters. Returning true lets that frame draw.
     */
    final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        @Override
        public boolean onPreDraw() {
            rootLayout.getViewTreeObserver().removeOnPreDrawListener(this);

            preview.setAlpha(0.f);
            preview.animate().alpha(1.f).setStartDelay(500).setDuration(400)
                    .setInterpolator(decelerateInterpolator);

            colorRecycler.setAdapter(legendAdapter);
            effectRecycler.setAdapter(effectAdapter);
            return true;
        }
    }
}
