/*
 * Holds at most one pending request. request completes any earlier subject, creates a fresh
 * PublishSubject and calls the framework permission request. The result callback then emits one
 * Boolean on that subject and completes it.
 */
package com.ixveren.rxjava.permission;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * 无界面的 Fragment，代为向系统申请权限并接收结果
 */
public class RxPermissionsFragment extends Fragment {

    /**
     * Results arriving with any other request code are ignored.
     */
    private static final int REQUEST_CODE = 42;
    private PublishSubject<Boolean> mSubject;

    Observable<Boolean> request(String[] permissions) {
        // 上一次未回调的申请直接结束
        if (mSubject != null) {
            mSubject.onComplete();
        }
        mSubject = PublishSubject.create();
        requestPermissions(permissions, REQUEST_CODE);
        // A PublishSubject does not replay, so subscribe right away: only observers subscribed
        // before the callback receive the result.
        return mSubject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || mSubject == null) {
            return;
        }
        // True only if the counts match and every result is PERMISSION_GRANTED.
        boolean granted = grantResults.length == permissions.length;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        // The field is cleared before emitting, so a new request started from an onNext handler is
        // not completed by the onComplete that follows.
        PublishSubject<Boolean> subject = mSubject;
        mSubject = null;
        subject.onNext(granted);
        subject.onComplete();
    }
}
