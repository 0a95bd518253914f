package taldalin.user.multietop.fregment.parent;

import taldalin.user.multietop.R;
import taldalin.user.multietop.fregment.retailer.Retailer;

/**
 * The home of the dealer and distributor types: the Retailer home with their own screens.
 */
public class Parent extends Retailer {

    @Override
    protected int titles() {
        return R.array.parentTitles;
    }

    @Override
    protected int screens() {
        return R.array.parentScreens;
    }
}
