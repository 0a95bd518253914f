/*
 * A Fragment subclass that adds nothing to Fragment itself.
 */
package taldalin.user.multietop.fregment.parent;

import android.support.v4.app.Fragment;

public class SendBalance extends Fragment {
}
