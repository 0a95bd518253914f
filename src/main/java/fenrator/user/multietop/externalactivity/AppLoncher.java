/*
 * Shows a fullscreen splash layout for 1200 ms, then opens Login and finishes. Removing handler
 * callbacks in onDestroy stops Login from being opened if the splash is left early.
 */
package fenrator.user.multietop.externalactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import com.recharge.taldalin.R;

public class AppLoncher extends Activity {
    TextView txtM, txtR;
    private  int DELAY = 1200;
    private Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //to make the Activity fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_app_loncher);

//after the time specified in the DELAY Variable
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(AppLoncher.this, Login.class));
                finish();
            }
        }, DELAY);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending Login launch, so leaving the splash before 1200 ms does not open
        // Login afterwards.
        handler.removeCallbacksAndMessages(null);
    }
}
