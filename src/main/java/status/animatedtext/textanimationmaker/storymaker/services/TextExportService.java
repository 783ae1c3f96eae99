/*
 * Runs one video export at a time as a started service. startExport packs the director input,
 * output path, format and quality into an intent, and onStartCommand builds an SXFileExporter from
 * them and starts it, waiting six seconds first for gif. The exporter then calls back progress,
 * error or finished, and each result is posted to the event bus; finished first copies the file
 * into app storage. The static running flag is true between onCreate and onDestroy, and onDestroy
 * cancels any exporter still held.
 */
package status.animatedtext.textanimationmaker.storymaker.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.stupeflix.androidbridge.exporter.SXFileExporter;
import com.stupeflix.androidbridge.models.SXDirectorInput;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

import status.animatedtext.textanimationmaker.storymaker.AppStorage;
import status.animatedtext.textanimationmaker.storymaker.bus.BusProvider;
import status.animatedtext.textanimationmaker.storymaker.utils.CropFileHelper;
import status.animatedtext.textanimationmaker.storymaker.utils.GalleryHelper;

public class TextExportService extends Service implements SXFileExporter.Listener {

    /**
     * Static, so other classes can see whether the service exists without binding to it.
     */
    public static boolean running;
    /**
     * Non-null from the first onStartCommand until onDestroy, so later start requests during an
     * export are ignored.
     */
    SXFileExporter exporter;

    /**
     * On Android N and later the URI comes from FileProvider with authority applicationId plus
     * ".provider", for example "pkg.provider"; older versions use a plain file URI.
     */
    private Uri toUri(String applicationId, File file) {
        Uri uri = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, applicationId + ".provider", file);
            } else {
                uri = Uri.fromFile(file);
            }
        } catch (NullPointerException ex) {
            // leaves the uri null
        }
        return uri;
    }

    public static void startExport(Context ctx, SXDirectorInput directorInput, String filepath, String exportFormat, int exportQuality) {
        Intent intent = new Intent(ctx, TextExportService.class);
        intent.putExtra("status.animatedtext.textanimationmaker.storymaker.extras.DIRECTOR_INPUT", directorInput);
        intent.putExtra("com.stupeflix.androidbridge.extras.EXPORT_PATH", filepath);
        intent.putExtra("com.stupeflix.androidbridge.extras.EXPORT_FORMAT", exportFormat);
        intent.putExtra("com.stupeflix.androidbridge.extras.EXTRA_EXPORT_QUALITY", exportQuality);
        ctx.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
    }

    @Override
    public void onDestroy() {
        running = false;
        if (exporter != null) {
            exporter.cancel();
            exporter = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Start an export only if none is running yet
        if (exporter == null) {
            SXDirectorInput directorInput = intent.getParcelableExtra("status.animatedtext.textanimationmaker.storymaker.extras.DIRECTOR_INPUT");
            String format = intent.getStringExtra("com.stupeflix.androidbridge.extras.EXPORT_FORMAT");
            // Falls back to a quality of 512 when the intent has no quality extra.
            int quality = intent.getIntExtra("com.stupeflix.androidbridge.extras.EXTRA_EXPORT_QUALITY", 512);
            String outputName = intent.getStringExtra("com.stupeflix.androidbridge.extras.EXPORT_PATH");

            exporter = new SXFileExporter(directorInput, format, quality, outputName, this);
            // The format extra must be present, because a null format would throw here.
            if (format.equals("gif")) {
                // The Handler is created on the thread running onStartCommand, which for a service
                // is the main thread, so startExporter runs there after 6000 ms.
                new Handler().postDelayed(this::startExporter, 6000);
            } else {
                exporter.start();
            }
        }

        // Not sticky, so the system does not restart the service with a null intent, which the
        // extras reads above cannot handle.
        return START_NOT_STICKY;
    }

    private void startExporter() {
        // onDestroy may have cleared the exporter during the delay.
        if (exporter != null) {
            exporter.start();
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Stopping here leads to onDestroy, which cancels the running export when the app's task
        // is swiped away.
        stopSelf();
    }

    @Override
    public void progress(int progress) {
        BusProvider.getBus().post(new BusProvider.ExportProgressEvent(progress));
    }

    @Override
    public void error(String message) {
        BusProvider.getBus().post(new BusProvider.ExportErrorEvent(message));
        // stopSelf leads to onDestroy, which cancels the exporter and clears it.
        stopSelf();
    }

    /**
     * Copies the exported file into the animatedTextRoot folder under the same name, asks the
     * gallery to scan the copy, and reports the copy's path. A failed copy is reported as an
     * error instead.
     */
    @Override
    public void finished(String path, String format, String ratioLabel) {
        File input = new File(path);
        // The copy keeps the exported file's name, so an existing file of that name in
        // animatedTextRoot is overwritten.
        File output = new File(CropFileHelper.getPathIn(AppStorage.animatedTextRoot) + File.separator + input.getName());

        try (FileInputStream in = new FileInputStream(input);
             FileOutputStream out = new FileOutputStream(output)) {
            FileChannel source = in.getChannel();
            FileChannel destination = out.getChannel();
            source.transferTo(0, source.size(), destination);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Returning here skips the gallery scan and the finished event, so listeners see only
            // the error.
            error(throwable.getMessage());
            return;
        }

        // toUri may return null, and that null is passed to the scan unchanged.
        GalleryHelper.scanMediaFile(getApplicationContext(), toUri("status.animatedtext.textanimationmaker.storymaker", output));

        BusProvider.getBus().post(new BusProvider.ExportFinishedEvent(output.getAbsolutePath(), format));

        stopSelf();
    }
}
