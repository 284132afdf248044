/*
 * Sends messages to Android's logcat and picks a log directory path from the platform version and
 * the storage state. logDir stays null until initLogDir runs with a Context.
 */
package com.baidu.trace.codec;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;

public final class Logger {
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss-SSS");
    private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    private static LogSink crashWriter = null;
    private static String logDir = null;
    private static LogSink logWriter = null;

    public static void initLogDir(Context context) {
        // From Android 10 (API 29) the app-specific external files directory is used, falling back
        // to internal files storage when it is unavailable or does not exist. Older versions use
        // the shared external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File externalFilesDir = context.getExternalFilesDir(null);
            if (externalFilesDir == null || !externalFilesDir.exists()) {
                logDir = context.getFilesDir().getPath();
                return;
            } else {
                logDir = externalFilesDir.getPath();
                return;
            }
        }
        logDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static void log(String tag, String msg) {
        // The level is fixed at INFO, so every message goes to Log.i.
        LogLevel level = LogLevel.INFO;
        switch (level) {
            case DEBUG:
                Log.d(tag, msg);
                break;
            case INFO:
                Log.i(tag, msg);
                break;
            case WARNING:
                Log.w(tag, msg);
                break;
            case ERROR:
                Log.e(tag, msg);
                break;
            default:
                break;
        }
    }

    public static void init() {
    }

    public enum LogLevel {
        DEBUG(0),
        INFO(1),
        WARNING(2),
        ERROR(3);

        private LogLevel(int i) {
        }

        /**
         * Returns all levels in declaration order, from DEBUG to ERROR.
         */
        public static LogLevel[] copyValues() {
            return values().clone();
        }
    }
}
