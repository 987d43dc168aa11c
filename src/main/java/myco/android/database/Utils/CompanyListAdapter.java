/*
 * Supplies rows for a list view from four parallel string arrays, one entry per company. The list
 * asks getCount for the row total, then calls getView for each visible position; getView inflates
 * the companylist layout and fills its four text views from the same index of each array.
 */
package myco.android.database.Utils;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import myco.android.database.R;

public class CompanyListAdapter extends BaseAdapter {
    private String[] cname = null;
    private String[] contactp = null;
    private String[] mobile = null;
    private String[] email = null;
    private Context context;

    public CompanyListAdapter(Context context, String[] cname, String[] contactp, String[] mobile, String[] email) {
        this.context=context;
        this.cname = cname;
        this.contactp = contactp;
        this.mobile = mobile;
        this.email = email;
    }

    @Override
    public int getCount() {
        // The row count comes from cname alone, so contactp, mobile and email must each hold at
        // least as many entries, or getView throws ArrayIndexOutOfBoundsException for the missing
        // position; a null cname throws NullPointerException here.
        return cname.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing parent with attachToRoot false gives the row layout parameters that fit the list
        // without attaching it, since the list adds the returned view itself.
        View companyRow = inflater.inflate(R.layout.companylist, parent, false);

        TextView cnameValueTextView = (TextView) companyRow.findViewById(R.id.cnameValueTextView);
        TextView contactpValueTextView = (TextView) companyRow.findViewById(R.id.contactpValueTextView);
        TextView mobileValueTextView = (TextView) companyRow.findViewById(R.id.mobileValueTextView);
        TextView emailValueTextView = (TextView) companyRow.findViewById(R.id.emailValueTextView);

        cnameValueTextView.setText(cname[position]);
        Log.d("200",cname+" ");
        contactpValueTextView.setText(contactp[position]);
        Log.d("199",contactp+" ");
        mobileValueTextView.setText(mobile[position]);
        emailValueTextView.setText(email[position]);
        return companyRow;
    }

}
