/*
 * Binds an array of asset font paths to text views, giving each view the typeface loaded from the
 * asset at its position and reporting taps to the listener by position. The position means
 * something only against this same array order.
 */
package com.minotro.photosketch.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minotro.photosketch.R;
import com.minotro.photosketch.ui.callback.OnFontChangedListener;

/**
 * One sample per font file, drawn in that file's typeface from the assets. A tap passes the
 * item's position to onFontChanged.
 */
public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private String[] fontFiles;
    private OnFontChangedListener listener;

    public FontAdapter(Context context, String[] fontFiles, OnFontChangedListener listener) {
        this.context = context;
        this.fontFiles = fontFiles;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_font, parent, false);
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast relies on the root of item_font being a TextView; any other root type throws
        // ClassCastException here.
        TextView tvFont = (TextView) holder.itemView;
        // A new Typeface is loaded from the assets on every bind, including binds of recycled
        // views, and a path not present in the assets makes createFromAsset fail.
        tvFont.setTypeface(Typeface.createFromAsset(context.getAssets(), fontFiles[position]));
        tvFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this view was bound, not the font path.
                listener.onFontChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fontFiles.length;
    }
}
