package com.lanvelio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.Test;

public class MainActivityTest extends BridgeTestCase {
  @Test
  public void startsBridgeWithNPNativeAndServesTheWebLayer() throws Exception {
    assertEquals("https://localhost", shadowOf(bridge.getWebView()).getLastLoadedUrl());
    assertNotNull(bridge.getPlugin("NPNative"));

    // WebResourceRequest is an interface, so a dynamic proxy answers the three calls the server
    // needs; every other method returns false, which fits the interface's boolean queries.
    WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[] { WebResourceRequest.class },
        (proxy, method, args) -> {
          switch (method.getName()) {
            case "getUrl": return Uri.parse("https://localhost/");
            case "getRequestHeaders": return new HashMap<String, String>();
            case "getMethod": return "GET";
            default: return false;
          }
        });
    WebResourceResponse page = bridge.getLocalServer().shouldInterceptRequest(request);
    String html = new String(page.getData().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(html.contains("<h1>AcmeApp</h1>"));
    // The served page must mention androidBridge, the interface name that BridgeTestCase.call
    // posts to.
    assertTrue(html.contains("androidBridge"));
  }
}
