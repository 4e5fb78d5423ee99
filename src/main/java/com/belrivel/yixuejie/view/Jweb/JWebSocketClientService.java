/*
 * Opens the connection once, when the service is created. Bound callers get the service itself
 * through the binder and can reach the public client field from it.
 */
package com.belrivel.yixuejie.view.Jweb;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.belrivel.yixuejie.net.NetConfig;

import java.net.URI;

/**
 * Holds the chat socket and rebroadcasts every message it receives to this app's package.
 */
public class JWebSocketClientService extends Service {
    public JWebSocketClient client;
    private final JWebSocketClientBinder binder = new JWebSocketClientBinder();

    public class JWebSocketClientBinder extends Binder {
        public JWebSocketClientService getService() {
            return JWebSocketClientService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This anonymous subclass replaces the logging onMessage. The other callbacks keep their
        // logging.
        client = new JWebSocketClient(URI.create(NetConfig.Url.getSocketUrl())) {
            @Override
            public void onMessage(String message) {
                Intent intent = new Intent("com.belrivel.yixuejie.servicecallback.content");
                intent.putExtra("message", message);
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            }
        };
        // connect returns at once and the handshake runs on its own thread. Sending is only
        // possible after onOpen.
        client.connect();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks Android to recreate the service after it is killed. onCreate then
        // opens a new connection.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        client.close();
        super.onDestroy();
    }
}
