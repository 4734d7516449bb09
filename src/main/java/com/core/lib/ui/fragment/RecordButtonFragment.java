/*
 * Implements a press-and-hold voice record button. Once permissions are granted, a long press
 * starts the AudioRecorder and begins a once-a-second tick on the handler. onTouch then follows
 * the finger to switch between recording (state 2) and cancel-armed (state 3). On release it
 * either stops and keeps the recording, or cancels it. The long-click listener, touch listener and
 * handler share the fields state, cancelEnabled, recordingStarted and recordSeconds, and
 * resetState returns all of them to idle.
 */
package com.core.lib.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.core.lib.util.Tools;

import java.io.File;

import unnamed.AppResources;
import unnamed.AudioRecorder;
import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.PermissionHelper;
import unnamed.StorageUtils;

public class RecordButtonFragment extends BaseFragment implements AudioRecorder.RecordListener,
    View.OnTouchListener {
    @BindView(AppResources.id.iv_chat_voice_anim)
    ImageView ivChatVoiceAnim;
    @BindView(AppResources.id.tv_caht_time)
    TextView tvCahtTime;
    @BindView(AppResources.id.iv_chat_record_or_play)
    ImageView ivChatRecordOrPlay;
    @BindView(AppResources.id.tv_chat_voice_describe)
    TextView tvChatVoiceDescribe;

    /**
     * Created only inside the permission-granted callback, so it stays null if permission is
     * denied. onDestroyView checks for that.
     */
    AudioRecorder recorder;

    public interface PlaybackListener {

    }

    private PlaybackListener listener;
    /**
     * Counts the seconds of a recording: 273 comes once a second from the long press on, while the
     * recording lasts. The init (272) and too-short (274) messages need no work here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Each tick reschedules itself. For example, holding for 3.5 s gives ticks at 1, 2 and
            // 3 s and shows "3s". Ticks stop once recordingStarted is false or resetState removes
            // pending 273 messages.
            if (msg.what == 273 && recordingStarted) {
                recordSeconds++;
                tvCahtTime.setText(recordSeconds + "s");
                sendEmptyMessageDelayed(273, 1000L);
            }
        }
    };
    // 1：正常，2：录音中，3：上划取消
    private int state;

    /**
     * True only from the long press until release or reset. It gates both cancel tracking on move
     * and keeping the recording on release. resetRecordViews also clears it.
     */
    boolean cancelEnabled;
    /**
     * Storage and microphone permissions are requested together. Recording is set up only if all
     * are granted.
     */
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    /**
     * Counted up by the handler tick. A value of 0 at release means less than one second was
     * recorded.
     */
    private int recordSeconds;

    /**
     * true 表示已经开始录音了
     */
    boolean recordingStarted;

    @Override
    public final int getLayoutId() {
        return AppResources.layout.fragment_record_button_layout;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        BaseActivity activity = (BaseActivity) getActivity();
        // If the fragment has no activity, nothing is set up and the button stays inert.
        if (null != activity) {
            activity.requestPermissions(new PermissionHelper.PermissionCallback() {
                @Override
                public final void onGranted() {
                    // The cache directory sits under the music directory, and a separator is
                    // appended so the recorder receives a path that ends in one.
                    String voiceCacheDir = StorageUtils.getStorageDir(context, true, Environment.DIRECTORY_MUSIC) + File.separator;
                    recorder = new AudioRecorder(voiceCacheDir);
                    // The recorder reports back through the RecordListener interface this fragment
                    // implements.
                    recorder.recordListener = RecordButtonFragment.this;

                    ivChatRecordOrPlay.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public final boolean onLongClick(View v) {
                            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(88L);
                            // This is set before start, so the touch events that follow are
                            // treated as a recording even if start throws.
                            recordingStarted = true;

                            // A start failure only shows a toast. The state still moves to
                            // recording and the tick still begins.
                            try {
                                recorder.start();
                            } catch (Exception e) {
                                Tools.showToast("系统错误，请尝试清理进程后重启app在使用");
                            }

                            cancelEnabled = true;
                            // Because cancelEnabled is already true, setState(2) replaces the
                            // recording text with the slide-up-to-cancel hint.
                            setState(2);
                            // The first tick arrives one second after the long press, so the
                            // counter reads 1 only after a full second.
                            handler.sendEmptyMessageDelayed(273, 1000L);
                            // Returning false leaves the long press unconsumed.
                            return false;
                        }
                    });
                    // The touch listener sees every event on the button, both before and after the
                    // long press fires.
                    ivChatRecordOrPlay.setOnTouchListener(RecordButtonFragment.this);
                }

                @Override
                public final void onDenied() {

                }
            }, permissions);
        }
    }

    @Override
    public final void sendInitMessage() {
        handler.sendEmptyMessage(272);
    }

    @Override
    public final void onVisible(boolean arg0) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Always returning false lets the view keep its own touch handling, which is what detects
        // the long press.
        boolean ret = false;
        // Until the long press fires, every event just resets. A short tap therefore never
        // records.
        if (!recordingStarted) {
            resetState();
            return ret;
        }
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                if (cancelEnabled) {
                    // isCancel works on coordinates relative to the button, so sliding off it arms
                    // the cancel.
                    if (isCancel(x, y)) {
                        setState(3);
                    } else {
                        setState(2);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Example: releasing after 0.8 s leaves recordSeconds at 0, so the else branch
                // runs and the recording is cancelled as too short.
                if (cancelEnabled && recordSeconds > 0) {
                    // A release in state 2 keeps the recording through stop. A release in state 3
                    // discards it through cancel.
                    if (state == 2) {
                        resetRecordViews();
                        recorder.stop();
                        PlaybackListener currentListener = listener;
                    } else if (state == 3) {
                        resetRecordViews();
                        recorder.cancel();
                    }
                } else {
                    tvChatVoiceDescribe.setText(AppResources.string.press_speak);
                    Tools.showToast("录音时间过短");
                    recorder.cancel();
                    handler.sendEmptyMessageDelayed(274, 1300L);
                }
                // Every release, kept or not, ends with a full reset of flags, state, counter and
                // pending ticks.
                resetState();
                break;
        }
        return ret;
    }

    private void resetState() {
        cancelEnabled = false;
        recordingStarted = false;
        setState(1);
        recordSeconds = 0;
        // Removing pending 273 messages stops the tick chain, so the counter cannot advance after
        // release.
        handler.removeMessages(273);
    }

    private void setState(int state) {
        // This acts only on a change, so a stream of MOVE events in the same zone does not rewrite
        // the text.
        if (this.state != state) {
            this.state = state;
            switch (state) {
                case 2:
                    tvChatVoiceDescribe.setText(AppResources.string.str_recorder_recording);
                    // The recording text is set first and then overwritten by the slide-up hint
                    // whenever cancelEnabled is true.
                    if (cancelEnabled) {
                        showSlideUpCancelHint();
                    }
                    break;
                case 3:
                    tvChatVoiceDescribe.setText(AppResources.string.str_recorder_want_cancel);
                    showReleaseCancelHint();
                    break;

                case 1:
                    // Returning to state 1 restores the idle texts and hides the animation view.
                    resetRecordViews();
                    break;
                default:
                    break;
            }
        }
    }

    private void resetRecordViews() {
        cancelEnabled = false;
        ivChatVoiceAnim.setVisibility(View.INVISIBLE);

        tvCahtTime.setText("0s");
        tvChatVoiceDescribe.setText(AppResources.string.press_speak);
    }

    private boolean isCancel(int x, int y) {
        // Cancel is armed when the finger is left or right of the button, or more than 50 px above
        // or below it. For example, with a 200 px high button, y = -60 cancels, while y = -40 and
        // y = 240 do not.
        return x < 0 || x > ivChatRecordOrPlay.getWidth() || y < -50 || y > ivChatRecordOrPlay.getHeight() + 50;
    }

    private void showSlideUpCancelHint() {
        tvChatVoiceDescribe.setText("手指上划，取消发送");
    }

    private void showReleaseCancelHint() {
        tvChatVoiceDescribe.setText("松开手指，取消发送");
    }

    @Override
    public void onDestroyView() {
        if (recorder != null) {
            // Stopping here keeps a recording from running on after the view is gone.
            recorder.stop();
        }
        resetRecordViews();
        // resetState sets state 1 through setState, which runs resetRecordViews again only if the
        // state actually changed.
        resetState();
        super.onDestroyView();
    }
}
