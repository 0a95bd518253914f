/*
 * Binds a list of received complaints, each a map of text fields, to list rows, with readable
 * dates and a status colour. The constructor stores the list in a static field that getCount,
 * getItem and getView all read, and builds one shared click listener. Each row is tagged with its
 * position, so a tap reaches the subclass's onNameClick with that position as text.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import taldalin.user.multietop.R;
import taldalin.user.multietop.library.CustomTextView;
import taldalin.user.multietop.library.Preferences;

public abstract class ReciveComplainListAdopter extends BaseAdapter {

    /**
     * Static, so all instances share one list; building a new adapter replaces the rows an older
     * one shows.
     */
    public static ArrayList<HashMap<String, String>> HistoryData;
    CustomTextView txtRechargeId, txtDate, txtSendBy, txtComplain, txtStatus;
    LinearLayout llRow;
    RelativeLayout rlClick;
    long count = 0;
    Context context;
    public View.OnClickListener clickListener;
    Preferences pref;

    public ReciveComplainListAdopter(Context ctx, ArrayList<HashMap<String, String>> list) {
        context = ctx;
        pref = new Preferences(context);

        HistoryData = list;

        // One listener serves every row and reads the tag set in getView, so an Integer position 3
        // arrives as the string "3".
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
        // Rows are recycled, so every text and colour is set again on each call or a reused row
        // would keep old values.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recive_complain_list_row, null);
        }
        txtRechargeId = (CustomTextView) convertView.findViewById(R.id.RechargeId);
        txtSendBy = (CustomTextView) convertView.findViewById(R.id.SendBy);
        txtDate = (CustomTextView) convertView.findViewById(R.id.Date);
        txtComplain = (CustomTextView) convertView.findViewById(R.id.Complain);
        txtStatus = (CustomTextView) convertView.findViewById(R.id.Status);
        llRow = (LinearLayout) convertView.findViewById(R.id.listRow);

        txtComplain.setText(HistoryData.get(position).get("complain"));
        // dateTime is in seconds; appending three zeros makes milliseconds as text, e.g.
        // "1600000000" becomes "1600000000000".
        txtDate.setText(getDate(HistoryData.get(position).get("dateTime") + "000"));
        txtStatus.setText(HistoryData.get(position).get("status"));
        txtRechargeId.setText(HistoryData.get(position).get("rechargeId"));
        txtSendBy.setText(HistoryData.get(position).get("sendBy"));

        // Each row needs a status key, since equals is called on its value. Statuses other than
        // the three named reuse the recharge id's colours, which clears a colour left on a
        // recycled row.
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
     * The argument must be a String of digits: the cast fails for other CharSequence types, and
     * parseLong throws on text such as "null000" from a missing key. The default time zone
     * applies.
     */
    public String getDate(CharSequence milliSeconds) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(Long.parseLong((String) milliSeconds));
        return DateFormat.format("dd MMMM yyyy hh:mm a", calendar).toString();
    }

    /**
     * Parses like getDate but keeps only hour, minute and the AM/PM marker.
     */
    public String getTime(CharSequence milliSeconds) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(Long.parseLong((String) milliSeconds));
        return DateFormat.format("hh:mm a", calendar).toString();
    }
}
