/*
 * A Fragment subclass that adds nothing to Fragment itself.
 */
package taldalin.user.multietop.fregment.retailer;

import android.support.v4.app.Fragment;

public class DataCard extends Fragment {
}
