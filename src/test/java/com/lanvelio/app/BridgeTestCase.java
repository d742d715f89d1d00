/*
 * Gives each test a started MainActivity whose Capacitor bridge can be driven as the web layer
 * would drive it. Before each test, startApp builds and resumes the activity. call then posts a
 * message to the WebView's androidBridge interface, and answer drains the plugin and main threads
 * and picks out the reply. The callbackId counter ties the two together, because answer accepts
 * only the reply for the latest call. After each test, stopApp tears the activity down and empties
 * FileProvider's static cache.
 */
package com.lanvelio.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.getcapacitor.Bridge;
import com.getcapacitor.MessageHandler;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** Starts MainActivity as the launcher does and talks to NPNative the way native-bridge.js does. */
@RunWith(RobolectricTestRunner.class)
public abstract class BridgeTestCase {
  protected ActivityController<MainActivity> controller;
  protected MainActivity activity;
  protected Bridge bridge;
  /**
   * Raised by call and compared by answer, so ids run "1", "2", … within one test instance.
   */
  private int callbackId;

  @Before
  public void startApp() {
    // Gives Robolectric a current WebView package before the activity is built, so code that reads
    // the WebView package during setup finds one.
    PackageInfo webView = new PackageInfo();
    webView.packageName = "com.google.android.webview";
    webView.versionName = "120.0.6099.0";
    ShadowWebView.setCurrentWebViewPackage(webView);
    // setup() drives the activity through create, start and resume, so the bridge exists when the
    // test body runs.
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.get();
    bridge = activity.getBridge();
  }

  @After
  public void stopApp() throws Exception {
    controller.pause().stop().destroy();
    // FileProvider keeps its roots across tests, each of which has a new cache folder.
    Field cache = FileProvider.class.getDeclaredField("sCache");
    cache.setAccessible(true);
    ((Map<?, ?>) cache.get(null)).clear();
  }

  /** Posts {callbackId, pluginId, methodName, options} and returns the answer, or null if none came. */
  protected JSONObject call(String method, String options) throws Exception {
    String id = String.valueOf(++callbackId);
    ((MessageHandler) shadowOf(bridge.getWebView()).getJavascriptInterface("androidBridge")).postMessage(
        "{\"callbackId\":\"" + id + "\",\"pluginId\":\"NPNative\",\"methodName\":\"" + method
            + "\",\"options\":" + options + "}");
    // Calls that reply only after a later event (a prompt, a page load) get null here, and the
    // test fetches their reply with answer() afterwards.
    return answer();
  }

  /** Runs the plugin thread and the main thread, then reads what Capacitor handed back for the last call. */
  protected JSONObject answer() throws Exception {
    Field thread = Bridge.class.getDeclaredField("handlerThread");
    thread.setAccessible(true);
    // The plugin thread is drained first, then the main looper, so work the plugin posts to the
    // main thread also runs before the reply is read.
    shadowOf(((HandlerThread) thread.get(bridge)).getLooper()).idle();
    shadowOf(Looper.getMainLooper()).idle();
    String js = shadowOf(bridge.getWebView()).getLastEvaluatedJavascript();
    String prefix = "window.Capacitor.fromNative(";
    if (js == null || !js.startsWith(prefix)) return null;
    // Strips the prefix and the trailing ")", so "window.Capacitor.fromNative({...})" becomes
    // "{...}".
    JSONObject answer = new JSONObject(js.substring(prefix.length(), js.length() - 1));
    // A reply left over from an earlier call carries an older id and is treated as no answer.
    return answer.getString("callbackId").equals(String.valueOf(callbackId)) ? answer : null;
  }
}
