/*
 * Holds the single com.b.a.b instance shared across the process, plus three event types for export
 * progress, completion and failure; each event is an immutable carrier whose fields are set in its
 * constructor.
 */
package status.animatedtext.textanimationmaker.storymaker.bus;

public final class BusProvider {
    private static final com.b.a.b bus = new com.b.a.b();

    public static com.b.a.b getBus() {
        return bus;
    }

    public static final class ExportProgressEvent {
        public final int progress;

        public ExportProgressEvent(int progress) {
            this.progress = progress;
        }
    }

    public static final class ExportFinishedEvent {
        public final String path;
        /**
         * TextExportProjectHelper compares this with "gif" and "mp4"; any other value is forwarded
         * but not remembered.
         */
        public final String format;

        public ExportFinishedEvent(String path, String format) {
            this.path = path;
            this.format = format;
        }
    }

    public static final class ExportErrorEvent {
        public final String message;

        public ExportErrorEvent(String message) {
            this.message = message;
        }
    }
}
