/*
 * Checks how the network layer handles the session token against the local server, in two ways.
 * The first goes through MainActivity's Home tab, which must refresh a token older than thirty
 * minutes. The second uses a NetworkService built directly from NetworkModule. StubServer.logIn
 * writes the token and profile into Preferences. The cart helper sends a raw OkHttp request with a
 * chosen Authorization header to see whether the server still accepts a token. Retrofit failures
 * become status codes through code.
 */
package com.selroren.network;

import static com.selroren.StubServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selroren.MainActivity;
import com.selroren.R;
import com.selroren.StubServer;
import com.selroren.app.Preferences;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;

/** The session token the network module sends, takes from responses and drops on a 401. */
@RunWith(RobolectricTestRunner.class)
public class NetworkModuleTest {

    @Rule
    public StubServer server = new StubServer();

    /**
     * This is assigned at the start of each test, so it reads the application Robolectric creates
     * for that test.
     */
    private Preferences preferences;

    @Test
    public void openingHomeRefreshesTheTokenOnceThirtyMinutesPassed() throws Exception {
        preferences = new Preferences(RuntimeEnvironment.getApplication());
        server.logIn("buyer@example.com", "secret1");
        String old = preferences.getPreferences("token");
        // Backdating refreshTime by 31 minutes puts it just past the thirty-minute limit, so the
        // first Home load must refresh.
        preferences.setLongPreferences("refreshTime", System.currentTimeMillis() - 31 * 60 * 1000);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The refresh finishes asynchronously, so the test polls until the stored token differs
        // from the one login wrote.
        waitUntil(() -> !old.equals(preferences.getPreferences("token")));
        String fresh = preferences.getPreferences("token");
        assertTrue(fresh.startsWith("Bearer "));
        // A refreshTime within the last minute shows the refresh also reset the timer that the
        // second Home load checks.
        waitUntil(() -> preferences.getLongPreferences("refreshTime") > System.currentTimeMillis() - 60000);
        // The server now rejects the replaced token with 401 and accepts the new one with 200.
        assertEquals(401, cart(old));
        assertEquals(200, cart(fresh));

        // Within 30 minutes of that refresh, opening Home again loads it without another refresh.
        click(activity.findViewById(R.id.nav_category));
        click(activity.findViewById(R.id.nav_home));
        waitUntil(() -> {
            RecyclerView products = activity.findViewById(R.id.rv_product);
            return products != null && products.getAdapter() != null && products.getAdapter().getItemCount() > 0;
        });
        // An extra 500 ms of looper time gives a second refresh, if one were wrongly started, time
        // to replace the token before the comparison.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(fresh, preferences.getPreferences("token"));

        click(activity.findViewById(R.id.nav_account));
        // The name shown on the Account tab must come from the profile stored at login.
        assertEquals("Bina Buyer", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void tokenSentReplacedKeptOnOtherErrorsAndClearedOn401() throws Exception {
        preferences = new Preferences(RuntimeEnvironment.getApplication());
        NetworkModule module = new NetworkModule();
        // Retrofit is built by the module itself, so the token handling tested is the module's
        // own.
        NetworkService service = module.provideNetworkService(module.provideRetrofit());
        // Logged out, the empty token still reaches public endpoints.
        assertFalse(service.getCategories().toBlocking().first().isEmpty());

        server.logIn("buyer@example.com", "secret1");
        String first = preferences.getPreferences("token");
        // Each successful refresh makes the module store the token from the response. Two
        // refreshes in a row therefore give two different tokens.
        service.refresh().toBlocking().first();
        String second = preferences.getPreferences("token");
        assertNotEquals(first, second);
        assertEquals(200, cart(second));
        service.refresh().toBlocking().first();
        assertNotEquals(second, preferences.getPreferences("token"));

        // A 422 is an HTTP error other than 401, and the session must survive it.
        assertEquals(422, code(() -> service.preRegister("9800000001").toBlocking().first()));
        assertTrue(preferences.isLoggedIn());

        // Putting back the first token, which has already been replaced, makes the next refresh
        // fail with 401.
        preferences.setPreferences("token", first);
        assertEquals(401, code(() -> service.refresh().toBlocking().first()));
        assertFalse(preferences.isLoggedIn());
        // A 401 clears the token and profile to empty strings but keeps unrelated keys such as
        // showHelp.
        assertEquals("", preferences.getPreferences("token"));
        assertEquals("", preferences.getPreferences("user_profile"));
        assertTrue(preferences.containsKey("showHelp"));
    }

    private int cart(String token) throws Exception {
        // This goes through the rule's server field, which holds the currently running ShopServer.
        Request request = new Request.Builder().url(server.server.apiUrl() + "cart").header("Authorization", token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.code();
        }
    }

    /**
     * Returns the status of the HttpException that the call throws. A call that succeeds fails the
     * test, and the return after fail is never reached.
     */
    private static int code(Runnable call) {
        try {
            call.run();
        } catch (HttpException e) {
            return e.code();
        }
        fail("no HTTP error");
        return 0;
    }

    private static void click(View view) {
        view.performClick();
        // Idling runs the work the click posted, such as the fragment switch.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
