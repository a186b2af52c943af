package com.lanrevan.gpstracker.microlog4android.appender;

import android.util.Log;

import com.lanrevan.gpstracker.common.Constants;
import com.lanrevan.gpstracker.microlog4android.Level;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Appends each formatted line to the file Constants.GPS_LOG_FILE_NAME. Nothing is written until
 * open() has created the file's folder.
 */
public class FileAppender extends AbstractAppender {
    private static final String TAG = "FileAppender";
    private final File file = new File(Constants.GPS_LOG_FILE_NAME);

    public void doLog(String tag, String message, long timeMillis, Level level, Object data, Throwable throwable) {
        if (this.logOpen && this.formatter != null) {
            // Opened per line, so the file may be emptied or removed between two lines.
            try (Writer writer = new FileWriter(file, true)) {
                writer.write(this.formatter.format(tag, message, timeMillis, level, data, throwable) + "\n");
            } catch (IOException e) {
                Log.e(TAG, "Writing the log file failed: " + e.getMessage());
            }
        }
    }

    public void open() throws IOException {
        File folder = file.getParentFile();
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        this.logOpen = true;
    }

    public void close() throws IOException {
        this.logOpen = false;
    }

    /**
     * Empties the file; an absent file stays absent.
     */
    public void clear() {
        if (file.exists()) {
            try {
                new FileWriter(file).close();
            } catch (IOException e) {
                Log.e(TAG, "Clearing the log file failed: " + e.getMessage());
            }
        }
    }

    public long getLogSize() {
        // 0 when the file does not exist.
        return file.length();
    }
}
