/*
 * Robolectric tests for the share screen. Each test calls open() to start the activity with a
 * director input whose legend text is "Hello", then waits until its share controls are enabled.
 * From there the tests cover colour and effect pickers, the settings dialog, GIF export through
 * TextExportService and its snackbar, MP4 sharing, cancelling, export errors and share-control
 * visibility. Export calls only queue a service intent, so runService() must follow them before
 * the service actually runs. Static state shared with app code (ShareTarget.mode,
 * TextExportService.running) is reset both before and after every test.
 */
package status.animatedtext.textanimationmaker.storymaker.ui.activities;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;

import com.stupeflix.androidbridge.models.SXDirectorInput;
import com.stupeflix.androidbridge.models.SXLegendProject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import status.animatedtext.intromaker.introtext.TextShowGifActivity;
import status.animatedtext.intromaker.introtext.TextStartActivity;
import status.animatedtext.textanimationmaker.storymaker.AppStorage;
import status.animatedtext.textanimationmaker.storymaker.R;
import status.animatedtext.textanimationmaker.storymaker.bus.BusProvider;
import status.animatedtext.textanimationmaker.storymaker.helpers.TextExportPreferencesHelper;
import status.animatedtext.textanimationmaker.storymaker.services.TextExportService;
import status.animatedtext.textanimationmaker.storymaker.ui.adapter.EffectPickerAdapter;
import status.animatedtext.textanimationmaker.storymaker.ui.dialogs.SettingsDialogFragment;
import status.animatedtext.textanimationmaker.storymaker.ui.layouts.ShareControlsLayout;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every activity opened by open() is kept here so tearDown can destroy it, even when a test
     * fails halfway.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Set by open(); null until a test calls it.
     */
    private TextVideoMessengerShareActivity a;

    @Before
    public void setUp() throws Exception {
        // animatedTextRoot is fixed once per JVM: pin external storage and FileProvider's cached roots to it
        ShadowEnvironment.setExternalStorageDirectory(new File(AppStorage.animatedTextRoot).getParentFile().toPath());
        // The cache is a static map that lives across tests, so it is emptied before each one.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Clears stored export choices so the settings test starts from defaults and asserts only
        // what its own clicks write.
        new TextExportPreferencesHelper(app).clear();
        // Static fields shared with the app: tests such as shareMp4 set mode to 0, so both setUp
        // and tearDown restore 2 and false to keep one test from leaking into the next.
        ShareTarget.mode = 2;
        TextExportService.running = false;
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) c.destroy();
        ShareTarget.mode = 2;
        TextExportService.running = false;
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task due in that window; all
     * timed waits in these tests go through here.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void open() throws Exception {
        SXDirectorInput<SXLegendProject> in = new SXDirectorInput<>(SXLegendProject.class);
        in.project.setLegendText("Hello");
        ActivityController<TextVideoMessengerShareActivity> c = Robolectric.buildActivity(TextVideoMessengerShareActivity.class,
                new Intent().putExtra("status.animatedtext.textanimationmaker.storymaker.extras.DIRECTOR_INPUT", in)).setup();
        controllers.add(c);
        a = c.get();
        // Polls up to 500 times, sleeping 10 ms of real time and advancing 10 ms of looper time,
        // so work finishing off the main thread can post back. After about 5 s the loop gives up
        // without failing, and the later assertions fail instead.
        for (int i = 0; i < 500 && !a.shareControls.isEnabled(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        idle(100);
    }

    /**
     * Export calls only record a start request in the shadow application. This takes the next
     * queued intent, checks that it names TextExportService, and runs onCreate and onStartCommand
     * (flags 0, startId 1) on a service built from it. It throws NullPointerException if nothing
     * was queued.
     */
    private ServiceController<TextExportService> runService() {
        Intent i = shadowOf(app).getNextStartedService();
        assertEquals(TextExportService.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildService(TextExportService.class, i).create().startCommand(0, 1);
    }

    /**
     * Waits for the snackbar, clicks its action view found by the design library id, then waits 2
     * s and returns the next started activity or null. It fails with NullPointerException if no
     * snackbar is shown.
     */
    private Intent clickView() {
        idle(100);
        a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action).performClick();
        idle(2000);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Both views must flip together: exporting shows the progress layout and hides the save
     * button, and idle reverses both.
     */
    private void assertExporting(boolean on) {
        assertEquals(on ? View.VISIBLE : View.INVISIBLE, a.exportProgressLayout.getVisibility());
        assertEquals(on ? View.INVISIBLE : View.VISIBLE, a.shareControls.saveFileButton.getVisibility());
    }

    @Test
    public void effectsArriveAndColourTapReloadsPreview() throws Exception {
        open();
        // 22 is the count of effect drawables the adapter must hold once open() returns.
        assertEquals(22, ((EffectPickerAdapter) a.effectRecycler.getAdapter()).effectDrawables.length);
        ShareControlsLayout s = a.shareControls;
        for (ImageButton b : new ImageButton[]{s.saveFileButton, s.shareButton, s.whatsappButton, s.instaButton}) assertTrue(b.isEnabled());
        View item = a.colorRecycler.getChildAt(0);
        // Picks the second item when the first colour is already the project's colour, so the
        // click is a real change.
        if (SXLegendProject.COLORS[0].name.equals(a.directorInput.project.color)) item = a.colorRecycler.getChildAt(1);
        item.performClick();
        // Maps the clicked view back to its COLORS index through the adapter position, so the
        // asserts work with whichever item was chosen.
        SXLegendProject.LegendColor c = SXLegendProject.COLORS[a.colorRecycler.getChildAdapterPosition(item)];
        assertEquals(c.name, a.directorInput.project.color);
        assertEquals(c.fontColor, a.preview.getCurrentTextColor());
        assertEquals(c.bgColor, ((ColorDrawable) a.preview.getBackground()).getColor());
        assertEquals("Hello", a.preview.getText().toString());
        a.findViewById(R.id.btnhome).performClick();
        assertEquals(TextStartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsDialogStoresChoicesAndReloadsOnNewRatio() throws Exception {
        open();
        a.findViewById(R.id.btnTune).performClick();
        idle(100);
        SettingsDialogFragment f = (SettingsDialogFragment) a.getSupportFragmentManager().findFragmentByTag("tune");
        View note = f.getDialog().findViewById(R.id.tvVideoExportOnly);
        assertEquals(View.INVISIBLE, note.getVisibility());
        int[] ids = {R.id.rb1080p, R.id.rb512p, R.id.rb720p, R.id.rbLarge};
        // Traced in order: 1080p shows the note, 512p hides it, 720p and Large show it again.
        int[] shown = {View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE};
        for (int i = 0; i < ids.length; i++) {
            f.getDialog().findViewById(ids[i]).performClick();
            assertEquals(shown[i], note.getVisibility());
        }
        TextExportPreferencesHelper p = new TextExportPreferencesHelper(app);
        // Only the last clicks count: Large for the ratio, and 720p for quality because it was the
        // last quality button pressed.
        assertEquals("large", p.getAspectRatio());
        assertEquals(720, p.getQuality());
        // Changing the text before confirming lets the preview text prove the screen reloaded
        // after the new ratio.
        a.directorInput.project.setLegendText("Reloaded");
        ((AlertDialog) f.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("large", a.directorInput.parameters.aspect_ratio);
        assertEquals("Reloaded", a.preview.getText().toString());
    }

    @Test
    public void saveAsGifLandsInAnimatedTextAndSnackbarOpensViewer() throws Exception {
        open();
        a.onSaveToGif();
        runService();
        // The service runs at time 0, so at 1 s the export must already be showing.
        idle(1000);
        assertExporting(true);
        idle(4900);
        // At 5.9 s after the service ran the secondary progress is still 0, and by 6.1 s it is
        // 100.
        assertEquals(0, a.exportProgressLayout.progressBar.getSecondaryProgress());
        idle(200);
        assertEquals(100, a.exportProgressLayout.progressBar.getSecondaryProgress());
        Intent view = clickView();
        assertEquals(TextShowGifActivity.class.getName(), view.getComponent().getClassName());
        assertFalse(view.getBooleanExtra("show", true));
        File f = new File(view.getStringExtra("path"));
        // The saved GIF must sit directly in animatedTextRoot, a folder named "Animated Text".
        assertEquals(new File(AppStorage.animatedTextRoot), f.getParentFile());
        assertTrue(AppStorage.animatedTextRoot.endsWith(File.separator + "Animated Text"));
        assertTrue(f.exists());
        // A second save of the same unchanged project starts no service, and the snackbar offers
        // the file already written.
        a.onSaveToGif();
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(f.getPath(), clickView().getStringExtra("path"));
    }

    @Test
    public void shareMp4OpensChooserOrToastsMissingApp() throws Exception {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "x.share";
        ri.activityInfo.name = "x.share.Send";
        // Registers one activity for ACTION_SEND with type video/mp4, so the share path finds a
        // target app.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("video/mp4"), ri);
        open();
        a.onShareMp4();
        runService();
        idle(100);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared Uri must come from the app's FileProvider authority, and its last segment
        // must name a file that exists in animatedTextRoot.
        assertEquals("status.animatedtext.textanimationmaker.storymaker.provider", uri.getAuthority());
        assertTrue(new File(AppStorage.animatedTextRoot, uri.getLastPathSegment()).exists());
        // With mode 0 the same call shows a toast instead of a chooser, and no runService is
        // needed.
        ShareTarget.mode = 0;
        a.onShareMp4();
        assertEquals("App not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelByButtonOrBackStopsExport() throws Exception {
        open();
        a.onSaveToGif();
        ServiceController<TextExportService> service = runService();
        idle(1000);
        assertExporting(true);
        // Back during export must stop the export without finishing the activity; the service is
        // destroyed by hand to match.
        a.onBackPressed();
        service.destroy();
        idle(6000);
        assertExporting(false);
        assertFalse(a.isFinishing());
        assertEquals(TextExportService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // This export's service intent is never run, so the cancel button alone must bring the
        // controls back and record a stop.
        a.onSaveToGif();
        idle(1000);
        assertExporting(true);
        a.findViewById(R.id.btnCancelExport).performClick();
        idle(1000);
        assertExporting(false);
        assertNotNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void exportErrorShowsToastAndControls() throws Exception {
        open();
        a.onSaveToGif();
        idle(1000);
        // An error event posted on the bus must end the export with the failure toast.
        BusProvider.getBus().post(new BusProvider.ExportErrorEvent("x"));
        idle(1000);
        assertEquals(app.getString(R.string.notif_export_failed), ShadowToast.getTextOfLatestToast());
        assertExporting(false);
        ShadowToast.reset();
        a.onSaveToGif();
        // A fresh service reports a finished GIF whose path was never created in the cache dir,
        // which must give the same failure toast.
        Robolectric.buildService(TextExportService.class).create().get().finished(new File(app.getCacheDir(), "missing.gif").getPath(), "gif", "");
        idle(1000);
        assertEquals(app.getString(R.string.notif_export_failed), ShadowToast.getTextOfLatestToast());
        assertExporting(false);
    }

    @Test
    public void shareControlsDisabledHiddenAndCompact() throws Exception {
        open();
        ShareControlsLayout s = a.shareControls;
        ImageButton[] all = {s.saveFileButton, s.shareButton, s.whatsappButton, s.instaButton};
        s.setEnabled(false);
        // A disabled layout fades to 0.3 alpha and also disables each of its four buttons.
        assertEquals(0.3f, s.getAlpha(), 0.001f);
        for (ImageButton b : all) assertFalse(b.isEnabled());
        s.setEnabled(true);
        s.hideControls(false);
        for (ImageButton b : all) assertEquals(View.INVISIBLE, b.getVisibility());
        s.showControls(false);
        for (ImageButton b : all) assertEquals(View.VISIBLE, b.getVisibility());
        // In compact mode hiding affects only the save button; share, WhatsApp and Instagram stay
        // visible.
        s.compactMode = true;
        s.hideControls(false);
        assertEquals(View.INVISIBLE, s.saveFileButton.getVisibility());
        for (int i = 1; i < 4; i++) assertEquals(View.VISIBLE, all[i].getVisibility());
    }
}
