/*
 * Checks NPNative's printHtml and printPdf. A Robolectric shadow of PrintManager records each
 * print(name, adapter, attributes) call instead of printing. printHtml is followed through its
 * hidden printView WebView: the test checks what was loaded, fires the finished-load callback
 * twice and advances the clock. It then expects exactly one A4 job. printPdf's adapter is
 * exercised directly through onLayout and onWrite to prove the PDF bytes pass through unchanged.
 */
package com.lanvelio.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.util.Base64;
import android.webkit.WebView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@Config(shadows = PrintTest.RecordingPrintManager.class)
public class PrintTest extends BridgeTestCase {
  /** Robolectric has no print service: this records each job handed to PrintManager. */
  @Implements(PrintManager.class)
  public static class RecordingPrintManager {
    /**
     * Static because the shadow is created by Robolectric, not by the test; clearJobs empties it
     * before each test so jobs never leak between tests.
     */
    static final List<Object[]> jobs = new ArrayList<>();

    @Implementation
    protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
      jobs.add(new Object[] { name, adapter, attributes });
      // null stands in for a job, since Robolectric has no print service.
      return null;
    }
  }

  @Before
  public void clearJobs() {
    RecordingPrintManager.jobs.clear();
  }

  /**
   * Expects exactly one job, with the given name and ISO A4 paper.
   */
  private void assertJob(String name) {
    assertEquals(1, RecordingPrintManager.jobs.size());
    assertEquals(name, RecordingPrintManager.jobs.get(0)[0]);
    assertEquals(PrintAttributes.MediaSize.ISO_A4,
        ((PrintAttributes) RecordingPrintManager.jobs.get(0)[2]).getMediaSize());
  }

  @Test
  public void printHtmlPrintsOnceAfterThePageHasLoaded() throws Exception {
    // No immediate reply: printHtml answers only after its page has loaded. The empty name should
    // fall back to "AcmeApp" (checked below).
    assertNull(call("printHtml", "{\"html\":\"<p>Bill</p>\",\"name\":\"\"}"));
    Field field = NPNativePlugin.class.getDeclaredField("printView");
    field.setAccessible(true);
    // printView is read by reflection from the plugin instance to reach the WebView the HTML was
    // loaded into.
    WebView view = (WebView) field.get(bridge.getPlugin("NPNative").getInstance());
    ShadowWebView web = shadowOf(view);
    assertEquals("<p>Bill</p>", web.getLastLoadDataWithBaseURL().data);
    assertEquals("https://acmeapp.example/", web.getLastLoadDataWithBaseURL().baseUrl);

    // The engine may report a finished load more than once.
    web.getWebViewClient().onPageFinished(view, "https://acmeapp.example/");
    web.getWebViewClient().onPageFinished(view, "https://acmeapp.example/");
    // Advances the main clock 600 ms so any delayed print step posted after the load can run;
    // assertJob then requires exactly one job despite the two finished-load callbacks.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    assertTrue(answer().getBoolean("success"));
    assertJob("AcmeApp");
  }

  @Test
  public void printPdfPassesThePdfThrough() throws Exception {
    // Not a real PDF; the test only checks that the bytes pass through unchanged.
    byte[] pdf = "%PDF-1.4 one page".getBytes();
    JSONObject answer = call("printPdf",
        "{\"base64\":\"" + Base64.encodeToString(pdf, Base64.NO_WRAP) + "\",\"name\":\"Q1/Q2: report.pdf\"}");
    assertTrue(answer.getBoolean("success"));
    // The slash and colon each become a space, so "Q1/Q2: report.pdf" turns into "Q1 Q2
    // report.pdf" with two spaces.
    assertJob("Q1 Q2  report.pdf");
    PrintDocumentAdapter adapter = (PrintDocumentAdapter) RecordingPrintManager.jobs.get(0)[1];

    PrintDocumentInfo[] info = new PrintDocumentInfo[1];
    // Old and new attributes are passed as null; the layout callback only has to report the
    // document's name.
    adapter.onLayout(null, null, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
      @Override
      public void onLayoutFinished(PrintDocumentInfo i, boolean changed) {
        info[0] = i;
      }
    }, new Bundle());
    assertEquals("Q1 Q2  report.pdf", info[0].getName());

    File out = new File(activity.getCacheDir(), "out.pdf");
    PageRange[][] written = new PageRange[1][];
    // try-with-resources closes the descriptor before the file is read back below.
    try (ParcelFileDescriptor dest = ParcelFileDescriptor.open(out,
        ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY)) {
      // Only page 0 is requested, yet the whole file is written and ALL_PAGES is reported.
      adapter.onWrite(new PageRange[] { new PageRange(0, 0) }, dest, new CancellationSignal(),
          new PrintDocumentAdapter.WriteResultCallback() {
            @Override
            public void onWriteFinished(PageRange[] pages) {
              written[0] = pages;
            }
          });
    }
    assertArrayEquals(pdf, Files.readAllBytes(out.toPath()));
    assertArrayEquals(new PageRange[] { PageRange.ALL_PAGES }, written[0]);
  }

  @Test
  public void printPdfRejectsBadBase64() throws Exception {
    JSONObject answer = call("printPdf", "{\"base64\":\"A\",\"name\":\"x.pdf\"}");
    assertFalse(answer.getBoolean("success"));
    assertTrue(answer.getJSONObject("error").getString("message").startsWith("Could not print: "));
    // Nothing reaches PrintManager when decoding fails.
    assertTrue(RecordingPrintManager.jobs.isEmpty());
  }
}
