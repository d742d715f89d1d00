/*
 * Checks NPNative's saveDownload and shareFile by posting base64 payloads through call and
 * inspecting both the reply and what happened on the device. For saves, it looks at the MediaStore
 * insert or, with SDK_INT forced below Android 10, the FileProvider URI. For shares, it looks at
 * the chooser intent that was started. Every success case reads the resulting URI back through the
 * ContentResolver and compares the bytes with DATA. Each failure case sends "A", which cannot be
 * decoded as base64, and expects an error reply with no insert and no started activity.
 */
package com.lanvelio.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.InputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class FilesTest extends BridgeTestCase {
  private static final byte[] DATA = "hello, file".getBytes();
  /**
   * NO_WRAP keeps the encoding free of line breaks, so it can be spliced straight into the JSON
   * option strings.
   */
  private static final String BASE64 = Base64.encodeToString(DATA, Base64.NO_WRAP);

  /**
   * Reads back through the same resolver the app wrote with, proving the bytes actually landed
   * behind the returned URI.
   */
  private byte[] read(Uri uri) throws Exception {
    try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
      return in.readAllBytes();
    }
  }

  @Test
  public void saveDownloadInsertsIntoMediaStoreDownloads() throws Exception {
    // The name contains a slash and a colon; each is expected to become a space, so "a/b:c.txt" is
    // stored as "a b c.txt".
    JSONObject data = call("saveDownload",
        "{\"base64\":\"" + BASE64 + "\",\"name\":\"a/b:c.txt\",\"mime\":\"text/plain\"}").getJSONObject("data");
    // The reply's "where" is a readable label ("Downloads/…"), while the stored RELATIVE_PATH
    // below uses the MediaStore folder "Download/…".
    assertEquals("Downloads/AcmeApp", data.getString("where"));
    ContentValues values = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
    assertEquals("a b c.txt", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
    assertEquals("text/plain", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
    assertEquals("Download/AcmeApp", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
    assertArrayEquals(DATA, read(Uri.parse(data.getString("uri"))));
  }

  @Test
  public void saveDownloadBeforeAndroid10UsesAppDownloadFolderThroughFileProvider() throws Exception {
    int sdk = Build.VERSION.SDK_INT;
    // Forces API 28 (P) so the pre-Android 10 branch runs; the finally block restores the real
    // value even if call throws, keeping later tests unaffected.
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
    JSONObject data;
    try {
      data = call("saveDownload", "{\"base64\":\"" + BASE64 + "\",\"name\":\"a.txt\"}").getJSONObject("data");
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }
    // Below Android 10 there is no MediaStore insert here; the file is exposed under the app's
    // FileProvider authority instead.
    assertTrue(data.getString("uri").startsWith("content://com.lanvelio.app.fileprovider/"));
    assertArrayEquals(DATA, read(Uri.parse(data.getString("uri"))));
    assertEquals("Android/data/com.lanvelio.app/files/Download", data.getString("where"));
  }

  @Test
  public void saveDownloadRejectsABadPayload() throws Exception {
    JSONObject answer = call("saveDownload", "{\"base64\":\"A\",\"name\":\"a.txt\"}");
    assertFalse(answer.getBoolean("success"));
    assertTrue(answer.getJSONObject("error").getString("message").startsWith("Could not save: "));
    // The failure happens before anything reaches MediaStore.
    assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
  }

  @Test
  public void shareFileSendsOrOpensTheFileThroughAChooser() throws Exception {
    assertTrue(call("shareFile", "{\"base64\":\"" + BASE64 + "\",\"name\":\"a.pdf\",\"mime\":\"application/pdf\","
        + "\"text\":\"See this\"}").getBoolean("success"));
    // The started activity is a chooser; the real send or view intent is carried inside it as
    // EXTRA_INTENT.
    Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("application/pdf", send.getType());
    assertEquals("See this", send.getStringExtra(Intent.EXTRA_TEXT));
    // The read grant is what lets the chosen app open the content URI.
    assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
    // The file is placed under the provider's "shared" path and keeps the requested name.
    assertEquals("content://com.lanvelio.app.fileprovider/shared/a.pdf", uri.toString());
    assertArrayEquals(DATA, read(uri));

    // "open": true switches the same payload from sending to viewing.
    call("shareFile", "{\"base64\":\"" + BASE64 + "\",\"name\":\"a.pdf\",\"mime\":\"application/pdf\",\"open\":true}");
    Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    // The same name maps to the same URI as the earlier share.
    assertEquals(uri, view.getData());
    assertEquals("application/pdf", view.getType());
    assertNull(view.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void shareFileRejectsABadPayload() throws Exception {
    JSONObject answer = call("shareFile", "{\"base64\":\"A\",\"name\":\"a.pdf\"}");
    assertFalse(answer.getBoolean("success"));
    // An undecodable payload gets this message back, and no chooser is started.
    assertEquals("No app found to share this file", answer.getJSONObject("error").getString("message"));
    assertNull(shadowOf(activity).getNextStartedActivity());
  }
}
