/*
 * Runs an in-app browser that turns the text from the SEARCHTEXT extra, or typed into the address
 * field, into either a direct URL or a Google search and loads it in a KpAdvancedWebView. onCreate
 * binds the views through getidkp before it configures the web view, and the only loadUrl call
 * sits in startwebsearchkp. Loading is shown in two ways: the WebViewClient toggles the progress
 * bar, while the listener callbacks hide the web view and show it again. Leaving by back with no
 * history left, or confirming exit from the menu, clears form data, history, cache and all cookies
 * before the activity finishes.
 */
package com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

/**
 * Acts as its own swipe-refresh listener and as the KpAdvancedWebView listener, so onRefresh and
 * the page, download and external-request callbacks are implemented here.
 */
public class KpPrivateBrowserActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, KpAdvancedWebView.Listener {

    SwipeRefreshLayout swipeLayoutkp;
    EditText et_urlkp;
    ImageButton exitkp;
    private KpAdvancedWebView webViewkp;
    /**
     * Visible from the WebViewClient's onPageStarted until its onPageFinished or onReceivedError.
     */
    private ProgressBar loadingkp;

    LinearLayout lay_webkp;
    /**
     * Set to this activity in onCreate and used as the context for the alert dialogs.
     */
    private Context contextkp;

    /**
     * Holds the last text submitted with the keyboard search action and stays empty until the
     * first submit.
     */
    String urlkp = "";
    private String TAGkp = "PrivateBrowserActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_browser_kp);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarkp);
        setSupportActionBar(toolbar);

        contextkp = KpPrivateBrowserActivity.this;
        // When the extra is missing this is null, and the first startsWith below throws inside the
        // try. The catch then swallows it, so no page loads.
        String str = getIntent().getExtras().getString("SEARCHTEXT");


        KpUtil.appendLogcleanupmaster(TAGkp, "onCreate", KpGlobalData.FILE_NAMEkp);
        // Must run before any use of webViewkp, et_urlkp or swipeLayoutkp below, because it is
        // what assigns those fields.
        getidkp();

        webViewkp.setListenerkp(this, this);
        webViewkp.setGeolocationEnabled(false);
        webViewkp.setMixedContentAllowed(true);
        webViewkp.setCookiesEnabledkp(true);
        webViewkp.setThirdPartyCookiesEnabled(true);
        webViewkp.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingkp.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Toast.makeText(KpPrivateBrowserActivity.this, "Finished loading", Toast.LENGTH_SHORT).show();
                loadingkp.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                loadingkp.setVisibility(View.INVISIBLE);
            }
        });
        webViewkp.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Toast.makeText(KpPrivateBrowserActivity.this, title, Toast.LENGTH_SHORT).show();
            }
        });
        // The header is added once here and again by startwebsearchkp before each load.
        webViewkp.addHttpHeader("X-Requested-With", "");

        et_urlkp.setText("" + str);
        et_urlkp.requestFocus();


        try {
            if (str.startsWith("http://") || str.startsWith("https://")) {
                Log.d("-----11111", "" + str);
                startwebsearchkp("" + str);
            } else if (str.startsWith("www.") || str.startsWith("WWW.")) {
                Log.d("----22222", "http://" + str);
                startwebsearchkp("http://" + str);
            } else if (str.contains(".com") && str.contains("@")) {
                String url = "https://www.google.com/search?q=" + str;
                startwebsearchkp(url);
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_urlkp.getWindowToken(), 0);
            } else if (str.trim().matches("\\S*\\.(com|net|org|gov|in)\\b\\S*")) {
                Log.d("----99999", "http://" + str);
                startwebsearchkp("http://" + str);
            } else {
                Log.d("----33333", "" + str);
                // Reads the field rather than str, but the field was just set to "" + str, so the
                // query is the same text.
                String url = "https://www.google.com/search?q=" + et_urlkp.getText().toString();
                startwebsearchkp(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        swipeLayoutkp.setOnRefreshListener(this);
        swipeLayoutkp.setColorSchemeResources(R.color.redappcolor, R.color.colorPrimary, R.color.card_green, R.color.black);

        // Only the IME search action is handled. Returning true for it consumes the action, while
        // any other action returns false and keeps its default handling.
        et_urlkp.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean handled = false;
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    urlkp = et_urlkp.getText().toString();
                    KpUtil.appendLogcleanupmaster(TAGkp, "SERACH BROWSER URL >>>>>>>" + urlkp, KpGlobalData.FILE_NAMEkp);
                    // Only exactly empty text is rejected, so input made only of spaces passes on
                    // to the search branch.
                    if (urlkp.equals("")) {
                        Log.e("------bbbbbb", "" + urlkp);
                        AlertDialog.Builder builder = new AlertDialog.Builder(contextkp, R.style.AppCompatAlertDialogStyle);
                        builder.setTitle("Cannot be empty !");
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        builder.setMessage("Please type something to search. ");
                        builder.setPositiveButton("OK", null);
                        builder.show();
                    } else if (!isConnectingToInternet(contextkp)) {
                        Log.e("------bbbbbb", "" + urlkp);
                        AlertDialog.Builder builder = new AlertDialog.Builder(contextkp, R.style.AppCompatAlertDialogStyle);
                        builder.setTitle("No internet connection !");
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        builder.setMessage("Please check your internet connection and try again.");
                        builder.setPositiveButton("OK", null);
                        builder.show();
                    } else if (urlkp.startsWith("http://") || urlkp.startsWith("https://")) {
                        startwebsearchkp("" + urlkp);
                        Log.e("------bbbbbb", "" + urlkp);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_urlkp.getWindowToken(), 0);
                    } else if (urlkp.contains(".com") && urlkp.contains("@")) {
                        startwebsearchkp("https://www.google.com/search?q=" + urlkp);
                        Log.e("------bbbbbb", "https://www.google.com/search?q=" + urlkp);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_urlkp.getWindowToken(), 0);
                    } else if (urlkp.trim().matches("\\S*\\.(com|net|org|gov|in)\\b\\S*")) {
                        Log.e("------bbbbbb", "" + urlkp);
                        startwebsearchkp("http://" + urlkp);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_urlkp.getWindowToken(), 0);
                    } else {
                        Log.e("------bbbbbb", "" + urlkp);
                        startwebsearchkp("https://www.google.com/search?q=" + urlkp);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_urlkp.getWindowToken(), 0);
                    }
                    handled = true;
                }
                return handled;
            }
        });

        // Any item in the popup menu leads to closebrowserkp, because the click handler ignores
        // which item was chosen.
        exitkp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(KpPrivateBrowserActivity.this, exitkp);
                popupMenu.getMenuInflater().inflate(R.menu.browser_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        closebrowserkp();
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // Every result is also passed on to the web view, after the activity's own handling.
        webViewkp.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Both entry points, onCreate and the search action, load pages through here. Re-adding the
     * header before loadUrl keeps it set for every load this class starts.
     */
    private void startwebsearchkp(String str) {
        KpUtil.appendLogcleanupmaster(TAGkp, "startwebsearch(String url)", KpGlobalData.FILE_NAMEkp);
        webViewkp.addHttpHeader("X-Requested-With", "");
        webViewkp.loadUrl(str);

    }

    @Override
    public void onBackPressed() {
        KpUtil.appendLogcleanupmaster(TAGkp, "onBackPressed() CAll Clear CHACE DATA IN BROWSER", KpGlobalData.FILE_NAMEkp);
        // While history remains, back moves back inside the web view. Only at the first page does
        // it wipe browsing data and let super finish the activity.
        if (!webViewkp.canGoBack()) {
            webViewkp.clearFormData();
            webViewkp.clearHistory();
            // Passing true also deletes the disk cache, not only the in-memory one.
            webViewkp.clearCache(true);
            CookieSyncManager.createInstance(KpPrivateBrowserActivity.this);
            // CookieManager.getInstance() is shared by every WebView in the app process, so this
            // clears their cookies too, not just this browser's.
            CookieManager.getInstance().removeAllCookie();

            Toast.makeText(this, "Your digital footprints have been cleaned.", Toast.LENGTH_SHORT).show();
            super.onBackPressed();
        } else {
            webViewkp.goBack();
        }


    }

    /**
     * The casts assume the views in activity_private_browser_kp have these types; a mismatch
     * throws ClassCastException here during onCreate.
     */
    private void getidkp() {
        swipeLayoutkp = (SwipeRefreshLayout) findViewById(R.id.swipe_containerkp);
        exitkp = (ImageButton) findViewById(R.id.btn_exitskp);
        et_urlkp = (EditText) findViewById(R.id.et_urlsearchkp);
        webViewkp = (KpAdvancedWebView) findViewById(R.id.webview_browserkp);
        lay_webkp = (LinearLayout) findViewById(R.id.layout_browser_webviewkp);
        loadingkp = (ProgressBar) findViewById(R.id.progressBarkp);

    }

    /**
     * Returns true at the first network whose state is CONNECTED. A null manager, a null array or
     * an array with no connected entry gives false.
     */
    public static boolean isConnectingToInternet(Context _context) {
        ConnectivityManager connectivity = (ConnectivityManager) _context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }
        return false;
    }

    /**
     * Yes runs the same clearing as onBackPressed and then calls finish(). No only dismisses the
     * dialog and leaves the page as it was.
     */
    private void closebrowserkp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(contextkp);
        builder.setTitle("Safe Browsing");
        builder.setMessage("Are you sure you want to exit?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // clear the web view's form data, history, cache and cookies before leaving
                webViewkp.clearFormData();
                webViewkp.clearHistory();
                webViewkp.clearCache(true);
                CookieSyncManager.createInstance(KpPrivateBrowserActivity.this);
                CookieManager.getInstance().removeAllCookie();

                Toast.makeText(KpPrivateBrowserActivity.this, "Your digital footprints have been cleaned.", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onRefresh() {
        swipeLayoutkp.setRefreshing(true);
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayoutkp.setRefreshing(false);
            }
        }, 4000);
    }

    //similar to web view client
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // Hides the whole web view while a page loads, and onPageFinished shows it again,
        // alongside the progress bar toggled by the WebViewClient.
        webViewkp.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageFinished(String url) {
        webViewkp.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // The failure is only reported in a toast; no retry or fallback page is loaded.
        Toast.makeText(this, "onPageError(errorCode = "+errorCode+",  description = "+description+",  failingUrl = "+failingUrl+")", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        // No download starts here; the request details are only shown in a toast.
        Toast.makeText(this, "onDownloadRequested(url = "+url+",  suggestedFilename = "+suggestedFilename+",  mimeType = "+mimeType+",  contentLength = "+contentLength+",  contentDisposition = "+contentDisposition+",  userAgent = "+userAgent+")", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onExternalPageRequest(String url) {
        // The external URL is only announced in a toast, and nothing is opened.
        Toast.makeText(this, "onExternalPageRequest(url = "+url+")", Toast.LENGTH_SHORT).show();
    }
}
