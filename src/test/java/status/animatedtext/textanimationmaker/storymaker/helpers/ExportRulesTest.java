/*
 * Checks how TextExportProjectHelper binds to the event bus and reuses a finished path, and how
 * TextExportPreferencesHelper handles defaults and storage. Log turns each listener callback into
 * a short token, so a whole sequence of calls can be compared as one string.
 */
package status.animatedtext.textanimationmaker.storymaker.helpers;

import android.app.Application;

import com.stupeflix.androidbridge.models.SXDirectorInput;
import com.stupeflix.androidbridge.models.SXLegendProject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import status.animatedtext.textanimationmaker.storymaker.bus.BusProvider;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExportRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    static class Log implements TextExportProjectHelper.Listener {
        String s = "";
        public void exportError() { s += "E;"; }
        public void exportFinished(String path, String format, int q) { s += "F" + path + ";"; }
        public void exportProgress(int p) { s += "P" + p + ";"; }
        public void exportStarted(String format, int q) { s += "S" + format + ";"; }
    }

    @Test
    public void busReachesOnlyBoundHelpers() {
        // other gets a listener but is unbound, so that listener must receive nothing from the
        // bus.
        TextExportProjectHelper h = new TextExportProjectHelper(), other = new TextExportProjectHelper();
        Log l = new Log(), o = new Log();
        h.registerListener(l);
        other.registerListener(o);
        other.unbind();
        h.bind();
        try {
            // Binding the same helper twice registers one object twice, which the bus refuses with
            // this message.
            h.bind();
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Object already registered.", e.getMessage());
        }
        BusProvider.getBus().post(new BusProvider.ExportProgressEvent(5));
        h.unbind();
        // This event is posted after unbind, so the log keeps only P5.
        BusProvider.getBus().post(new BusProvider.ExportProgressEvent(6));
        assertEquals("P5;", l.s);
        assertEquals("", o.s);
    }

    @Test
    public void finishedPathIsReusedPerFormatUntilReset() {
        SXDirectorInput<SXLegendProject> in = new SXDirectorInput<>(SXLegendProject.class);
        TextExportProjectHelper h = new TextExportProjectHelper();
        Log l = new Log();
        h.registerListener(l);
        h.bind();
        BusProvider.getBus().post(new BusProvider.ExportFinishedEvent("/a.gif", "gif"));
        h.unbind();
        // The finished gif path was stored while bound. The GIF export reports that path again
        // through exportFinished and starts no service.
        h.startGIFExport(app, in);
        assertEquals("F/a.gif;F/a.gif;", l.s);
        assertNull(shadowOf(app).getNextStartedService());
        // No MP4 path was stored, so this export starts the service and logs Smp4.
        h.startMP4Export(app, in, 720);
        assertNotNull(shadowOf(app).getNextStartedService());
        // After the reset the stored GIF path is gone, so the next GIF export starts a real
        // service.
        h.resetSavedPath();
        h.startGIFExport(app, in);
        assertNotNull(shadowOf(app).getNextStartedService());
        assertEquals("F/a.gif;F/a.gif;Smp4;Sgif;", l.s);
    }

    @Test
    public void preferencesDefaultPersistAndClear() {
        TextExportPreferencesHelper p = new TextExportPreferencesHelper(app);
        p.clear();
        // After clear, the defaults are the square aspect ratio and quality 512.
        assertEquals("square", p.getAspectRatio());
        assertEquals(512, p.getQuality());
        p.setAspectRatio("large");
        p.setQuality(1080);
        // Values are stored in the export_pref file under export_ keys and are read back by a
        // fresh helper instance.
        assertEquals("large", app.getSharedPreferences("export_pref", 0).getString("export_aspect_ratio", null));
        assertEquals(1080, new TextExportPreferencesHelper(app).getQuality());
        p.clear();
        assertEquals("square", p.getAspectRatio());
        assertEquals(512, p.getQuality());
        // clear removes the keys instead of writing the defaults back.
        assertFalse(app.getSharedPreferences("export_pref", 0).contains("export_quality"));
    }
}
