/*
 * Dialog that lets the user pick an export aspect ratio and an export quality from two radio
 * groups. It reads the current values from TextExportPreferencesHelper to pre-check the buttons.
 * Every later change is written back to preferences at once, not on OK. The OK button only
 * dismisses the dialog. On dismissal the host activity, which must implement
 * SettingsDialogListener, receives the fragment so it can read the public aspect ratio fields.
 */
package status.animatedtext.textanimationmaker.storymaker.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import status.animatedtext.textanimationmaker.storymaker.R;
import status.animatedtext.textanimationmaker.storymaker.helpers.TextExportPreferencesHelper;

public final class SettingsDialogFragment extends DialogFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Value read from preferences when the dialog was built; selectedAspectRatio then follows the
     * user's later choices.
     */
    public String aspectRatio;
    public String selectedAspectRatio;
    RadioGroup aspectRatioGroup;
    /**
     * Current quality in pixels: 512, 720 or 1080 after a user selection.
     */
    int quality;
    RadioGroup qualityGroup;
    TextExportPreferencesHelper preferences;
    RadioButton rb1080p;
    RadioButton rb512p;
    RadioButton rb720p;
    RadioButton rbLarge;
    RadioButton rbSquare;
    /**
     * Quality read from preferences when the dialog was built; quality then follows the user's
     * later changes.
     */
    private int savedQuality;
    TextView exportOnlyNote;
    SettingsDialogListener listener;

    public interface SettingsDialogListener {
        void onSettingsDismissed(SettingsDialogFragment settingsDialogFragment);
    }

    /**
     * Shows the note for qualities above 512. For example, 720 and 1080 make it visible, while 512
     * hides it but keeps its space.
     */
    private void updateNoteVisibility(int quality) {
        exportOnlyNote.setVisibility(quality > 512 ? View.VISIBLE : View.INVISIBLE);
    }

    final class OkClickListener implements DialogInterface.OnClickListener {
        OkClickListener() {
        }

        /**
         * Only dismisses the dialog; preferences were already saved in onCheckedChanged, and
         * onDismiss notifies the listener.
         */
        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
            SettingsDialogFragment.this.dismiss();
        }
    }

    /**
     * Fails fast with a clearer ClassCastException message if the host activity does not implement
     * the listener.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.listener = (SettingsDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement SettingsDialogListener");
        }
    }

    /**
     * Both groups share this listener, so the group id decides which preference to write.
     */
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (radioGroup.getId()) {
            case R.id.rgExportQuality:
                // The tag is an Integer for quality buttons and a String for aspect buttons, as
                // set in onCreateDialog.
                this.quality = (Integer) radioGroup.findViewById(checkedId).getTag();
                this.preferences.setQuality(this.quality);
                updateNoteVisibility(this.quality);
                return;
            case R.id.rgAspectRatio:
                this.selectedAspectRatio = (String) radioGroup.findViewById(checkedId).getTag();
                this.preferences.setAspectRatio(this.selectedAspectRatio);
                return;
            default:
                return;
        }
    }

    /**
     * Builds the dialog view, pre-checks the buttons from preferences, then tags the buttons and
     * wires the listeners.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        this.preferences = new TextExportPreferencesHelper(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_settings, null);
        this.rb1080p = (RadioButton) view.findViewById(R.id.rb1080p);
        this.rb512p = (RadioButton) view.findViewById(R.id.rb512p);
        this.rb720p = (RadioButton) view.findViewById(R.id.rb720p);
        this.rbLarge = (RadioButton) view.findViewById(R.id.rbLarge);
        this.rbSquare = (RadioButton) view.findViewById(R.id.rbSquare);
        this.aspectRatioGroup = (RadioGroup) view.findViewById(R.id.rgAspectRatio);
        this.qualityGroup = (RadioGroup) view.findViewById(R.id.rgExportQuality);
        this.exportOnlyNote = (TextView) view.findViewById(R.id.tvVideoExportOnly);
        this.selectedAspectRatio = this.preferences.getAspectRatio();
        this.aspectRatio = this.selectedAspectRatio;
        // A stored ratio other than "large" or "square" leaves both aspect buttons unchecked.
        if (this.aspectRatio.equals("large")) {
            this.rbLarge.setChecked(true);
        } else if (this.aspectRatio.equals("square")) {
            this.rbSquare.setChecked(true);
        }
        this.quality = this.preferences.getQuality();
        this.savedQuality = this.quality;
        // Likewise, a quality other than 512, 720 or 1080 leaves every quality button unchecked.
        if (this.savedQuality == 512) {
            this.rb512p.setChecked(true);
        } else if (this.savedQuality == 720) {
            this.rb720p.setChecked(true);
        } else if (this.savedQuality == 1080) {
            this.rb1080p.setChecked(true);
        }
        updateNoteVisibility(this.savedQuality);
        // Tags carry the values that onCheckedChanged stores, so each button maps directly to its
        // preference value.
        this.rbLarge.setTag("large");
        this.rbSquare.setTag("square");
        this.rb512p.setTag(512);
        this.rb720p.setTag(720);
        this.rb1080p.setTag(1080);
        // Registered after the initial setChecked calls, so pre-checking the buttons does not
        // write the same values back to preferences.
        this.aspectRatioGroup.setOnCheckedChangeListener(this);
        this.qualityGroup.setOnCheckedChangeListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view).setPositiveButton(android.R.string.ok, new OkClickListener());
        return builder.create();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The listener is called before the framework's own dismissal handling.
     */
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.listener.onSettingsDismissed(this);
        super.onDismiss(dialogInterface);
    }
}
