/*
 * Shows one web page inside a WebView. The address comes either from the "url" query parameter of
 * a deep-link URI or from the "title", "source" and "link" extras of the launching intent.
 * onCreate fills the header texts and wires a chrome client that drives the progress bar and
 * title, plus a page client that shows the current host. It then loads the address only when it
 * has an http or https scheme, and otherwise closes at once. The url field it sets is what the
 * options dialog later shares, copies or opens, and fromDeepLink makes finish reopen the main
 * screen.
 */
package com.selroren.ui.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selroren.MainActivity;
import com.selroren.R;
import com.selroren.app.Utilities;

public class WebViewActivity extends AppCompatActivity {

    /**
     * Page address read in onCreate; the options dialog acts on this first value, not on any page
     * the WebView has navigated to since.
     */
    String url;
    ProgressBar progressBar;
    /**
     * True when the activity was started with intent data; finish reads it to decide whether to
     * relaunch MainActivity.
     */
    boolean fromDeepLink = false;

    private void onFinishClicked(View view) {

        finish();
    }

    private static boolean isWebUrl(String link) {
        if (TextUtils.isEmpty(link)) return false;
        String scheme = Uri.parse(link).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private void onOptionSelected(WebView webView, DialogInterface dialogInterface, int which) {
        Utilities.log("Clicked" + which);
        // which is the index into the items array built in showOptionsDialog, so these case
        // numbers must stay in step with that array's order.
        switch (which) {
            case 0:
                startActivity(Utilities.getDefaultShareIntent("Share link to ", url));
                break;
            case 1:
                Utilities.copyClipboard(WebViewActivity.this, url);
                Utilities.toast(WebViewActivity.this, "Copied to clipboard");
                break;
            case 2:
                Utilities.openLink(WebViewActivity.this, url);
                break;
            case 3:
                webView.reload();
                Utilities.toast(WebViewActivity.this, "Refreshing...");
                break;
            default:
                break;
        }
    }

    private void showOptionsDialog(WebView webView, View view) {
        // The order here fixes the indices handled by onOptionSelected: 0 Share, 1 Copy link, 2
        // Open in browser, 3 Refresh.
        CharSequence[] items = {"Share", "Copy link", "Open in browser", "Refresh"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, (dialog, which) -> onOptionSelected(webView, dialog, which));
        builder.show();
    }

    @Override
    public void finish() {
        // A link launch starts MainActivity with NEW_TASK and CLEAR_TOP before this activity
        // closes.
        if (fromDeepLink) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Utilities.log("WebViewActivity, data = " + getIntent().getDataString());
        String data = getIntent().getDataString();
        // Any non-empty data string counts as a deep-link launch, which switches where the title
        // and url come from below.
        fromDeepLink = !TextUtils.isEmpty(data);
        String title = "";
        String source = "";
        if (fromDeepLink) {
            Uri uri = Uri.parse(data);
            title = "Example Daily News";
            // Null when the URI has no url parameter; isWebUrl then rejects it and the activity
            // finishes.
            url = uri.getQueryParameter("url");
            source = "(Loading) " + url;
        } else {
            title = getIntent().getStringExtra("title");
            source = getIntent().getStringExtra("source");
            url = getIntent().getStringExtra("link");
        }
        final WebView wv = findViewById(R.id.wv);
        final TextView titleTv = findViewById(R.id.news_title);
        final TextView sourceTv = findViewById(R.id.news_source);
        // An empty or null value keeps the layout's default text.
        if (!TextUtils.isEmpty(title)) titleTv.setText(title);
        if (!TextUtils.isEmpty(source)) sourceTv.setText(source);
        progressBar = findViewById(R.id.pBar);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                WebViewActivity.this.setProgress(newProgress);
                progressBar.setProgress(newProgress);
                // Hides the bar once progress reaches 100; the isShown check skips setting GONE
                // again on later reports.
                if (newProgress == 100 && progressBar.isShown()) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleTv.setText(title);
                super.onReceivedTitle(view, title);
            }
        });
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Uri uri = Uri.parse(url);
                sourceTv.setText(uri.getHost());
            }
        });
        wv.getSettings().setJavaScriptEnabled(true);
        if (isWebUrl(url)) {
            wv.loadUrl(url);
        } else {
            // finish here still runs the deep-link relaunch, and the listeners below are still
            // attached while the activity closes.
            finish();
        }
        findViewById(R.id.finish).setOnClickListener(view -> onFinishClicked(view));
        findViewById(R.id.dialog).setOnClickListener(view -> showOptionsDialog(wv, view));
    }
}
