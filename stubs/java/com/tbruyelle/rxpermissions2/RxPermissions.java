/*
 * Small working replacement of RxPermissions 0.9.x (com.tbruyelle.rxpermissions2, not served by the
 * registry), written from its callers: request(String...) emits whether all the permissions are
 * granted, asking through the platform's runtime permission request (a headless fragment receives
 * the answer) when some are not granted yet.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * On subscription, checks each permission against the activity; when none is missing, or below
 * Marshmallow, it emits whether none is missing and completes. Otherwise the headless fragment
 * under TAG requests the missing ones under a new code counting from 42, emitting true only when
 * every result is granted; an empty answer counts as denied.
 */
public class RxPermissions {
    static final String TAG = "RxPermissions";
    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (mActivity.checkPermission(permission, Process.myPid(), Process.myUid())
                        != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                emit(emitter, missing.isEmpty());
                return;
            }
            fragment().request(missing.toArray(new String[0]), emitter);
        });
    }

    private static void emit(ObservableEmitter<Boolean> emitter, boolean granted) {
        if (emitter.isDisposed()) return;
        emitter.onNext(granted);
        emitter.onComplete();
    }

    private RxPermissionsFragment fragment() {
        FragmentManager manager = mActivity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    public static class RxPermissionsFragment extends Fragment {
        private final Map<Integer, ObservableEmitter<Boolean>> mPending = new HashMap<>();
        private int mNextCode = 42;

        void request(String[] permissions, ObservableEmitter<Boolean> emitter) {
            mPending.put(mNextCode, emitter);
            requestPermissions(permissions, mNextCode++);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ObservableEmitter<Boolean> emitter = mPending.remove(requestCode);
            if (emitter == null) return;
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
            emit(emitter, granted);
        }
    }
}
