/*
 * Writes log lines to files under a directory on external storage, starting new files by size and
 * deleting the oldest. The log methods do nothing unless both enabled and verbose are set. Each
 * one formats a line and passes it to enqueue. From the main thread, enqueue sends the line to a
 * single worker thread; from any other thread it writes in place. All writes go through the
 * synchronized writeLine, which owns the shared stream, byte count, current file and name list.
 * That method opens the stream lazily, switches to a new file once the byte count passes the
 * limit, and trims old names after each new file.
 */
package app.logging;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志记录帮助类
 */
public class LogHelper2 {
    /**
     * Read only in enqueue, where a null value on Android Q or later makes every log call throw.
     */
    private static Context appContext;


    /**
     * Used as the fallback tag, as a segment of logDir and, with useFixedName, as the file name.
     */
    private static String defaultTag = "DSS";
    // 日志目录
    private static String logDir = "/sdcard/" + defaultTag + "/log/";
    // 当前已经写的日志字节数
    private static long bytesWritten = 0L;
    // 日志文件名
    private static File currentFile = null;
    // 日志文件流
    private static FileOutputStream writer = null;
    // 是否启用日志记录
    private static boolean enabled;
    // 日志是否使用单一日志文件
    private static boolean useFixedName = true;
    // 是否记录详细日志
    private static boolean verbose;
    // 单个日志文件最大值
    private static int maxFileSizeKb = 500;
    // 保留最大日志文件数
    private static int maxFileCount = 1000;
    /**
     * Created lazily by getExecutor; it has one thread, so main-thread lines are written in the
     * order they were submitted.
     */
    private static ExecutorService executor = null;

    /**
     * Names in creation order, oldest first, which trimOldLogs relies on when it removes from
     * index 0.
     */
    private static List<String> fileNames;

    /**
     * 记录警告日志
     */
    public static void logWarn(String tag, String log, Throwable e) {
        if (enabled) {
            if (TextUtils.isEmpty(tag)) {
                tag = defaultTag;
            }
            if (verbose) {
                // The message is "tag:" + tag + a tab + "log:" + text + a newline, then the stack
                // trace. Android returns an empty string for a null throwable, so the two-argument
                // overloads add nothing after the newline.
                String message = "tag:" + tag + "\tlog:" + log + "\n" + Log.getStackTraceString(e);
                enqueue(message);
            }
        }
    }

    /**
     * 记录一般信息日志
     */
    public static void logInfo(String tag, String log, Throwable e) {
        if (enabled) {
            if (TextUtils.isEmpty(tag)) {
                tag = defaultTag;
            }
            if (verbose) {
                String message = "tag:" + tag + "\tlog:" + log + "\n" + Log.getStackTraceString(e);
                enqueue(message);
            }
        }
    }

    /**
     * 记录错误日志
     */
    public static void logError(String tag, String log, Throwable e) {
        if (enabled) {
            if (TextUtils.isEmpty(tag)) {
                tag = defaultTag;
            }
            if (verbose) {
                String message = "tag:" + tag + "\tlog:" + log + "\n" + Log.getStackTraceString(e);
                enqueue(message);
            }

        }
    }

    /**
     * 记录警告日志
     */
    public static void logWarn(String tag, String log) {
        logWarn(tag, log, null);
    }

    /**
     * 记录一般信息日志
     */
    public static void logInfo(String tag, String log) {
        logInfo(tag, log, null);
    }

    /**
     * 记录错误日志
     */
    public static void logError(String tag, String log) {
        logError(tag, log, null);
    }

    /**
     * 添加一条日志到队列
     */
    private static void enqueue(final String message) {
        // This check runs before any thread hand-off, so the exception reaches the caller of
        // logWarn, logInfo or logError.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (appContext == null) {
                throw new RuntimeException("LogHelperEx  =============> Android Q 版本及以上必须先初始化");
            }
        }
        // Calls from the main thread hand the write to the single worker thread, so file I/O stays
        // off the UI thread. Calls from any other thread write synchronously on that thread;
        // writeLine lets one thread at a time at the file.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    writeLine(message);
                }
            });
        } else {
            writeLine(message);
        }
    }

    /**
     * 写一行日志到文件
     */
    private static synchronized void writeLine(String s) {
        try {
            if (currentFile == null) {
                String logName = buildLogFileName();
                // 创建日志目录
                File dir = new File(logDir);
                if (!dir.exists()) {
                    ensureDirs(null, logDir);
                }

                currentFile = new File(logName);

                //添加最近生成的文档Name
                if (fileNames == null) {
                    fileNames = new ArrayList<>();
                }
                fileNames.add(currentFile.getName());
                trimOldLogs();
            }
            // 如果当前日志超过单个日志文件最大值则创建新日志文件
            if (bytesWritten > 1024L * maxFileSizeKb) {
                if (writer != null) {
                    writer.close();
                }
                currentFile = new File(buildLogFileName());
                writer = null;

                //添加最近生成的文档Name
                if (fileNames == null) {
                    fileNames = new ArrayList<>();
                }
                fileNames.add(currentFile.getName());
                trimOldLogs();
            }

            // The writer is null on first use and after rollover. The first use appends to a file
            // an earlier run left, and a rollover (bytesWritten past the maximum) starts it anew, so
            // the size check measures the current file.
            if (writer == null) {
                writer = new FileOutputStream(currentFile, bytesWritten == 0);
                bytesWritten = currentFile.length();
            }

            // 加时间标头
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String stamp = format.format(new Date(System.currentTimeMillis()));
            s = stamp + "\t" + s;

            // getBytes uses the platform default charset, so bytesWritten counts encoded bytes
            // rather than characters.
            byte[] bytes = s.getBytes();
            writer.write(bytes);

            bytesWritten += bytes.length;
        } catch (Exception e) {
            // Every failure is printed and swallowed, so a write error never reaches the thread
            // that logged.
            e.printStackTrace();
        }
    }

    /**
     * 创建日志目录
     */
    private static boolean ensureDirs(File parent, String path) {
        // Creates one directory level per call and recurses on the rest of the path. For "a/b/" it
        // makes "a", then recurses with "b/" and makes "b". A path with no '/' returns false, so
        // the last segment is created only when it ends in '/'.
        int index = path.indexOf("/");
        if (index == -1) {
            return false;
        }
        if (index == 0) {
            path = path.substring(index + 1, path.length());
            index = path.indexOf("/");
        }
        String dir = path.substring(0, index);

        File now = (parent == null) ? new File(dir) : new File(parent.getPath() + "/" + dir);
        if (!now.exists()) {
            if (!now.mkdir()) {
                return false;
            }
        }
        if (index < path.length() - 1) {
            ensureDirs(now, path.substring(index + 1, path.length()));
        }
        return true;
    }

    /**
     * 获取激活一个线程的线程池
     *
     * @return 被激活的线程池
     */
    private static ExecutorService getExecutor() {
        // The only caller sits in the main-thread branch of enqueue, so creation happens on that
        // one thread.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    /**
     * 删除最旧的日志
     */
    private static void trimOldLogs() {
        if (fileNames == null || fileNames.size() == 0) {
            return;
        }
        int logCount = fileNames.size();
        // Removes from the front until the list is back at maxFileCount. For example, 1002 names
        // with a limit of 1000 loop twice. A name leaves the list only after its file is found and
        // deleted.
        if (logCount > maxFileCount) {
            for (int i = 0; i < logCount - maxFileCount; i++) {
                String fileName = LogHelper2.fileNames.get(0);
                if (!TextUtils.isEmpty(fileName)) {
                    File logFile = new File(logDir + fileName);
                    if (logFile.exists() && logFile.isFile()) {
                        logFile.delete();
                        fileNames.remove(0);
                    }
                }
            }
        }
    }

    /**
     * 生成日志文件名称
     */
    private static String buildLogFileName() {
        // With useFixedName every file gets the same path, logDir + "DSS.log"; otherwise the
        // current millisecond time becomes the name.
        if (useFixedName) {
            return logDir + defaultTag + ".log";
        } else {
            return logDir + System.currentTimeMillis() + ".log";
        }
    }
}
