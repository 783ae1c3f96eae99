/*
 * Tests the image search screen, started with a save folder and a file name. search() types a
 * query, fires the IME search action, and waits until the screen finishes or a toast appears. A
 * local file Uri typed as the query is saved as a JPEG under dlcache in the save folder and
 * returned as a content Uri. A missing file, a plain word, an empty field or an unwritable target
 * each show the search error and keep the screen open. Cancel returns RESULT_CANCELED.
 */
package status.animatedtext.textanimationmaker.storymaker.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import status.animatedtext.textanimationmaker.storymaker.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
    /**
     * This folder in the app cache is passed to the screen as its image save path.
     */
    private final File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "save");
    private Activity a;

    private void search(String text) throws Exception {
        a = Robolectric.buildActivity(TextVideoMessengerSearchActivity.class, new Intent()
                .putExtra(".extras.IMAGE_SAVE_DIR_PATH", dir.getPath()).putExtra(".extras.IMAGE_SAVE_NAME", "pic")).setup().get();
        EditText et = a.findViewById(R.id.etSearch);
        et.setText(text);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits up to 50 rounds of 100 ms. Either outcome, finishing or a toast, ends the wait
        // early.
        for (int i = 0; i < 50 && !a.isFinishing() && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String image() throws Exception {
        File src = new File(RuntimeEnvironment.getApplication().getCacheDir(), "src.png");
        try (FileOutputStream out = new FileOutputStream(src)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the 40x20 PNG's file Uri as text, to be typed into the search field.
        return Uri.fromFile(src).toString();
    }

    @Test
    public void searchedImageIsSavedAndReturned() throws Exception {
        search(image());
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Uri uri = shadowOf(a).getResultIntent().getData();
        assertEquals("content", uri.getScheme());
        assertEquals("status.animatedtext.textanimationmaker.storymaker.provider", uri.getAuthority());
        // The image is saved under dlcache inside the given folder, with the given name plus .jpg.
        File saved = new File(dir, "dlcache/pic.jpg");
        assertTrue(uri.getPath().endsWith("/save/dlcache/pic.jpg"));
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(saved)) {
            assertEquals(2, in.read(head));
        }
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the PNG source was re-encoded as JPEG.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, head);
    }

    @Test
    public void missingImageShowsError() throws Exception {
        search(Uri.fromFile(new File(dir, "missing.png")).toString());
        assertEquals(a.getString(R.string.flickr_search_error), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void emptyFieldOrPlainWordShowsError() throws Exception {
        for (String text : new String[]{"", "cat"}) {
            ShadowToast.reset();
            search(text);
            assertEquals(a.getString(R.string.flickr_search_error), ShadowToast.getTextOfLatestToast());
            assertFalse(a.isFinishing());
        }
    }

    @Test
    public void unwritableFileShowsErrorOnly() throws Exception {
        // A folder made at the target file's path means the JPEG cannot be written there.
        assertTrue(new File(dir, "dlcache/pic.jpg").mkdirs());
        search(image());
        // An extra idle lets any pending result run, so the error toast is the final outcome and
        // the screen stays open.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.flickr_search_error), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void cancelReturnsCanceled() {
        // Started with no extras, the screen still returns RESULT_CANCELED on cancel and finishes.
        a = Robolectric.buildActivity(TextVideoMessengerSearchActivity.class).setup().get();
        assertTrue(a.findViewById(R.id.btCancel).performClick());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }
}
