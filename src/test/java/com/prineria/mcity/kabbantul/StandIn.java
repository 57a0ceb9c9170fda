/*
 * Two helpers the tests share: start runs StandInServer on the port named in api_base_url so the
 * app's requests reach it, and idleUntil drains the main looper until a condition holds.
 */
package com.prineria.mcity.kabbantul;

import android.net.Uri;
import android.os.Looper;

import com.prineria.mcity.kabbantul.server.StandInServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the stand-in server on the port of the app's api_base_url setting, and idling the
 * main looper until the app's answers have arrived.
 */
public class StandIn {

    public static StandInServer start(String dataFile) throws Exception {
        // Turns off connection reuse, so a stopped and restarted server is never reached through
        // an old kept-alive socket.
        System.setProperty("http.keepAlive", "false");
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
        return StandInServer.start(port, new File(dataFile));
    }

    /** Idles the main looper until done holds, for ten seconds at most; returns whether it held. */
    public static boolean idleUntil(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // The pause lets network threads deliver answers between idles.
            Thread.sleep(10);
        }
        return done.call();
    }
}
