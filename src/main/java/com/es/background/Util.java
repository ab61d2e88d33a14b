/*
 * Creates ImageViews, TextViews and FrameLayouts for a FrameLayout parent. One generic helper
 * gives each its size, gravity and margins, and returns the same view under its created type, so
 * callers need no cast.
 */
package com.es.background;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Builds views for a FrameLayout parent. Each one gets FrameLayout.LayoutParams of the given size,
 * placed as its name says, with x and y as its left and top margins.
 */
public class Util {

    public static ImageView createImageViewLeft(Context context, int x, int y, int width, int height) {
        return place(new ImageView(context), x, y, width, height, Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    public static TextView createTextViewCenter(Context context, int x, int y, int width, int height) {
        return place(new TextView(context), x, y, width, height, Gravity.CENTER);
    }

    public static FrameLayout createLayerTop(Context context, int x, int y, int width, int height) {
        return place(new FrameLayout(context), x, y, width, height, Gravity.TOP);
    }

    /**
     * Gives exactly what createLayerTop gives, a top-gravity FrameLayout.
     */
    public static FrameLayout createFrameTop(Context context, int x, int y, int width, int height) {
        return createLayerTop(context, x, y, width, height);
    }

    public static ImageView createImageViewTop(Context context, int x, int y, int width, int height) {
        return place(new ImageView(context), x, y, width, height, Gravity.TOP);
    }

    /**
     * FrameLayout adds the margins to the place the gravity picks. With Gravity.CENTER, a width of
     * 100 in a parent 300 wide with an x of 10 puts the left edge at (300 - 100) / 2 + 10 = 110.
     * With TOP, the view starts at the left edge plus x.
     */
    private static <T extends View> T place(T view, int x, int y, int width, int height, int gravity) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height, gravity);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }
}
