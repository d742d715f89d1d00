/*
 * Drives NPNative's openExternal, biometric and push calls through the bridge and checks the
 * replies against Robolectric shadows. openExternal is checked both with a handler available and
 * with Robolectric's activity checking switched on and no handler. biometricVerify replies only
 * once the shadow prompt finishes, so its tests call first and then read the reply with answer().
 */
package com.lanvelio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

public class LinksAndUnlockTest extends BridgeTestCase {
  @Test
  public void openExternalStartsAViewInANewTask() throws Exception {
    assertTrue(call("openExternal", "{\"url\":\"https://example.com/a\"}").getBoolean("success"));
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals(Uri.parse("https://example.com/a"), intent.getData());
    // NEW_TASK lets the link open in its own task outside the app.
    assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

    // With activity checking on, startActivity fails when nothing resolves the intent, so the
    // "nothing:here" link below must produce the error reply.
    shadowOf(activity.getApplication()).checkActivities(true);
    JSONObject answer = call("openExternal", "{\"url\":\"nothing:here\"}");
    assertFalse(answer.getBoolean("success"));
    assertEquals("No app can open this link", answer.getJSONObject("error").getString("message"));
  }

  @Test
  public void biometricAvailableFollowsTheDevice() throws Exception {
    // The shadow lets the test switch the device's reported biometric capability between calls.
    ShadowBiometricManager sensor = Shadow.extract(activity.getSystemService(BiometricManager.class));
    sensor.setCanAuthenticate(true);
    assertTrue(call("biometricAvailable", "{}").getJSONObject("data").getBoolean("available"));
    sensor.setCanAuthenticate(false);
    assertFalse(call("biometricAvailable", "{}").getJSONObject("data").getBoolean("available"));
  }

  @Test
  public void biometricVerifyResolvesOkOrTheError() throws Exception {
    // No reply yet, because the result waits until the prompt is answered.
    assertNull(call("biometricVerify", "{}"));
    BiometricPrompt prompt = ShadowBiometricPrompt.getCurrentPrompt();
    // Without a "title" option, the prompt uses this default title.
    assertEquals("Unlock AcmeApp", prompt.getTitle());
    ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
    assertTrue(answer().getJSONObject("data").getBoolean("ok"));

    call("biometricVerify", "{\"title\":\"Open notes\"}");
    assertEquals("Open notes", ShadowBiometricPrompt.getCurrentPrompt().getTitle());
    // A cancelled prompt still resolves, with ok false and the error text, rather than failing the
    // call.
    ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled");
    JSONObject data = answer().getJSONObject("data");
    assertFalse(data.getBoolean("ok"));
    assertEquals("Cancelled", data.getString("error"));
  }

  @Test
  public void pushIsUnavailableWithoutGoogleAppId() throws Exception {
    // The test build has no Google app id configured, so push reports itself unavailable.
    assertFalse(call("pushAvailable", "{}").getJSONObject("data").getBoolean("available"));
  }
}
