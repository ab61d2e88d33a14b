package com.es.background;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The cells of ListBubble's grids: each one shows the asset of that name.
 */
public class ImageAdapterFont extends BaseAdapter {

    private Context mContext;
    private String[] mThumbIds;

    public ImageAdapterFont(Context context, String[] thumbIds) {
        this.mContext = context;
        this.mThumbIds = thumbIds;
    }

    @Override
    public int getCount() {
        return mThumbIds.length;
    }

    @Override
    public Object getItem(int position) {
        return mThumbIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new cell gets layout params, because a recycled cell already has its size.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            // Four cells to a row, as the grids in choice_bubble_font have four columns.
            int size = ListBubble.CAMERA_WIDTH / 4;
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        Glide.with(mContext).load(Uri.parse("file:///android_asset/" + mThumbIds[position])).into(imageView);
        return imageView;
    }
}
