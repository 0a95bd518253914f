/*
 * Binds recharge search results, each a map of text fields, to list rows showing amount, recharge
 * id, mobile number, operator, date and a coloured status. The constructor puts the list in a
 * static field that getCount, getItem and getView read, and builds one click listener for every
 * row. A tapped row passes its position, as text, to the subclass's onNameClick.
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

public abstract class SearchRechargeAdopter extends BaseAdapter {

    /**
     * Shared by all instances; a newly constructed adapter replaces the list every instance reads.
     */
    public static ArrayList<HashMap<String, String>> HistoryData;
    CustomTextView txtAmount, txtReId, txtDate, txtMobile, txtOperator, txtTranId;
    TextView txtStatus;
    LinearLayout llRow;
    RelativeLayout rlClick;
    long count = 0;
    Context context;
    public View.OnClickListener clickListener;
    Preferences pref;

    public SearchRechargeAdopter(Context ctx, ArrayList<HashMap<String, String>> list) {
        context = ctx;
        pref = new Preferences(context);

        HistoryData = list;

        // Reads the Integer tag from getView, so position 5 reaches onNameClick as "5".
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
        // A recycled row arrives with old content, which is why each field and the colour are
        // rebound below.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.history_row, null);
        }
        txtAmount = (CustomTextView) convertView.findViewById(R.id.Amount);
        txtReId = (CustomTextView) convertView.findViewById(R.id.RechargeId);
        txtDate = (CustomTextView) convertView.findViewById(R.id.Date);
        txtMobile = (CustomTextView) convertView.findViewById(R.id.Mobile);
        txtStatus = (TextView) convertView.findViewById(R.id.Status);
        txtOperator = (CustomTextView) convertView.findViewById(R.id.OperatorName);
        llRow = (LinearLayout) convertView.findViewById(R.id.listRow);

        // The amount gets the rupee sign and a space prefixed, so "100" shows as "₹ 100".
        txtAmount.setText("\u20B9 " + HistoryData.get(position).get("amount"));
        txtReId.setText(HistoryData.get(position).get("rechargeId"));
        txtMobile.setText(HistoryData.get(position).get("mobileNumber"));
        // addDate holds seconds; the appended "000" turns it into milliseconds before parsing.
        txtDate.setText(getDate(HistoryData.get(position).get("addDate") + "000"));
        txtStatus.setText(HistoryData.get(position).get("status"));
        txtOperator.setText(HistoryData.get(position).get("operatorName"));

        // Requires a status value in every row. Failure, Success and Pending each get a fixed
        // colour; any other status copies the amount's colours so a reused row loses an earlier
        // one.
        if (HistoryData.get(position).get("status").equals("Failure")){
            txtStatus.setTextColor(Color.parseColor("#f2f21004"));
        }else if(HistoryData.get(position).get("status").equals("Success")){
            txtStatus.setTextColor(Color.parseColor("#FF068C5B"));
        }else if(HistoryData.get(position).get("status").equals("Pending")){
            txtStatus.setTextColor(Color.parseColor("#efdc05"));
        }else{
            txtStatus.setTextColor(txtAmount.getTextColors());
        }
        llRow.setTag(position);
        llRow.setOnClickListener(clickListener);

        return convertView;
    }

    protected abstract void onNameClick(View v, String position);

    /**
     * Needs a String of digits, else the cast or parseLong throws. Prints a two-digit year, unlike
     * the complaint adapters, in the default time zone.
     */
    public String getDate(CharSequence milliSeconds) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(Long.parseLong((String) milliSeconds));
        return DateFormat.format("dd MMMM yy hh:mm a", calendar).toString();
    }
}
