/*
 * Gives a RecyclerView exactly one row, inflated from ticker_layout. Nothing is bound per
 * position, so the row shows only what the layout itself defines.
 */
package com.zenvozo.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvozo.live.R;

public class TickerAdapter extends RecyclerView.Adapter<TickerAdapter.TickerViewHolder> {

    private Context mContext;

    public TickerAdapter(Context context) {
        this.mContext = context;
    }// TickerAdapter

    @Override
    public TickerAdapter.TickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ticker_layout, parent, false);
        return new TickerViewHolder(layout);
    }

    /**
     * Left empty because the single row's content comes entirely from the layout.
     */
    @Override
    public void onBindViewHolder(TickerAdapter.TickerViewHolder viewHolder, int position) {

    }

    @Override
    public int getItemCount() {
        return 1; // Return always 1 , so that there is no dynamic content here.
    }

    public class TickerViewHolder extends RecyclerView.ViewHolder {

        /**
         * The reference is kept, but nothing in this adapter writes to it.
         */
        TextView slogan;

        public TickerViewHolder(View v) {
            super(v);
            this.slogan = v.findViewById(R.id.slogan);
        }

    }// TickerViewHolder
}
