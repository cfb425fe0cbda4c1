/*
 * Spinner adapter over the strings in entries that uses each position as its item id and inflates
 * a fresh row layout on every call, ignoring convertView. Both entries and context are public
 * fields that must be set before the spinner asks for a count or a view.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

public final class StringSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    public String[] entries;
    public Context context;

    @Override
    public int getCount() {
        return entries.length;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context,
                2131558856, null);
        TextView tv = (TextView) view.findViewById(2131362483);
        // The drop-down row hides one child view that the closed spinner view leaves visible.
        view.findViewById(2131362424).setVisibility(View.GONE);
        tv.setText(entries[position]);
        return view;
    }

    @Override
    public Object getItem(int position) {
        return entries[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context,
                2131558856, null);
        TextView tv = (TextView) view.findViewById(2131362483);
        tv.setText(entries[position]);
        return tv;
    }
}
