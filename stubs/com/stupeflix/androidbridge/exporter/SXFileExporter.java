// Stand-in for the rendering engine's file exporter: with no renderer, it writes the input's
// JSON to the output path and reports progress and the result on the main thread.
package com.stupeflix.androidbridge.exporter;

import android.os.Handler;
import android.os.Looper;

import com.stupeflix.androidbridge.models.SXDirectorInput;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public class SXFileExporter {
    private static final int STEP = 25;

    private final SXDirectorInput<?> input;
    private final String format;
    private final String outputPath;
    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean cancelled;

    public SXFileExporter(SXDirectorInput<?> input, String format, int quality, String outputPath, Listener listener) {
        this.input = input;
        this.format = format;
        this.outputPath = outputPath;
        this.listener = listener;
    }

    public void start() {
        this.cancelled = false;
        step(STEP);
    }

    public void cancel() {
        this.cancelled = true;
        this.handler.removeCallbacksAndMessages(null);
    }

    private void step(final int percent) {
        this.handler.post(() -> {
            if (this.cancelled) {
                return;
            }
            if (percent < 100) {
                this.listener.progress(percent);
                step(percent + STEP);
                return;
            }
            try (FileOutputStream out = new FileOutputStream(this.outputPath)) {
                out.write(this.input.toJson().getBytes(Charset.forName("UTF-8")));
            } catch (IOException | RuntimeException e) {
                this.listener.error("Export failed: " + e.getMessage());
                return;
            }
            this.listener.progress(100);
            this.listener.finished(this.outputPath, this.format, this.input.parameters.aspect_ratio);
        });
    }

    public interface Listener {
        void progress(int i);

        void error(String s);

        void finished(String path, String format, String ratioLabel);
    }
}
