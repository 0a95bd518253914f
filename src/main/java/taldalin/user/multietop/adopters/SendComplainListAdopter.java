/*
 * Binds the user's own complaints, each a map of text fields, to list rows with recharge id,
 * complaint, remark, sent and solved dates and a coloured status. The list lives in a static field
 * set by the constructor and read by getCount, getItem and getView. Rows carry their position as a
 * tag, and the shared listener hands it, as text, to the subclass's onNameClick.
 */
package taldalin.user.multietop.adopters;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import taldalin.user.multietop.R;
import taldalin.user.multietop.library.CustomTextView;
import taldalin.user.multietop.library.Preferences;

public abstract class SendComplainListAdopter extends BaseAdapter {

    /**
     * Static: one list for all instances, replaced whenever another adapter is constructed.
     */
    public static ArrayList<HashMap<String, String>> HistoryData;
    CustomTextView txtRechargeId, txtDate, txtComplain, txtSolveDate, txtAdminRemark, txtAmount, txtBank;
    TextView txtStatus;
    LinearLayout llRow;
    RelativeLayout rlClick;
    long count = 0;
    Context context;
    public View.OnClickListener clickListener;
    Preferences pref;

    public SendComplainListAdopter(Context ctx, ArrayList<HashMap<String, String>> list) {
        context = ctx;
        pref = new Preferences(context);

        HistoryData = list;

        // The tag is the Integer set in getView, so row 2 arrives as "2".
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNameClick(v, String.valueOf(v.getTag()));
            }
        };
    }

    @Override
    public Object getItem(int position) {
        return HistoryData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return HistoryData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep earlier text, so every field, including an empty solve date, is set
        // on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.send_complain_list_row, null);
        }
        txtRechargeId = (CustomTextView) convertView.findViewById(R.id.RechargeId);
        txtDate = (CustomTextView) convertView.findViewById(R.id.Date);
        txtComplain = (CustomTextView) convertView.findViewById(R.id.Complain);
        txtSolveDate = (CustomTextView) convertView.findViewById(R.id.SolveDate);
        txtAdminRemark = (CustomTextView) convertView.findViewById(R.id.AdminRemark);
        txtStatus = (TextView) convertView.findViewById(R.id.Status);
        llRow = (LinearLayout) convertView.findViewById(R.id.listRow);

        txtRechargeId.setText(HistoryData.get(position).get("rechargeId"));
        txtAdminRemark.setText(HistoryData.get(position).get("adminRemark"));
        // dateTime is seconds; "000" appended makes milliseconds, e.g. "1600000000" becomes
        // "1600000000000".
        txtDate.setText(getDate(HistoryData.get(position).get("dateTime") + "000"));
        // A solveDate of "0" marks an unsolved complaint and leaves the field blank; a missing
        // solveDate key fails on equals, so every row needs one.
        if (!HistoryData.get(position).get("solveDate").equals("0")) {
            txtSolveDate.setText(getDate(HistoryData.get(position).get("solveDate") + "000"));
        } else {
            // Clearing the text matters on recycled rows, which may show an earlier complaint's
            // solve date.
            txtSolveDate.setText("");
        }
        txtStatus.setText(HistoryData.get(position).get("status"));
        txtComplain.setText(HistoryData.get(position).get("complain"));

        // The status key must be present. Cancel, Solved and Pending get fixed colours; anything
        // else copies the recharge id's colours, which resets a colour left on a reused row.
        if (HistoryData.get(position).get("status").equals("Cancel")){
            txtStatus.setTextColor(Color.parseColor("#f2f21004"));
        }else if(HistoryData.get(position).get("status").equals("Solved")){
            txtStatus.setTextColor(Color.parseColor("#FF068C5B"));
        }else if(HistoryData.get(position).get("status").equals("Pending")){
            txtStatus.setTextColor(Color.parseColor("#efdc05"));
        }else{
            txtStatus.setTextColor(txtRechargeId.getTextColors());
        }
        llRow.setTag(position);
        llRow.setOnClickListener(clickListener);

        return convertView;
    }

    protected abstract void onNameClick(View v, String position);

    /**
     * Input must be a String of digits; the cast or parseLong throws otherwise. Output uses the
     * default time zone.
     */
    public String getDate(CharSequence milliSeconds) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(Long.parseLong((String) milliSeconds));
        return DateFormat.format("dd MMMM yyyy hh:mm a", calendar).toString();
    }

    /**
     * Same parsing as getDate, keeping only time of day.
     */
    public String getTime(CharSequence milliSeconds) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(Long.parseLong((String) milliSeconds));
        return DateFormat.format("hh:mm a", calendar).toString();
    }
}
