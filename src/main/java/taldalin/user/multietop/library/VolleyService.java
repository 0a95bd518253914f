package taldalin.user.multietop.library;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * Posts JSON and hands the answer, or the error, back to the caller with the same request code.
 */
public class VolleyService {

    private VolleyResult result;
    private Context context;

    public VolleyService(VolleyResult result, Context context) {
        this.result = result;
        this.context = context;
    }

    public void postDataVolley(final String requestCode, String url, JSONObject json) {
        // One queue a request, stopped once its answer is in, so that no threads are left behind.
        final RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(new JsonObjectRequest(url, json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                queue.stop();
                result.volleySuccess(requestCode, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                result.volleyError(requestCode, error);
            }
        }));
    }
}
