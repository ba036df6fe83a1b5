/*
 * Binds a list of ColorItem entries to swatch views, painting each item view with its item's color
 * and passing a tap to the listener as that color value. The list is kept by reference, so later
 * changes to it show only after the adapter is notified.
 */
package com.minotro.photosketch.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.minotro.photosketch.R;
import com.minotro.photosketch.ui.callback.OnColorChangedListener;
import com.minotro.photosketch.ui.model.ColorItem;

import java.util.ArrayList;

/**
 * One swatch per ColorItem, in its color. A tap passes the item's color value, not its position,
 * to onColorChanged.
 */
public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ColorItem> colorList;
    private OnColorChangedListener listener;
    private Context context;

    public ColorAdapter(ArrayList<ColorItem> colorList, OnColorChangedListener listener, Context context) {
        this.colorList = colorList;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_color, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // swatch.
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The color is read at bind time and captured by the click listener, so a tap reports the
        // color last bound to that view; binding a recycled view replaces both its background and
        // its listener.
        final int color = colorList.get(position).getColorValue();
        holder.itemView.setBackgroundColor(color);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onColorChanged(color);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colorList.size();
    }
}
