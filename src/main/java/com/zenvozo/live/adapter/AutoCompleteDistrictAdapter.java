/*
 * Supplies rows to an AdapterView from a list of DistrictList entries, showing each district name
 * in the platform's one-line list row. A new row is inflated from
 * android.R.layout.simple_list_item_1 only when no view is offered for reuse. Its text view is
 * stored in a ListItemViewHolder tag, and later calls read that tag instead of searching the
 * layout.
 */
package com.zenvozo.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvozo.live.model.district.DistrictList;

import java.util.ArrayList;
import java.util.List;

import sdk.utils.wd.utils.ValidationUtility;

public class AutoCompleteDistrictAdapter extends BaseAdapter {
    private static class ListItemViewHolder {
        public final TextView listItem;

        public ListItemViewHolder(TextView listItem) {
            this.listItem = listItem;
        }
    }

    List<DistrictList> districtLists = new ArrayList<DistrictList>();

    public AutoCompleteDistrictAdapter(List<DistrictList> districtList) {
        this.districtLists = districtList;
    }

    @Override
    public int getCount() {
        return districtLists.size();
    }

    @Override
    public DistrictList getItem(int position) {
        return districtLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView listItem;
        if (convertView == null) {
            // Inflating with a null parent drops the layout's own root layout parameters.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, null);
            listItem = convertView.findViewById(android.R.id.text1);
            ListItemViewHolder holder = new ListItemViewHolder(listItem);
            convertView.setTag(holder);
        } else {
            listItem = ((ListItemViewHolder) convertView.getTag()).listItem;
        }
        DistrictList item = getItem(position);
        // Text is set only when the district name is not null or empty.
        if (ValidationUtility.isNotEmptyOrNull(item.getDistrictName())) {
            listItem.setText(item.getDistrictName());
        }
        return convertView;
    }
}
