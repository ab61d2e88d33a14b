/*
 * Full-screen picker that shows two image grids, one of bubble thumbnails and one of font
 * thumbnails, and saves each tapped position in the default SharedPreferences under bubble_id or
 * font_id. Each grid's click handler sets its own choice flag and closes the activity when the
 * other flag is already set. The DONE label closes it only when both flags are set, and otherwise
 * shows a toast naming the missing choice. The flags are instance fields that start false, so
 * every new visit needs both picks again even though the stored ids persist. On open, only the
 * bubble grid is scrolled to its saved position.
 */
package com.es.background;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ListBubble extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature and fullscreen flags are set before super.onCreate and
        // setContentView, because window features must be requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        mainLayout = new RelativeLayout(this);
        mainLayout.setBackgroundColor(Color.parseColor("#383330"));
        setContentView(R.layout.choice_bubble_font);
        TextView txt_title = findViewById(R.id.txt_tit);
        txt_title.setText("DONE");
        txt_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Four-way check on the two flags: both set closes the screen; none set, or only
                // one set, shows a toast naming what is still missing. For example, font chosen
                // but no bubble gives "Please choose bubble!".
                if (chooseBubble && chooseFont) {
                    finish();
                } else if (!chooseFont && !chooseBubble) {
                    Toast.makeText(ListBubble.this,
                            "Please choose bubble and font!", Toast.LENGTH_SHORT)
                            .show();
                } else if (chooseFont) {
                    Toast.makeText(ListBubble.this,
                            "Please choose bubble!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ListBubble.this,
                            "Please choose font!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Screen size goes into public static fields, which keep the last size written by any
        // instance.
        Display display = getWindowManager().getDefaultDisplay();
        CAMERA_WIDTH = display.getWidth();
        CAMERA_HEIGHT = display.getHeight();
        // Define a grid view
        GridView gridviewBubble = findViewById(R.id.gridView1);
        gridviewBubble.setBackgroundColor(Color.parseColor("#ffffff"));
        // The position saved below is the grid index; this bubble array holds 47 names, bubble_0
        // to bubble_46.
        gridviewBubble.setAdapter(new ImageAdapterFont(this, mThumbIds));
        gridviewBubble.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                chooseBubble = true;
                // finish() only schedules the close, so the preference write below still runs
                // later in this same call.
                if (chooseFont == true) {
                    finish();
                }
                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(ListBubble.this);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("bubble_id", position);
                // Both grids write the same bubble_id.true = 1, so its value does not tell which
                // grid was tapped.
                editor.putInt("bubble_id.true", 1);
                // apply() updates the in-memory preferences at once and writes them to disk in the
                // background.
                editor.apply();
            }
        });

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(ListBubble.this);
        // With no saved bubble yet, the default 1 scrolls to the second item; font_id is never
        // read back here.
        int id = prefs.getInt("bubble_id", 1);
        gridviewBubble.setSelection(id);
        // Define a grid view
        GridView gridviewFont = findViewById(R.id.gridView);
        gridviewFont.setBackgroundColor(Color.parseColor("#ffffff"));
        // The font array holds 29 names, font_0 to font_28, and font_id stores the tapped index in
        // the same way.
        gridviewFont.setAdapter(new ImageAdapterFont(this, mThumbIdsFont));
        gridviewFont.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                chooseFont = true;
                if (chooseBubble == true) {
                    finish();
                }
                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(ListBubble.this);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("font_id", position);
                editor.putInt("bubble_id.true", 1);
                editor.apply();
            }
        });
        Toast.makeText(this, "Sroll to show more Bubble and Font", Toast.LENGTH_SHORT).show();
    }

    /**
     * Written in onCreate from the default display size, in pixels.
     */
    public static int CAMERA_HEIGHT;
    public static int CAMERA_WIDTH;

    private RelativeLayout mainLayout;
    private GridView gridView;
    /**
     * Choice flags start false on every creation and are not restored from preferences or saved
     * state.
     */
    private boolean chooseBubble = false;
    private boolean chooseFont = false;
    public String[] mThumbIdsFont = {"font_0.png", "font_1.png", "font_2.png",
            "font_3.png", "font_4.png", "font_5.png", "font_6.png",
            "font_7.png", "font_8.png", "font_9.png", "font_10.png",
            "font_11.png", "font_12.png", "font_13.png", "font_14.png",
            "font_15.png", "font_16.png", "font_17.png", "font_18.png",
            "font_19.png", "font_20.png", "font_21.png", "font_22.png",
            "font_23.png", "font_24.png", "font_25.png", "font_26.png",
            "font_27.png", "font_28.png"

    };


    public String[] mThumbIds = {
            // Bubble
            "bubble_0.png", "bubble_1.png", "bubble_2.png", "bubble_3.png",
            "bubble_4.png", "bubble_5.png", "bubble_6.png", "bubble_7.png",
            "bubble_8.png", "bubble_9.png", "bubble_10.png", "bubble_11.png",
            "bubble_12.png", "bubble_13.png", "bubble_14.png",
            "bubble_15.png", "bubble_16.png", "bubble_17.png",
            "bubble_18.png", "bubble_19.png", "bubble_20.png",
            "bubble_21.png", "bubble_22.png", "bubble_23.png",
            "bubble_24.png", "bubble_25.png", "bubble_26.png",
            "bubble_27.png", "bubble_28.png", "bubble_29.png",
            "bubble_30.png", "bubble_31.png", "bubble_32.png",
            "bubble_33.png", "bubble_34.png", "bubble_35.png",
            "bubble_36.png", "bubble_37.png", "bubble_38.png",
            "bubble_39.png", "bubble_40.png", "bubble_41.png",
            "bubble_42.png", "bubble_43.png", "bubble_44.png",
            "bubble_45.png", "bubble_46.png"

    };

}
