/*
 * Sends a password-reset request for a typed username. A click is checked for non-empty input and
 * an available network, then a JSON body is posted through VolleyService. The reply comes back to
 * volleySuccess or volleyError, which hide the loader. A success reply shows the server message
 * and returns to Login, and a failure shows the message and stays here.
 */
package fenrator.user.multietop.externalactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.recharge.taldalin.R;

import taldalin.user.multietop.library.CustomLoader;
import taldalin.user.multietop.library.Utils;
import taldalin.user.multietop.library.VolleyResult;
import taldalin.user.multietop.library.VolleyService;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends Activity implements VolleyResult, View.OnClickListener {

    private CustomLoader loader;
    private VolleyService myVolleyService;
    RelativeLayout rlBack;
    RelativeLayout rlSend;
    EditText etEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        etEmail = (EditText) findViewById(R.id.email);
        rlSend =(RelativeLayout) findViewById(R.id.Button);
        rlBack = (RelativeLayout) findViewById(R.id.Back);
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoOtherActivity(ForgotPassword.this, Login.class);
            }
        });
        rlSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only emptiness is checked here; the server decides whether the username exists.
        if (etEmail.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please enter valid username.", Toast.LENGTH_SHORT).show();
        }
        else {
            if (Utils.isNetworkConnectedAvail(this)) {
                hitForgotPasswordAPI();
            } else {
                Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();

            }
        }
    }


    public void hitForgotPasswordAPI() {
        // The loader cannot be dismissed, so the user waits until a callback hides it.
        loader.setCancelable(false);
        loader.show();

        myVolleyService = new VolleyService(this, this);
        // Joins four string resources, e.g. http + server + "/" + apiPath + "/" + forgotPassword.
        String urlTypes = getString(R.string.http) + getString(R.string.server) + "/" + getString(R.string.apiPath) + "/" + getString(R.string.forgotPassword);

        // The request code "USERLOGIN" is passed through but neither callback here looks at it.
        myVolleyService.postDataVolley("USERLOGIN", urlTypes, createJsonObejct());
    }

    /**
     * Produces a body of the form {"RAKUSORECHARGEIT": {"username": ...}}; a JSON error leaves the
     * outer object empty.
     */
    public JSONObject createJsonObejct() {

        JSONObject mainObj = new JSONObject();
        JSONObject Obj = new JSONObject();
        try {

            Obj.put("username", etEmail.getText().toString());
            mainObj.put("RAKUSORECHARGEIT", Obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mainObj;
    }

    @Override
    public void volleySuccess(String requestCode, JSONObject response) {
        loader.hide();
        parseJson(response);
    }

    private void parseJson(JSONObject mainJson) {

        try {
            JSONObject responseObjt = null;
            // A reply without the wrapper key produces no message at all, since the loader was
            // already hidden in volleySuccess.
            if (mainJson.has("RAKUSORECHARGEIT")) {
                responseObjt = mainJson.getJSONObject("RAKUSORECHARGEIT");
                // Only an exact, case-sensitive "Success" counts; any other value shows the
                // server's message and stays on this screen.
                if (responseObjt.getString("response").equals("Success")) {
                    Toast.makeText(this, responseObjt.getString("message"), Toast.LENGTH_SHORT).show();
                    loader.hide();
                    Utils.gotoOtherActivity(ForgotPassword.this, Login.class);
                } else {
                    loader.hide();
                    Toast.makeText(this, responseObjt.getString("message"), Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void volleyError(String requestCode, VolleyError error) {
        // Any network or server failure shows the same fixed message, whatever the error was.
        Toast.makeText(this, "Something is wrong please contact to service provider.", Toast.LENGTH_SHORT).show();
        loader.hide();
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity, then Login is opened explicitly.
        super.onBackPressed();
        Utils.gotoOtherActivity(ForgotPassword.this, Login.class);
    }

}
