/*
 * Loads an image from a URL on a new worker thread, saves it as a JPEG under <destDir>/dlcache,
 * and reports either the saved File or an error message to a weakly held listener. Results are
 * posted through a Handler created in the constructor, so callbacks run on the thread that built
 * the helper, and that thread needs a Looper. registerListener must be called before a download
 * starts, because both notify methods dereference weakListener. A listener that has been collected
 * or cleared simply receives no callback.
 */
package status.animatedtext.textanimationmaker.storymaker.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import com.b.b.af;
import com.b.b.l;
import com.b.b.u;
import com.b.b.x;
import com.b.b.y;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import status.animatedtext.textanimationmaker.storymaker.utils.CropFileHelper;

public class TextDownloadImageHelper {

    private final Handler handler;
    private WeakReference<Listener> weakListener;

    public TextDownloadImageHelper() {
        handler = new Handler();
    }

    private void notifyError(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final Listener listener = weakListener.get();
                if (listener != null) {
                    listener.onDLImageError(message);
                }
            }
        });
    }

    private void notifySuccess(final File file) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final Listener listener = weakListener.get();
                if (listener != null) {
                    listener.onDLImageSuccess(file);
                }
            }
        });
    }

    private void saveBitmapOnDisk(Bitmap croppedBitmap, String appSessionDir,
                                  String fileName) {
        // Example: destDir /cache and name pic give /cache/dlcache/pic.jpg. An existing file is
        // overwritten, because the output stream truncates it.
        final String croppedDest = appSessionDir + File.separator + "dlcache";
        final File croppedFile = new File(CropFileHelper.ensureDir(croppedDest), fileName + ".jpg");
        FileOutputStream out = null;
        try {
            croppedFile.createNewFile();
            out = new FileOutputStream(croppedFile);
            // Compresses as JPEG at quality 90. A null bitmap throws here, and the catch reports
            // it through notifyError.
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            notifyError(e.getMessage());
            return;
        } finally {
            // Closes the stream again when an exception skipped the earlier close; closing twice
            // has no further effect.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Reached only when no exception occurred, so each save reports exactly one of success or
        // error.
        notifySuccess(croppedFile);
    }


    public void clearListener() {
        weakListener.clear();
    }

    public void downloadImageAndSave(final Context context, final String url, final String destDir, final String medName) {

        final Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final u picasso = u.a(context);
                    Bitmap bitmap = null;
                    y request;
                    // A null url still builds a request. A blank url is rejected through the
                    // listener's error callback, like a failed download.
                    if (url == null) {
                        request = new y(picasso, null);
                    } else {
                        if (url.trim().length() == 0) {
                            notifyError("Path must not be empty.");
                            return;
                        }
                        request = picasso.a(Uri.parse(url));
                    }
                    // blocking load of the image on this worker thread
                    final long started = System.nanoTime();
                    af.a();
                    // Any exception in this block, including this one, reaches the catch below and
                    // is reported with its message through notifyError.
                    if (request.c) {
                        throw new IllegalStateException("Fit cannot be used with get.");
                    }
                    // When this check fails, bitmap stays null and saveBitmapOnDisk reports the
                    // failure.
                    if (request.b.a()) {
                        final x data = request.a(started);
                        final String key = af.a(data, new StringBuilder());
                        final l action = new l(request.a, data, request.d_3, request.e, request.f, key);
                        bitmap = com.b.b.c.a(request.a, request.a.e, request.a.f_3, request.a.g, action).a();
                    }
                    saveBitmapOnDisk(bitmap, destDir, medName);
                } catch (Exception e) {
                    notifyError(e.getMessage());
                }

            }
        });

        t.start();


    }

    public void registerListener(Listener listener) {
        weakListener = new WeakReference<>(listener);
    }

    public interface Listener {
        void onDLImageError(String message);

        void onDLImageSuccess(File file);
    }

}
