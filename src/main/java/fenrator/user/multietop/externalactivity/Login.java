/*
 * Signs the user in with username, password and device id. A click first validates both fields and
 * the network, then saves or clears the remembered credentials, then posts the request. The reply
 * arrives in volleySuccess, which cancels the loader and parses it. On a "Success" reply the
 * balance, user id, company name, user type and token are stored in Preferences before Dashboard
 * is opened, so Dashboard can read them in its onCreate.
 */
package fenrator.user.multietop.externalactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.recharge.taldalin.R;

import taldalin.user.multietop.dashboard.Dashboard;
import taldalin.user.multietop.library.CustomLoader;
import taldalin.user.multietop.library.Preferences;
import taldalin.user.multietop.library.Utils;
import taldalin.user.multietop.library.VolleyResult;
import taldalin.user.multietop.library.VolleyService;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity   implements View.OnClickListener, VolleyResult {

    EditText etUsername,etPassword;
    RelativeLayout rlLogin;
    CheckBox chkBox;
    TextView txtForgot, txtRegister;
    CustomLoader loader;

    private VolleyService myVolleyService;

    Preferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        pref = new Preferences(this);
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        etUsername = (EditText)findViewById(R.id.Username);
        etPassword = (EditText)findViewById(R.id.Password);
        rlLogin = (RelativeLayout)findViewById(R.id.Button);
        chkBox = (CheckBox)findViewById(R.id.checkBox);
        txtForgot = (TextView)findViewById(R.id.forgotPass);
        txtRegister = (TextView)findViewById(R.id.regisLink);

        rlLogin.setOnClickListener(this);

        txtForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoOtherActivity(Login.this, ForgotPassword.class);
            }
        });
        txtRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoOtherActivity(Login.this, Registration.class);
            }
        });


        // Prefills both fields and ticks the box only when the flag stored by a previous click is
        // exactly "Yes".
        if(pref.get("IsRember").equals("Yes")){
            etUsername.setText(pref.get("Username"));
            etPassword.setText(pref.get("Password"));
            chkBox.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Username is checked before password, so only one error toast shows per click.
        if(etUsername.getText().toString().length() == 0){
            Toast.makeText(this,"Please Enter Username.", Toast.LENGTH_SHORT).show();
        }else if(etPassword.getText().toString().length() == 0){
            Toast.makeText(this,"Please Enter Password.", Toast.LENGTH_SHORT).show();
        }else {
            if(Utils.isNetworkConnectedAvail(this)){
                // The remember choice is saved before the request is sent, so it persists even if
                // the login then fails.
                if(chkBox.isChecked()){
                    pref.set("Username", etUsername.getText().toString());
                    pref.set("Password", etPassword.getText().toString());
                    pref.set("IsRember", "Yes");
                    pref.commit();
                }else{
                    pref.set("Username", "");
                    pref.set("Password", "");
                    pref.set("IsRember", "No");
                    pref.commit();
                }
                LoginApi();
            }else{
                Toast.makeText(this,"Please check your internet connection.",Toast.LENGTH_LONG).show();
            }

        }

    }

    public void LoginApi() {
        loader.setCancelable(false);
        loader.show();

        myVolleyService = new VolleyService(this, this);
        // Same joining as in ForgotPassword, but ending with the UserLogin resource.
        String urlTypes = getString(R.string.http) +getString(R.string.server) + "/" + getString(R.string.apiPath) + "/" + getString(R.string.UserLogin);

        myVolleyService.postDataVolley("USERLOGIN", urlTypes, createJsonObejct());
    }

    /**
     * Produces {"RAKUSORECHARGEIT": {"username", "password", "deviceId"}}, with the device id
     * taken from Utils.
     */
    public JSONObject createJsonObejct() {

        JSONObject mainObj = new JSONObject();
        JSONObject Obj = new JSONObject();
        try {

            Obj.put("username", etUsername.getText().toString());
            Obj.put("password", etPassword.getText().toString());
            Obj.put("deviceId", Utils.getDeviceID(this));
            mainObj.put("RAKUSORECHARGEIT", Obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mainObj;
    }

    @Override
    public void volleySuccess(String requestCode, JSONObject response) {

        // The loader is cancelled before parsing, so every outcome of parseJson leaves it closed.
        loader.cancel();
        parseJson(response);
    }

    private void parseJson(JSONObject mainJson) {

        try {
            JSONObject responseObjt = null;
            if (mainJson.has("RAKUSORECHARGEIT")) {
                responseObjt = mainJson.getJSONObject("RAKUSORECHARGEIT");
                if (responseObjt.getString("response").equals("Success")) {
                    // Dashboard reads BALANCE, BUSINESS_NAME and USERTYPE. The usertype string
                    // must match one of its known types, or it sends the user straight back here.
                    Dashboard.amount = responseObjt.getString("amount");
                    pref.set("BALANCE", responseObjt.getString("amount"));
                    pref.set("USERID", responseObjt.getString("userId"));
                    pref.set("BUSINESS_NAME", responseObjt.getString("companyName"));
                    pref.set("USERTYPE", responseObjt.getString("usertype"));
                    pref.set("Token", responseObjt.getString("token"));
                    // Committed before navigation so Dashboard's onCreate sees the new values.
                    pref.commit();
                    Utils.gotoOtherActivity(Login.this,Dashboard.class);
                    loader.cancel();
                } else {
                    loader.cancel();
                    // A failed login shows the raw "response" field, not a message field.
                    Toast.makeText(this, responseObjt.getString("response"), Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Also reached when a success reply lacks any of the five expected fields, in which
            // case Dashboard is not opened.
            Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Makes sure this screen is closed even if the default back handling leaves it open.
        finish();
    }

    @Override
    public void volleyError(String requestCode, VolleyError error) {
        loader.cancel();
        // Shows the error's string form directly, so its text depends on the Volley error type.
        Toast.makeText(this,String.valueOf(error),Toast.LENGTH_SHORT).show();
    }
}
