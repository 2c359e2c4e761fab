package com.lorralix.honeycomb.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the stack trace of an uncaught exception to a file under localPath, then hands the
 * exception to the handler that was installed before this one, so the app still terminates.
 */
public class CustomizedExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultHandler;
    private final String localPath;

    public CustomizedExceptionHandler(String localPath) {
        this.localPath = localPath;
        // Read at construction. Create this before installing it, or it would hold whatever
        // handler is current then.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Second resolution. Two crashes within one second write the same file name, and the later
        // one replaces the earlier.
        String sTimestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter));
        try {
            FileWriter writer = new FileWriter(new File(localPath, "crash_" + sTimestamp + ".txt"));
            // The file holds the timestamp on the first line, then the stack trace.
            writer.write(sTimestamp + "\n" + stringWriter);
            writer.close();
        } catch (IOException e) {
            // the report is lost, the app still ends through the previous handler
        }
        // Without a previous handler the report is written and nothing else happens here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
