/*
 * Spinner adapter over a string array. Every call inflates a new row, hides its icon and shows the
 * string at that index. getItem and getItemId give no data, so callers read the array by position
 * instead.
 */
package com.gardatix.aichat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatix.aichat.R;

public class CustomAdapter extends BaseAdapter {
    Context context;
    String[] countryNames;
    LayoutInflater inflter;

    public CustomAdapter(Context applicationContext, String[] countryNames) {
        this.context = applicationContext;
        this.countryNames = countryNames;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return countryNames.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so a selected value must be looked up in countryNames
        // by index.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a fresh view on every call and ignores the recycled view. The null root means
        // no parent layout parameters are applied during inflation.
        view = inflter.inflate(R.layout.custom_spinner_items, null);
        ImageView icon = view.findViewById(R.id.imageView);
        TextView names = view.findViewById(R.id.textView);
        icon.setVisibility(View.GONE);
        names.setText(countryNames[i]);
        return view;
    }
}
