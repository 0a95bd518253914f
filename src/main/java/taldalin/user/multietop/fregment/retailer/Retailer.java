/*
 * A home screen that lists the titles array. A tapped position is looked up at the same index in
 * the screens int array, and that value is passed to the hosting Dashboard's displayView. Parent
 * swaps in both arrays, so each subclass has to keep the two arrays the same length and in the
 * same order.
 */
package taldalin.user.multietop.fregment.retailer;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import taldalin.user.multietop.R;
import taldalin.user.multietop.dashboard.Dashboard;

/**
 * The Retailer home: its screens by name; a tap opens that screen's displayView index.
 */
public class Retailer extends ListFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tests expect nine retailer titles, with "Recharge History" at index 4 leading to
        // RechargeHistory.
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(titles())));
    }

    /**
     * The cast requires a Dashboard host, and a screens array shorter than titles throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        ((Dashboard) getActivity()).displayView(getResources().getIntArray(screens())[position]);
    }

    protected int titles() {
        return R.array.retailerTitles;
    }

    protected int screens() {
        return R.array.retailerScreens;
    }
}
