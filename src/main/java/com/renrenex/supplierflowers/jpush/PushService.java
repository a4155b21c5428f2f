package com.renrenex.supplierflowers.jpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by both home screens. It only keeps the app's process running, and is restarted after
 * the system stops it, so the push receivers of the manifest still get the push broadcasts.
 */
public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
