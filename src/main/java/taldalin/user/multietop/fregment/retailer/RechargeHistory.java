/*
 * A ServerList that loads from the rechargeHistory endpoint and shows rows through
 * SearchRechargeAdopter. SearchRecharge and ChildRechargeReport reuse this adopter and toast by
 * overriding only endpoint, plus onOpen in SearchRecharge.
 */
package taldalin.user.multietop.fregment.retailer;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import taldalin.user.multietop.R;
import taldalin.user.multietop.adopters.SearchRechargeAdopter;
import taldalin.user.multietop.fregment.common.ServerList;

/**
 * This user's recharges, shown on opening; a tap shows one.
 */
public class RechargeHistory extends ServerList {

    @Override
    protected int endpoint() {
        return R.string.rechargeHistory;
    }

    @Override
    protected BaseAdapter adopter(ArrayList<HashMap<String, String>> list) {
        return new SearchRechargeAdopter(getActivity(), list) {
            @Override
            protected void onNameClick(View v, String position) {
                // A non-numeric position throws NumberFormatException; missing rechargeId or
                // status prints as "null".
                HashMap<String, String> row = HistoryData.get(Integer.parseInt(position));
                Toast.makeText(getActivity(), row.get("rechargeId") + ": " + row.get("status"), Toast.LENGTH_LONG).show();
            }
        };
    }
}
