/*
 * RecyclerView adapter that shows a list of strings, one per row, each in the text view of
 * result_list_item_layout. setItems must run before the list is measured, because getItemCount and
 * onBindViewHolder read the list without a null check.
 */
package com.lorvaria.alarmclock.resultpage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;

import java.util.List;

public final class ResultAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list itself is kept, not a copy, so later changes to that list are what gets
     * bound.
     */
    private List<String> items;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ResultViewHolder)holder).textView.setText(items.get(position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row root's layout parameters from XML are not applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_list_item_layout,null);
        return new ResultViewHolder(v);
    }

    public final void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    static final class ResultViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ResultViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.result_item_textview);
            textView.setOnClickListener(new ItemClickListener());
        }
    }

}
