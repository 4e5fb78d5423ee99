/*
 * Sends the app's first permission request through RxPermissions and passes every result to a
 * consumer supplied by the caller.
 */
package com.belrivel.yixuejie.util;

import android.Manifest;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class PermissionUtil {

    /**
     * Asks for camera, microphone and storage; each answer goes to consumer.
     */
    public static void requestInitial(RxPermissions rxPermissions, Consumer<Permission> consumer) {
        // requestEach emits one Permission for each name in the order given. Each Permission says
        // whether that single permission was granted.
        rxPermissions.requestEach(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(consumer);
    }
}
