/*
 * Base class for the Robolectric tests. It keeps process-wide state from leaking between tests:
 * before each test it uses reflection to null the static singletons of several utility classes and
 * a support-library class, and clears two static lists. After each test it stops any server a test
 * started and clears the system properties the tests set. Subclasses get helpers to start a
 * TrackingServer or an always-failing HTTP server, run or poll the paused main looper, find a
 * fragment, and read or write private fields.
 */
package com.sylelin.microexpress;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.kdniao.TrackingServer;
import com.sun.net.httpserver.HttpServer;
import com.sylelin.microexpress.ui.fragment.CollectionFragment;
import com.sylelin.microexpress.utils.ActivityCollector;
import com.sylelin.microexpress.utils.DBUtils;
import com.sylelin.microexpress.utils.SharedPreferenceUtil;
import com.sylelin.microexpress.utils.ToastUtil;
import com.sylelin.microexpress.utils.net.Retrofit2Request;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

/** Resets the app's process-wide singletons between tests and runs the tracking stand-in. */
public abstract class AppTestCase {
  /**
   * Set by startTracking and stopped after each test; it stays null in tests that never start it.
   */
  protected TrackingServer server;
  private HttpServer errorServer;

  @Before
  public void resetSingletons() throws Exception {
    // The snackbar manager too: under the paused clock an earlier test's snackbar never times
    // out, so a new one would queue behind it, held only weakly, and a GC could drop it unshown.
    for (Class<?> c : new Class<?>[] {DBUtils.class, SharedPreferenceUtil.class, ToastUtil.class,
        Retrofit2Request.class, Class.forName("android.support.design.widget.SnackbarManager")}) {
      for (Field f : c.getDeclaredFields()) {
        // A field whose type is its own class counts as that class's singleton, and any field
        // named sToast is reset in every listed class. set passes a null target, so these fields
        // must be static.
        if (f.getType() == c || f.getName().equals("sToast")) {
          set(null, c, f.getName(), null);
        }
      }
    }
    // Both lists are static and would otherwise carry entries from earlier tests into this one.
    CollectionFragment.fragmentList.clear();
    ((List<?>) get(null, ActivityCollector.class, "sActivities")).clear();
  }

  @After
  public void stopServerAndClearProperties() {
    if (server != null) {
      server.stop();
    }
    if (errorServer != null) {
      errorServer.stop(0);
    }
    // Every property a test may set is cleared, so the next test does not inherit a base URL or
    // data file.
    for (String p : new String[] {"kdniao.base.url", TrackingServer.DATA_PROPERTY, "amap.data.file",
        "iflytek.utterance"}) {
      System.clearProperty(p);
    }
  }

  /** Starts the tracking stand-in on a free port and points the app at it. */
  protected void startTracking() throws Exception {
    // Port 0 lets the system choose a free port; getBaseUrl then gives the address actually bound.
    server = TrackingServer.start(0);
    System.setProperty("kdniao.base.url", server.getBaseUrl());
  }

  /** Points the app at a local server that answers every request with HTTP 500 and no body. */
  protected void startErrorServer() throws Exception {
    // Bound to loopback on a free port; a backlog of 0 means the system default.
    errorServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    errorServer.createContext("/", exchange -> {
      // A length of -1 means the 500 status is sent with no body.
      exchange.sendResponseHeaders(500, -1);
      exchange.close();
    });
    errorServer.start();
    // The context "/" matches every path, so requests under the base path also get the 500.
    System.setProperty("kdniao.base.url", "http://127.0.0.1:" + errorServer.getAddress().getPort() + "/Ebusiness/");
  }

  /** Starts the tracking stand-in over the given shipments (account as in shipments.json). */
  protected void startTracking(String shipments) throws Exception {
    File data = File.createTempFile("shipments", ".json");
    // shipments is spliced raw into the JSON array, so it must be zero or more comma-separated
    // JSON objects.
    Files.write(data.toPath(), ("{\"accounts\":{\"YOUR_EBUSINESS_ID\":\"YOUR_KDNIAO_APP_KEY\"},"
        + "\"shipments\":[" + shipments + "]}").getBytes(StandardCharsets.UTF_8));
    // The property is set before startTracking starts the server.
    System.setProperty(TrackingServer.DATA_PROPERTY, data.getPath());
    startTracking();
  }

  protected static void idle() {
    // Runs every task currently due on the paused main looper.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Idles the main looper until the condition holds (background work posts to it). */
  protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // Up to 250 rounds 20 ms apart, about 5 seconds. Each round idles the main looper, so results
    // that background threads posted to it get delivered.
    for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
      Thread.sleep(20);
      idle();
    }
    // The condition is checked once more, so success on the last round still passes.
    if (!condition.getAsBoolean()) {
      throw new AssertionError("condition not reached");
    }
  }

  /** The activity's fragment of that class. */
  protected static <T> T fragment(android.support.v4.app.FragmentActivity activity, Class<T> type) {
    // The first fragment of a matching type is returned, including subclasses.
    for (Object f : activity.getSupportFragmentManager().getFragments()) {
      if (type.isInstance(f)) {
        return type.cast(f);
      }
    }
    throw new AssertionError("no " + type.getSimpleName());
  }

  protected static Object get(Object target, Class<?> c, String name) throws Exception {
    // getDeclaredField finds only fields declared in c itself, not inherited ones; pass null as
    // target for static fields.
    Field f = c.getDeclaredField(name);
    f.setAccessible(true);
    return f.get(target);
  }

  protected static void set(Object target, Class<?> c, String name, Object value) throws Exception {
    Field f = c.getDeclaredField(name);
    f.setAccessible(true);
    f.set(target, value);
  }
}
