/*
 * Installs itself as the process-wide uncaught-exception handler in init, appends each crash to
 * crash.log in the cache directory, then passes the exception on to whichever handler was
 * installed before it.
 */
package com.garrolor.app.manager;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * 崩溃日志：未捕获的异常追加写入缓存目录下的crash.log，再交给原来的处理器
 */
public class CrashLogger implements Thread.UncaughtExceptionHandler {

    private static final CrashLogger instance = new CrashLogger();

    private Thread.UncaughtExceptionHandler defaultHandler;
    private File logFile;

    private CrashLogger() {
    }

    public static CrashLogger getInstance() {
        return instance;
    }

    public void init(Context context) {
        logFile = new File(context.getCacheDir(), "crash.log");
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // 重复初始化时不把自己当作原来的处理器
        if (current != this) {
            // The earlier handler is kept so the exception still reaches it; a repeated init only
            // points logFile at the new context's cache directory.
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // Opened in append mode, so every crash adds a line with the time and thread name
            // followed by its stack trace.
            PrintWriter writer = new PrintWriter(new FileWriter(logFile, true));
            writer.println(new Date() + " " + thread.getName());
            ex.printStackTrace(writer);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With no earlier handler the method just returns after writing the log.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
