package ru.torvovio.app.utils;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * A Timber tree that keeps log lines in memory and, while logging to file is switched on
 * (Settings' timber log state 1), appends them in batches to a file in the logs folder.
 */
public class BufferTimber {

    private static final int LOG_STATE_OFF = 0;
    private static final int LOG_STATE_FILE = 1;

    private static final int BUFFER_SIZE = 50;

    private final List<String> buffer = new ArrayList<>();
    private File logsFolder;
    private int timberLogState = LOG_STATE_OFF;

    public void setLogsFolder(@Nullable File logsFolder) {
        this.logsFolder = logsFolder;
    }

    public void setTimberLogState(@Nullable Integer timberLogState) {
        this.timberLogState = timberLogState == null ? LOG_STATE_OFF : timberLogState;
    }

    /**
     * Writes out what is buffered and returns the log file.
     */
    public synchronized File getLogFile() throws IOException {
        if (logsFolder == null) {
            throw new IOException("no logs folder");
        }
        flush();
        File file = new File(logsFolder, "timber.log");
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("can't create " + file);
        }
        return file;
    }

    public Timber.Tree createTree() {
        return new Timber.DebugTree() {
            @Override
            protected void log(int priority, @Nullable String tag, @NonNull String message, @Nullable Throwable t) {
                super.log(priority, tag, message, t);
                add(priority, tag, message);
            }
        };
    }

    private synchronized void add(int priority, String tag, String message) {
        if (timberLogState != LOG_STATE_FILE) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        buffer.add(time + " " + priority + "/" + tag + ": " + message);
        if (buffer.size() >= BUFFER_SIZE) {
            flush();
        }
    }

    /**
     * Writes the buffered lines to the log file; they stay in memory if it can't be written.
     */
    private void flush() {
        if (logsFolder == null) {
            return;
        }
        File file = new File(logsFolder, "timber.log");
        try (Writer writer = new FileWriter(file, true)) {
            for (String line : buffer) {
                writer.write(line);
                writer.write('\n');
            }
            buffer.clear();
        } catch (IOException e) {
            Log.e("BufferTimber", "can't write logs", e);
        }
    }
}
