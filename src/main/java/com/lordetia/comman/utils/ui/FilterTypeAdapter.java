/*
 * Shows filter category titles, highlighting the row at selectedposition with a blue background
 * and white text while other rows get a light separator background and blue text.
 * setSelectedPosition moves the highlight and redraws, and -1 highlights no row.
 */
package com.lordetia.comman.utils.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lordetia.R;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.FilterTypeVO;

import java.util.ArrayList;
import java.util.List;

public class FilterTypeAdapter extends ArrayAdapter<FilterTypeVO> {

    ArrayList<FilterTypeVO> list;
    MainActivity context;
    /**
     * As an int field it starts at 0, so the first row is highlighted until setSelectedPosition is
     * called.
     */
    int selectedposition;

    public FilterTypeAdapter(Context context, int resource,
                             List objects) {
        super(context, resource, objects);
        list = (ArrayList<FilterTypeVO>) objects;
        this.context = ((MainActivity) context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.row_filter_title, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.row_filter_title_category_textview_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Colours are set on every bind so a recycled row does not keep an earlier highlight.
        if (selectedposition != -1) {
            if (position == selectedposition) {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.blue_color));
                holder.textView.setTextColor(context.getResources().getColor(R.color.white_color));

            } else {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.seperator_color_light));
                holder.textView.setTextColor(context.getResources().getColor(R.color.blue_color));

            }
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.seperator_color_light));
            holder.textView.setTextColor(context.getResources().getColor(R.color.blue_color));
        }
        holder.textView.setText(list.get(position).getTitle());


        return convertView;
    }

    public void setSelectedPosition(int position){
        selectedposition=position;
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        TextView textView;
    }
}
