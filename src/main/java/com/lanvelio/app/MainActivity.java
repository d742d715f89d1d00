package com.lanvelio.app;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

/**
 * Hosts the web layer; the plugin registered below is exposed to it as NPNative.
 */
public class MainActivity extends BridgeActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Register the app's native plugin before super.onCreate() sets up the bridge.
    registerPlugin(NPNativePlugin.class);
    super.onCreate(savedInstanceState);
  }
}
