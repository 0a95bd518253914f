package taldalin.user.multietop.fregment.parent;

import taldalin.user.multietop.R;
import taldalin.user.multietop.fregment.retailer.RechargeHistory;

/**
 * The recharges of the users whose parent this user is, in the rows of RechargeHistory.
 */
public class ChildRechargeReport extends RechargeHistory {

    @Override
    protected int endpoint() {
        return R.string.childRechargeReport;
    }
}
