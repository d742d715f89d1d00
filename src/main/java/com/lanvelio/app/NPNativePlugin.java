/*
 * Exposes native Android features to the web layer as a Capacitor plugin, where each method reads
 * its arguments from the PluginCall and then resolves or rejects it. Base64 payloads are decoded
 * to bytes. Printing a PDF and sharing both write the bytes into a cache subfolder through
 * writeShared and then hand them to other apps as content URIs from uriFor. HTML is printed by
 * loading it into an off-screen WebView and passing that view's print adapter to PrintManager.
 * Views, print jobs and the biometric prompt are all created inside runOnUiThread.
 */
package com.lanvelio.app;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Native hooks for the web layer:
 * - system print dialog (HTML pages + PDF files)
 * - save into the public Downloads/AcmeApp folder
 * - native share sheet / open-with for files
 * - open an external link in another app
 * - fingerprint / face / device-credential unlock
 * - push capability check
 */
@CapacitorPlugin(name = "NPNative")
public class NPNativePlugin extends Plugin {

  // Strong or weak biometrics, or the device PIN/pattern/password.
  private static final int BIO = BiometricManager.Authenticators.BIOMETRIC_STRONG
      | BiometricManager.Authenticators.BIOMETRIC_WEAK
      | BiometricManager.Authenticators.DEVICE_CREDENTIAL;

  /** Turn any string into a safe file name. */
  private static String safeName(String raw, String fallback) {
    // A null, empty or whitespace-only name is replaced by the fallback, and any other value is
    // kept untrimmed until the next step.
    String n = (raw == null || raw.trim().isEmpty()) ? fallback : raw;
    // Characters that are illegal in file names become spaces and the result is trimmed, so
    // "a/b:c.pdf " becomes "a b c.pdf " and then "a b c.pdf".
    return n.replaceAll("[\\\\/:*?\"<>|\\n\\r]", " ").trim();
  }

  /** Write a base64 payload to the cache folder; returned file is FileProvider-shareable. */
  private File writeShared(String base64, String name) throws Exception {
    // All shared files go into one cache subfolder, so a later call with the same name truncates
    // and overwrites the earlier file.
    File dir = new File(getContext().getCacheDir(), "shared");
    // If the folder cannot be created, the exception reaches the caller's catch block and the call
    // is rejected.
    if (!dir.exists() && !dir.mkdirs()) throw new Exception("Cannot create folder");
    File file = new File(dir, name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      // Malformed base64 makes Base64.decode throw IllegalArgumentException, which the callers'
      // catch blocks turn into a rejection.
      out.write(Base64.decode(base64, Base64.DEFAULT));
    }
    return file;
  }

  /** Turn a shared file into a content:// URI other apps can read. */
  private Uri uriFor(File file) {
    // The authority is the package name plus ".fileprovider". getUriForFile throws
    // IllegalArgumentException if the file lies outside the paths the provider shares.
    return FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", file);
  }

  /** Print an HTML page via the system dialog. */
  @PluginMethod
  public void printHtml(PluginCall call) {
    // Missing arguments fall back to an empty page and a default job name. Relative links, images
    // and styles in the markup resolve against the base URL.
    String html = call.getString("html", "");
    String name = safeName(call.getString("name"), "AcmeApp");
    String base = call.getString("baseUrl", "https://acmeapp.example/");
    // A WebView must be created and driven on the UI thread, so all of the setup runs here.
    getActivity().runOnUiThread(() -> {
      WebView web = new WebView(getActivity());
      web.getSettings().setJavaScriptEnabled(true);
      web.setWebViewClient(new WebViewClient() {
        // onPageFinished can fire more than once for a single load. This flag lets only the first
        // call schedule a print job.
        private boolean done = false;
        @Override
        public void onPageFinished(WebView v, String url) {
          if (done) return;
          done = true;
          // Print after a short delay once the page has loaded.
          new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The 600 ms delay lets the page settle after loading before the print service is
            // fetched on the main looper.
            PrintManager pm = (PrintManager) getActivity().getSystemService(Context.PRINT_SERVICE);
            // Only the paper size is preset to A4, and the system dialog still offers the other
            // options.
            PrintAttributes attrs = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .build();
            // The WebView's own adapter renders the loaded page into the print document under the
            // cleaned job name.
            pm.print(name, v.createPrintDocumentAdapter(name), attrs);
            // The call resolves once the job is handed to the print system, not when printing
            // finishes.
            call.resolve();
          }, 600);
        }
      });
      printView = web;
      // Loading starts only after the client is attached, so the finish event cannot be missed.
      web.loadDataWithBaseURL(base, html, "text/html", "UTF-8", null);
    });
  }

  private WebView printView; // reference to the WebView being printed

  /** Print a ready PDF (base64) via the system dialog. */
  @PluginMethod
  public void printPdf(PluginCall call) {
    // A missing payload decodes to zero bytes, which leaves an empty file.
    String base64 = call.getString("base64", "");
    String name = safeName(call.getString("name"), "AcmeApp.pdf");
    try {
      // The file is written on the calling thread before the UI work, so decode and disk errors
      // reach the catch block below.
      File file = writeShared(base64, name);
      getActivity().runOnUiThread(() -> {
        PrintManager pm = (PrintManager) getActivity().getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter adapter = new PrintDocumentAdapter() {
          @Override
          public void onLayout(PrintAttributes o, PrintAttributes n, android.os.CancellationSignal cs,
              LayoutResultCallback cb, Bundle md) {
            // The whole PDF is reported as a single document with an unset page count. Passing
            // true marks the content as changed, so the framework goes on to call onWrite.
            if (cs.isCanceled()) { cb.onLayoutCancelled(); return; }
            cb.onLayoutFinished(
                new PrintDocumentInfo.Builder(name)
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .build(), true);
          }

          @Override
          public void onWrite(PageRange[] pages, android.os.ParcelFileDescriptor dest,
              android.os.CancellationSignal cs, WriteResultCallback cb) {
            // The requested page ranges are ignored. The whole file is copied into the destination
            // descriptor in 16 KB chunks, and all pages are reported as written.
            try (InputStream in = new FileInputStream(file);
                 FileOutputStream out = new FileOutputStream(dest.getFileDescriptor())) {
              byte[] buf = new byte[16384];
              int n;
              while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
              cb.onWriteFinished(new PageRange[] { PageRange.ALL_PAGES });
            } catch (Exception e) {
              // Read and write errors go back to the print framework with the exception message
              // instead of being thrown.
              cb.onWriteFailed(e.getMessage());
            }
          }
        };
        PrintAttributes attrs = new PrintAttributes.Builder()
            .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            .build();
        pm.print(name, adapter, attrs);
        call.resolve();
      });
    } catch (Exception e) {
      // Only failures from writeShared land here, because the UI-thread block runs outside this
      // try.
      call.reject("Could not print: " + e.getMessage());
    }
  }

  /** Save base64 data into the public Downloads/AcmeApp folder. */
  @PluginMethod
  public void saveDownload(PluginCall call) {
    String name = safeName(call.getString("name"), "AcmeApp file");
    String mime = call.getString("mime", "application/octet-stream");
    try {
      // The bytes are decoded before either branch, so bad base64 is rejected before anything is
      // created in storage.
      byte[] data = Base64.decode(call.getString("base64", ""), Base64.DEFAULT);
      JSObject result = new JSObject();
      // On Android 10 (API 29) and later, the file is added through MediaStore, and RELATIVE_PATH
      // places it in a subfolder of the public Downloads folder.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        ContentValues cv = new ContentValues();
        cv.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        cv.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        cv.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/AcmeApp");
        Uri uri = getContext().getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, cv);
        // insert returns null when the entry cannot be created, and that case becomes a rejection.
        if (uri == null) throw new Exception("Storage not available");
        try (OutputStream out = getContext().getContentResolver().openOutputStream(uri)) {
          out.write(data);
        }
        result.put("uri", uri.toString());
        result.put("where", "Downloads/AcmeApp");
      } else {
        // On older versions, the file goes into the app-specific external Downloads folder, and
        // the returned uri is a FileProvider URI rather than a MediaStore one.
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
          out.write(data);
        }
        result.put("uri", uriFor(file).toString());
        result.put("where", "Android/data/" + getContext().getPackageName() + "/files/Download");
      }
      call.resolve(result);
    } catch (Exception e) {
      call.reject("Could not save: " + e.getMessage());
    }
  }

  /**
   * Native share / open-with sheet for data passed as base64
   * ({base64,name,mime,text,open}).
   */
  @PluginMethod
  public void shareFile(PluginCall call) {
    String name = safeName(call.getString("name"), "AcmeApp file");
    String mime = call.getString("mime", "application/octet-stream");
    // With open set, the file is sent as ACTION_VIEW with data and type. Otherwise it goes as
    // ACTION_SEND with a stream extra and optional text.
    boolean open = call.getBoolean("open", false);
    try {
      File file = writeShared(call.getString("base64", ""), name);
      Uri uri = uriFor(file);
      Intent intent;
      if (open) {
        intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime);
      } else {
        intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mime);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        String text = call.getString("text");
        if (text != null) intent.putExtra(Intent.EXTRA_TEXT, text);
      }
      // The read grant lets the receiving app open the content URI.
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      // The chooser always appears, even when only one app could handle the intent, and its title
      // follows the open flag.
      getActivity().startActivity(Intent.createChooser(intent, open ? "Open with" : "Share"));
      call.resolve();
    } catch (Exception e) {
      // Any exception ends here, from writing the file as well as from starting the activity, with
      // a message that depends only on open.
      call.reject("No app found to " + (open ? "open" : "share") + " this file");
    }
  }

  /** Open an external link in another app. */
  @PluginMethod
  public void openExternal(PluginCall call) {
    try {
      // A missing url parses to an empty URI. If no activity handles the intent, startActivity
      // throws and the call is rejected.
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(call.getString("url", "")));
      // NEW_TASK opens the target app in its own task.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      getActivity().startActivity(intent);
      call.resolve();
    } catch (Exception e) {
      call.reject("No app can open this link");
    }
  }

  /** Can this device authenticate with fingerprint/face/PIN? */
  @PluginMethod
  public void biometricAvailable(PluginCall call) {
    BiometricManager bm = BiometricManager.from(getContext());
    // Only BIOMETRIC_SUCCESS counts as available, so missing hardware, no enrollment or any other
    // status reports false.
    int result = bm.canAuthenticate(BIO);
    JSObject ret = new JSObject();
    ret.put("available", result == BiometricManager.BIOMETRIC_SUCCESS);
    call.resolve(ret);
  }

  /** Show the OS biometric/PIN prompt; resolves {ok:true} on success. */
  @PluginMethod
  public void biometricVerify(PluginCall call) {
    final String title = call.getString("title", "Unlock AcmeApp");
    getActivity().runOnUiThread(() -> {
      BiometricPrompt prompt = new BiometricPrompt(getActivity(),
          ContextCompat.getMainExecutor(getContext()),
          new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult r) {
              JSObject ret = new JSObject();
              ret.put("ok", true);
              call.resolve(ret);
            }
            @Override
            public void onAuthenticationError(int code, CharSequence err) {
              JSObject ret = new JSObject();
              ret.put("ok", false);
              ret.put("error", err.toString());
              // Errors, including a user cancel, resolve rather than reject, so the web layer
              // always receives ok plus a message. A single failed attempt leaves the prompt open
              // and the call pending.
              call.resolve(ret);
            }
          });
      BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
          .setTitle(title)
          .setSubtitle("Use your fingerprint, face or phone lock")
          .setAllowedAuthenticators(BIO)
          .build();
      prompt.authenticate(info);
    });
  }

  /** Push counts as available when the google_app_id string resource exists. */
  @PluginMethod
  public void pushAvailable(PluginCall call) {
    // getIdentifier returns 0 when the package has no string resource by that name, so available
    // is true only when it exists.
    int id = getContext().getResources().getIdentifier("google_app_id", "string", getContext().getPackageName());
    JSObject ret = new JSObject();
    ret.put("available", id != 0);
    call.resolve(ret);
  }
}
