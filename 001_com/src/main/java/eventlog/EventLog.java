/*
 * A singleton that holds a context. Each write opens event.log in append mode, writes one UTF-8
 * line prefixed with epoch milliseconds, and closes the file again. write is synchronized, so
 * lines from concurrent callers never mix.
 */
package eventlog;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Appends event lines, each with its time, to the application's private event log file.
 */
public final class EventLog {
    private static final String FILE_NAME = "event.log";
    private static EventLog instance;
    private final Context context;

    private EventLog(Context context) {
        this.context = context;
    }

    public static synchronized EventLog getInstance(Context context) {
        if (instance == null) {
            // Falls back to the given context when it returns no application context.
            instance = new EventLog(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** Appends one line; returns false when the file cannot be written. */
    public synchronized boolean write(String event) {
        // Newlines inside event are not escaped, so such an event spans several lines of the file.
        String line = System.currentTimeMillis() + " " + event + "\n";
        try (FileOutputStream out = context.openFileOutput(FILE_NAME, Context.MODE_APPEND)) {
            out.write(line.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            // A failure to open, write or close the file returns false.
            return false;
        }
    }
}
