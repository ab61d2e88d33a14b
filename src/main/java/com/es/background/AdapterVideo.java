/*
 * Shows each File in the list it holds as a square, center-cropped cell, and Glide loads the file
 * into that cell. It reuses any cell the grid hands back for recycling.
 */
package com.es.background;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * The cells of MyVideoActivity's two-column grid: a square thumbnail of each file. It reads the
 * very list it is handed, so changes to that list show after notifyDataSetChanged.
 */
public class AdapterVideo extends BaseAdapter {

    private Context mContext;
    private ArrayList<File> listFile;

    public AdapterVideo(Context context, ArrayList<File> listFile, boolean isVideo) {
        this.mContext = context;
        this.listFile = listFile;
    }

    @Override
    public int getCount() {
        return listFile.size();
    }

    @Override
    public Object getItem(int position) {
        return listFile.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids move with the items when the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any convertView is a cell this adapter built before, so the cast holds. Size and scale
        // are set only on a new cell, and a recycled cell keeps them.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            // Two cells fill a row of MyVideoActivity.width: a width of 1080 gives cells of 540 by
            // 540.
            int size = MyVideoActivity.width / 2;
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The load runs for recycled cells too, and Glide then replaces the cell's earlier request
        // with this position's file.
        Glide.with(mContext).load(listFile.get(position)).into(imageView);
        return imageView;
    }
}
