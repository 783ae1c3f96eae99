// Stand-in for the rendering engine's preview widget: shows the legend text in its colour pair,
// names the effect in the content description, and keeps a playing flag and position.
package com.stupeflix.androidbridge.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.stupeflix.androidbridge.models.SXDirectorInput;
import com.stupeflix.androidbridge.models.SXLegendProject;

public class SXPreview extends TextView {
    private boolean playing;
    private int positionMs;
    private int progressAnimation;

    public SXPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(SXDirectorInput<?> input) {
        load(input, false);
    }

    public void load(SXDirectorInput<?> input, boolean clearCache) {
        this.positionMs = 0;
        this.playing = true;
        if (!(input.project instanceof SXLegendProject)) {
            return;
        }
        SXLegendProject project = (SXLegendProject) input.project;
        setText(project.getLegendText());
        setContentDescription("effect " + project.effect);
        for (SXLegendProject.LegendColor color : SXLegendProject.COLORS) {
            if (color.name.equals(project.color)) {
                setTextColor(color.fontColor);
                setBackgroundColor(color.bgColor);
            }
        }
    }

    public void start() {
        this.playing = true;
    }

    public void pause() {
        this.playing = false;
    }

    public void togglePause() {
        this.playing = !this.playing;
    }

    public void seekTo(int ms) {
        this.positionMs = ms;
    }

    public void setProgressAnimation(int animRes) {
        this.progressAnimation = animRes;
    }
}
