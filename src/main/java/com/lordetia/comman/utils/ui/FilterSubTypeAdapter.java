/*
 * Shows filter options as rows with a name and a radio-button image that reflects each option's
 * selected flag. Tapping a row flips that flag on the FilterSubTypeVO itself and redraws.
 * getSelectedList returns the options currently flagged, and changeDataset swaps in new options.
 * The list field is the same list object handed to ArrayAdapter, so edits made through it are what
 * the adapter shows.
 */
package com.lordetia.comman.utils.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordetia.R;
import com.lordetia.comman.utils.Utility;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.FilterSubTypeVO;

import java.util.ArrayList;
import java.util.List;

public class FilterSubTypeAdapter extends ArrayAdapter<FilterSubTypeVO> {

    ArrayList<FilterSubTypeVO> list = new ArrayList<FilterSubTypeVO>(0);
    MainActivity context;
    int layoutId;

    /**
     * objects must be an ArrayList of FilterSubTypeVO and context must be a MainActivity, or the
     * casts throw.
     */
    public FilterSubTypeAdapter(Context context, int resource,
                                List objects) {
        super(context, resource, objects);
        list = (ArrayList<FilterSubTypeVO>) objects;
        this.layoutId = resource;
        this.context = ((MainActivity) context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.row_filter_sub_category, parent, false);
            holder = new ViewHolder();
            holder.mTextViewName = (TextView) convertView.findViewById(R.id.row_filter_sub_category_textview_name);
            holder.mCheckBox = (ImageView) convertView.findViewById(R.id.row_filter_sub_category_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTextViewName.setText(list.get(position).getOptionName());
        // The option is stored on the checkbox's tag so the click handler finds the item this row
        // shows now, even after recycling.
        holder.mCheckBox.setTag(list.get(position));
        if (list.get(position).isSelected()) {
            holder.mCheckBox.setImageResource(R.drawable.checked_radio_button);
        } else {
            holder.mCheckBox.setImageResource(R.drawable.unchecked_radio_button);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is the row; its tag is the holder, and the holder's checkbox tag is the option
                // bound last.
                FilterSubTypeVO tempVO = (FilterSubTypeVO) ((ViewHolder) v.getTag()).mCheckBox.getTag();
                tempVO.setIsSelected(!tempVO.isSelected());
                notifyDataSetChanged();

            }
        });
        return convertView;
    }

    /**
     * Returns a new list in display order, empty when nothing is selected.
     */
    public ArrayList<FilterSubTypeVO> getSelectedList() {
        ArrayList<FilterSubTypeVO> selectedlist = new ArrayList<FilterSubTypeVO>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                selectedlist.add(list.get(i));
            }
        }
        return selectedlist;
    }

    /**
     * Clears and refills the shared list in place so ArrayAdapter keeps pointing at the same
     * object.
     */
    public void changeDataset(ArrayList<FilterSubTypeVO> tempList) {
        list.clear();
        Utility.debugger("$$$ size " + tempList.size());
        this.list.addAll(tempList);
        notifyDataSetChanged();

    }

    static class ViewHolder {
        TextView mTextViewName;
        ImageView mCheckBox;
    }
}
