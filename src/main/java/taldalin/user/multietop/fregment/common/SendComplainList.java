/*
 * A ServerList that loads from the sendComplainList endpoint as soon as it opens. Its rows are
 * shown with SendComplainListAdopter, and a tap on a row's name toasts that row's rechargeId and
 * status.
 */
package taldalin.user.multietop.fregment.common;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import taldalin.user.multietop.R;
import taldalin.user.multietop.adopters.SendComplainListAdopter;

/**
 * This user's complaints, shown on opening; a tap shows one.
 */
public class SendComplainList extends ServerList {

    @Override
    protected int endpoint() {
        return R.string.sendComplainList;
    }

    @Override
    protected BaseAdapter adopter(ArrayList<HashMap<String, String>> list) {
        return new SendComplainListAdopter(getActivity(), list) {
            @Override
            protected void onNameClick(View v, String position) {
                // The position arrives as a String and is parsed into an index, so a non-numeric
                // value would throw NumberFormatException.
                HashMap<String, String> row = HistoryData.get(Integer.parseInt(position));
                // A key the row lacks comes back null and shows as "null" in the toast.
                Toast.makeText(getActivity(), row.get("rechargeId") + ": " + row.get("status"), Toast.LENGTH_LONG).show();
            }
        };
    }
}
