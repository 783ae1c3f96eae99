/*
 * Robolectric tests of the text editor screen, TextMainActivity. The helpers build a fresh editor,
 * advance the main-looper clock, tap a view and wait a second, and read the legend text from the
 * director input sent to the share screen. pickAndCrop and crop drive the pick-then-crop flow by
 * replaying results for request codes 2454 (pick) and 69 (crop), running the real UCropActivity in
 * between. The tests cover the legend counter and blank-text revert, recreation, media pick and
 * delete, camera capture, an unreadable image, feedback mail and the rate prompt.
 */
package status.animatedtext.textanimationmaker.storymaker.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.stupeflix.androidbridge.models.SXDirectorInput;
import com.stupeflix.androidbridge.models.SXLegendProject;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import status.animatedtext.textanimationmaker.storymaker.AppStorage;
import status.animatedtext.textanimationmaker.storymaker.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * The extra key under which the share screen receives the parcelled director input.
     */
    private static final String DI = "status.animatedtext.textanimationmaker.storymaker.extras.DIRECTOR_INPUT";
    private ActivityController<TextMainActivity> c;
    private TextMainActivity e;

    private TextMainActivity editor() {
        c = Robolectric.buildActivity(TextMainActivity.class).setup();
        return e = c.get();
    }

    private static void idle(long ms) {
        // idleFor moves the paused looper's clock forward, so posts delayed within that span run
        // as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private EditText legend() {
        return e.findViewById(R.id.etLegendText);
    }

    private void tap(int id) {
        assertTrue(e.findViewById(id).performClick());
        // Each tap advances a second of looper time, so delayed work from the click has run before
        // the next assertion.
        idle(1000);
    }

    private String sharedText() {
        Intent i = shadowOf(e).getNextStartedActivity();
        assertEquals(TextVideoMessengerShareActivity.class.getName(), i.getComponent().getClassName());
        // Unchecked cast: the extra is read back as the parcelled SXDirectorInput, and its
        // project's legend text is returned.
        return ((SXDirectorInput<SXLegendProject>) i.getParcelableExtra(DI)).project.getLegendText();
    }

    private void pickAndCrop(Uri uri) {
        IntentForResult pick = shadowOf(e).getNextStartedActivityForResult();
        assertEquals(2454, pick.requestCode);
        // The picker's result carries the chosen image as its data, and the editor then starts the
        // crop for a result.
        shadowOf(e).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        crop();
    }

    private void crop() {
        IntentForResult crop = shadowOf(e).getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Building UCropActivity from the editor's own crop intent runs the real cropper. Its
        // result code and intent are then fed back to the editor.
        Activity u = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(e).receiveResult(crop.intent, shadowOf(u).getResultCode(), shadowOf(u).getResultIntent());
    }

    @Test
    public void legendConfirmAndBlankRevert() {
        editor();
        String quote = legend().getText().toString();
        // A new editor starts with one of the bundled quotes as its legend.
        assertTrue(Arrays.asList(e.getResources().getStringArray(R.array.quotes)).contains(quote));
        int max = e.getResources().getInteger(R.integer.text_max_length);
        TextView status = e.findViewById(R.id.tvStatusText);
        // The status counter shows the characters left. For "Hello you", that is max - 9.
        assertEquals(String.valueOf(max - quote.length()), status.getText().toString());
        legend().setText("Hello you");
        assertEquals(String.valueOf(max - 9), status.getText().toString());
        tap(R.id.btnFabToggleToolbelt);
        // The first toolbelt tap starts nothing. The second one confirms and starts the share
        // screen.
        assertNull(shadowOf(e).getNextStartedActivity());
        tap(R.id.btnFabToggleToolbelt);
        assertEquals("Hello you", sharedText());
        // A blank legend is put back to the last confirmed text when the editor pauses.
        legend().setText("  ");
        c.pause();
        assertEquals("Hello you", legend().getText().toString());
        c.resume();
        // An empty legend at confirm is also replaced by the last confirmed text, both in the
        // shared project and in the field.
        legend().setText("");
        tap(R.id.btnFabToggleToolbelt);
        assertEquals("Hello you", sharedText());
        assertEquals("Hello you", legend().getText().toString());
    }

    @Test
    public void recreatedEditorUsesNewProject() {
        editor();
        legend().setText("Mine");
        SXLegendProject old = ProjectState.project;
        Bundle b = new Bundle();
        // The saved state is pushed through a Parcel, so only what survives parcelling reaches the
        // new instance.
        c.pause().saveInstanceState(b).stop().destroy();
        Parcel p = Parcel.obtain();
        p.writeBundle(b);
        p.setDataPosition(0);
        e = Robolectric.buildActivity(TextMainActivity.class).setup(p.readBundle(getClass().getClassLoader())).get();
        // The recreated editor builds a new project and points ProjectState at it, yet still
        // restores the typed legend.
        assertNotSame(old, ProjectState.project);
        assertSame(e.directorInput.project, ProjectState.project);
        assertEquals("Mine", legend().getText().toString());
        e.onConfirm();
        assertEquals("Mine", sharedText());
    }

    @Test
    public void pickCropShowAndDeleteMedia() throws Exception {
        editor();
        tap(R.id.btnFabToggleToolbelt);
        tap(R.id.btnFabPickMedia);
        Intent chooser = shadowOf(e).peekNextStartedActivityForResult().intent;
        // The picker is a chooser whose first initial intent is the in-app image search, told to
        // save into the app cache.
        Intent search = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(TextVideoMessengerSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(AppStorage.getCacheDir(e), search.getStringExtra(".extras.IMAGE_SAVE_DIR_PATH"));
        File src = new File(e.getCacheDir(), "src.png");
        try (FileOutputStream out = new FileOutputStream(src)) {
            // A 40x20 PNG written to the cache serves as the picked image.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pickAndCrop(Uri.fromFile(src));
        File cropped = new File(ProjectState.project.getMediaFilePath());
        assertTrue(cropped.exists());
        ImageView media = e.findViewById(R.id.ivLegendMedia);
        // The drawable arrives later, so the loop sleeps and idles up to 50 times of 100 ms each,
        // five seconds in all.
        for (int i = 0; i < 50 && media.getDrawable() == null; i++) {
            Thread.sleep(100);
            idle(100);
        }
        assertNotNull(media.getDrawable());
        legend().setText("Mine");
        // Deleting the media clears the project's path, removes the cropped file and sets the
        // legend back to a quote.
        tap(R.id.btnFabDeleteMedia);
        assertNull(ProjectState.project.getMediaFilePath());
        assertFalse(cropped.exists());
        assertTrue(Arrays.asList(e.getResources().getStringArray(R.array.quotes)).contains(legend().getText().toString()));
    }

    @Test
    public void cameraPhotoIsCropped() throws Exception {
        // Robolectric keeps the public Pictures folder outside its external storage folder
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // Clears FileProvider's static root cache, so the camera Uri is built against the storage
        // folder set just above.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        editor();
        e.onCapturePhoto();
        IntentForResult camera = shadowOf(e).getNextStartedActivityForResult();
        // The camera uses request code 2453 and is given the output Uri in EXTRA_OUTPUT.
        assertEquals(2453, camera.requestCode);
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The editor is recreated before the result arrives, so the new instance must still know
        // the pending photo target.
        e = c.recreate().get();
        // Writes the photo the camera would have saved, in the public Pictures folder, named by
        // the Uri's last segment.
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), photo.getLastPathSegment()))) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(e).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop();
        assertTrue(new File(ProjectState.project.getMediaFilePath()).exists());
    }

    @Test
    public void unreadableImageShowsError() {
        editor();
        e.onPickMedia();
        // A missing source file makes the crop fail. The pick error toast then shows and no media
        // path is kept.
        pickAndCrop(Uri.fromFile(new File(e.getCacheDir(), "missing.png")));
        assertEquals(e.getString(R.string.error_background_pick), ShadowToast.getTextOfLatestToast());
        assertNull(ProjectState.project.getMediaFilePath());
    }

    @Test
    public void feedbackSendsMailWithDeviceLines() {
        editor();
        // Registers a mail activity for the feedback address so that a SENDTO mailto intent
        // resolves.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", e.getString(R.string.mail_feedback_recipient), null));
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "mail.app";
        ri.activityInfo.name = "mail.app.Send";
        shadowOf(e.getPackageManager()).addResolveInfoForIntent(mail, ri);
        // The empty message goes first and must start nothing. Only the second message, "Nice
        // app", yields the single chooser.
        for (String msg : new String[]{"", "Nice app"}) {
            tap(R.id.btnFeedback);
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) d.findViewById(R.id.etFeedback)).setText(msg);
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle(100);
        }
        Intent chooser = shadowOf(e).getNextStartedActivity();
        assertNull(shadowOf(e).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("mailto", sent.getData().getScheme());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // The body starts with the typed message and adds device lines, including the Android
        // release and a fixed build string.
        assertTrue(text, text.startsWith("Nice app") && text.contains("Android: " + Build.VERSION.RELEASE) && text.contains("1.7.2.677-b1cbe6a"));
    }

    @Test
    public void ratePromptAfterFiveLaunchesUntilRateOrNever() {
        // The round runs once for Rate and once for Never, and each must stop later prompts.
        for (int button : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            ShadowDialog.reset();
            // Four launches stay below the threshold of five, so no dialog shows yet.
            for (int i = 1; i < 5; i++) {
                editor();
            }
            assertNull(ShadowDialog.getLatestDialog());
            editor();
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            d.getButton(button).performClick();
            idle(100);
            Intent market = shadowOf(e).getNextStartedActivity();
            // Only Rate opens the store details page for the package. Never starts nothing.
            assertEquals(button == AlertDialog.BUTTON_POSITIVE, market != null && market.getData().toString().equals("market://details?id=" + e.getPackageName()));
            ShadowDialog.reset();
            editor();
            assertNull(ShadowDialog.getLatestDialog());
            // Clearing the rate preferences resets both the counter and the opt-out before the
            // next round.
            e.getSharedPreferences("rate_this_app", 0).edit().clear().commit();
        }
    }
}
