/*
 * Plays one sound at a time through a single static MediaPlayer: a network URL, a local file, a
 * local file with a duration report, or a raw resource. Each play method first calls
 * stopAndRelease on any existing player and then builds a new one. The URL and file variants
 * prepare asynchronously and report start, end and error through AudioListener, passing true only
 * for URLs. Setup exceptions are logged and never reach the listener. pause, isPlaying and
 * stopAndRelease all act on whatever player the last play call left in the shared field.
 */
package cn.telleto.android.digitize.api.audio;

import android.content.Context;
import android.media.MediaPlayer;

import welderex.hub.Logger;

import java.io.File;
import java.io.FileInputStream;

public class AudioPlayer {
    /**
     * Shared by every method in this class. It is null when no player exists, and it is cleared
     * again by stopAndRelease.
     */
    private static MediaPlayer player;

    /**
     * The result is true on every path, even when setup throws. Failures that happen after
     * preparation starts reach the caller only through listener.onAudioError.
     */
    public static boolean playUrl(final String url, final AudioListener listener) {//播放网络音频

        try {

            if(player != null) {//已有播放器时先释放
                stopAndRelease();
            }

            player = new MediaPlayer();
            player.setDataSource(url);//设置要播放的音频地址
            // prepareAsync returns immediately, so playback begins later in onPrepared rather than
            // on this thread.
            player.prepareAsync();//准备播放，异步操作
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts before the listener is told, so onAudioStart sees a player
                    // that is already playing.
                    player.start();//开始播放
                    listener.onAudioStart(url, true);
                }
            });

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    listener.onAudioEnd(url, true);
                }
            });

            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    listener.onAudioError(url, true);
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener and onAudioEnd is not sent after an error.
                    return true;
                }
            });


        } catch(Exception e) {
            // Covers a bad URL, an illegal player state or an I/O failure during setup. These are
            // only logged and no listener method is called.
            Logger.error("AudioPlayer", e);
        }

        return true;
    }

    public static boolean playFile(final String path, final AudioListener listener) {//播放本地音频

        try {

            // Stops and releases the previous player before the field is replaced.
            if (player != null) {//已有播放器时先释放
                stopAndRelease();
            }

            player = new MediaPlayer();
            // A missing file throws FileNotFoundException here, which is caught below and logged.
            FileInputStream fis = new FileInputStream(new File(path));
            try {
                player.setDataSource(fis.getFD());
            } finally {
                // MediaPlayer keeps its own reference to the descriptor after setDataSource
                // returns. The stream is closed in finally so it is also closed when setDataSource
                // throws.
                fis.close();
            }
            player.prepareAsync();//准备播放，异步操作
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();//开始播放
                    listener.onAudioStart(path, false);
                }
            });

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    listener.onAudioEnd(path, false);
                }
            });

            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    listener.onAudioError(path, false);
                    return true;
                }
            });

        } catch(Exception e) {
            Logger.error("AudioPlayer", e);
        }

        return true;
    }

    /**
     * Works like playFile, but once prepared it also passes the clip's total length to callback.
     */
    public static boolean playFileWithProgress(final String path, final AudioListener listener, final ProgressCallback callback) {

        try {

            if (player != null) {//已有播放器时先释放
                stopAndRelease();
            }

            player = new MediaPlayer();
            FileInputStream fis = new FileInputStream(new File(path));
            try {
                player.setDataSource(fis.getFD());
            } finally {
                fis.close();
            }
            player.prepareAsync();//准备播放，异步操作
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player.start();
                    listener.onAudioStart(path, false);
                    // getDuration gives milliseconds, or -1 when the length is unknown. For a 3.5
                    // s clip, onProgress receives 3500; a -1 or 0 result sends nothing.
                    int d = player.getDuration();
                    if (d > 0) {
                        callback.onProgress(d);
                        Logger.debug("AudioPlayer", "progress: " + d);
                    }
                }
            });

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    listener.onAudioEnd(path, false);
                }
            });

            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    listener.onAudioError(path, false);
                    return true;
                }
            });

        } catch(Exception e) {
            Logger.error("AudioPlayer", e);
        }

        return true;
    }

    /**
     * The player is paused and onAudioPause sent only while audio is actually playing. Otherwise
     * the call does nothing and the listener is not notified.
     */
    public static void pause(final AudioListener listener) {//暂停音频
        if(isPlaying()) {
            player.pause();
            listener.onAudioPause();
        }
    }

    public static void playResource(Context context, int id) {//播放raw中的资源

        try {
            if(player != null) {
                stopAndRelease();
            }
            // MediaPlayer.create prepares synchronously and returns null on failure, so start
            // would then throw; that exception is caught and logged. No listener is involved here.
            player = MediaPlayer.create(context, id);
            player.start();
        } catch(Exception e) {
            Logger.error("AudioPlayer", e);
        }
    }

    /**
     * Behaves the same as playResource: it replaces the shared player and starts the resource with
     * no callbacks.
     */
    public static void playRawResource(Context context, int id) {//播放raw中的资源

        try {

            if(player != null) {
                stopAndRelease();
            }

            player = MediaPlayer.create(context, id);
            player.start();

        } catch(Exception e) {
            Logger.error("AudioPlayer", e);
        }
    }

    public static void stopAndRelease() {//停止并释放播放器资源

        // stop is called only while playing. A paused or merely prepared player skips stop and is
        // released directly.
        if(isPlaying()) {
            player.stop();
        }
        if(player != null) {
            player.release();
        }

        // Clearing the field lets isPlaying and the next play call see that no player exists.
        player = null;
    }

    public static boolean isPlaying() {//音频正在播放

        // Null-safe, so it can be called before any play method or after a release.
        return player != null && player.isPlaying();
    }

    /**
     * The internet flag is true for playUrl and false for the file methods. onAudioPause is sent
     * only by pause.
     */
    public interface AudioListener {//音频播放开始、结束、出错、暂停

        void onAudioStart(String path, boolean internet);

        void onAudioEnd(String path, boolean internet);

        void onAudioError(String path, boolean internet);

        void onAudioPause();
    }

    /**
     * onProgress receives the total duration in milliseconds, once, right after preparation, and
     * only when that duration is positive.
     */
    public interface ProgressCallback {//音频时长

        void onProgress(long progress);
    }
}
