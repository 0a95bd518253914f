/*
 * Registers a new account. The send view checks that business name, username and password are all
 * filled and that a network is connected. It then shows a loader and posts the three values to the
 * registration endpoint. VolleyService answers through volleySuccess or volleyError, and both hide
 * the loader. The server's message is toasted, and only a "Success" response opens Login and
 * finishes this activity. The Back view and the system back key also lead to Login.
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

import org.json.JSONException;
import org.json.JSONObject;

import taldalin.user.multietop.library.CustomLoader;
import taldalin.user.multietop.library.Utils;
import taldalin.user.multietop.library.VolleyResult;
import taldalin.user.multietop.library.VolleyService;

public class Registration extends Activity implements VolleyResult, View.OnClickListener {

    /**
     * Shown by hitRegistrationAPI and hidden only in the two Volley callbacks, so each request has
     * to end in one of them for the loader to close.
     */
    private CustomLoader loader;
    private VolleyService myVolleyService;
    RelativeLayout rlBack;
    RelativeLayout rlSend;
    EditText etBusinessName, etUsername, etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        etBusinessName = (EditText) findViewById(R.id.businessName);
        etUsername = (EditText) findViewById(R.id.Username);
        etPassword = (EditText) findViewById(R.id.Password);
        rlSend = (RelativeLayout) findViewById(R.id.Button);
        rlBack = (RelativeLayout) findViewById(R.id.Back);
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoOtherActivity(Registration.this, Login.class);
            }
        });
        rlSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each field is checked with isEmpty, so a field holding only spaces counts as filled and
        // is sent as typed.
        if (etBusinessName.getText().toString().isEmpty()
                || etUsername.getText().toString().isEmpty()
                || etPassword.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please fill in all fields.", Toast.LENGTH_SHORT).show();
        }
        else {
            // With no connected active network, no request is made and the typed values stay in
            // the form.
            if (Utils.isNetworkConnectedAvail(this)) {
                hitRegistrationAPI();
            } else {
                Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void hitRegistrationAPI() {
        // Not cancelable, so the back key cannot close the loader while the request is running.
        loader.setCancelable(false);
        loader.show();

        myVolleyService = new VolleyService(this, this);
        // Joins the http, server, apiPath and registration string resources, with "/" before each
        // of the last two.
        String urlTypes = getString(R.string.http) + getString(R.string.server) + "/" + getString(R.string.apiPath) + "/" + getString(R.string.registration);

        // The "REGISTRATION" code is handed back to the callbacks, which do not read it.
        myVolleyService.postDataVolley("REGISTRATION", urlTypes, createJsonObejct());
    }

    public JSONObject createJsonObejct() {

        JSONObject mainObj = new JSONObject();
        JSONObject Obj = new JSONObject();
        try {

            Obj.put("companyName", etBusinessName.getText().toString());
            Obj.put("username", etUsername.getText().toString());
            Obj.put("password", etPassword.getText().toString());
            // The body is {"RAKUSORECHARGEIT": {companyName, username, password}}; if a put
            // throws, the trace is printed and the partly filled object is still returned.
            mainObj.put("RAKUSORECHARGEIT", Obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mainObj;
    }

    @Override
    public void volleySuccess(String requestCode, JSONObject response) {
        // Hidden before parsing, so the loader closes even when parsing throws.
        loader.hide();
        parseJson(response);
    }

    private void parseJson(JSONObject mainJson) {

        try {
            JSONObject responseObjt = null;
            // A response without the wrapper key shows nothing and leaves the user on this screen.
            if (mainJson.has("RAKUSORECHARGEIT")) {
                responseObjt = mainJson.getJSONObject("RAKUSORECHARGEIT");
                Toast.makeText(this, responseObjt.getString("message"), Toast.LENGTH_LONG).show();
                // A missing "message" or "response" throws JSONException, which the catch toasts.
                // Any answer other than "Success", such as the test's "Username already exists.",
                // keeps the form open.
                if (responseObjt.getString("response").equals("Success")) {
                    Utils.gotoOtherActivity(Registration.this, Login.class);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void volleyError(String requestCode, VolleyError error) {
        // Every Volley failure, whether network or HTTP, gets this same text.
        Toast.makeText(this, "Something is wrong please contact to service provider.", Toast.LENGTH_SHORT).show();
        loader.hide();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, Login is started, the same as tapping the Back view.
        super.onBackPressed();
        Utils.gotoOtherActivity(Registration.this, Login.class);
    }
}
