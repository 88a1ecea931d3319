/*
 * Records one line at a time. add always writes to logcat through Logger. When logging is enabled,
 * it also formats a timestamped line and queues it on the single writer thread, which writes it to
 * the file with append. Lines reach the file in the order add was called.
 */
package welderex.hub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 运行记录：每条记录输出到 logcat；打开日志（AppConfig.isLogEnabled）时另追加到 log/ 目录下的
 * 记录文件，文件写入在单独的线程里进行。文件超过 MAX_FILE_SIZE 后从头重写。
 */
public final class LogRecorder {

    private static final String TAG = "LogRecorder";
    private static final String FILE_NAME = "app_record.log";
    /**
     * 1 MiB, that is 1,048,576 bytes.
     */
    private static final long MAX_FILE_SIZE = 1024 * 1024;

    private static final LogRecorder INSTANCE = new LogRecorder();

    /**
     * One daemon thread keeps file writes in call order and does not keep the process alive on
     * exit.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, TAG);
        t.setDaemon(true);
        return t;
    });

    private LogRecorder() {
    }

    public static LogRecorder getInstance() {
        return INSTANCE;
    }

    public void record(String msg) {
        add(TAG, msg, false);
    }

    /**
     * 记录一行；error 为 true 时按错误级别输出。
     */
    void add(String tag, String msg, boolean error) {
        if (error) {
            Logger.error(tag, msg);
        } else {
            Logger.debug(tag, msg);
        }
        if (!AppConfig.getInstance().isLogEnabled()) {
            return;
        }
        // The time is taken on the calling thread, so it is the moment of logging, not of writing;
        // a new SimpleDateFormat is made for each call because that class is not thread-safe.
        final String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + (error ? " E/" : " D/") + tag + ": " + msg + "\n";
        writer.execute(() -> append(line));
    }

    private static void append(String line) {
        String dir = FileManager.getLogDir();
        // 没有应用目录（如 Context 未初始化）时 getBaseDir 给出 ""，不往当前工作目录写。
        if (dir == null || !new File(dir).isAbsolute()) {
            return;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        File file = new File(folder, FILE_NAME);
        // At 1,048,576 bytes or more the file is opened without append, so it is truncated and
        // restarts with this line. Below that the line is added, so the file can end slightly
        // above the limit.
        boolean append = !file.exists() || file.length() < MAX_FILE_SIZE;
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            out.write(line.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
