package taldalin.user.multietop.fregment.common;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import taldalin.user.multietop.R;
import taldalin.user.multietop.adopters.SendComplainListAdopter;

/**
 * This user's complaints, shown on opening.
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
            }
        };
    }
}
