/*
 * The shared engine behind the server-backed list screens. onActivityCreated calls onOpen, which
 * subclasses may override to defer or skip the load. Each answer's data array is flattened into
 * one String map per row and handed to the subclass's adopter. The adopter it returns becomes the
 * list adapter even when the answer failed.
 */
package taldalin.user.multietop.fregment.common;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import taldalin.user.multietop.R;
import taldalin.user.multietop.library.Preferences;
import taldalin.user.multietop.library.VolleyResult;
import taldalin.user.multietop.library.VolleyService;

/**
 * A list screen: posts the user's userId and token to its endpoint and shows the rows of the
 * answer through the adopter that the screen makes. It loads them on opening unless the screen
 * changes onOpen.
 */
public abstract class ServerList extends ListFragment implements VolleyResult {

    /**
     * A string resource id whose text becomes the last path segment of the request URL.
     */
    protected abstract int endpoint();

    /**
     * Called once per successful reply, possibly with an empty or partial list.
     */
    protected abstract BaseAdapter adopter(ArrayList<HashMap<String, String>> list);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super so that the list view exists before any adapter is set.
        onOpen();
    }

    protected void onOpen() {
        hitListAPI(new JSONObject());
    }

    public void hitListAPI(JSONObject Obj) {
        // Preferences returns "" for keys never saved, so with no login stored, empty userId and
        // token are sent.
        Preferences pref = new Preferences(getActivity());
        JSONObject mainObj = new JSONObject();
        try {
            // Writes into the caller's object, overwriting any userId or token already in it.
            Obj.put("userId", pref.get("USERID"));
            Obj.put("token", pref.get("Token"));
            mainObj.put("RAKUSORECHARGEIT", Obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same pattern as the other requests: http + server + "/" + apiPath + "/" + the endpoint's
        // text.
        String urlTypes = getString(R.string.http) + getString(R.string.server) + "/" + getString(R.string.apiPath) + "/" + getString(endpoint());
        // A fresh VolleyService per call; the "LIST" code is never checked in the callbacks.
        new VolleyService(this, getActivity()).postDataVolley("LIST", urlTypes, mainObj);
    }

    @Override
    public void volleySuccess(String requestCode, JSONObject response) {
        // The answer may come after the screen has been left.
        if (!isAdded()) {
            return;
        }
        // Starts empty, so a failed reply still installs an empty adapter below.
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        try {
            JSONObject responseObjt = response.getJSONObject("RAKUSORECHARGEIT");
            // Any response other than "Success" toasts the server's message and shows no rows.
            if (responseObjt.getString("response").equals("Success")) {
                JSONArray data = responseObjt.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject row = data.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<>();
                    Iterator<String> keys = row.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // getString coerces non-string values such as numbers into their text, so
                        // every map value is a String.
                        map.put(key, row.getString(key));
                    }
                    list.add(map);
                }
            } else {
                Toast.makeText(getActivity(), responseObjt.getString("message"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // If a later row fails to parse, the rows already added are kept and still shown.
            Toast.makeText(getActivity(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        setListAdapter(adopter(list));
    }

    @Override
    public void volleyError(String requestCode, VolleyError error) {
        // When detached, getActivity can be null, so the error is dropped silently.
        if (isAdded()) {
            Toast.makeText(getActivity(), "Something is wrong please contact to service provider.", Toast.LENGTH_SHORT).show();
        }
    }
}
