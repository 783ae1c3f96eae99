/*
 * Starts, cancels and reports gif or mp4 exports run by TextExportService, and relays their
 * outcome to a weakly held Listener. bind() registers this object's annotated methods on the
 * shared BusProvider bus, and unbind() removes them. The three @h methods take the BusProvider
 * export events and forward them to the listener. startExport either launches the service or, if
 * an earlier export of the same format left a saved path, reports that path as finished at once.
 * registerListener must be called before any event arrives, because each notify method
 * dereferences weakListener.
 */
package status.animatedtext.textanimationmaker.storymaker.helpers;

import android.content.Context;
import android.content.Intent;

import com.b.a.b;
import com.b.a.d;
import com.b.a.e;
import com.b.a.h;
import com.stupeflix.androidbridge.models.SXDirectorInput;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import status.animatedtext.textanimationmaker.storymaker.AppStorage;
import status.animatedtext.textanimationmaker.storymaker.bus.BusProvider;
import status.animatedtext.textanimationmaker.storymaker.services.TextExportService;

public class TextExportProjectHelper {

    private WeakReference<Listener> weakListener;

    /**
     * Holds the last finished path for each format. A non-null value makes the next export of that
     * format reuse the file instead of starting the service, until resetSavedPath clears it.
     */
    private String lastSavedGifPath;
    /**
     * Set by startExportService and sent with every finished report, including reused-path
     * reports, which therefore carry the quality of the last real export.
     */
    private int exportQuality;

    private String lastSavedMP4Path;

    /**
     * Throws IllegalArgumentException if a producer for the same event type is already stored, or
     * if none of the found handlers is new, which is what happens on a second bind().
     */
    public void bind() {
        final b bus = BusProvider.getBus();
        bus.c.a(bus);

        // producers
        final Map<Class, e> foundProducers = bus.d.a(this);
        // Each producer found on this object is stored under its event type with putIfAbsent. Any
        // handlers already registered for that type are then passed to b.a together with it.
        for (Class type : foundProducers.keySet()) {
            final e producer = foundProducers.get(type);
            final e previousProducer = bus.b.putIfAbsent(type, producer);
            //checking if the previous producer existed
            if (previousProducer != null) {
                throw new IllegalArgumentException("Producer method for type " + type
                        + " found on type " + producer.a.getClass()
                        + ", but already registered by type " + previousProducer.a.getClass() + ".");
            }
            final Set<d> handlers = bus.a.get(type);
            if (handlers != null && !handlers.isEmpty()) {
                for (d handler : handlers) {

                    b.a(handler, producer);
                }
            }
        }

        // subscribers
        final Map<Class, Set<d>> foundSubscribers = bus.d.b(this);
        for (Class type : foundSubscribers.keySet()) {
            Set<d> handlers = bus.a.get(type);
            if (handlers == null) {
                // If another thread stored a set for this type first, putIfAbsent returns that set
                // and it is used instead, so no handlers are lost.
                handlers = new CopyOnWriteArraySet<>();
                final Set<d> previousHandlers = bus.a.putIfAbsent(type, handlers);
                if (previousHandlers != null) {
                    handlers = previousHandlers;
                }
            }
            if (!handlers.addAll(foundSubscribers.get(type))) {
                throw new IllegalArgumentException("Object already registered.");
            }
        }

        for (Map.Entry<Class, Set<d>> entry : foundSubscribers.entrySet()) {
            final Class eventType = entry.getKey();
            final e producer = bus.b.get(eventType);
            final Set<d> handlers = entry.getValue();
            // Pairs the new handlers with an existing producer of their type, but only while
            // producer.b stays true and only for handlers whose a flag is set. unbind clears both
            // flags, so released entries are skipped.
            if ((producer != null && producer.b)) {
                for (d handler : handlers) {
                    if (producer.b) {
                        if (handler.a) {

                            b.a(handler, producer);
                        }
                    } else {
                        break;
                    }
                }
            }
        }
    }


    /**
     * Only asks the system to stop TextExportService; nothing is sent to the listener from here.
     */
    public void cancelExport(Context context) {
        Intent serviceIntent = new Intent(context, TextExportService.class);
        context.stopService(serviceIntent);
    }

    public void clearListener() {
        weakListener.clear();
    }


    @h
    public void exportError(BusProvider.ExportErrorEvent event) {
        notifyExportError();
    }

    @h
    public void exportFinished(BusProvider.ExportFinishedEvent event) {
        final String savedPath = event.path;
        final String format = event.format;
        // A null format throws here. Formats other than "gif" and "mp4" are reported but not
        // remembered.
        if (format.equals("gif")) {
            lastSavedGifPath = savedPath;
        } else if (format.equals("mp4")) {
            lastSavedMP4Path = savedPath;
        }
        notifyExportFinished(savedPath, format, exportQuality);
    }


    @h
    public void exportProgress(BusProvider.ExportProgressEvent event) {
        notifyExportProgress(event.progress);
    }

    public boolean isExportRunning() {
        // Reads a static flag on TextExportService, so every helper in the process gets the same
        // answer.
        return TextExportService.running;
    }

    void notifyExportError() {
        final Listener listener = weakListener.get();
        if (listener != null) {
            listener.exportError();
        }
    }

    void notifyExportFinished(String savedPath, String format, int quality) {
        final Listener listener = weakListener.get();
        if (listener != null) {
            listener.exportFinished(savedPath, format, quality);
        }
    }

    void notifyExportProgress(int progress) {
        final Listener listener = weakListener.get();
        if (listener != null) {
            listener.exportProgress(progress);
        }
    }

    void notifyExportStarted(String format, int quality) {
        final Listener listener = weakListener.get();
        if (listener != null) {
            listener.exportStarted(format, quality);
        }
    }

    public void registerListener(Listener listener) {
        weakListener = new WeakReference<>(listener);
    }

    public void resetSavedPath() {
        lastSavedGifPath = null;
        lastSavedMP4Path = null;
    }

    public void startExport(Context context, SXDirectorInput savableStory,
                            final String format, String savedPath, int quality) {
        // Example: format mp4 gives <app cache>/appcache/Animated Text/IntroText_<timestamp>.mp4.
        // The name is built even when a savedPath leaves it unused.
        final String exportedPath = AppStorage.getAnimatedTextDir(context)
                + AppStorage.introTextName() + "." + format;
        if (savedPath == null) {
            startExportService(context, savableStory, exportedPath, format, quality);
        } else {
            // Reuses the earlier file. The finished callback fires synchronously on this thread,
            // and no exportStarted is sent.
            exportFinished(new BusProvider.ExportFinishedEvent(savedPath, format));
        }
    }

    public void startExportService(Context context, SXDirectorInput savableStory,
                                   String path, String format, int quality) {
        // Stored before the service starts, so the later finished report can carry it back.
        this.exportQuality = quality;
        TextExportService.startExport(context, savableStory, path, format, quality);
        notifyExportStarted(format, quality);
    }

    public void startGIFExport(Context context, SXDirectorInput savableStory) {
        // GIFs always export at quality 1024, whatever the preferences hold.
        startExport(context, savableStory, "gif", lastSavedGifPath, 1024);
    }

    public void startMP4Export(Context context, SXDirectorInput savableStory, int quality) {
        startExport(context, savableStory, "mp4", lastSavedMP4Path, quality);
    }

    /**
     * Reverses bind: producers and handlers are removed and their flags cleared, so bind's pairing
     * loop skips them. If this object was not bound, an IllegalArgumentException is thrown and
     * swallowed along with any other exception, so a second unbind changes nothing.
     */
    public void unbind() {

        try {
            final b bus = BusProvider.getBus();
            bus.c.a(bus);
            final Map<Class, e> foundProducers = bus.d.a(this);
            for (Map.Entry<Class, e> entry : foundProducers.entrySet()) {
                final Class eventType = entry.getKey();
                final e producer = bus.b.get(eventType);
                final e value = entry.getValue();
                if (value == null || !value.equals(producer)) {
                    throw new IllegalArgumentException(
                            "Missing event producer for an annotated method. Is " + getClass()
                                    + " registered?");
                }
                bus.b.remove(eventType).b = false;
            }

            for (Map.Entry<Class, Set<d>> entry : bus.d.b(this).entrySet()) {
                final Set<d> handlers = bus.a(entry.getKey());
                final Collection<d> foundHandlers = entry.getValue();
                if (handlers == null || !handlers.containsAll(foundHandlers)) {
                    throw new IllegalArgumentException(
                            "Missing event handler for an annotated method. Is " + getClass()
                                    + " registered?");
                }
                for (d foundHandler : handlers) {
                    if (foundHandlers.contains(foundHandler)) {
                        // Only this object's handlers lose their a flag; other handlers for the
                        // same type stay active.
                        foundHandler.a = false;
                    }
                }
                handlers.removeAll(foundHandlers);
            }
        } catch (Exception exp) {

        }
    }

    public interface Listener {
        void exportError();

        void exportFinished(String path, String format, int quality);

        void exportProgress(int progress);

        void exportStarted(String format, int quality);
    }

}
