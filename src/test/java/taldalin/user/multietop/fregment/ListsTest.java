/*
 * Robolectric tests that log in to the stub server as a retailer or distributor, open list screens
 * through Dashboard.displayView by menu position and check what each list shows. The helpers run
 * in a fixed order. open commits the fragment and returns it. rows waits for its adapter to
 * appear. cell then inflates single rows from that adapter, so row text, status colours and the
 * toasts shown by row clicks can be checked. Each test builds its own logged-in Dashboard, but the
 * toast checks read only the latest toast.
 */
package taldalin.user.multietop.fregment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static taldalin.user.multietop.StubServer.await;
import static taldalin.user.multietop.StubServer.login;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import taldalin.user.multietop.R;
import taldalin.user.multietop.dashboard.Dashboard;
import taldalin.user.multietop.fregment.common.ServerList;
import taldalin.user.multietop.library.Preferences;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /** Opens a screen as the Dashboard does and returns it. */
    private static ServerList open(Dashboard dashboard, int position) {
        dashboard.displayView(position);
        // displayView's fragment transaction only runs once the main looper is drained, so without
        // this idle findFragmentById would return null.
        shadowOf(Looper.getMainLooper()).idle();
        return (ServerList) dashboard.getSupportFragmentManager().findFragmentById(R.id.framecontainer);
    }

    /**
     * The adapter is filled asynchronously from the stub server, so this waits on StubServer.await
     * until one is set before returning it.
     */
    private static ListAdapter rows(ServerList screen) throws InterruptedException {
        await(() -> screen.getListAdapter() != null);
        return screen.getListAdapter();
    }

    private static TextView cell(ServerList screen, int row, int id) {
        // With a null convertView the adapter inflates a fresh row on every call, so two cell
        // calls on the same row return different views.
        return screen.getListAdapter().getView(row, null, screen.getListView()).findViewById(id);
    }

    /**
     * Date takes milliseconds, hence seconds times 1000. The English locale keeps month names
     * stable on any test machine, and formatting uses the JVM's default time zone.
     */
    private static String date(String pattern, long seconds) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(seconds * 1000));
    }

    @Test
    public void rechargeHistoryAndChildReport() throws Exception {
        ServerList history = open(login("retailer1", "ret@123"), 6);
        assertEquals(3, rows(history).getCount());
        assertEquals("\u20B9 199", cell(history, 0, R.id.Amount).getText().toString());
        assertEquals(date("dd MMMM yy hh:mm a", 1765872000), cell(history, 0, R.id.Date).getText().toString());
        // Rows 0, 1 and 2 each carry a different status colour, so all three colour branches of
        // the row binder are covered.
        assertEquals(Color.parseColor("#FF068C5B"), cell(history, 0, R.id.Status).getCurrentTextColor());
        assertEquals(Color.parseColor("#f2f21004"), cell(history, 1, R.id.Status).getCurrentTextColor());
        assertEquals(Color.parseColor("#efdc05"), cell(history, 2, R.id.Status).getCurrentTextColor());
        // getRootView climbs from a cell to its inflated row, whose listRow view holds the click
        // listener.
        cell(history, 1, R.id.Date).getRootView().findViewById(R.id.listRow).performClick();
        assertEquals("R1002: Failure", ShadowToast.getTextOfLatestToast());

        ServerList report = open(login("distributor1", "dist@123"), 20);
        assertEquals(4, rows(report).getCount());
        assertEquals("9988776655", cell(report, 3, R.id.Mobile).getText().toString());
    }

    @Test
    public void searchRecharge() throws Exception {
        ServerList search = open(login("retailer1", "ret@123"), 15);
        EditText number = search.getView().findViewById(R.id.mobileNumber);
        View button = search.getView().findViewById(R.id.Button);
        button.performClick();
        assertEquals("Please enter mobile number.", ShadowToast.getTextOfLatestToast());
        number.setText("98765");
        button.performClick();
        // rows returns as soon as an adapter exists, which only happens after a search with a
        // non-empty number; the earlier empty-number click just toasts.
        assertEquals(2, rows(search).getCount());
        assertEquals("9876501234", cell(search, 1, R.id.Mobile).getText().toString());

        number.setText("000");
        button.performClick();
        // The search for "000" reuses the adapter, so this waits for its count to drop to zero
        // rather than for a new adapter.
        await(() -> search.getListAdapter().getCount() == 0);
        assertEquals("No record found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sentComplaints() throws Exception {
        ServerList sent = open(login("retailer1", "ret@123"), 18);
        assertEquals(2, rows(sent).getCount());
        assertEquals(date("dd MMMM yyyy hh:mm a", 1766048400), cell(sent, 0, R.id.SolveDate).getText().toString());
        assertEquals(Color.parseColor("#FF068C5B"), cell(sent, 0, R.id.Status).getCurrentTextColor());
        assertEquals("", cell(sent, 1, R.id.SolveDate).getText().toString());
        // Row 0's view, which has a solve date, is passed back as convertView to check that
        // rebinding row 1 clears the stale SolveDate text.
        View recycled = sent.getListAdapter().getView(1, cell(sent, 0, R.id.Date).getRootView(), sent.getListView());
        assertEquals("", ((TextView) recycled.findViewById(R.id.SolveDate)).getText().toString());
        recycled.findViewById(R.id.listRow).performClick();
        assertEquals("R1003: Pending", ShadowToast.getTextOfLatestToast());
        assertEquals("Recharge pending for a day", cell(sent, 1, R.id.Complain).getText().toString());
    }

    @Test
    public void receivedComplaintsShowTheTappedOne() throws Exception {
        ServerList received = open(login("distributor1", "dist@123"), 19);
        assertEquals(3, rows(received).getCount());
        assertEquals("Verma Telecom", cell(received, 2, R.id.SendBy).getText().toString());
        assertEquals(Color.parseColor("#f2f21004"), cell(received, 2, R.id.Status).getCurrentTextColor());
        cell(received, 0, R.id.Date).getRootView().findViewById(R.id.listRow).performClick();
        assertEquals("Sharma Mobile Shop: Amount debited but recharge failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStaleTokenGetsTheServersFailure() throws Exception {
        Dashboard dashboard = login("retailer1", "ret@123");
        Preferences pref = new Preferences(dashboard);
        // The bad token is saved before the screen opens, so its first request fails and leaves an
        // empty list plus the server's message as a toast.
        pref.set("Token", "stale");
        pref.commit();
        assertEquals(0, rows(open(dashboard, 6)).getCount());
        assertEquals("Session expired, please login again.", ShadowToast.getTextOfLatestToast());
    }
}
