/*
 * Robolectric tests of the Dashboard after a real login through StubServer. They cover the home
 * screen picked by user type and the header values. They also cover drawer navigation and
 * animations, the back stack, logout clearing saved data, and home-list taps opening screens.
 */
package taldalin.user.multietop.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static taldalin.user.multietop.StubServer.login;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import fenrator.user.multietop.externalactivity.Login;
import taldalin.user.multietop.R;
import taldalin.user.multietop.fregment.common.ChangePassword;
import taldalin.user.multietop.fregment.common.BalanceRequestList;
import taldalin.user.multietop.fregment.common.CommissionRate;
import taldalin.user.multietop.fregment.common.SendComplainList;
import taldalin.user.multietop.fregment.parent.ChildRechargeReport;
import taldalin.user.multietop.fregment.parent.Parent;
import taldalin.user.multietop.fregment.retailer.RechargeHistory;
import taldalin.user.multietop.fregment.retailer.Retailer;
import taldalin.user.multietop.library.Preferences;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private static Fragment shown(Dashboard dashboard) {
        // Idling first lets pending fragment transactions commit before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.framecontainer);
    }

    /** Runs the drawer's animations, and the close that displayView posts 100 ms later, to their end. */
    private static DrawerLayout settle(Dashboard dashboard) {
        DrawerLayout drawer = dashboard.findViewById(R.id.DrawerLayoutContainer);
        // 60 steps of 16 ms, about 960 ms, which covers the 100 ms delayed close and the slide.
        for (int i = 0; i < 60; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        return drawer;
    }

    private static void assertOpenedLogin(Dashboard dashboard) {
        assertEquals(Login.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void homeScreenByUserType() throws Exception {
        assertEquals(Retailer.class, shown(login("retailer1", "ret@123")).getClass());
        // A distributor gets Parent, the Retailer home with the parent arrays.
        assertEquals(Parent.class, shown(login("distributor1", "dist@123")).getClass());

        // An admin account logs in, but the Dashboard itself rejects it with a toast and returns
        // to Login.
        Dashboard unauthorized = login("admin1", "admin@123");
        assertEquals("You are unauthorized user to login this app.", ShadowToast.getTextOfLatestToast());
        assertOpenedLogin(unauthorized);
    }

    @Test
    public void headerShowsBalanceAndBusinessName() throws Exception {
        Dashboard dashboard = login("retailer1", "ret@123");
        TextView amount = dashboard.findViewById(R.id.Amount);
        // The header shows the rupee sign and a space before the saved balance.
        assertEquals("\u20B9 1500.00", amount.getText().toString());
        assertEquals("Sharma Mobile Shop", ((TextView) dashboard.findViewById(R.id.companyName)).getText().toString());
        // setAmount is static, yet it updates this live dashboard's header.
        Dashboard.setAmount("1301.00");
        assertEquals("\u20B9 1301.00", amount.getText().toString());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndHomeGoesBack() throws Exception {
        Dashboard dashboard = login("retailer1", "ret@123");
        // items and screens are paired by index.
        int[] items = {R.id.ChangePassword, R.id.SendPaymentRequest, R.id.CommissionRate, R.id.Complain};
        Class<?>[] screens = {ChangePassword.class, BalanceRequestList.class, CommissionRate.class, SendComplainList.class};
        // Settling first finishes any drawer motion from startup, so the first open check is not
        // affected by it.
        settle(dashboard);
        for (int i = 0; i < items.length; i++) {
            dashboard.findViewById(R.id.naveMenu).performClick();
            assertTrue(settle(dashboard).isDrawerOpen(dashboard.findViewById(R.id.slidLayout)));
            dashboard.findViewById(items[i]).performClick();
            assertEquals(screens[i], shown(dashboard).getClass());
            // Each item both swaps the screen and closes the drawer.
            assertFalse(settle(dashboard).isDrawerOpen(dashboard.findViewById(R.id.slidLayout)));
        }
        dashboard.findViewById(R.id.Home).performClick();
        assertEquals(Retailer.class, shown(dashboard).getClass());
        dashboard.displayView(6);
        // Back from the screen shown by index 6 returns to the Retailer home, leaving exactly one
        // back-stack entry.
        dashboard.onBackPressed();
        assertEquals(Retailer.class, shown(dashboard).getClass());
        assertEquals(1, dashboard.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void logoutBlanksTheSessionAndOpensLogin() throws Exception {
        Dashboard dashboard = login("retailer1", "ret@123");
        Preferences pref = new Preferences(dashboard);
        // A key outside the login data is saved here to show that logout blanks it too.
        pref.set("PAYMENTAMOUNT", "100");
        pref.commit();
        dashboard.findViewById(R.id.LogOut).performClick();
        // Re-read through a new instance, to see what logout committed.
        pref = new Preferences(dashboard);
        // "||" means USERID, Token and PAYMENTAMOUNT are all empty.
        assertEquals("||", pref.get("USERID") + "|" + pref.get("Token") + "|" + pref.get("PAYMENTAMOUNT"));
        assertOpenedLogin(dashboard);
    }

    @Test
    public void homeScreensOpenTheirScreens() throws Exception {
        Dashboard retailer = login("retailer1", "ret@123");
        ListFragment home = (ListFragment) shown(retailer);
        assertEquals(9, home.getListAdapter().getCount());
        assertEquals("Recharge History", home.getListAdapter().getItem(4));
        // Index 4 of the retailer home opens RechargeHistory through its screens array.
        shadowOf(home.getListView()).performItemClick(4);
        assertEquals(RechargeHistory.class, shown(retailer).getClass());

        Dashboard parent = login("distributor1", "dist@123");
        home = (ListFragment) shown(parent);
        assertEquals("Child Recharge Report", home.getListAdapter().getItem(5));
        // Index 5 of the parent home opens ChildRechargeReport.
        shadowOf(home.getListView()).performItemClick(5);
        assertEquals(ChildRechargeReport.class, shown(parent).getClass());
    }
}
