/*
 * Robolectric tests of the saved-media gallery and its GIF and video viewers. gallery() seeds two
 * GIFs and one MP4 in the external "Animated Text" folder and opens the gallery for one extension.
 * It then waits for the grid adapter, checks the listed names, opens the first tile, and replays
 * RESULT_OK to expect one tile fewer. viewer() opens a viewer on one file and checks the type and
 * content Uri in the share chooser. It then presses delete and expects the file gone and the
 * viewer finishing with RESULT_OK.
 */
package status.animatedtext.intromaker.introtext;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import status.animatedtext.textanimationmaker.storymaker.R;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * createNewFile leaves an existing file as it is, so seeding the same name again in a later
     * call does no harm.
     */
    static File file(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Animated Text");
        dir.mkdirs();
        File f = new File(dir, name);
        f.createNewFile();
        return f;
    }

    static void gallery(String ext, Class<?> viewer, int request, String... expected) throws Exception {
        file("a.gif"); file("b.gif"); file("c.mp4");
        Activity a = Robolectric.buildActivity(TextMyImageActivity.class,
                new Intent().putExtra("extention", ext)).setup().get();
        GridView grid = a.findViewById(R.id.gallryGridView);
        // The adapter is set later, so the loop sleeps and drains the main looper up to 100 times
        // of 50 ms each, about five seconds in all.
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListAdapter adapter = grid.getAdapter();
        String[] names = new String[adapter.getCount()];
        // Adapter items are full paths. Only the names are compared, and they are sorted so the
        // check does not depend on listing order.
        for (int i = 0; i < names.length; i++) names[i] = new File((String) adapter.getItem(i)).getName();
        Arrays.sort(names);
        assertArrayEquals(expected, names);
        // A click on position 0 must start the matching viewer for a result, passing the tile's
        // path and show=true.
        grid.performItemClick(null, 0, 0);
        IntentForResult open = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(viewer.getName(), open.intent.getComponent().getClassName());
        assertEquals(adapter.getItem(0), open.intent.getStringExtra("path"));
        assertTrue(open.intent.getBooleanExtra("show", false));
        assertEquals(request, open.requestCode);
        // Replaying RESULT_OK, as a viewer does after deleting, makes the gallery drop that tile.
        // With two GIFs expected, one remains.
        shadowOf(a).receiveResult(open.intent, Activity.RESULT_OK, null);
        assertEquals(expected.length - 1, adapter.getCount());
    }

    static void viewer(Class<? extends Activity> cls, String name, String type) throws Exception {
        File f = file(name);
        // FileProvider caches its roots statically; each test has its own storage dir
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Activity a = Robolectric.buildActivity(cls, new Intent()
                .putExtra("path", f.getPath()).putExtra("show", true)).setup().get();
        a.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(type, send.getType());
        // The provider maps external storage under the "external" path, and the space in the
        // folder name is encoded as %20.
        assertEquals(Uri.parse("content://status.animatedtext.textanimationmaker.storymaker.provider/external/Animated%20Text/" + name),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Delete removes the file and finishes with RESULT_OK, the result the gallery reacts to by
        // dropping a tile.
        a.findViewById(R.id.btn_delete).performClick();
        assertFalse(f.exists());
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void gifGalleryListsGifsAndDropsDeletedTile() throws Exception {
        // GIFs use request code 111, and c.mp4 is filtered out of the list.
        gallery("gif", TextShowGifActivity.class, 111, "a.gif", "b.gif");
    }

    @Test
    public void videoGalleryListsMp4sAndDropsDeletedTile() throws Exception {
        // Videos use request code 112 and list only c.mp4, so zero tiles remain after the replayed
        // deletion.
        gallery("mp4", TextShowVideoActivity.class, 112, "c.mp4");
    }

    @Test
    public void gifViewerSharesAndDeletes() throws Exception {
        viewer(TextShowGifActivity.class, "x.gif", "image/gif");
        // With show=false the same viewer hides its delete button.
        Activity a = Robolectric.buildActivity(TextShowGifActivity.class, new Intent()
                .putExtra("path", file("y.gif").getPath()).putExtra("show", false)).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.btn_delete).getVisibility());
    }

    @Test
    public void videoViewerSharesAndDeletes() throws Exception {
        viewer(TextShowVideoActivity.class, "x.mp4", "video/mp4");
    }
}
