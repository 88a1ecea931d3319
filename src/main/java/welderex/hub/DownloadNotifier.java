/*
 * Runs offline package downloads on a two-thread pool, moving each task between the waiting,
 * running, interrupted and finished collections under the instance lock. queue adds a task.
 * schedule moves waiting tasks into running while the notifier is active, the network is up and
 * fewer than two tasks run. onTaskEnd then uses the final status to mark a task finished, requeue
 * it, or park it until the network returns. Stopping never interrupts a thread: it sets canceled,
 * which Task.run, downloadSlice and fetch check between steps. Task.run records each slice in
 * DownloadDatabase so a later run resumes with only the unfinished ones.
 */
package welderex.hub;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.soldedor.base.dbentrys.DsdBean;
import cn.soldedor.base.dbentrys.OffLineCiku;
import cn.soldedor.base.dbentrys.PackageInfo;
import cn.soldedor.base.dbentrys.ServerInfo;
import cn.soldedor.base.dbentrys.SliceInfo;
import cn.soldedor.download.OffLineLessonInstall;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 离线包（词库、声音、图片、课程）的下载队列。
 * <p>
 * 每个任务按其 DsdBean 分片下载：分片与镜像记在 download.db（DownloadDatabase），分片 slice_name 从镜像
 * server_url 取得，截取 [pos, pos+size) 校验 md5 后写入临时文件的 ppos 处；中断后从未完成的分片继续。
 * 全部完成后校验整包 md5，改名为正式文件；课程包再解压安装（OffLineLessonInstall.installPackage）。
 * <p>
 * 状态以广播 "cn.soldedor.android.pro.download_ciku"（data 为 "package:包名"）发出，extra：
 * download_action_package 包名，download_action_stat 状态，download_action_progress 进度，download_action_msg。
 * 状态：0 开始，1 完成，2 进度，3 校验失败，4 网络失败，5 存储空间不足，6 其他失败，7 暂停，9 安装中，10 安装失败。
 */
public class DownloadNotifier {
    private static final String TAG = DownloadNotifier.class.getSimpleName();

    public static final String ACTION_DOWNLOAD = "cn.soldedor.android.pro.download_ciku";
    public static final String EXTRA_PACKAGE = "download_action_package";
    public static final String EXTRA_STAT = "download_action_stat";
    public static final String EXTRA_PROGRESS = "download_action_progress";
    public static final String EXTRA_MSG = "download_action_msg";

    public static final int STAT_START = 0;
    public static final int STAT_COMPLETE = 1;
    public static final int STAT_PROGRESS = 2;
    public static final int STAT_FAIL_CHECK = 3;
    public static final int STAT_FAIL_NETWORK = 4;
    public static final int STAT_FAIL_STORE = 5;
    public static final int STAT_FAIL_OTHER = 6;
    public static final int STAT_PAUSE = 7;
    public static final int STAT_INSTALL = 9;
    public static final int STAT_INSTALL_FAIL = 10;

    //同时下载的任务数
    private static final int MAX_RUNNING = 2;
    //每个分片在每个镜像上的尝试次数
    private static final int SLICE_RETRY = 2;

    private static DownloadNotifier instance;

    /**
     * Sized to MAX_RUNNING, so the thread count and the running map share the same limit.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(MAX_RUNNING);

    //等待中的任务，按加入顺序
    private final LinkedHashMap<String, Task> waiting = new LinkedHashMap<>();
    //下载中的任务
    private final Map<String, Task> running = new HashMap<>();
    //因网络中断而停止、网络恢复后继续的任务
    private final LinkedHashMap<String, Task> interrupted = new LinkedHashMap<>();
    //本次运行中已完成的任务
    private final Set<String> finished = new HashSet<>();

    /**
     * When active is false, queue drops new tasks and schedule starts nothing; when
     * networkAvailable is false, only schedule is blocked.
     */
    private boolean active = true;
    private boolean networkAvailable = true;

    private DownloadNotifier() {
    }

    public static synchronized DownloadNotifier getInstance() {
        if (instance == null) {
            instance = new DownloadNotifier();
        }
        return instance;
    }

    // ---------------- 队列 ----------------

    /**
     * 取消（离线包列表的取消按钮）：停止下载并移出队列，丢弃已下载的部分（下载记录与临时文件）。
     */
    public void addTask(OffLineCiku ciku, boolean restart, boolean notify) {
        // restart and notify are ignored. The package is stopped with discard set, so finished
        // slices are thrown away as well.
        stop(ciku, true);
    }

    /**
     * 暂停（离线包列表的暂停按钮）：停止下载并移出队列，保留已完成的分片，之后 startTask 从未完成的分片继续。
     */
    public void enqueue(OffLineCiku ciku, boolean restart, boolean notify) {
        // restart and notify are ignored. The saved slices are kept, so a later start downloads
        // only the unfinished ones.
        stop(ciku, false);
    }

    private void stop(OffLineCiku ciku, boolean discard) {
        if (ciku == null || StringUtils.isEmpty(ciku.package_name)) {
            return;
        }
        // Runs before tempPath is read for the cleanup below.
        OffLineLessonInstall.initCikuPaths(ciku);
        String key = keyOf(ciku);
        Task task;
        synchronized (this) {
            waiting.remove(key);
            interrupted.remove(key);
            // A running task cannot be pulled from its thread, so it is only flagged. Clearing
            // next drops a restart queued during an earlier cancel. Setting networkPause to false
            // keeps a pause result out of interrupted.
            task = running.get(key);
            if (task != null) {
                task.discard = discard;
                task.networkPause = false;
                task.next = null;
                task.canceled = true;
            }
        }
        // 下载中的任务结束时自行清理
        if (discard && task == null) {
            // A task that was only waiting or interrupted has no thread to clean up after it, so
            // its records and temp file go now.
            DownloadDatabase.deletePackage(ciku.package_name, ciku.package_type);
            FileManager.deletePath(ciku.tempPath);
        }
    }

    public void enqueueAll(List<OffLineCiku> cikuList) {
        if (cikuList == null) {
            return;
        }
        for (OffLineCiku ciku : cikuList) {
            // Tasks are appended in list order; keys already waiting or running are skipped.
            queue(ciku, false, true, false);
        }
    }

    /**
     * 立即开始（排在等待队列最前）
     */
    public void startTask(OffLineCiku ciku) {
        // Moves ahead of the waiting tasks but does not preempt the ones already running.
        queue(ciku, false, true, true);
    }

    public void startTasks(List<OffLineCiku> cikuList) {
        if (cikuList == null) {
            return;
        }
        for (OffLineCiku ciku : cikuList) {
            queue(ciku, false, true, false);
        }
    }

    private void queue(OffLineCiku ciku, boolean restart, boolean notify, boolean first) {
        if (ciku == null || StringUtils.isEmpty(ciku.package_name)) {
            return;
        }
        String key = keyOf(ciku);
        synchronized (this) {
            if (!active) {
                Logger.debug(TAG, "inactive, task dropped: " + key);
                return;
            }
            Task current = running.get(key);
            // The task is still winding down after a cancel. The new task is parked in next, and
            // onTaskEnd queues it when the old thread ends, so the same key never runs on two
            // threads at once.
            if (current != null && current.canceled) {
                interrupted.remove(key);
                finished.remove(key);
                current.next = new Task(key, ciku, restart, notify);
                return;
            }
            // A key that is already queued or running keeps its current task, so first does not
            // move a task that is already waiting.
            if (running.containsKey(key) || waiting.containsKey(key)) {
                return;
            }
            interrupted.remove(key);
            finished.remove(key);
            Task task = new Task(key, ciku, restart, notify);
            // A LinkedHashMap keeps insertion order, so the map is rebuilt to put the new task
            // first: with waiting [A, B], starting C gives [C, A, B].
            if (first && !waiting.isEmpty()) {
                LinkedHashMap<String, Task> rest = new LinkedHashMap<>(waiting);
                waiting.clear();
                waiting.put(key, task);
                waiting.putAll(rest);
            } else {
                waiting.put(key, task);
            }
        }
        schedule();
    }

    //有空位时启动等待中的任务
    private void schedule() {
        List<Task> toStart = new ArrayList<>();
        synchronized (this) {
            // The oldest waiting task starts first. With one task running and three waiting,
            // exactly one more is moved.
            while (active && networkAvailable && running.size() < MAX_RUNNING && !waiting.isEmpty()) {
                String key = waiting.keySet().iterator().next();
                Task task = waiting.remove(key);
                running.put(key, task);
                toStart.add(task);
            }
        }
        // Tasks are submitted after the lock is released, so the executor is never called while
        // holding the monitor.
        for (final Task task : toStart) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Stays FAIL_OTHER when run throws, so an exception ends the task like any
                    // other failure.
                    int stat = STAT_FAIL_OTHER;
                    try {
                        stat = task.run();
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                    } finally {
                        // Runs in finally, so the running slot is freed even when run throws.
                        onTaskEnd(task, stat);
                    }
                }
            });
        }
    }

    private void onTaskEnd(Task task, int stat) {
        // This runs after run has returned, so nothing writes the temp file while it is deleted.
        if (task.discard) {
            DownloadDatabase.deletePackage(task.ciku.package_name, task.ciku.package_type);
            FileManager.deletePath(task.ciku.tempPath);
        }
        synchronized (this) {
            running.remove(task.key);
            // The checks go in order. Completion comes first, then a restart queued in next. A
            // network pause whose network is already back is requeued. Network failures and
            // network pauses go to interrupted. Any other result, such as a user pause or a check
            // failure, simply drops the task. Example: setNetworkState(false) flags the task and
            // run returns PAUSE; while the network is still down, the task lands in interrupted.
            if (stat == STAT_COMPLETE) {
                finished.add(task.key);
            } else if (task.next != null && active) {
                waiting.put(task.key, task.next);
            } else if (task.networkPause && networkAvailable && active
                    && (stat == STAT_FAIL_NETWORK || stat == STAT_PAUSE)) {
                // The new Task has fresh flags, and restart is false, so it resumes from the saved
                // slices.
                waiting.put(task.key, new Task(task.key, task.ciku, false, task.notify));
            } else if (stat == STAT_FAIL_NETWORK || (stat == STAT_PAUSE && task.networkPause)) {
                interrupted.put(task.key, task);
            }
        }
        // A slot has just been freed, so the next waiting task can start.
        schedule();
    }

    public synchronized int getTaskCount() {
        // Interrupted and finished tasks are not counted.
        return waiting.size() + running.size();
    }

    public synchronized boolean isRunning(String key) {
        return key != null && running.containsKey(key);
    }

    public synchronized boolean isWaiting(String key) {
        return key != null && waiting.containsKey(key);
    }

    public synchronized boolean isFinished(String key) {
        return key != null && finished.contains(key);
    }

    public synchronized boolean isDownloading(String key) {
        // The monitor is reentrant, so calling the other synchronized checks here does not block.
        return isRunning(key) || isWaiting(key);
    }

    // ---------------- 状态 ----------------

    /**
     * 关闭后停止所有任务，且不再接受新任务（如退出登录时）
     */
    public void setActive(boolean active) {
        synchronized (this) {
            this.active = active;
            if (!active) {
                // Interrupted tasks stay recorded, but queue drops them while inactive.
                stopAll(false);
            }
        }
        if (active) {
            // schedule takes the lock itself, so it is called after this block ends.
            schedule();
        }
    }

    /**
     * 释放：停止所有任务；clearFinished 为 true 时同时忘记已完成的记录
     */
    public synchronized void release(boolean clearFinished) {
        // active is left unchanged, so new tasks are still accepted after a release.
        stopAll(false);
        interrupted.clear();
        if (clearFinished) {
            finished.clear();
        }
    }

    /**
     * 网络断开时暂停下载中的任务，网络恢复后继续
     */
    public void setNetworkState(boolean available) {
        synchronized (this) {
            networkAvailable = available;
            if (!available) {
                // Running tasks are flagged as network pauses, and waiting tasks move into
                // interrupted.
                stopAll(true);
            }
        }
        if (available) {
            onNetworkRestored();
        }
    }

    /**
     * 网络恢复：继续因网络中断的任务
     */
    public void onNetworkRestored() {
        List<Task> resume;
        synchronized (this) {
            networkAvailable = true;
            // The tasks are copied and cleared under the lock. queue is called afterwards because
            // it takes the lock and calls schedule itself.
            resume = new ArrayList<>(interrupted.values());
            interrupted.clear();
        }
        for (Task task : resume) {
            // restart is false, so each task resumes; queue skips keys that are already queued and
            // drops everything while inactive.
            queue(task.ciku, false, task.notify, false);
        }
        schedule();
    }

    //停止下载中的任务并清空等待队列（调用时持有锁）
    private void stopAll(boolean forNetwork) {
        for (Task task : running.values()) {
            task.networkPause = forNetwork;
            if (!forNetwork) {
                // For a network stop, next is kept, so onTaskEnd still queues a pending restart;
                // schedule holds it until the network is back.
                task.next = null;
            }
            task.canceled = true;
        }
        if (forNetwork) {
            // putAll copies from the LinkedHashMap in order, so waiting tasks resume in their
            // original order.
            interrupted.putAll(waiting);
        }
        waiting.clear();
    }

    private static String keyOf(OffLineCiku ciku) {
        // The key is cached on the ciku: name "en" with type 3 gives "en3".
        if (StringUtils.isEmpty(ciku.downLoadKey)) {
            ciku.downLoadKey = ciku.package_name + ciku.package_type;
        }
        return ciku.downLoadKey;
    }

    // ---------------- 广播 ----------------

    private static void broadcast(String packageName, int stat, int progress) {
        try {
            Context context = AppConfig.getInstance().getContext();
            if (context == null) {
                return;
            }
            Intent intent = new Intent(ACTION_DOWNLOAD, Uri.parse("package:" + packageName));
            // setPackage limits delivery to this app's own receivers.
            intent.setPackage(context.getPackageName());
            intent.putExtra(EXTRA_PACKAGE, packageName);
            intent.putExtra(EXTRA_STAT, stat);
            intent.putExtra(EXTRA_PROGRESS, progress);
            intent.putExtra(EXTRA_MSG, stat);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    // ---------------- 下载任务 ----------------

    private static final class Task {
        final String key;
        final OffLineCiku ciku;
        final boolean restart;
        final boolean notify;
        /**
         * volatile because these flags are set by caller threads and read by the pool thread.
         */
        volatile boolean canceled = false;
        volatile boolean networkPause = false;
        //取消：结束时丢弃已下载的部分，不再发广播
        volatile boolean discard = false;
        //结束前再次开始时，结束后排队的新任务（持锁访问）
        Task next;
        /**
         * Starts at -1 so the first progress call always broadcasts, even at 0%.
         */
        private int lastProgress = -1;

        Task(String key, OffLineCiku ciku, boolean restart, boolean notify) {
            this.key = key;
            this.ciku = ciku;
            this.restart = restart;
            this.notify = notify;
        }

        private void send(int stat, int progress) {
            // No broadcasts are sent for a discarded task or when notify is false.
            if (notify && !discard) {
                broadcast(ciku.package_name, stat, progress);
            }
        }

        private int end(int stat) {
            // The final status carries the last percent sent, or 0 when none was sent.
            send(stat, lastProgress < 0 ? 0 : lastProgress);
            return stat;
        }

        private void progress(long done, long total) {
            if (total <= 0) {
                return;
            }
            // done * 100 is computed in long: done 3,500,000 of total 7,000,000 gives 50. min caps
            // the value at 100, and only a change is broadcast.
            int percent = (int) Math.min(100, done * 100 / total);
            if (percent != lastProgress) {
                lastProgress = percent;
                send(STAT_PROGRESS, percent);
            }
        }

        /**
         * 下载（并安装），返回结束时的状态
         */
        int run() {
            send(STAT_START, 0);
            OffLineLessonInstall.initCikuPaths(ciku);
            DsdBean dsd = ciku.dsdBean;
            // A package without slices or mirrors cannot be fetched and is reported as a check
            // failure.
            if (dsd == null || StringUtils.isEmptyList(dsd.sliceList) || StringUtils.isEmptyList(dsd.serverList)) {
                Logger.debug(TAG, "no package description: " + key);
                return end(STAT_FAIL_CHECK);
            }
            if (StringUtils.isEmpty(ciku.packagePath) || StringUtils.isEmpty(ciku.tempPath)) {
                return end(STAT_FAIL_OTHER);
            }
            String name = ciku.package_name;
            int type = ciku.package_type;
            File temp = new File(ciku.tempPath);

            PackageInfo info = DownloadDatabase.getPackageInfo(name, type);
            // A download starts fresh on a restart, a missing record, a changed temp path, a
            // changed package md5, or a missing temp file. String.valueOf turns a null md5 into
            // "null" before comparing.
            boolean fresh = restart || info == null || !ciku.tempPath.equals(info.temppath)
                    || !String.valueOf(dsd.md5).equalsIgnoreCase(String.valueOf(info.package_md5))
                    || !temp.exists();
            if (fresh) {
                // Old records and the temp file are dropped, and every slice is reset to stat 0
                // before the new record is saved.
                DownloadDatabase.deletePackage(name, type);
                FileManager.deletePath(ciku.tempPath);
                PackageInfo pi = new PackageInfo();
                pi.package_name = name;
                pi.package_type = type;
                pi.download_type = 0;
                pi.package_extension = ciku.extension;
                pi.package_size = dsd.length;
                pi.temppath = ciku.tempPath;
                pi.durl = dsd.url;
                pi.dsd_url = dsd.url;
                pi.package_md5 = dsd.md5;
                pi.package_crc = dsd.crc;
                for (SliceInfo slice : dsd.sliceList) {
                    slice.slice_stat = 0;
                    slice.slice_complete_size = 0;
                }
                if (!DownloadDatabase.savePackage(pi, dsd.sliceList, dsd.serverList)) {
                    return end(STAT_FAIL_OTHER);
                }
            }

            // Stat 0 marks an unfinished slice; a slice becomes 1 only after its bytes are
            // written.
            List<SliceInfo> pending = DownloadDatabase.getSliceInfoList(name, type, 0);
            List<ServerInfo> servers = DownloadDatabase.getServerInfoList(name, type);
            if (pending == null || StringUtils.isEmptyList(servers)) {
                return end(STAT_FAIL_OTHER);
            }

            // Only pending slices are counted. With three 1 MB slices and one already done, 2 MB
            // of free space is needed.
            long remaining = 0;
            for (SliceInfo slice : pending) {
                remaining += slice.slice_size;
            }
            // getAbsoluteFile gives even a relative path a parent directory.
            File dir = temp.getAbsoluteFile().getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            if (dir != null && dir.getUsableSpace() < remaining) {
                return end(STAT_FAIL_STORE);
            }

            // The first progress value includes slices saved by earlier runs.
            progress(DownloadDatabase.getDownloadedSize(name, type), dsd.length);
            for (SliceInfo slice : pending) {
                // Cancellation is checked between slices; inside a slice, fetch checks it on each
                // read.
                if (canceled) {
                    return end(STAT_PAUSE);
                }
                int result = downloadSlice(slice, servers, temp);
                if (result != STAT_PROGRESS) {
                    // A failure that comes after a cancel is reported as PAUSE, so onTaskEnd
                    // treats it as a stop.
                    return end(canceled ? STAT_PAUSE : result);
                }
                // A slice is marked done only after it is written, so a write that was cut off is
                // redone on the next run.
                ContentValues cv = new ContentValues();
                cv.put("slice_stat", 1);
                cv.put("slice_complete_size", slice.slice_size);
                DownloadDatabase.updateSliceInfo(slice.slice_name, name, type, cv);
                progress(DownloadDatabase.getDownloadedSize(name, type), dsd.length);
            }

            // 整包校验
            if (temp.length() != dsd.length || !dsd.md5.equalsIgnoreCase(md5Of(temp))) {
                // A mismatch deletes both the record and the file, so the next run starts from the
                // beginning.
                DownloadDatabase.deletePackage(name, type);
                FileManager.deletePath(ciku.tempPath);
                return end(STAT_FAIL_CHECK);
            }
            File target = new File(ciku.packagePath);
            // Any existing target is removed first because renameTo can fail when the target
            // exists.
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                return end(STAT_FAIL_STORE);
            }
            // The record goes once the file is in place, so a later download starts fresh.
            DownloadDatabase.deletePackage(name, type);
            progress(dsd.length, dsd.length);

            // Only lesson packages are installed, with STAT_INSTALL broadcast first.
            if (ciku.type == OffLineCiku.TYPE_LESSON) {
                send(STAT_INSTALL, 100);
                if (!OffLineLessonInstall.installPackage(ciku)) {
                    return end(STAT_INSTALL_FAIL);
                }
            }
            return end(STAT_COMPLETE);
        }

        /**
         * 下载一个分片写入临时文件：成功返回 STAT_PROGRESS，否则为失败状态
         */
        private int downloadSlice(SliceInfo slice, List<ServerInfo> servers, File temp) {
            // Stays a network failure when every attempt threw IOException.
            int failure = STAT_FAIL_NETWORK;
            // Each mirror is tried SLICE_RETRY times, in list order: 3 mirrors with 2 tries each
            // means up to 6 fetches. The result is the last kind of failure seen.
            for (ServerInfo server : servers) {
                for (int attempt = 0; attempt < SLICE_RETRY; attempt++) {
                    if (canceled) {
                        return STAT_PAUSE;
                    }
                    byte[] data;
                    try {
                        data = fetch(joinUrl(server.server_url, slice.slice_name));
                    } catch (IOException e) {
                        Logger.error(TAG, e);
                        failure = STAT_FAIL_NETWORK;
                        continue;
                    }
                    // The slice lies at slice_pos inside the fetched body. A null body (non-2xx or
                    // canceled) or a short one counts as a check failure.
                    if (data == null || data.length < slice.slice_pos + slice.slice_size) {
                        failure = STAT_FAIL_CHECK;
                        continue;
                    }
                    // The offsets are cast to int because they index the byte array.
                    int from = (int) slice.slice_pos;
                    int length = (int) slice.slice_size;
                    // The md5 covers only the slice bytes, not the whole body.
                    if (!slice.slice_md5.equalsIgnoreCase(md5Of(data, from, length))) {
                        failure = STAT_FAIL_CHECK;
                        continue;
                    }
                    RandomAccessFile raf = null;
                    try {
                        raf = new RandomAccessFile(temp, "rw");
                        // ppos is the slice's place in the package file, which can differ from its
                        // pos in the fetched body.
                        raf.seek(slice.slice_ppos);
                        raf.write(data, from, length);
                        return STAT_PROGRESS;
                    } catch (IOException e) {
                        Logger.error(TAG, e);
                        // A write failure returns at once, without trying further mirrors.
                        return STAT_FAIL_STORE;
                    } finally {
                        if (raf != null) {
                            try {
                                raf.close();
                            } catch (IOException e) {
                                Logger.error(TAG, e);
                            }
                        }
                    }
                }
            }
            return failure;
        }

        //GET url 的全部内容；非 2xx 返回 null
        private byte[] fetch(String url) throws IOException {
            // The URL is passed through resolveServerUrl before the connection is opened.
            HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.getInstance().resolveServerUrl(url)).openConnection();
            try {
                conn.setConnectTimeout(HttpUtils.CONNECT_TIMEOUT);
                conn.setReadTimeout(HttpUtils.READ_TIMEOUT);
                conn.setRequestMethod("GET");
                int code = conn.getResponseCode();
                if (code < 200 || code >= 300) {
                    Logger.debug(TAG, url + " : " + code);
                    return null;
                }
                InputStream in = conn.getInputStream();
                try {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    // Cancellation is checked on every 8 KB read. The null it produces makes
                    // downloadSlice record a check failure, and on its next attempt it sees
                    // canceled and returns PAUSE.
                    while (!canceled && (n = in.read(buffer)) != -1) {
                        bos.write(buffer, 0, n);
                    }
                    return canceled ? null : bos.toByteArray();
                } finally {
                    in.close();
                }
            } finally {
                conn.disconnect();
            }
        }
    }

    private static String joinUrl(String base, String name) {
        if (base.endsWith("/") || name.startsWith("/")) {
            return base + name;
        }
        return base + "/" + name;
    }

    private static String md5Of(byte[] data, int offset, int length) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data, offset, length);
            return toHex(md.digest());
        } catch (Exception e) {
            Logger.error(TAG, e);
            // The empty string never equals a real md5, so an error here ends up as a check
            // failure.
            return "";
        }
    }

    private static String md5Of(File file) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    md.update(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            return toHex(md.digest());
        } catch (Exception e) {
            Logger.error(TAG, e);
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte becomes two lowercase hex digits; the callers compare with
            // equalsIgnoreCase, so the server's md5 may use either case.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
