package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.games.internal.GamesClient;

import java.util.List;

/**
 * Stand-in for Google Play services' API client. It connects like a device with a signed-in
 * player: b() becomes connected on the main looper and tells the connection listener. Calls handed
 * to a(Runnable) run against the games client while connected.
 */
public class k {
    private static final String TAG = "GoogleApiClient";
    private final m connectionListener;
    private final List<String> added;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connecting;
    private boolean connected;
    /** The Play Games client of this connection. */
    public final GamesClient games = new GamesClient();

    k(m connectionListener, List<String> added) {
        this.connectionListener = connectionListener;
        this.added = added;
    }

    /** Connects. */
    public void b() {
        connecting = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!connecting || connected) {
                    return;
                }
                connecting = false;
                connected = true;
                Log.i(TAG, "connected with " + added);
                connectionListener.a(null);
            }
        });
    }

    /** Disconnects. */
    public void c() {
        connecting = false;
        connected = false;
        Log.i(TAG, "disconnected");
    }

    /** Whether connected. */
    public boolean d() {
        return connected;
    }

    /** Runs a call now while connected; without a connection it is dropped. */
    public void a(Runnable call) {
        if (connected) {
            call.run();
        } else {
            Log.w(TAG, "not connected, call dropped");
        }
    }
}
