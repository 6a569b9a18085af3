package com.belvoria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.utils.CacheUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import server.StubServer;

/**
 * Base of the job tests: the app under Robolectric (the manifest's BaseApplication) against the
 * stand-in server of stubs/server, started fresh from its seed for each test on two free ports that
 * AppConfig's settings then point at (chosen once a run, so runs side by side do not collide).
 * Every test of the app extends it: it also clears the caches that each new Application makes once.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        if (System.getProperty("belvoria.socket.port") == null) {
            // Two free ports below the range the system hands outgoing connections, so that none
            // of the app's connections takes one while the stand-in restarts between tests.
            int port = 20000 + new Random().nextInt(10000);
            while (!free(port) || !free(port + 1)) {
                port += 2;
            }
            System.setProperty("belvoria.socket.port", String.valueOf(port + 1));
            for (String name : new String[] {"api", "base", "image", "wechat"}) {
                System.setProperty("belvoria." + name + ".host", "http://127.0.0.1:" + port);
            }
        }
        int socket = Integer.parseInt(System.getProperty("belvoria.socket.port"));
        server = StubServer.start(socket - 1, socket, null);
    }

    private static boolean free(int port) {
        try (ServerSocket probe = new ServerSocket(port, 1, InetAddress.getByName("127.0.0.1"))) {
            return true;
        } catch (IOException busy) {
            return false;
        }
    }

    @After
    public void stopServer() throws Exception {
        // Requests still on their way come back now, not into the next test's screens.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException ignored) {
                // a screen of this test failing late is this test's business, not the next one's
            }
            if (requestsDone()) {
                break;
            }
        }
        // The screens of this test are never destroyed, so the app's buses forget them here.
        Field observers = EventDispatcher.class.getDeclaredField("observers");
        observers.setAccessible(true);
        synchronized (EventDispatcher.getInstance()) {
            ((Map<?, ?>) observers.get(EventDispatcher.getInstance())).clear();
        }
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // One cache of each kind may exist; the next test's Application makes them again.
        CacheUtils.clearCaches();
        server.stop();
    }

    /** Whether none of the app's requests (AsyncTasks) is still on its way. */
    protected static boolean requestsDone() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
    }

    /** Runs the main looper, letting the app's background requests come back, until the condition holds. */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(20);
        }
    }

    /** Clicks with the image host pointed where nothing listens, until the app says the upload failed. */
    protected static void clickWithTheImageHostDown(View button) throws Exception {
        String imageHost = System.getProperty("belvoria.image.host");
        System.setProperty("belvoria.image.host", "http://127.0.0.1:1"); // nothing listens there
        try {
            button.performClick();
            idleUntil(() -> "图片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("belvoria.image.host", imageHost);
        }
    }

    /**
     * The latest showing dialog holding the view, or null: MainActivity's daily sign-in dialog may
     * open over a test's own whenever the server's answer comes back.
     */
    protected static Dialog shown(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The texts a person sees on the screen, one a line. */
    protected static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
