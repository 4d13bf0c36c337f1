/*
 * Checks WebViewActivity as reached from the Account menu of MainActivity and from a deep-link
 * VIEW intent. Each path replays the started intent into a built activity and inspects the WebView
 * through ShadowWebView, which records loaded URLs and reloads but fetches nothing. Page events
 * are driven by calling the registered WebViewClient and WebChromeClient callbacks directly. The
 * choose helper opens the options dialog and taps one entry, so share, copy, open in browser and
 * refresh can each be checked. The close button is checked for where it leads in each of the two
 * paths.
 */
package com.selroren.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selroren.MainActivity;
import com.selroren.R;
import com.selroren.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The in-app web page, from Account -> Policies / Help and from a deep link. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Rule
    public StubServer server = new StubServer();

    @Test
    public void accountOpensHelpAndPoliciesPageWithProgressAndOptions() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_account);
        // Selecting a tab posts the fragment change, so the looper must idle before the account
        // list exists.
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = main.findViewById(R.id.list_profile);
        // Positions 8 and 7 of the profile menu open Help and Policies; the id argument is given
        // the same value as the position.
        menu.performItemClick(null, 8, 8);
        // getNextStartedActivity pops the recorded intent, so each start is read once and the next
        // call returns the following one.
        WebViewActivity help = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Help", text(help, R.id.news_title));
        assertEquals("http://shopsite.example/help", shadowOf((WebView) help.findViewById(R.id.wv)).getLastLoadedUrl());

        menu.performItemClick(null, 7, 7);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.wv);
        ShadowWebView shadowWeb = shadowOf(web);
        assertEquals("Policies", text(page, R.id.news_title));
        // Before loading starts, the source line shows the host capitalised; onPageStarted then
        // replaces it with the plain host.
        assertEquals("Shopsite.example", text(page, R.id.news_source));
        assertEquals("http://shopsite.example/privacy-policy", shadowWeb.getLastLoadedUrl());

        // The page loads: the host, the progress as the page reports it, then its own title.
        shadowWeb.getWebViewClient().onPageStarted(web, "http://shopsite.example/privacy-policy", null);
        assertEquals("shopsite.example", text(page, R.id.news_source));
        ProgressBar progress = page.findViewById(R.id.pBar);
        // Two updates show that the bar follows the latest value, 40 rather than 10, and stays
        // visible below 100.
        shadowWeb.getWebChromeClient().onProgressChanged(web, 10);
        shadowWeb.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, progress.getProgress());
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowWeb.getWebChromeClient().onReceivedTitle(web, "Privacy Policy");
        // At 100 the bar hides, and the title received just before replaces "Policies" in the
        // header.
        shadowWeb.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("Privacy Policy", text(page, R.id.news_title));

        // Options by position: 0 shares, 1 copies, 2 opens in a browser, 3 reloads.
        choose(page, 0);
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://shopsite.example/privacy-policy", share.getStringExtra(Intent.EXTRA_TEXT));
        choose(page, 1);
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://shopsite.example/privacy-policy", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
        choose(page, 2);
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://shopsite.example/privacy-policy"), browser.getData());
        choose(page, 3);
        // ShadowWebView counts reload calls; exactly one means the refresh option reloaded once.
        assertEquals(1, shadowWeb.getReloadInvocations());
        assertEquals("Refreshing...", ShadowToast.getTextOfLatestToast());

        // Closing a page opened from the app just leaves it.
        page.findViewById(R.id.finish).performClick();
        // No further activity is started when closing this page, unlike the deep-link case below.
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void deepLinkOpensItsUrlAndClosingGoesToMainScreen() {
        // The page address arrives percent-encoded in the url query parameter; setClass targets
        // the activity directly instead of relying on intent resolution.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shopsite.example/open?url=http%3A%2F%2Fshopsite.example%2Fnews%2F7"))
                .setClass(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, link).setup().get();
        // With no title in the intent, the header shows a default title and the source carries a
        // "(Loading)" prefix.
        assertEquals("Example Daily News", text(page, R.id.news_title));
        assertEquals("(Loading) http://shopsite.example/news/7", text(page, R.id.news_source));
        assertEquals("http://shopsite.example/news/7", shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl());

        page.findViewById(R.id.finish).performClick();
        assertTrue(page.isFinishing());
        // Opened from a link, closing starts MainActivity so the user stays in the app.
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(WebViewActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Opens the options dialog and taps its entry at the position. */
    private static void choose(WebViewActivity page, int position) {
        page.findViewById(R.id.dialog).performClick();
        // The options dialog is the latest one shown, since the click just before opened it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        // Confirms the list is the options dialog before tapping an entry by position.
        assertEquals("Share", items.getAdapter().getItem(0).toString());
        items.performItemClick(null, position, position);
        // Lets the posted click handler and any toast run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
