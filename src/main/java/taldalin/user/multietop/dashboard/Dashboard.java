/*
 * Hosts the app's screens as fragments behind a side drawer, picking the home fragment from the
 * stored user type. onCreate shows the Retailer home for retailers, the Parent home for four
 * dealer types, and sends anyone else to Login. Drawer items, the Home item and back presses all
 * go through displayView, which maps a number to a fragment, closes the drawer and replaces the
 * container content while keeping one back-stack entry per fragment class. Header balance text is
 * a static view, so setAmount can change it from other screens once onCreate has run.
 */
package taldalin.user.multietop.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import taldalin.user.multietop.R;
import fenrator.user.multietop.externalactivity.Login;
import taldalin.user.multietop.fregment.common.BalanceRequestList;
import taldalin.user.multietop.fregment.common.ChangePassword;
import taldalin.user.multietop.fregment.common.CommissionRate;
import taldalin.user.multietop.fregment.common.Complain;
import taldalin.user.multietop.fregment.common.OperatorCommission;
import taldalin.user.multietop.fregment.common.SearchRecharge;
import taldalin.user.multietop.fregment.common.SendBalanceRequest;
import taldalin.user.multietop.fregment.common.SendComplainList;
import taldalin.user.multietop.fregment.parent.BalanceRequestRecive;
import taldalin.user.multietop.fregment.parent.ChildList;
import taldalin.user.multietop.fregment.parent.ChildRechargeReport;
import taldalin.user.multietop.fregment.parent.Parent;
import taldalin.user.multietop.fregment.parent.ReciveComplainList;
import taldalin.user.multietop.fregment.parent.Registration;
import taldalin.user.multietop.fregment.parent.SendBalance;
import taldalin.user.multietop.fregment.retailer.DataCard;
import taldalin.user.multietop.fregment.retailer.DthRecharge;
import taldalin.user.multietop.fregment.retailer.MobileRecharge;
import taldalin.user.multietop.fregment.retailer.PostPaid;
import taldalin.user.multietop.fregment.retailer.RechargeHistory;
import taldalin.user.multietop.fregment.retailer.Retailer;
import taldalin.user.multietop.library.CustomLoader;
import taldalin.user.multietop.library.CustomTextView;
import taldalin.user.multietop.library.Preferences;

public class Dashboard extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlNaveButton, rlSlidLayout;
    /**
     * Static so setAmount can reach it without an instance; it holds the view of the last created
     * Dashboard.
     */
    public static CustomTextView cTxtAmt;
    CustomTextView cTxtName;
    DrawerLayout drawerLayout;
    LinearLayout llChangePass, llHome, llLogout, llComplain, llCommissionRate, llSendPaymentRequest, llAccount;
    /**
     * Kept between calls: a position with no case leaves the previous fragment here, and that one
     * is shown again.
     */
    private Fragment fragment;
    /**
     * Runs the delayed drawer close on the main thread.
     */
    private Handler mHandler;
    CustomLoader loader;
    Preferences pref;
    public static String amount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        mHandler = new Handler();
        pref = new Preferences(Dashboard.this);
        rlNaveButton = (RelativeLayout) findViewById(R.id.naveMenu);
        rlSlidLayout = (RelativeLayout) findViewById(R.id.slidLayout);
        drawerLayout = (DrawerLayout) findViewById(R.id.DrawerLayoutContainer);
        cTxtAmt = (CustomTextView) findViewById(R.id.Amount);
        cTxtName = (CustomTextView) findViewById(R.id.companyName);
        llChangePass = (LinearLayout) findViewById(R.id.ChangePassword);
        llHome = (LinearLayout) findViewById(R.id.Home);
        llLogout = (LinearLayout) findViewById(R.id.LogOut);
        llComplain = (LinearLayout) findViewById(R.id.Complain);
        llCommissionRate = (LinearLayout) findViewById(R.id.CommissionRate);
        llSendPaymentRequest = (LinearLayout) findViewById(R.id.SendPaymentRequest);
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);

        // USERTYPE decides the home screen: 0 is Retailer, 1 is Parent. Any other value, such as
        // an empty one, shows the toast and opens Login.
        if (pref.get("USERTYPE").equals("Retailer")) {
            displayView(0);
        } else if (pref.get("USERTYPE").equals("SuperDealer")
                || pref.get("USERTYPE").equals("MasterDealer")
                || pref.get("USERTYPE").equals("Distributor")
                || pref.get("USERTYPE").equals("AreaDistributor")) {
            displayView(1);
        } else {
            Toast.makeText(this, "You are unauthorized user to login this app.", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(Dashboard.this, Login.class));
            // finish does not stop this method, so the listeners below are still set.
            finish();
        }

        rlNaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerBtn();
            }
        });
        // Balance and business name come from preferences stored before this screen, shown as e.g.
        // "₹ 250".
        cTxtAmt.setText("\u20B9 " + pref.get("BALANCE"));
        cTxtName.setText(pref.get("BUSINESS_NAME"));

        llChangePass.setOnClickListener(this);
        llComplain.setOnClickListener(this);
        llSendPaymentRequest.setOnClickListener(this);
        llCommissionRate.setOnClickListener(this);
        // Logout blanks only USERID, Token and PAYMENTAMOUNT, then commits before opening Login;
        // other keys, USERTYPE among them, keep their values.
        llLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pref.set("USERID", "");
                pref.set("Token", "");
                pref.set("PAYMENTAMOUNT", "");
                pref.commit();
                startActivity(new Intent(Dashboard.this, Login.class));
                finish();
            }
        });
        // Home reuses the back handling, which re-shows the home fragment for the user type.
        llHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Needs onCreate to have set cTxtAmt; before that the call throws. Uses the same prefix as
     * onCreate.
     */
    public static void setAmount(String amt){
        cTxtAmt.setText("\u20B9 " + amt);
    }

    @Override
    public void onClick(View v) {
        // Only the four drawer items registered with this listener reach here; Home and LogOut
        // have their own listeners, and unmatched ids do nothing.
        switch (v.getId()){
            case R.id.ChangePassword:
                displayView(11);
                break;
            case R.id.SendPaymentRequest:
                displayView(12);
                break;
            case R.id.CommissionRate:
                displayView(16);
                break;
            case R.id.Complain:
                displayView(18);
                break;
        }
    }

    //displaying selected item fragment
    public void displayView(int position) {
        // update the main content by replacing fragments
        closeDrawer();
        // Numbers used elsewhere in this class: 0 and 1 are the two home screens, 11, 12, 16 and
        // 18 come from drawer items. No default case, so an unknown number reuses the field's
        // current fragment or, before any was set, shows nothing.
        switch (position) {
            case 0:
                fragment = new Retailer();
                break;
            case 1:
                fragment = new Parent();
                break;
            case 2:
                fragment = new MobileRecharge();
                break;
            case 3:
                fragment = new DataCard();
                break;
            case 4:
                fragment = new DthRecharge();
                break;
            case 5:
                fragment = new PostPaid();
                break;
            case 6:
                fragment = new RechargeHistory();
                break;
            case 7:
                fragment = new Registration();
                break;
            case 8:
                fragment = new SendBalance();
                break;
            case 9:
                fragment = new Complain();
                break;
            case 10:
                fragment = new ChildList();
                break;
            case 11:
                fragment = new ChangePassword();
                break;
            case 12:
                fragment = new BalanceRequestList();
                break;
            case 13:
                fragment = new SendBalanceRequest();
                break;
            case 14:
                fragment = new BalanceRequestRecive();
                break;
            case 15:
                fragment = new SearchRecharge();
                break;
            case 16:
                fragment = new CommissionRate();
                break;
            case 17:
                fragment = new OperatorCommission();
                break;
            case 18:
                fragment = new SendComplainList();
                break;
            case 19:
                fragment = new ReciveComplainList();
                break;
            case 20:
                fragment = new ChildRechargeReport();
                break;
        }
        if (fragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            try {
                // Back-stack entries are named by the fragment's class. Any entry with this name,
                // and all entries above it, are popped before the transaction below adds one under
                // the same name.
                manager.popBackStack(fragment.getClass().getName(),
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                FragmentTransaction ft = manager.beginTransaction();
                // replace swaps whatever is in framecontainer. With pop-then-add, going Retailer,
                // MobileRecharge, RechargeHistory, then MobileRecharge leaves Retailer,
                // MobileRecharge on the stack.
                ft.replace(R.id.framecontainer, fragment).addToBackStack(fragment.getClass().getName());
                // Any exception from popping or committing is caught and dropped, so the screen
                // stays as it was.
                ft.commit();
                System.gc();
            } catch (Exception e) {
            }
        }
    }

    public void drawerBtn() {
        // Only opens; tapping the button while the drawer is open does nothing.
        if (!drawerLayout.isDrawerOpen(Gravity.START)) {
            openDrawer();
        }
    }

    public void closeDrawer() {
        // Closing is delayed 100 ms and posted to the handler, so it runs after the caller's own
        // work.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                drawerLayout.closeDrawer(rlSlidLayout);
            }
        }, 100);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(rlSlidLayout);
    }

    @Override
    public void onBackPressed() {
        // Overrides the default, so back never leaves the activity: it pops the home fragment's
        // entry and everything above it, then adds the home fragment again.
        if (pref.get("USERTYPE").equals("Retailer")) {
            displayView(0);
        } else{
            displayView(1);
        }
    }
}
