/*
 * Supplies rows to an AdapterView from a list of BlockList entries, showing each block name in the
 * platform's one-line list row. getView inflates android.R.layout.simple_list_item_1 only when no
 * view is offered for reuse, and stores that row's text view in a ListItemViewHolder tag. When a
 * view is reused, getView reads the tag instead of searching the layout again.
 */
package com.zenvozo.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvozo.live.model.block.BlockList;

import java.util.ArrayList;
import java.util.List;

import sdk.utils.wd.utils.ValidationUtility;

public class AutoCompleteBlockAdapter extends BaseAdapter {
    private static class ListItemViewHolder {
        public final TextView listItem;

        public ListItemViewHolder(TextView listItem) {
            this.listItem = listItem;
        }
    }

    List<BlockList> blockLists = new ArrayList<BlockList>();

    public AutoCompleteBlockAdapter(List<BlockList> blockList) {
        this.blockLists = blockList;
    }

    @Override
    public int getCount() {
        return blockLists.size();
    }

    @Override
    public BlockList getItem(int position) {
        return blockLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply positions, so an id does not follow an item when the list changes.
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
        BlockList item = getItem(position);
        // Text is written only when the block name is not null or empty.
        if (ValidationUtility.isNotEmptyOrNull(item.getBlockName())) {
            listItem.setText(item.getBlockName());
        }
        return convertView;
    }
}
