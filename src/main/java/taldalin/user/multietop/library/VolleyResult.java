/*
 * Callbacks that VolleyService fires once per request, echoing the requestCode its caller passed
 * to postDataVolley.
 */
package taldalin.user.multietop.library;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface VolleyResult {

    void volleySuccess(String requestCode, JSONObject response);

    void volleyError(String requestCode, VolleyError error);
}
