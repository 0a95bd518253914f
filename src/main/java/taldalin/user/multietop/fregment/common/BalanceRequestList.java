/*
 * An empty Fragment; the drawer's payment-request item opens it.
 */
package taldalin.user.multietop.fregment.common;

import android.support.v4.app.Fragment;

public class BalanceRequestList extends Fragment {
}
