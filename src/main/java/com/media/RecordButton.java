/*
 * Push-to-talk recording button: a press starts a MediaRecorder on the microphone writing to
 * mSavePath plus an extension, and a release stops it and reports the path and rounded seconds
 * through OnFinishedRecordListener. Releasing with the finger dragged more than the button's
 * height above it cancels instead and deletes the file; a touch cancel does the same. Recordings
 * shorter than MIN_INTERVAL_TIME are also deleted, and both discard paths report a null path with
 * 0 seconds. mRecorder is the shared state: finish and cancel do nothing while it is null, which
 * is the case after a failed start.
 */
package com.media;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.ytx.ToastUtil;

import java.io.File;

/**
 * 按住说话的录音按钮：按下开始录音，松开结束；松开前手指上滑离开按钮则取消。
 * 录音保存为 savePath + ".mp3"，结束后回调 onFinishedRecord(路径, 秒数)，取消或太短时路径为 null。
 */
public class RecordButton extends Button {

    /** 录音最短时长（毫秒） */
    private static final int MIN_INTERVAL_TIME = 1000;

    public interface OnFinishedRecordListener {
        void onFinishedRecord(String audioPath, int secs);
    }

    public interface OnStartRecordListener {
        void onStartRecord();
    }

    /**
     * Base path without extension; startRecording appends the extension to it as is, so it is set
     * before the first press.
     */
    private String mSavePath;
    private String mFilePath;
    private OnFinishedRecordListener mFinishedListener;
    private OnStartRecordListener mStartListener;
    private MediaRecorder mRecorder;
    /**
     * Wall-clock time taken right after start succeeds; finishRecord subtracts it for the length
     * check.
     */
    private long mStartTime;

    public RecordButton(Context context) {
        super(context);
        setText("按住 说话");
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void setSavePath(String path) {
        mSavePath = path;
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        mFinishedListener = listener;
    }

    public void setStartRecordListener(OnStartRecordListener listener) {
        mStartListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                // Returning true on DOWN keeps the MOVE and UP events of this gesture coming to
                // this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                setText(isCancelArea(event) ? "松开手指，取消发送" : "松开 结束");
                return true;
            case MotionEvent.ACTION_UP:
                if (isCancelArea(event)) {
                    cancelRecord();
                } else {
                    finishRecord();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                cancelRecord();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean isCancelArea(MotionEvent event) {
        // getY is relative to the view, so for a height of 100 a finger at y = -150 is in the
        // cancel zone and one at -50 is not.
        return event.getY() < -getHeight();
    }

    private void startRecording() {
        // The listener is called before the recorder is set up, even if setup then fails.
        if (mStartListener != null) {
            mStartListener.onStartRecord();
        }
        mFilePath = mSavePath + ".mp3";
        try {
            // Setup order matters to MediaRecorder: source, then output format, then encoder and
            // file, then prepare and start.
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = System.currentTimeMillis();
            setText("松开 结束");
        } catch (Exception e) {
            e.printStackTrace();
            // Releasing and nulling the recorder means the following UP or CANCEL does nothing and
            // no finish callback is sent.
            releaseRecorder();
            ToastUtil.showMessage("录音失败，请检查录音权限");
        }
    }

    private void finishRecord() {
        if (mRecorder == null) {
            return;
        }
        long interval = System.currentTimeMillis() - mStartTime;
        // Stops the recorder and resets the text before the length check, so both outcomes leave
        // the button idle.
        releaseRecorder();
        if (interval < MIN_INTERVAL_TIME) {
            ToastUtil.showMessage("录音时间太短");
            new File(mFilePath).delete();
            notifyFinished(null, 0);
            return;
        }
        // Rounds to the nearest second: 1499 ms gives 1, 1500 ms gives 2.
        notifyFinished(mFilePath, (int) ((interval + 500) / 1000));
    }

    private void cancelRecord() {
        if (mRecorder == null) {
            return;
        }
        releaseRecorder();
        new File(mFilePath).delete();
        ToastUtil.showMessage("已取消录音");
        notifyFinished(null, 0);
    }

    private void notifyFinished(String path, int secs) {
        if (mFinishedListener != null) {
            mFinishedListener.onFinishedRecord(path, secs);
        }
    }

    private void releaseRecorder() {
        // The text is reset even when there is no recorder.
        setText("按住 说话");
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
        } catch (Exception e) {
            // 录音时间过短时 stop 会抛异常，文件无效
            e.printStackTrace();
        }
        // release still runs after a failed stop, and nulling the field is what finish and cancel
        // test.
        mRecorder.release();
        mRecorder = null;
    }
}
