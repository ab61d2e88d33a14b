/*
 * Builds the launcher screen in code: a centered column of two text entries on a light grey
 * background, each of which starts its own screen when tapped. After the content is set, it checks
 * the storage write permission and requests it with code 1 if it is not granted. The entries do
 * not wait for that answer, so either screen can be opened before the person replies.
 */
package com.es.background;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The launcher: one entry to My Photo and one to the bubble and font picker. It asks for the
 * storage permission that My Photo needs to read its folder.
 */
public class Intro extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layoutRoot = new LinearLayout(this);
        layoutRoot.setOrientation(LinearLayout.VERTICAL);
        layoutRoot.setGravity(Gravity.CENTER);
        layoutRoot.setBackgroundColor(Color.parseColor("#e4e4e4"));
        layoutRoot.addView(createEntry("MY PHOTO", MyVideoActivity.class));
        layoutRoot.addView(createEntry("BUBBLE & FONT", ListBubble.class));
        setContentView(layoutRoot);
        // The check runs on each onCreate, so the request comes again whenever the screen is built
        // without the grant. Once it is granted, no request is made, as IntroTest checks.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * The screen class is final so the click listener can use it. Each tap starts a new instance
     * of that screen from this activity. The padding of 30 is in pixels, while the text size is in
     * dp.
     */
    private TextView createEntry(String text, final Class<?> screen) {
        TextView entry = new TextView(this);
        entry.setText(text);
        entry.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        entry.setTextColor(Color.parseColor("#3b393a"));
        entry.setPadding(0, 30, 0, 30);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intro.this, screen));
            }
        });
        return entry;
    }
}
