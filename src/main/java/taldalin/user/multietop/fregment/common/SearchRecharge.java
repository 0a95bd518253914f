/*
 * A search screen built on RechargeHistory. It keeps that class's row adopter and tap toast but
 * overrides onOpen, so nothing loads on opening. A tap on the button posts the typed mobileNumber,
 * which hitListAPI extends with userId and token, to the searchRecharge endpoint.
 */
package taldalin.user.multietop.fregment.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import taldalin.user.multietop.R;
import taldalin.user.multietop.fregment.retailer.RechargeHistory;

/**
 * This user's recharges whose mobile number contains what was typed, in the rows of
 * RechargeHistory.
 */
public class SearchRecharge extends RechargeHistory implements View.OnClickListener {

    EditText etMobile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A custom layout replaces ListFragment's default one, so setListAdapter in ServerList
        // needs this layout to contain a ListView with id android.R.id.list.
        View view = inflater.inflate(R.layout.search_recharge, container, false);
        etMobile = (EditText) view.findViewById(R.id.mobileNumber);
        view.findViewById(R.id.Button).setOnClickListener(this);
        return view;
    }

    /** The rows come when the search button is tapped, not on opening. */
    @Override
    protected void onOpen() {
    }

    @Override
    public void onClick(View v) {
        // Spaces alone pass this check and are sent.
        if (etMobile.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "Please enter mobile number.", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject Obj = new JSONObject();
            try {
                Obj.put("mobileNumber", etMobile.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // hitListAPI adds userId and token to this same object before posting it.
            hitListAPI(Obj);
        }
    }

    @Override
    protected int endpoint() {
        return R.string.searchRecharge;
    }
}
