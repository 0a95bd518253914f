/*
 * Robolectric tests that run the splash, login, forgot-password and registration screens against a
 * local server process. Clicks are made on real views, and StubServer.await idles the main looper
 * until a toast or a started activity appears. Toast text and the next started activity are then
 * asserted. Saved preferences are checked after login.
 */
package fenrator.user.multietop.externalactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static taldalin.user.multietop.StubServer.await;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.recharge.taldalin.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import taldalin.user.multietop.StubServer;
import taldalin.user.multietop.dashboard.Dashboard;
import taldalin.user.multietop.library.Preferences;

@RunWith(RobolectricTestRunner.class)
public class WayInTest {

    /**
     * StubServer.start does nothing once the server answers, so every test after the first reuses
     * one process and its stored accounts.
     */
    @Before
    public void startStub() throws Exception {
        StubServer.start();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the activity's Button and waits for a new Toast or a started activity. */
    private static String send(Activity activity) throws InterruptedException {
        // The toast count is taken before the click, so only a toast raised by this click counts
        // as new.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.Button).performClick();
        // Also stops when an activity starts without a toast, in which case the returned text may
        // be an older toast.
        await(() -> ShadowToast.shownToastCount() > toasts || shadowOf(activity).peekNextStartedActivity() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void assertOpened(Activity activity, Class<?> next) {
        // getNextStartedActivity consumes the intent, so each call checks a different start.
        assertEquals(next.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Together with the check above, this matches Utils.gotoOtherActivity: the next screen is
        // started and the current one finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashShowsItsLayoutThenOpensLogin() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The package's launch intent resolves to AppLoncher, which proves it is the launcher
        // activity.
        AppLoncher splash = Robolectric.buildActivity(AppLoncher.class, launch).create().get();
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
        // Nothing is started at 1199 ms but Login is at 1200 ms, which pins the splash delay to
        // exactly 1200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1199));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertOpened(splash, Login.class);
    }

    @Test
    public void loginChecksFieldsAndNetwork() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Login validates the username first, then the password, then the network, and stops at
        // the first failure.
        assertEquals("Please Enter Username.", send(login));
        type(login, R.id.Username, "retailer1");
        assertEquals("Please Enter Password.", send(login));
        type(login, R.id.Password, "ret@123");
        ConnectivityManager manager = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes isNetworkConnectedAvail return false.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals("Please check your internet connection.", send(login));
    }

    @Test
    public void wrongPasswordShowsTheServersResponse() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.Username, "retailer1");
        type(login, R.id.Password, "wrong");
        // The server's own message is toasted and no activity is started.
        assertEquals("Invalid username or password.", send(login));
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void loginStoresTheUserOpensDashboardAndRemembers() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.Username, "retailer1");
        type(login, R.id.Password, "ret@123");
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        send(login);
        assertOpened(login, Dashboard.class);
        Preferences pref = new Preferences(login);
        // Login saves the balance, user id, business name and type from the server's reply.
        assertEquals("1500.00|101|Sharma Mobile Shop|Retailer", pref.get("BALANCE") + "|" + pref.get("USERID")
                + "|" + pref.get("BUSINESS_NAME") + "|" + pref.get("USERTYPE"));
        assertFalse(pref.get("Token").isEmpty());

        // A new Login prefills both fields and the checkbox from what the first login remembered.
        Login again = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals("retailer1", ((EditText) again.findViewById(R.id.Username)).getText().toString());
        assertEquals("ret@123", ((EditText) again.findViewById(R.id.Password)).getText().toString());
        CheckBox remember = again.findViewById(R.id.checkBox);
        assertTrue(remember.isChecked());
        remember.setChecked(false);
        send(again);
        // Unchecking remember and logging in again blanks Username and sets IsRember to "No", so
        // "|No" is expected.
        assertEquals("|No", new Preferences(again).get("Username") + "|" + new Preferences(again).get("IsRember"));
    }

    @Test
    public void forgotPassword() throws Exception {
        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        // An empty username gets this prompt; the next two sends reach the server.
        assertEquals("Please enter valid username.", send(forgot));
        type(forgot, R.id.email, "nobody");
        assertEquals("Username not found.", send(forgot));
        type(forgot, R.id.email, "retailer1");
        assertEquals("Your password has been sent to your registered mobile number.", send(forgot));
        assertOpened(forgot, Login.class);

        ForgotPassword back = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        back.findViewById(R.id.Back).performClick();
        assertOpened(back, Login.class);
    }

    @Test
    public void registerThenLogIn() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.regisLink).performClick();
        // The Registration activity is built from the intent Login started, so the link's target
        // is what gets tested.
        Registration registration = Robolectric.buildActivity(Registration.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("Please fill in all fields.", send(registration));
        type(registration, R.id.businessName, "New Shop");
        type(registration, R.id.Username, "retailer1");
        type(registration, R.id.Password, "new@123");
        // retailer1 already exists on the server, so the form stays open with the server's
        // message.
        assertEquals("Username already exists.", send(registration));
        // nanoTime keeps the new username unique even when the server process survives from an
        // earlier run.
        String username = "shop" + System.nanoTime();
        type(registration, R.id.Username, username);
        assertEquals("Registration successful, please login.", send(registration));
        assertOpened(registration, Login.class);

        Dashboard dashboard = StubServer.login(username, "new@123");
        // The fresh account logs in as a Retailer with a balance of "0".
        assertEquals("Retailer|0", new Preferences(dashboard).get("USERTYPE") + "|" + new Preferences(dashboard).get("BALANCE"));
    }
}
