/*
 * At process start, configures the ak builder and hands it to ak.a. It then starts a background
 * thread that deletes the temp folder under the external Animated Text root, and finally
 * initialises SXAndroidBridge with the application context.
 */
package status.animatedtext.textanimationmaker.storymaker;

import android.app.Application;

import com.onesignal.ak;
import com.stupeflix.androidbridge.SXAndroidBridge;

import java.io.File;

import status.animatedtext.textanimationmaker.storymaker.utils.CropFileHelper;

public class VideoMessengerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        ak.a builder = ak.b(this);
        int displayOption = ak.k.c;
        ak.c().h = false;
        builder.i = displayOption;
        builder.f = true;
        ak.a(builder);

        //Create cache cleaner
        new Thread(new TempCacheCleaner()).start();

        SXAndroidBridge.initLibrary(getApplicationContext(), 0, false);


    }


    final class TempCacheCleaner implements Runnable {
        @Override
        public final void run() {
            // Runs on its own thread, so onCreate returns without waiting for the deletion to
            // finish.
            CropFileHelper.deleteRecursive(
                    new File(AppStorage.animatedTextRoot + File.separator + "temp"));
        }
    }

}
