/*
 * A WebView that reports page events, downloads and links to other hosts to a Listener. Each
 * constructor calls initkp, which installs the internal WebViewClient, WebChromeClient and
 * DownloadListener through super. The overridden setWebViewClient and setWebChromeClient only
 * store the screen's clients, and the internal ones call them after notifying the Listener.
 * lastErrorkp links the page callbacks: a page start clears it, a main-frame error sets it, and
 * the finish is reported only while it is null. Headers from addHttpHeader are merged into every
 * loadUrl. For uploads, onShowFileChooser keeps the page's callback and starts a picker, and the
 * host activity must pass its results to onActivityResult.
 */
package com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView used by the private browser. It reports page start, finish and errors, download
 * requests and links to other hosts to a Listener, also when the screen sets its own
 * WebViewClient, sends the added HTTP headers with every load, and hands file-chooser results
 * back to the page.
 */
public class KpAdvancedWebView extends WebView {

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);
    }

    /**
     * Tags the picker launch, so onActivityResult can ignore results meant for other requests.
     */
    private static final int REQUEST_CODE_FILE_PICKERkp = 51426;

    /**
     * Held weakly so the view does not keep the activity alive. Once it has been collected, file
     * chooser requests are declined.
     */
    private WeakReference<Activity> activitykp;
    private Listener listenerkp;
    private WebViewClient customWebViewClientkp;
    private WebChromeClient customWebChromeClientkp;
    private ValueCallback<Uri[]> fileUploadCallbackkp;
    private final Map<String, String> httpHeaderskp = new HashMap<>();
    private String lastErrorkp;

    public KpAdvancedWebView(Context context) {
        super(context);
        initkp();
    }

    public KpAdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initkp();
    }

    public KpAdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initkp();
    }

    public void setListenerkp(Activity activity, Listener listener) {
        // Passing a null activity clears the reference, and onShowFileChooser then returns false.
        activitykp = activity == null ? null : new WeakReference<>(activity);
        listenerkp = listener;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // This is not passed to super, so the internal client from initkp stays installed and
        // forwards to this one. Installing it directly would cut off the Listener callbacks.
        customWebViewClientkp = client;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Stored like the WebViewClient. The internal chrome client forwards only title, progress
        // and file chooser events to it.
        customWebChromeClientkp = client;
    }

    public void setGeolocationEnabled(boolean enabled) {
        getSettings().setGeolocationEnabled(enabled);
    }

    public void setMixedContentAllowed(boolean allowed) {
        getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public void setCookiesEnabledkp(boolean enabled) {
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    public void setThirdPartyCookiesEnabled(boolean enabled) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled);
    }

    public void addHttpHeader(String name, String value) {
        // A repeated name replaces the earlier value. Headers stay for every later load until the
        // view is discarded.
        httpHeaderskp.put(name, value);
    }

    @Override
    public void loadUrl(String url) {
        if (httpHeaderskp.isEmpty()) {
            super.loadUrl(url);
        } else {
            // Each load gets its own copy of the header map, so later addHttpHeader calls do not
            // change it.
            super.loadUrl(url, new HashMap<>(httpHeaderskp));
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // The stored headers are put in first, and the per-call ones overwrite them on the same
        // name. With addHttpHeader("X","a"), loadUrl(u, {X: "b"}) sends X: b.
        Map<String, String> headers = new HashMap<>(httpHeaderskp);
        if (additionalHttpHeaders != null) {
            headers.putAll(additionalHttpHeaders);
        }
        super.loadUrl(url, headers);
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeTimers and pauseTimers act on the timers of every WebView in the process, not only
        // this one.
        resumeTimers();
    }

    @Override
    public void onPause() {
        pauseTimers();
        super.onPause();
    }

    public void onDestroy() {
        try {
            // The view is detached from its parent before destroy, and any exception during this
            // teardown is ignored.
            if (getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) getParent()).removeView(this);
            }
            removeAllViews();
            destroy();
        } catch (Exception ignored) {
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Other request codes, and results that come when no upload is pending, are ignored.
        if (requestCode != REQUEST_CODE_FILE_PICKERkp || fileUploadCallbackkp == null) {
            return;
        }
        Uri[] result = null;
        // A cancelled or empty result stays null, which tells the page no file was chosen. The
        // callback is then cleared, so each request gets one answer.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            result = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
        }
        fileUploadCallbackkp.onReceiveValue(result);
        fileUploadCallbackkp = null;
    }

    private boolean isExternalkp(String url) {
        String current = getUrl();
        if (current == null || url == null) {
            return false;
        }
        String currentHost = Uri.parse(current).getHost();
        String host = Uri.parse(url).getHost();
        return currentHost != null && host != null && !host.equalsIgnoreCase(currentHost);
    }

    private void initkp() {
        // Every instance runs with JavaScript and DOM storage on.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        super.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (listenerkp != null) {
                    // The file name is guessed from the URL, the Content-Disposition header and
                    // the MIME type.
                    String name = android.webkit.URLUtil.guessFileName(url, contentDisposition, mimetype);
                    listenerkp.onDownloadRequested(url, name, mimetype, contentLength, contentDisposition, userAgent);
                }
            }
        });
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Cleared at each start, so an error from the previous load cannot suppress this
                // page's finish.
                lastErrorkp = null;
                if (listenerkp != null) {
                    listenerkp.onPageStarted(url, favicon);
                }
                if (customWebViewClientkp != null) {
                    customWebViewClientkp.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The Listener hears of a finish only if no main-frame error came since the start.
                // The custom client is told in every case.
                if (listenerkp != null && lastErrorkp == null) {
                    listenerkp.onPageFinished(url);
                }
                if (customWebViewClientkp != null) {
                    customWebViewClientkp.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors of subresources such as images or scripts do not count as page errors,
                // but they are still forwarded.
                if (request.isForMainFrame()) {
                    lastErrorkp = String.valueOf(error.getDescription());
                    if (listenerkp != null) {
                        listenerkp.onPageError(error.getErrorCode(), lastErrorkp, request.getUrl().toString());
                    }
                }
                if (customWebViewClientkp != null) {
                    customWebViewClientkp.onReceivedError(view, request, error);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // The Listener is only told about the link. The page still loads unless the custom
                // client returns true, and false lets the WebView load it.
                if (request.isForMainFrame() && isExternalkp(url) && listenerkp != null) {
                    listenerkp.onExternalPageRequest(url);
                }
                if (customWebViewClientkp != null) {
                    return customWebViewClientkp.shouldOverrideUrlLoading(view, request);
                }
                return false;
            }
        });
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (customWebChromeClientkp != null) {
                    customWebChromeClientkp.onReceivedTitle(view, title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (customWebChromeClientkp != null) {
                    customWebChromeClientkp.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning false tells the WebView that no chooser was shown.
                Activity activity = activitykp == null ? null : activitykp.get();
                if (activity == null) {
                    return false;
                }
                if (fileUploadCallbackkp != null) {
                    // A request still waiting for an answer is given null first, so the page's
                    // earlier callback is not left hanging when the new one replaces it.
                    fileUploadCallbackkp.onReceiveValue(null);
                }
                fileUploadCallbackkp = filePathCallback;
                try {
                    activity.startActivityForResult(fileChooserParams.createIntent(), REQUEST_CODE_FILE_PICKERkp);
                } catch (Exception e) {
                    // If the picker cannot be started, nothing is pending any more, and false
                    // reports that no chooser was shown.
                    fileUploadCallbackkp = null;
                    return false;
                }
                return true;
            }
        });
    }
}
