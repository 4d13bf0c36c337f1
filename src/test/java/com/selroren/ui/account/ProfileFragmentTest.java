/*
 * Exercises MainActivity's Account tab through one session: logged out, logged in through
 * StubServer.logIn, then logged out with the logout button. Menu rows are clicked through the
 * ListView's shadow. Each result is read either from the next started activity or from the
 * snackbar text found in the window. A pause and resume after login lets the tab show the stored
 * profile. The profile picture is awaited because it arrives after the other views update.
 */
package com.selroren.ui.account;

import static com.selroren.StubServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selroren.MainActivity;
import com.selroren.R;
import com.selroren.StubServer;
import com.selroren.app.Preferences;
import com.selroren.ui.common.WebViewActivity;
import com.selroren.ui.login.LoginActivity;
import com.selroren.ui.message.ChatListActivity;
import com.selroren.ui.product.orders.OrderActivity;
import com.selroren.ui.product.orders.PaymentDetailActivity;
import com.selroren.ui.profile.MyAuctionSalesActivity;
import com.selroren.ui.profile.WishListActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Account tab logged out and logged in, its menu rows, and logout. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    @Rule
    public StubServer server = new StubServer();

    @Test
    public void accountShowsLoginOrProfileMenuRowsOpenTheirScreensAndLogoutReturns() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        click(activity.findViewById(R.id.nav_account));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_login).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_profile).getVisibility());
        // Rows 1 to 3 need a login. While logged out, each shows the login snackbar and starts
        // nothing.
        for (int row = 1; row <= 3; row++) {
            clickRow(activity, row);
            assertEquals("Login to continue.", snackbarText(activity));
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        click(activity.findViewById(R.id.btn_login));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        server.logIn("buyer@example.com", "secret1");
        // The login happened outside the app, so the tab must pick up the stored session when the
        // activity resumes.
        main.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_login).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_profile).getVisibility());
        assertEquals("Bina Buyer", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("buyer@example.com", ((TextView) activity.findViewById(R.id.tv_user_email)).getText().toString());
        ImageView picture = activity.findViewById(R.id.iv_profile_pic);
        // The seed's yellow.png is 64 px wide; the placeholder noimage is 96.
        waitUntil(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 64);

        // Each index is a menu row position. Rows 0 and 5 are null and are skipped. Rows 7 and 8
        // both open WebViewActivity, and only row 7's link is checked.
        Class<?>[] screens = {null, ChatListActivity.class, OrderActivity.class, MyAuctionSalesActivity.class,
                WishListActivity.class, null, PaymentDetailActivity.class, WebViewActivity.class, WebViewActivity.class};
        for (int row = 1; row < screens.length; row++) {
            if (screens[row] != null) {
                clickRow(activity, row);
                Intent next = shadowOf(activity).getNextStartedActivity();
                assertEquals(screens[row].getName(), next.getComponent().getClassName());
                if (row == 7) {
                    assertEquals("http://shopsite.example/privacy-policy", next.getStringExtra("link"));
                }
            }
        }

        click(activity.findViewById(R.id.btn_logout));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_login).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_profile).getVisibility());
        assertFalse(new Preferences(RuntimeEnvironment.getApplication()).isLoggedIn());
        // Five seconds of looper time lets the earlier snackbar time out and leave the view tree.
        // A later lookup can then only find a new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(snackbarText(activity));
        // After logout, row 2 is gated again, just as before login.
        clickRow(activity, 2);
        assertEquals("Login to continue.", snackbarText(activity));
    }

    private static void clickRow(Activity activity, int row) {
        ListView menu = activity.findViewById(R.id.list_profile);
        // The row is clicked by adapter position. The idle then runs the work the click posted,
        // such as showing a snackbar or starting a screen.
        shadowOf(menu).performItemClick(row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String snackbarText(Activity activity) {
        // Searches from the decor view so the snackbar is found wherever it is attached. Returns
        // null when none is shown.
        TextView text = find(activity.getWindow().getDecorView(), R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The last view with this id (a new snackbar is added after the old one). */
    private static TextView find(View view, int id) {
        // The search is depth-first, and each later match in child order overwrites an earlier
        // one. The cast requires the matching view to be a TextView.
        TextView found = view.getId() == id ? (TextView) view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView inner = find(((ViewGroup) view).getChildAt(i), id);
                found = inner != null ? inner : found;
            }
        }
        return found;
    }

    private static void click(View view) {
        view.performClick();
        // Idling runs what the click posted, such as the fragment swap or the logout's view
        // changes.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
