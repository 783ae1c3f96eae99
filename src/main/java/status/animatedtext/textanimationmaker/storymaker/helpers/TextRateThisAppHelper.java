/*
 * Keeps a launch counter and an opt-out flag in a private preferences file, and shows a
 * three-button rating dialog once the counter reaches the threshold. onCreate is meant to run once
 * per launch to raise the counter. showRateDialogIfNeeded reads both values, and the dialog's
 * buttons write back to the same preferences. Rate and Never set the opt-out flag, which silences
 * every later check. Later zeroes the counter, so the prompt returns after five more counted
 * launches.
 */
package status.animatedtext.textanimationmaker.storymaker.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * Counts the editor's launches and asks for a rating once enough have passed. Rate and never stop
 * the prompt for good; later starts the count again.
 */
public final class TextRateThisAppHelper {
    public static final int LAUNCHES_UNTIL_PROMPT = 5;
    private static final String PREFERENCE_KEY = "rate_this_app";
    private static final String LAUNCH_COUNT_KEY = "launch_count";
    private static final String OPT_OUT_KEY = "opt_out";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_KEY, Context.MODE_PRIVATE);
    }

    public static void onCreate(Context context) {
        SharedPreferences prefs = prefs(context);
        // Read-modify-write with apply(): the disk write is asynchronous, but the in-memory value
        // changes at once, so a check right after sees the new count. For example, the fifth call
        // moves the count from 4 to 5.
        prefs.edit().putInt(LAUNCH_COUNT_KEY, prefs.getInt(LAUNCH_COUNT_KEY, 0) + 1).apply();
    }

    public static void showRateDialogIfNeeded(final Activity activity) {
        final SharedPreferences prefs = prefs(activity);
        // Returns early while opted out or while the count is below LAUNCHES_UNTIL_PROMPT. With no
        // stored values, a count of 4 returns and a count of 5 shows the dialog.
        if (prefs.getBoolean(OPT_OUT_KEY, false) || prefs.getInt(LAUNCH_COUNT_KEY, 0) < LAUNCHES_UNTIL_PROMPT) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The opt-out is saved before the store is tried, so the prompt stops even
                        // when no store app can open the details page.
                        prefs.edit().putBoolean(OPT_OUT_KEY, true).apply();
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            // No store app on this device.
                        }
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Resetting to 0 instead of opting out means five more onCreate calls
                        // bring the dialog back.
                        prefs.edit().putInt(LAUNCH_COUNT_KEY, 0).apply();
                    }
                })
                .setNegativeButton("Never", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(OPT_OUT_KEY, true).apply();
                    }
                })
                .show();
    }
}
