/*
 * Backs a spinner with two parallel arrays, one icon resource and one label per entry, using one
 * layout for the closed spinner and another for the drop-down rows. The count comes from the icon
 * array, so the label array must be at least as long, or binding throws
 * ArrayIndexOutOfBoundsException.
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

public class SpinnerAdapter extends BaseAdapter {
    Context context;
    int[] images;
    String[] text;
    LayoutInflater inflater;
    public SpinnerAdapter(Context applicationContext, int[] flags, String[] fruit) {
        this.context = applicationContext;
        this.images = flags;
        this.text = fruit;
        inflater = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int i) {
        return text[i];
    }

    @Override
    public long getItemId(int i) {
        // Every entry reports id 0, so ids cannot tell entries apart, and callers must go by
        // position.
        return 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, whatever convertView holds. With a null root, the
        // row keeps no layout parameters from a parent.
        convertView=inflater.inflate(R.layout.spinner_value_dropdown, null);
        ImageView imgs=convertView.findViewById(R.id.spinner_img);
        TextView text=convertView.findViewById(R.id.spinner_name);

        imgs.setImageResource(images[position]);
        text.setText(this.text[position]);
        return convertView;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View view1=inflater.inflate(R.layout.spinner_value, null);
        ImageView icon2=view1.findViewById(R.id.spinner_img);
        TextView names=view1.findViewById(R.id.spinner_name);
        icon2.setImageResource(images[i]);
        names.setText(text[i]);
        return view1;
    }
}
