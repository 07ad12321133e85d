/*
 * Runs an in-app browser screen. Text typed in the URL field is turned by the search-action
 * handler into either a direct address or a search query, then passed to startwebsearchkp, which
 * swaps the placeholder layout for the web view and loads it. Page-start and page-finish callbacks
 * keep the URL field, the web view's visibility and the progress bar in step with loading. Leaving
 * through the popup menu's confirm dialog, or pressing back on the first page, clears form data,
 * history, cache and cookies before closing. When the launching intent sets NOTI_RESULT_BACK, back
 * opens the cleaner activity instead.
 */
package com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;
import com.tellara.arrangefiles.scan_kp.activity_kp.KpCleanerActivity;

/**
 * The activity is its own listener for the web view's page events, so those callbacks update the
 * URL field and the web view's visibility.
 */
public class KpPrivateBrowser extends AppCompatActivity implements KpAdvancedWebView.Listener{
    EditText  et_urlkp;
    String urlkp;
    private Context contextkp;
    private KpAdvancedWebView webViewkp;
    private ProgressBar loadingkp;
    ImageButton close_imgkp;
    private String TAGkp="PrivateBrowser";
   LinearLayout  linearLayout_showonlykp, linearLayout_webviewkp;
    /**
     * Read once from the launching intent in onCreate; when true, back opens the cleaner activity
     * rather than navigating back or clearing data.
     */
    private boolean noti_result_backkp;;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().windowAnimations = R.style.DefaultDialogAnimation;
        setContentView(R.layout.activity_private_browser2_kp);
        contextkp = this;
        // getidskp must run before anything below, because every view field it fills is used
        // afterwards and would still be null without it.
        getidskp();
        redirectToNoti();
        // Analytics failures are caught and printed, so they cannot stop the screen from opening.
        try {
            KpDocumentsApplication.getInstance().trackEventgogl("PrivateBrowser Screen","PrivateBrowser Screen","PrivateBrowser Screen");
        }catch (Exception e){
            e.printStackTrace();
        }
        webViewkp.setListenerkp(this, this);
        webViewkp.setGeolocationEnabled(false);
        webViewkp.setMixedContentAllowed(true);
        webViewkp.setCookiesEnabledkp(true);
        webViewkp.setThirdPartyCookiesEnabled(true);
        // This client only drives the progress bar: it is shown when a page starts, and hidden
        // when the page finishes or a load error is reported.
        webViewkp.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingkp.setVisibility(View.VISIBLE);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingkp.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onReceivedError (WebView view,
                                         WebResourceRequest request,
                                         WebResourceError error){
                super.onReceivedError (view, request, error);
                loadingkp.setVisibility(View.INVISIBLE);

            }
        });

        webViewkp.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        // The same header name and value are registered again in startwebsearchkp before every
        // load.
        String extraHeaders = "X-Requested-With";
        String notExtraHeaders = "";
        webViewkp.addHttpHeader(extraHeaders, notExtraHeaders);

        // Any item chosen from the popup menu leads to the exit confirmation, because the listener
        // ignores which item was clicked.
        close_imgkp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Creating the instance of PopupMenu
                PopupMenu popup = new PopupMenu(KpPrivateBrowser.this, close_imgkp);
                //Inflating the Popup using xml file
                popup.getMenuInflater()
                        .inflate(R.menu.browser_menu, popup.getMenu());
                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                       closebrowserkp();
                        return true;
                    }
                });
                popup.show();
            }
        });

        // Only the keyboard's search action is handled here; other actions return false and are
        // left to the system.
        et_urlkp.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    urlkp = et_urlkp.getText().toString();
                    KpUtil.appendLogcleanupmaster(TAGkp, "SERACH BROWSER URL >>>>>>>" + urlkp, KpGlobalData.FILE_NAMEkp);
                    // The check uses the untrimmed text, so input of only spaces passes here; it
                    // then fails the domain pattern after trimming and falls through to a search.
                    if (!urlkp.equals("")) {
                        if (isConnectingToInternet(contextkp)) {
                            // Input that already has an http or https scheme is loaded exactly as
                            // typed.
                            if (urlkp.startsWith("http://") || urlkp.startsWith("https://")) {
                                startwebsearchkp("" + urlkp);
                                Log.e("------bbbbbb", "" + urlkp);
                                // Each loading branch hides the soft keyboard from the URL field's
                                // window once the load has been started.
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(et_urlkp.getWindowToken(), 0);
                            } else {
                                // Input that looks like an e-mail address is searched for, not opened
                                if (urlkp.contains(".com") && urlkp.contains("@")) {
                                    startwebsearchkp("https://www.google.com/search?q=" + urlkp);
                                    Log.e("------bbbbbb", "https://www.google.com/search?q="  + urlkp);
                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(et_urlkp.getWindowToken(), 0);
                                } else {
                                    if (urlkp.trim().matches("\\S*\\.(com|net|org|gov|in)\\b\\S*")) {
                                        Log.e("------bbbbbb", "" + urlkp);
                                        startwebsearchkp("http://" + urlkp);
                                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(et_urlkp.getWindowToken(), 0);
                                    } else {
                                        Log.e("------bbbbbb", "" + urlkp);
                                        // Anything that is not a scheme URL, an address-like
                                        // string or a listed domain becomes a search query.
                                        startwebsearchkp("https://www.google.com/search?q=" + urlkp);
                                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(et_urlkp.getWindowToken(), 0);
                                    }
                                }
                            }

                        } else {
                            // When no network is connected nothing is loaded, and the dialog's OK
                            // button only closes it, because its listener is null.
                            Log.e("------bbbbbb", "" + urlkp);
                            AlertDialog.Builder builder = new AlertDialog.Builder(contextkp, R.style.AppCompatAlertDialogStyle);
                            builder.setTitle("No internet connection !");
                            builder.setIcon(android.R.drawable.ic_dialog_alert);
                            builder.setMessage("Please check your internet connection and try again." );
                            builder.setPositiveButton("OK", null);

                            builder.show();

                        }
                    } else {
                        Log.e("------bbbbbb", "" + urlkp);
                        AlertDialog.Builder builder = new AlertDialog.Builder(contextkp, R.style.AppCompatAlertDialogStyle);
                        builder.setTitle("Cannot be empty !");
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        builder.setMessage("Please type something to search. ");
                        builder.setPositiveButton("OK", null);
                        builder.show();
                    }
                    // The action is marked handled even when a dialog was shown, so the keyboard
                    // does not act on it again.
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The web view is resumed after the activity and paused before it, and it is destroyed
        // before super.onDestroy, so it follows the activity's lifecycle.
        webViewkp.onResume();
    }

    @Override
    protected void onPause() {
        webViewkp.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        webViewkp.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is also passed to the web view after the activity's own handling.
        webViewkp.onActivityResult(requestCode, resultCode, intent);
    }


    /**
     * On the first search this hides the placeholder layout and shows the web view layout; later
     * calls leave them as they are. It then registers the header again and loads the given URL.
     */
    private void startwebsearchkp(String url){
        linearLayout_showonlykp.setVisibility(View.GONE);
        linearLayout_webviewkp.setVisibility(View.VISIBLE);
        KpUtil.appendLogcleanupmaster(TAGkp, "startwebsearch(String url)" , KpGlobalData.FILE_NAMEkp);
        String extraHeaders = "X-Requested-With";
        String notExtraHeaders = "";
        webViewkp.addHttpHeader(extraHeaders, notExtraHeaders);
        webViewkp.loadUrl(url);
    }

    /**
     * Binds every view field used elsewhere. The log entry records screen creation, because this
     * runs from onCreate.
     */
    private void getidskp() {
        linearLayout_showonlykp=((LinearLayout)findViewById(R.id.layout_hidekp));
        linearLayout_webviewkp=((LinearLayout)findViewById(R.id.layout_webviewkp));
        close_imgkp = (ImageButton)findViewById(R.id.iv_closekp);
        et_urlkp=((EditText)findViewById(R.id.edittextSearchkp));
        webViewkp = (KpAdvancedWebView) findViewById(R.id.webview_browserkp);
        loadingkp=(ProgressBar)findViewById(R.id.progressBarkp);
        KpUtil.appendLogcleanupmaster(TAGkp, "PrivateBrowser onCreate()" , KpGlobalData.FILE_NAMEkp);
    }

    /**
     * The URL field is overwritten with the page's address, and the web view stays hidden until
     * onPageFinished or onPageError makes it visible again.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        et_urlkp.setText(""+url);
        webViewkp.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageFinished(String url) {
        et_urlkp.setText(""+url);
        webViewkp.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // On error the web view is made visible again so it does not stay hidden after
        // onPageStarted; the URL field keeps the last address it was given.
        webViewkp.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing happens only on Yes. No just dismisses the dialog and leaves the current page and
     * its data in place.
     */
    private void closebrowserkp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(contextkp);
        builder.setTitle("Safe Browsing");
        builder.setMessage("Are you sure you want to exit?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Wipe form data, history, cache and cookies before leaving
                webViewkp.clearFormData();
                webViewkp.clearHistory();
                webViewkp.clearCache(true);
                // The cookie sync manager instance is created before all cookies are removed.
                // After the toast, finish() closes the screen.
                CookieSyncManager.createInstance(KpPrivateBrowser.this);
                CookieManager.getInstance().removeAllCookie();
                Toast.makeText(KpPrivateBrowser.this, "Your digital footprints have been cleaned.", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Returns true as soon as any network reports CONNECTED; a null service or a null array gives
     * false. For example, with Wi-Fi disconnected and mobile connected, the loop returns true at
     * the mobile entry.
     */
    public static boolean isConnectingToInternet(Context _context) {
        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        KpUtil.appendLogcleanupmaster(TAGkp, "onBackPressed() CAll Clear CHACE DATA IN BROWSER", KpGlobalData.FILE_NAMEkp);
        // The cases are checked in order. The notification flag wins even when the web view has
        // history, and it starts the cleaner activity without clearing data. Otherwise, with no
        // page to go back to, data is wiped and the activity closes. In every other case back
        // moves one page back in the web view.
        if (noti_result_backkp) {
            startActivity(new Intent(contextkp, KpCleanerActivity.class));
        } else if (!webViewkp.canGoBack()) {
            // Wipe form data, history, cache and cookies before leaving
            webViewkp.clearFormData();
            webViewkp.clearHistory();
            webViewkp.clearCache(true);
            CookieSyncManager.createInstance(this);
            CookieManager.getInstance().removeAllCookie();
            Toast.makeText(this, "Your digital footprints have been cleaned.", Toast.LENGTH_SHORT).show();
            super.onBackPressed();
        } else {
            webViewkp.goBack();
        }
    }

    private void redirectToNoti() {
        // A missing extra defaults to false, which gives the normal back behaviour.
        noti_result_backkp = getIntent().getBooleanExtra("NOTI_RESULT_BACK", false);
    }

    /**
     * Download requests from the listener are ignored, so nothing is saved.
     */
    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
    }

    /**
     * External page requests from the listener are ignored as well, so the browser does not open
     * them.
     */
    @Override
    public void onExternalPageRequest(String url) {
    }
}
