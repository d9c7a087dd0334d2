/*
 * Shows the page given as the intent's data in a WebView below the toolbar, with JavaScript
 * enabled. Loading, titles and errors come back through the two inner clients. ChromeClient drives
 * the progress bar, copies page titles into the toolbar and opens a chooser for file inputs.
 * WebClient keeps link navigation inside the view and replaces a failed main page with a blank
 * page titled with the app name, covered by a tap-to-retry layer. File picks return through
 * onActivityResult under request code 263, which hands a picked content URI or the camera file to
 * the page's stored callback.
 */
package com.valtazo.reward.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.valtazo.reward.R;
import com.valtazo.reward.util.AppLogger;

import java.io.File;

public class WebViewActivity extends ToolbarActivity {

    private WebView webView;

    private ProgressBar progressBar;

    private FrameLayout errorLayout;

    /**
     * The intent's data URI, kept so the error layer can reload the same page.
     */
    private Uri url;

    /**
     * Set by openFileChooser and answered at most once in onActivityResult, then cleared.
     */
    ValueCallback<Uri> filePathCallback;

    /**
     * The file path given to the camera app, read back when the camera returns without data.
     */
    String cameraImagePath;

    public static void start(Context caller, Uri url) {
        Intent starter = new Intent(caller, WebViewActivity.class);
        starter.setData(url);
        caller.startActivity(starter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for other request codes, or with no pending callback, are ignored.
        if (requestCode == 263 && filePathCallback != null) {
            Uri results = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                results = intent.getData();
            }
            // The camera writes to EXTRA_OUTPUT and returns no intent, so a success without an
            // intent means the shot is at cameraImagePath if that file exists.
            if (results == null && intent == null && resultCode == Activity.RESULT_OK) {
                File cameraFile = new File(cameraImagePath);
                if (cameraFile.exists()) {
                    results = Uri.fromFile(cameraFile);
                    // The media scan broadcast lets the new photo appear in the device's gallery.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, results));
                }
            }
            // The callback is always answered, with null on cancel or a missing file, so the
            // page's file input becomes usable again.
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's history and leaves the screen only when there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        url = getIntent().getData();

        webView = (WebView) findViewById(R.id.web_view);
        errorLayout = (FrameLayout) findViewById(R.id.layout_error);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        // Tapping the error layer hides it and reloads the original URL, not the blank error page.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorLayout.setVisibility(View.GONE);
                webView.loadUrl(url.toString());
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new ChromeClient());

        webView.loadUrl(url.toString());
    }


    public class ChromeClient extends WebChromeClient {

        /**
         * Called by the WebView for a file input: keeps the page's callback for onActivityResult
         * and offers the content of acceptType or a camera shot written to cameraImagePath.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            filePathCallback = uploadMsg;
            // A timestamped name in the app's pictures folder gives every capture its own file.
            File photo = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
            cameraImagePath = photo.getAbsolutePath();
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
            // The content picker is the chooser's main option and the camera is added as an extra
            // choice.
            Intent chooser = Intent.createChooser(pick, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
            startActivityForResult(chooser, 263);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress below 100 keeps the bar visible; it hides once the page reports 100.
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
            super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
            // Grants double the required size; for example, a need of 5 MB sets the quota to 10
            // MB.
            quotaUpdater.updateQuota(requiredStorage * 2);

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page title goes through ToolbarActivity to tv_title, so a page titled "首页" shows
            // the app name.
            setTitle(title);

        }

    }

    public class WebClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Page start and finish are logged at error level under the same tag.
            AppLogger.logError("InjectedChromeClient", "onPageFinished");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            AppLogger.logError("InjectedChromeClient", "onPageStarted");

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The URL is loaded in this view and true is returned, so every link stays in this
            // screen instead of opening a browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // A failed image or script leaves the page as it is.
            if (!request.isForMainFrame()) {
                return;
            }
            // The main frame's failed content is replaced by an empty page whose title is the app
            // name, and the error layer is shown on top.
            String errorHtml = String.format("<!DOCTYPE html><html><head><title>%s</title></head><body></body></html>",
                    getString(R.string.app_name));
            webView.loadDataWithBaseURL(null, errorHtml, "text/html", "utf-8", null);
            errorLayout.setVisibility(View.VISIBLE);
        }

    }

}
