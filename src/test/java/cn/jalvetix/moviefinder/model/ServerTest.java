package cn.jalvetix.moviefinder.model;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.jalvetix.moviefinder.ShadowXml;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** Starts the stand-in servers and waits for tasks while running the main looper. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowXml.class)
public abstract class ServerTest implements NetworkManager.OnHttpDownloadListener {
    /** Results delivered so far, by task id, and whether each came on the main thread. */
    protected final Map<Integer, String> results = new HashMap<>();
    protected final Map<Integer, Boolean> onMain = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    @Override
    public void onHttpDownLoadDone(int taskId, String result) {
        results.put(taskId, result);
        onMain.put(taskId, Looper.myLooper() == Looper.getMainLooper());
    }

    /** Waits up to 30 s for the task's result and returns it. */
    protected String await(int taskId) throws InterruptedException {
        waitUntil(() -> results.containsKey(taskId));
        return results.get(taskId);
    }

    /** Idles the main looper until the condition holds, for at most 30 s. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
