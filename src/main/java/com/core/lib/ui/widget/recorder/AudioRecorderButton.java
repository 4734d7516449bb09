/*
 * A hold-to-talk recording button. A long press vibrates, marks the button ready and asks the
 * recorder to prepare. The recorder's onPrepared callback posts a message, and the handler then
 * builds and shows the dialog, sets mIsRecording, starts a one-second timer thread and reports the
 * start. Touch moves switch between recording and want-to-cancel depending on whether the finger
 * leaves the bounds, and release finishes, cancels or reports a too-short recording. Timer ticks
 * update the seconds label and microphone height and stop the recording automatically near the
 * limit, and reset() returns mIsRecording, mTimerThread, mReadyRecord and mElapsedTimeSecond to
 * idle.
 */
package com.core.lib.ui.widget.recorder;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.lib.util.Tools;

import java.io.File;

import unnamed.AppResources;
import unnamed.AudioDialogManager;
import unnamed.AudioRecorder;
import unnamed.BaseButton;
import unnamed.StorageUtils;

public class AudioRecorderButton extends BaseButton implements
        AudioRecorder.AudioStateListener {
    private int mCurState = RECORD_NORMAL;// 当前的状态
    private static final int RECORD_NORMAL = 1;// 默认状态
    private static final int RECORD_RECORDING = 2;// 正在录音状态
    private static final int RECORD_WANT_TO_CANCEL = 3;// 想要取消录音状态


    private boolean mIsRecording = false;
    /**
     * The limit is reached one tick early: the handler finishes when remaining time equals 1,
     * which is when mElapsedTimeSecond is 59.
     */
    private static final int MAX_RECORD_TIME_SECOND = 60;
    private int mElapsedTimeSecond = 0;// 录音时间
    /**
     * Set only by the long-click listener, so a release without a prior long press only resets the
     * button.
     */
    private boolean mReadyRecord;

    /**
     * Acts only on a real change, so a stream of ACTION_MOVE events in the same zone does not
     * re-set the text or re-show the dialog state each time.
     */
    private void changeState(int state) {
        if (mCurState != state) {
            mCurState = state;
            switch (state) {
                case RECORD_NORMAL:
                    setText(AppResources.string.str_recorder_normal);
                    break;
                case RECORD_RECORDING:
                    setText(AppResources.string.str_recorder_recording);
                    if (mIsRecording && mDialog != null) {
                        mDialog.showRecording();
                    }
                    break;
                case RECORD_WANT_TO_CANCEL:
                    setText(AppResources.string.str_recorder_want_cancel);
                    if (mDialog != null) {
                        mDialog.showWantToCancel();
                    }
                    break;
            }
        }
    }

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The recorder receives the music storage directory with a trailing separator appended.
        final String dir = StorageUtils.getStoragePath(getContext(), true, Environment.DIRECTORY_MUSIC) + File.separator;
        mRecorderiManager = new AudioRecorder(dir);
        // Registering this button lets the recorder's onPrepared call arrive here.
        mRecorderiManager.listener = this;

        setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(88);
                mReadyRecord = true;
                try {
                    mRecorderiManager.prepareAudio();
                } catch (Exception e) {
                    Tools.showToast("系统错误，请尝试清理进程后重启app在使用");
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

    }


    @Override
    public void onPrepared() {
        // Only posts a message, so dialog creation, timer start and onRecordStarted all happen in
        // the handler's MSG_DIALOG_SHOW branch on the handler's thread.
        mHandler.sendEmptyMessage(MSG_DIALOG_SHOW);


    }

    /**
     * 录音管理
     */
    private AudioRecorder mRecorderiManager;
    /**
     * Field initializers run after the superclass constructor, so getContext() already has a value
     * here.
     */
    private AudioDialogManager mDialog = new AudioDialogManager(getContext());

    /**
     * 由于涉及更新UI/发送toast/dismiss dialog，所以在主线程中使用handler
     */
    private static final int MSG_DIALOG_SHOW = 0x110;
    private static final int MSG_RECORDER_TIMER = 0x111;
    private static final int MSG_DIALOG_DISMISS = 0x112;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 显示应该在recorder prepared后，在ui thread中调用，so放在handler中做main thread更顺畅流程
                case MSG_DIALOG_SHOW:
                    if (mDialog != null) {
                        // A new dialog is built on every prepare, and its views are stored in the
                        // manager so later ticks and the too-short branch can reach them.
                        mDialog.dialog = new Dialog(mDialog.context, AppResources.style.Theme_AudioDialog);
                        View view = LayoutInflater.from(mDialog.context).inflate(AppResources.layout.dialog_recorder, null);
                        mDialog.dialog.setContentView(view);
                        mDialog.iconView = (ImageView) view.findViewById(AppResources.id.id_recorder_dialog_icon);
                        mDialog.voiceView = (ImageView) view.findViewById(AppResources.id.id_recorder_dialog_voice);
                        mDialog.voiceLayout = (LinearLayout) mDialog.voiceView.getParent();
                        mDialog.voiceParams = (LinearLayout.LayoutParams) mDialog.voiceView.getLayoutParams();
                        mDialog.labelView = (TextView) view.findViewById(AppResources.id.id_recorder_dialog_label);
                        mDialog.timeView = (TextView) view.findViewById(AppResources.id.id_recorder_time);
                        // Without a context the sizes fall back to 7 dp for the minimum height and
                        // 16 dp for the width.
                        mDialog.voiceMinHeight = mDialog.context != null
                                ? mDialog.context.getResources().getDimensionPixelSize(AppResources.dimen.recorder_micro_min_height)
                                : Tools.dp2px(7.0F);
                        mDialog.voiceWidth = mDialog.context != null
                                ? mDialog.context.getResources().getDimensionPixelSize(AppResources.dimen.recorder_micro_width)
                                : Tools.dp2px(16.0F);
                        mDialog.dialog.show();
                    }
                    // Must be true before the thread starts, or the timer loop would exit
                    // immediately and ticks would be ignored.
                    mIsRecording = true;
                    // Each successful prepare starts one timer thread. The thread lives only while
                    // it is the current timer and mIsRecording stays true.
                    mTimerThread = new Thread(mTimerTask);
                    mTimerThread.start();
                    if (mFinishRecorderListener != null) {
                        mFinishRecorderListener.onRecordStarted();
                    }
                    break;
                case MSG_RECORDER_TIMER:
                    if (!mIsRecording)
                        return;
                    // For example, elapsed 55 gives remaining 5, so the toast appears for
                    // remaining values 5 down to 1.
                    int remainingTime = MAX_RECORD_TIME_SECOND - mElapsedTimeSecond;
                    if (remainingTime < 6) {
                        Tools.showToastCenter("剩余时间：" + remainingTime, 500);
                    }
                    if (mDialog != null) {
                        if (mDialog.timeView != null) {
                            mDialog.timeView.setText(mElapsedTimeSecond + "s");
                        }
                        // 根据音量调整话筒图标高度
                        if (mRecorderiManager != null) {
                            int level = mRecorderiManager.getVoiceLevel();
                            if (mDialog.dialog != null && mDialog.dialog.isShowing()) {
                                if (mDialog.voiceParams == null) {
                                    mDialog.voiceParams = new LinearLayout.LayoutParams(mDialog.voiceWidth,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                }
                                // The bar grows in steps of the minimum height: level 3 with a 7
                                // dp minimum gives 21 dp.
                                mDialog.voiceParams.height = level * mDialog.voiceMinHeight;
                                mDialog.voiceView.setLayoutParams(mDialog.voiceParams);
                            }
                        }
                    }
                    // At elapsed 59 the dialog is dismissed, the recorder is released, and 59
                    // seconds and the file path are reported.
                    if (remainingTime == 1) {
                        if (mDialog != null) {
                            mDialog.dismissDialog();
                        }
                        if (mRecorderiManager != null) {
                            mRecorderiManager.release();
                            if (mFinishRecorderListener != null) {
                                mFinishRecorderListener.onRecordFinished(mElapsedTimeSecond, mRecorderiManager.currentFilePath);
                            }
                        }
                        // Clearing mTimerThread through reset makes the running timer thread quit
                        // on its next check.
                        reset();
                        return;
                    }
                    break;
                // Reached from the too-short branch of onTouchEvent, 1300 ms after release.
                case MSG_DIALOG_DISMISS:
                    if (mDialog != null) {
                        mDialog.dismissDialog();
                    }
            }

        }

        ;
    };

    /**
     * Volatile so the timer thread sees a replacement thread or the null written by reset on the
     * main thread.
     */
    private volatile Thread mTimerThread;

    // 计时线程，每秒通知handler更新录音时间和音量
    private Runnable mTimerTask = new Runnable() {
        public void run() {
            while (mIsRecording) {
                try {
                    Thread.sleep(1000);
                    // After each sleep, a thread that is no longer current quits without ticking,
                    // either because a newer prepare replaced it or because reset cleared it, so
                    // two threads never both count seconds.
                    if (mTimerThread != Thread.currentThread()) {
                        break;
                    }
                    // Incremented on the timer thread and read by the handler on the main thread.
                    ++mElapsedTimeSecond;
                    mHandler.sendEmptyMessage(MSG_RECORDER_TIMER);
                } catch (InterruptedException e) {
                    // An interrupt is logged and the loop continues while mIsRecording stays true.
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 监听触碰事件：
     * 1.按下时进入录音状态
     * 2.录音中滑出view的范围，切换到取消录音状态；未滑出则保持录音状态
     * 3.手指松开时：
     * 	a.若未长按，直接重置
     * 	b.若录音时间过短，提示后取消录音
     * 	c.否则根据当前状态完成或取消录音
     */
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are relative to the button, which wantToCancel relies on.
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Set on press, before any dialog exists, so MOVE events can already toggle the
                // cancel state during the long press.
                mIsRecording = true;
                changeState(RECORD_RECORDING);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsRecording) {
                    if (wantToCancel(x, y)) {
                        changeState(RECORD_WANT_TO_CANCEL);
                    } else {
                        changeState(RECORD_RECORDING);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The finger lifted before the long press fired, so nothing was prepared and only
                // the idle state is restored.
                if (!mReadyRecord) {
                    reset();
                    return super.onTouchEvent(event);
                }
                // Too short means released before the first timer tick, with elapsed 0. The dialog
                // switches to the short icon and label, the recording is cancelled, and the dialog
                // closes after 1300 ms.
                if (!mIsRecording || mElapsedTimeSecond <= 0) {
                    if (mDialog != null) {
                        if (mDialog.dialog != null && mDialog.dialog.isShowing()) {
                            mDialog.iconView.setVisibility(View.VISIBLE);
                            mDialog.voiceLayout.setVisibility(View.GONE);
                            mDialog.labelView.setVisibility(View.VISIBLE);
                            mDialog.iconView.setImageResource(AppResources.drawable.recorder_short_icon);
                            mDialog.labelView.setText("录音时间过短");
                        }
                    }
                    if (mRecorderiManager != null) {
                        mRecorderiManager.cancel();
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 1300);
                } else if (mCurState == RECORD_RECORDING) {
                    if (mDialog != null) {
                        mDialog.dismissDialog();
                    }
                    if (mRecorderiManager != null) {
                        mRecorderiManager.release();
                        if (mFinishRecorderListener != null && mRecorderiManager != null) {
                            mFinishRecorderListener.onRecordFinished(mElapsedTimeSecond, mRecorderiManager.currentFilePath);
                        }
                    }
                } else if (mCurState == RECORD_WANT_TO_CANCEL) {
                    if (mDialog != null) {
                        mDialog.dismissDialog();
                    }
                    if (mRecorderiManager != null) {
                        mRecorderiManager.cancel();
                    }
                }
                // Every release path ends here so the next press starts from the idle state with
                // zero seconds.
                reset();
                break;
        }

        // Passing every event to super keeps the inherited touch handling running, which is where
        // the long press that sets mReadyRecord is detected.
        return super.onTouchEvent(event);
    }

    private void reset() {
        mIsRecording = false;
        mTimerThread = null;
        mReadyRecord = false;
        changeState(RECORD_NORMAL);
        mElapsedTimeSecond = 0;
    }

    /**
     * Any horizontal exit counts as cancel, while vertically there is a 50 px margin: with height
     * 100, y of -60 cancels but y of 140 does not.
     */
    private boolean wantToCancel(int x, int y) {
        if (x < 0 || x > getWidth()) {
            return true;
        }
        // 上下方向允许50px的余量
        if (y < -50 || y > getHeight() + 50) {
            return true;
        }

        return false;
    }

    /**
     * onRecordStarted fires once the dialog is shown and the timer starts, and onRecordFinished
     * receives the seconds and file path on release or automatic stop.
     */
    public interface AudioFinishListener {
        void onRecordStarted();

        void onRecordFinished(int audioLength, String filePath);
    }

    private AudioFinishListener mFinishRecorderListener;

    /**
     * A null listener is allowed, since every call site checks for it.
     */
    public void setAudioFinishRecorderListener(AudioFinishListener listener) {

        mFinishRecorderListener = listener;
    }
}
