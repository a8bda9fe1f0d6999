/*
 * Supplies spinner rows from a string array and sizes each by position: the first uses the large
 * layout, the second the medium one, and every later one the small one. getView and
 * getDropDownView build rows the same way, so the closed spinner shows the chosen entry at the
 * same size as in its list. A new view is inflated on each call, and convertView is not reused.
 */
package ru.kg.mobilest.view.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import ru.kg.mobilest.R;

public class FontSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

    String[] data;
    Context context;

    public FontSpinnerAdapter(String[] data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, since the items are plain strings.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;

        if (position == 0) {
            tv = (TextView)View.inflate(context, R.layout.item_spinner_large, null);
        }
        else if(position == 1){
            tv = (TextView)View.inflate(context, R.layout.item_spinner_medium, null);
        }
        else
            tv = (TextView)View.inflate(context, R.layout.item_spinner_small, null);

        tv.setText(data[position]);

        return tv;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView tv;

        if (position == 0) {
            tv = (TextView)View.inflate(context, R.layout.item_spinner_large, null);
        }
        else if(position == 1){
            tv = (TextView)View.inflate(context, R.layout.item_spinner_medium, null);
        }
        else
            tv = (TextView)View.inflate(context, R.layout.item_spinner_small, null);

        tv.setText(data[position]);

        return tv;
    }
}
