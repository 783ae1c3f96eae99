/*
 * Keeps the splash on screen for 5 seconds, then opens TextStartActivity and finishes. From API
 * 23, if any of the storage or camera permissions is missing, all three are requested and the
 * timer starts only if all are granted; otherwise the screen finishes. Back cancels the pending
 * start and closes the screen.
 */
package status.animatedtext.textanimationmaker.storymaker.ui.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import status.animatedtext.intromaker.introtext.TextStartActivity;
import status.animatedtext.textanimationmaker.storymaker.R;

public class TextSplashScreenActivity extends AppCompatActivity {
    Handler delayHandler;
    Runnable startTask;

    /**
     * The 5000 ms delay starts only after the permissions are settled.
     */
    private void scheduleStart() {
        this.delayHandler.postDelayed(this.startTask, 5000);
    }

    public void onBackPressed() {
    try {

        // Cancelling stops startTask from opening the next screen after the user has left.
        this.delayHandler.removeCallbacks(this.startTask);
         }catch (Exception e){}
        finish();
    }

    public void onCreate(Bundle bundle) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(bundle);
        setContentView(R.layout.mainsplash_screen);
        this.delayHandler = new Handler();
        this.startTask = new Runnable() {
            public void run() {
                Intent startActivityIntent = new Intent(TextSplashScreenActivity.this, TextStartActivity.class);
                TextSplashScreenActivity.this.startActivity(startActivityIntent);
                TextSplashScreenActivity.this.finish();
            }
        };
        boolean startNow = true;
        // These checks run on every API level, but the request is made only from M upward.
        boolean needWriteExternalStoragePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED;
        boolean needReadExternalStoragePermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED;
        boolean needCameraPermission = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (needWriteExternalStoragePermission || needReadExternalStoragePermission || needCameraPermission)) {
            // Request code 201 is matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 201);
            startNow = false;
        }
        if (startNow) {
            scheduleStart();
        }
    }

    public void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 201:
                boolean granted;
                // An empty grantResults, as in a cancelled request, counts as denied. Indices 0 to
                // 2 follow the order of the requested array, and every one must be granted.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED || grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                } else {
                    granted = true;
                }
                if (!granted) {
                    Toast.makeText(this, "Premission not granted", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                scheduleStart();
                return;
            default:
                return;
        }
    }

    public void onStop() {
        // Clears the flag set in onCreate once the splash is no longer visible.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }
}
