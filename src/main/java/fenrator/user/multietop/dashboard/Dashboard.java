/*
 * Hosts the signed-in user's screens: a side drawer of menu rows and one fragment container,
 * filled by displayView from an index. onCreate reads the stored user type to pick the home
 * fragment, either the retailer screen or the dealer-level screen. Users of any other type are
 * sent back to Login. Drawer rows, the Home row and the back button all route through displayView,
 * which closes the drawer and swaps the fragment in. The balance label and its static setter let
 * other code refresh the shown amount without a reference to the activity.
 */
package fenrator.user.multietop.dashboard;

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

import com.recharge.taldalin.R;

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

public class Dashboard extends AppCompatActivity implements View.OnClickListener{

     RelativeLayout rlNaveButton;
     RelativeLayout rlSlidLayout;
     LinearLayout llChangePass;
     LinearLayout llHome;
     LinearLayout llLogout;
     LinearLayout llSendPaymentRequest;
     LinearLayout llComplain;
     /**
      * Static so setAmount can reach it; it points at the view from the most recent onCreate, and
      * setAmount needs onCreate to have run first.
      */
     public static CustomTextView cTxtAmt;
     LinearLayout llAccount;
     CustomTextView cTxtName;
     CustomLoader loader;
     LinearLayout llCommissionRate;

     /**
      * Last fragment chosen by displayView; it is kept between calls, so a position with no case
      * re-shows this same instance instead of clearing the container.
      */
     private  Fragment fragment;
     DrawerLayout drawerLayout;
    /**
     * Main-thread handler used only to delay closing the drawer.
     */
    private Handler mHandler;

    /**
     * Public static balance string; nothing in this class reads it.
     */
    public static String amount;

    Preferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        mHandler = new Handler();
        pref  = new Preferences(this);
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

        // Retailer maps to index 0 and the four dealer-level types to index 1; any other value
        // shows a toast, opens Login and finishes this activity.
        if(pref.get("USERTYPE").equals("Retailer")){
            displayView(0);
        }
        else if(pref.get("USERTYPE").equals("SuperDealer") || pref.get("USERTYPE").equals("MasterDealer") || pref.get("USERTYPE").equals("Distributor") || pref.get("USERTYPE").equals("AreaDistributor")){
            displayView(1);
        }
        else{

            Toast.makeText(Dashboard.this,"You are unauthorized user to login this app.", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(Dashboard.this,Login.class));
            finish();
        }

        rlNaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerBtn();
            }
        });

        // Prefixes the stored balance with the rupee sign, so a stored "250.00" shows as "₹
        // 250.00".
        cTxtAmt.setText("\u20b9 " + pref.get("BALANCE"));
        cTxtName.setText(pref.get("BUSINESS_NAME"));
        // These four rows share the onClick(View) switch below, while Logout and Home get their
        // own listeners.
        llChangePass.setOnClickListener(this);
        llComplain.setOnClickListener(this);
        llSendPaymentRequest.setOnClickListener(this);
        llCommissionRate.setOnClickListener(this);
        llLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blanks the user id, token and payment amount and commits before opening Login;
                // other stored keys such as USERTYPE and BALANCE keep their values.
                pref.set("USERID","");
                pref.set("Token","");
                pref.set("PAYMENTAMOUNT","");
                pref.commit();
                startActivity(new Intent(Dashboard.this, Login.class));
                finish();
            }
        });

        llHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home reuses the back handling, so it always shows the user's home fragment
                // rather than leaving the activity.
                onBackPressed();
            }
        });

    }

    public static void setAmount( String amt) {
        cTxtAmt.setText("\u20b9 " + amt);
    }


    @Override
    public void onClick(View v) {

        // Maps each drawer row's view id to a displayView index, e.g. the CommissionRate row gives
        // 16, which builds a CommissionRate fragment.
        switch (v.getId()) {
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

    /**
     * Builds a fresh fragment for positions 0 to 20: 0 is the retailer home, 1 the dealer home,
     * and the rest are feature screens also reachable from inside those fragments.
     */
    public void displayView(int position) {

        // The drawer is closed first (after a short delay) so every navigation, whether from a row
        // or from back, leaves it shut.
        closeDrawer();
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
            default:
                break;
        }

        // Null only if no call since creation has matched a case.
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            try {
                // Pops any back-stack entry tagged with this fragment's class name, plus
                // everything above it, before adding a new one. For example, a stack of Retailer,
                // MobileRecharge, ChangePassword followed by displayView(2) leaves Retailer plus a
                // new MobileRecharge, so each class appears at most once.
                fragmentManager.popBackStack (fragment.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                FragmentTransaction fragmentTransaction =  fragmentManager.beginTransaction();
                // The class name serves as both the back-stack tag and the key that the
                // popBackStack call above matches on.
                fragmentTransaction.replace(R.id.framecontainer, fragment).addToBackStack(fragment.getClass().getName());
                fragmentTransaction.commit();
                // Only a hint to the runtime to collect the fragments just replaced.
                System.gc();
            }
            catch (Exception e)
            {

            }
        }
    }

    public void drawerBtn()
    {
        // Only opens the drawer; tapping the button while it is already open does nothing.
        if(!drawerLayout.isDrawerOpen(Gravity.START))
        {
            openDrawer();
        }

    }

    public void closeDrawer()
    {
        // The 100 ms delay lets the new fragment transaction start before the drawer animates
        // shut.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                drawerLayout.closeDrawer(rlSlidLayout);
            }
        }, 100);

    }

    public void openDrawer()
    {
        drawerLayout.openDrawer(rlSlidLayout);
    }

    @Override
    public void onBackPressed() {
        // Overrides the default, so back never finishes the activity; every type other than
        // Retailer gets index 1.
        if(pref.get("USERTYPE").equals("Retailer")){
            displayView(0);
        }
        else{
            displayView(1);
        }

    }

}
