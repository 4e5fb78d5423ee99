// Stand-in for the RxPermissions library (not served here): asks Android for the permissions not yet
// granted, through the activity's result registry, and emits one Permission per name.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();
    private final FragmentActivity activity;
    private boolean logging;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public Observable<Permission> requestEach(String... permissions) {
        return Observable.create(emitter -> {
            List<String> asked = new ArrayList<>();
            for (String name : permissions) {
                // Unlike RxPermissions, which reports a permission revoked by policy as denied
                // without asking, this stub asks Android for every permission not yet granted.
                if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                    emit(emitter, name, true);
                } else {
                    asked.add(name);
                }
            }
            if (asked.isEmpty()) {
                emitter.onComplete();
                return;
            }
            ActivityResultLauncher<?>[] self = new ActivityResultLauncher<?>[1];
            ActivityResultLauncher<String[]> launcher = activity.getActivityResultRegistry().register(
                    "rxpermissions#" + NEXT_KEY.getAndIncrement(),
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        for (String name : asked) {
                            emit(emitter, name, Boolean.TRUE.equals(result.get(name)));
                        }
                        emitter.onComplete();
                        self[0].unregister();
                    });
            self[0] = launcher;
            launcher.launch(asked.toArray(new String[0]));
        });
    }

    private void emit(ObservableEmitter<Permission> emitter, String name, boolean granted) {
        if (logging) {
            Log.d("RxPermissions", name + (granted ? " granted" : " denied"));
        }
        // The Permission here carries only name and granted, without the library's
        // shouldShowRequestPermissionRationale flag.
        emitter.onNext(new Permission(name, granted));
    }
}
