/*
 * Supplies rows to an AdapterView directly from a list of strings, each shown in the platform's
 * one-line list row. The constructor keeps the list it is given. getView reuses offered views by
 * reading the ListItemViewHolder stored in their tag, and inflates a new row only when no view is
 * offered.
 */
package com.zenvozo.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sdk.utils.wd.utils.ValidationUtility;

public class AutoCompleteBloodGroupAdapter extends BaseAdapter {

    List<String > bloodGroupLists = new ArrayList<String>();

    public AutoCompleteBloodGroupAdapter(List<String> bloodGroupList) {
        this.bloodGroupLists = bloodGroupList;
    }

    @Override
    public int getCount() {
        return bloodGroupLists.size();
    }

    @Override
    public String getItem(int position) {
        return bloodGroupLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an item if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView listItem;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, null);
            listItem = convertView.findViewById(android.R.id.text1);
            ListItemViewHolder holder = new ListItemViewHolder(listItem);
            convertView.setTag(holder);
        } else {
            listItem = ((ListItemViewHolder) convertView.getTag()).listItem;
        }
        String item = getItem(position);
        // The row text is written only for a string that is not null or empty.
        if (ValidationUtility.isNotEmptyOrNull(item)) {
            listItem.setText(item);
        }
        return convertView;
    }

    /**
     * Keeps the row's TextView so that reused views can skip findViewById.
     */
    private static class ListItemViewHolder {
        public final TextView listItem;

        public ListItemViewHolder(TextView listItem) {
            this.listItem = listItem;
        }
    }
}
