/*
 * A ServerList that loads from the reciveComplainList endpoint when it opens. Its rows are shown
 * with ReciveComplainListAdopter, and tapping a row's name toasts who sent the complaint and its
 * text.
 */
package taldalin.user.multietop.fregment.parent;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import taldalin.user.multietop.R;
import taldalin.user.multietop.adopters.ReciveComplainListAdopter;
import taldalin.user.multietop.fregment.common.ServerList;

/**
 * The complaints of the users whose parent this user is, shown on opening; a tap shows one.
 */
public class ReciveComplainList extends ServerList {

    @Override
    protected int endpoint() {
        return R.string.reciveComplainList;
    }

    @Override
    protected BaseAdapter adopter(ArrayList<HashMap<String, String>> list) {
        return new ReciveComplainListAdopter(getActivity(), list) {
            @Override
            protected void onNameClick(View v, String position) {
                // A non-numeric position throws NumberFormatException, and a missing key prints as
                // "null".
                HashMap<String, String> row = HistoryData.get(Integer.parseInt(position));
                Toast.makeText(getActivity(), row.get("sendBy") + ": " + row.get("complain"), Toast.LENGTH_LONG).show();
            }
        };
    }
}
