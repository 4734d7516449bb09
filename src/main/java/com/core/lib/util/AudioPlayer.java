/*
 * Plays one audio source at a time through a single shared MediaPlayer. play ignores empty paths
 * and ignores calls made while a sound is active. For http or https sources it downloads into the
 * disk cache first, then hands the cached file to playMP3, or the original URL if the download
 * fails. playMP3 prepares and starts the player, and destroy releases it and clears isPlaying so
 * the next play call is accepted.
 */
package com.core.lib.util;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.base.lib.http.DownloadListener;
import com.base.lib.http.DownloadUtil;
import com.base.lib.logger.ILogger;
import com.base.lib.util.FileUtils;
import com.core.lib.MyApplication;

import java.io.File;

public class AudioPlayer {
    private final static String TAG = "AudioPlayer";
    /**
     * Set true by playMP3 before preparing and cleared only by destroy; while true, play returns
     * at once, so a looping sound blocks all further playback until destroy is called.
     */
    private boolean isPlaying;

    /**
     * 播放MP3声音
     */
    private static volatile MediaPlayer mediaPlayer;

    private AudioPlayer() {
    }

    /**
     * The holder class is loaded on the first getInstance call, which gives one lazily created
     * instance without explicit locking.
     */
    private static final class SingletonHolder {
        private static final AudioPlayer instance = new AudioPlayer();
    }

    public static AudioPlayer getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 通用播放方法，自动选择播放方式
     *
     * @param path     音频位置，完整URL 或本地音频文件地址
     */
    public void play(final String path) {
        play(path, false);
    }

    /**
     * 通用播放方法，自动选择播放方式
     *
     * @param path     音频位置，完整URL 或本地音频文件地址
     * @param isLoop   是否循环播放，false不循环，true循环播放
     */
    public void play(final String path, final boolean isLoop) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (isPlaying) {
            return;
        }
        // Remote sources are downloaded first, into the app's disk cache directory under the name
        // FileUtils.getFileName derives from the URL; a download failure falls back to streaming
        // the URL.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            //设置文件
            final File file = FileUtils.getDiskCacheDir(MyApplication.getInstance());
            //新的文件名
            final File localFile = new File(file.getAbsolutePath(), FileUtils.getFileName(path));

            DownloadUtil.getInstance().reset();
            DownloadUtil.getInstance().downloadFile(path, localFile.getPath(), new DownloadListener() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onFinish(File file) {
                    // A null or missing result file falls back to streaming the original URL
                    // instead of the cached path.
                    if (file == null || !file.exists()) {
                        playMP3(path, isLoop);
                    } else {
                        playMP3(localFile.getAbsolutePath(), isLoop);
                    }
                }

                @Override
                public void onFailed(String msg) {
                    playMP3(path, isLoop);
                }
            });
        } else {
            playMP3(path, isLoop);
        }
    }

    private synchronized void playMP3(final String path, final boolean isLoop) {
        ILogger.e("audioplayer MediaPlayer last mediaPlayer " + mediaPlayer);
        // The player lives in the static field and is created lazily; destroy nulls it, so each
        // sound after a destroy gets a fresh instance.
        if (null == mediaPlayer) {
            mediaPlayer = new MediaPlayer();
        }
        ILogger.e("audioplayer MediaPlayer new mediaPlayer " + mediaPlayer);
        isPlaying = true;
        mediaPlayer.setLooping(isLoop);
        try {
            // URLs are prepared asynchronously and start from the prepared callback; a playback
            // error on this path releases the player through destroy.
            if (path.startsWith("http://") || path.startsWith("https://")) {
                mediaPlayer.setDataSource(path);
                //异步准备完成后再开始播放
                mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    destroy();
                    return true;
                });
                mediaPlayer.prepareAsync();
            } else {
                File file = new File(path);
                // A path with no existing file is still passed to setDataSource unchanged, and any
                // failure there lands in the catch block below.
                if (!file.exists()) {
                    mediaPlayer.setDataSource(path);
                } else {
                    mediaPlayer.setDataSource(file.getAbsolutePath());
                }
                // Local sources use blocking prepare, so start can follow immediately.
                mediaPlayer.prepare();
                //开始播放
                mediaPlayer.start();
            }
            //播放完成; 监听到这个事后停止播放，释放资源
            mediaPlayer.setOnCompletionListener(mp -> {
                ILogger.e("audioplayer MediaPlayer setOnCompletionListener isLoop " + isLoop);
                if (!isLoop) {
                    ILogger.e("audioplayer MediaPlayer setOnCompletionListener mediaPlayer " + mediaPlayer);
                    destroy();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ILogger.e("audioplayer MediaPlayer Exception mediaPlayer " + mediaPlayer);
            destroy();
            isPlaying = false;
        }
    }

    public void destroy() {
        //关闭音乐
        if (mediaPlayer != null) {
            // Each stop is wrapped because MediaPlayer.stop throws IllegalStateException in states
            // that forbid it, such as idle; reset and release still run afterwards.
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mediaPlayer.isPlaying()) {
                try {
                    mediaPlayer.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mediaPlayer.reset();
            //释放资源
            mediaPlayer.release();
            ILogger.e("audioplayer MediaPlayer destroy " + mediaPlayer);
        }
        // Cleared even when no player existed, so destroy can be called repeatedly and always
        // leaves isPlaying false.
        mediaPlayer = null;
        isPlaying = false;
    }
}
