/*
 * Full-screen gallery that finds .mp4 and .jpg files in the "Pic Art Collage ES" folder of
 * external storage, lists them in a two-column grid and opens SaveActivity with the tapped file's
 * path. onCreate sizes a title bar from the screen. init() then adds the back image and caption to
 * that bar, and initGrid() builds the grid, binds the adapter to listDirectoryCurrent and starts a
 * LoadFile task. LoadFile scans the folder on a background thread and hands each match to the UI
 * thread, which prepends it to the shared list and refreshes the adapter. update() repeats that
 * scan from an empty list.
 */
package com.es.background;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class MyVideoActivity extends Activity {

    public ArrayList<File> listDirectoryCurrent = new ArrayList<File>();
    FrameLayout layoutRoot, layoutTitle;
    public AdapterVideo adapter;
    /**
     * Display size in pixels, stored statically by onCreate; every layout size in this class is a
     * fraction of these values.
     */
    static public int width, height;
    GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.myvideo_layout);
        Display display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
        listDirectoryCurrent.clear();
        layoutRoot = findViewById(R.id.layoutRoot);
        layoutTitle = new FrameLayout(this);
        // The title bar is 8% of screen height; on a 1920 px tall screen that is (int) 153.6 = 153
        // px.
        FrameLayout.LayoutParams lpT = new FrameLayout.LayoutParams(width,
                (int) (height * ( 0.08 )));
        lpT.gravity = Gravity.TOP;
        layoutTitle.setLayoutParams(lpT);
        layoutRoot.addView(layoutTitle);
        layoutTitle.setBackgroundColor(Color.parseColor("#e4e4e4"));
        // init() adds into layoutTitle and initGrid() adds into layoutRoot, so both calls must
        // come after those views are set up.
        init();
        initGrid();
        FrameLayout.LayoutParams lpc = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lpc.gravity = Gravity.TOP;
        lpc.topMargin = (int) (height * (0.08));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void init() {

        // The back image sits 3% of the width from the left and is a square 4.5% of the height on
        // each side, e.g. 86 px on a 1920 px screen (1920 × 0.045 = 86.4).
        final ImageView imageView_Back = Util.createImageViewLeft(this, (int) (width * ( 0.03 )), (int) (height * (  0.0 )),
                (int) (height * ( 0.045 )), (int) (height * ( 0.045
        )));
        imageView_Back.setBackgroundResource(R.drawable.back_change);
        layoutTitle.addView(imageView_Back);
        final TextView textView = Util.createTextViewCenter(this, (int) (width * (  0.0 )), (int) (height * (  0.0
        )), FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setTextColor(Color.parseColor("#3b393a"));
        textView.setText("MY PHOTO");
        layoutTitle.addView(textView);
        // Returning true for every action consumes the gesture, so the ACTION_UP that follows a
        // down is delivered here. A cancelled touch falls to the default branch and leaves the
        // highlight colour.
        imageView_Back.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        imageView_Back.setBackgroundColor(Color.parseColor("#e6f131"));
                        break;
                    case MotionEvent.ACTION_UP:
                        imageView_Back.setBackgroundColor(Color.parseColor("#ffffff"));
                        finish();
                        break;

                    default:
                        break;
                }
                return true;
            }
        });
        // The caption behaves like the back image: it is tinted on press and closes the activity
        // on release.
        textView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        textView.setTextColor(Color.parseColor("#e6f131"));
                        break;
                    case MotionEvent.ACTION_UP:
                        textView.setTextColor(Color.parseColor("#ffffff"));
                        finish();
                        break;

                    default:
                        break;
                }
                return true;
            }
        });
    }


    /**
     * Empties the list and notifies the adapter first, so the grid is blank during the new scan,
     * then reloads the same folder.
     */
    public void update() {
        listDirectoryCurrent.clear();
        adapter.notifyDataSetChanged();
        File directory = new File(
                Environment.getExternalStorageDirectory(),
                "Pic Art Collage ES");
        LoadFile loadFile = new LoadFile(directory);
        loadFile.execute();
    }


    /**
     * Closes the activity; a public method taking a single View is the form a layout onClick
     * attribute can bind to.
     */
    public void doThing(View v) {
        finish();
    }

    protected void unbindDrawables(View view) {
        if (view != null) {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(null);
            }
            if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(i));
                }
                if (!(view instanceof AbsSpinner)
                        && !(view instanceof AbsListView)) {
                    ((ViewGroup) view).removeAllViews();
                }
            }
        }
    }

    public void initGrid() {
        gridView = new GridView(this);
        // The grid fills the height left under the title: on a 1920 px screen, 1920 - 153.6 =
        // 1766.4 is cast to 1766, with a 153 px top margin.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (height - (height * ( 0.08
        ))));
        lp.gravity = Gravity.TOP;
        lp.topMargin = (int) (height * (  0.08 ));
        gridView.setLayoutParams(lp);
        gridView.setNumColumns(2);
        layoutRoot.addView(gridView);
        File directory = new File(Environment.getExternalStorageDirectory(),
                "Pic Art Collage ES");
        // The adapter shares listDirectoryCurrent by reference, and LoadFile changes that list
        // before notifying.
        adapter = new AdapterVideo(this, listDirectoryCurrent, true);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A position outside the list, for example after update() has cleared it, throws
                // inside the try and produces the toast. Otherwise the path goes to SaveActivity
                // under the key it reads, linksave.
                try {
                    Intent intent = new Intent(MyVideoActivity.this, SaveActivity.class);
                    intent.putExtra("linksave", listDirectoryCurrent.get(position).getPath());
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(MyVideoActivity.this, "Can't open video ", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
        // The first scan starts only after the adapter is set, because onProgressUpdate calls
        // notifyDataSetChanged on it.
        LoadFile loadFile = new LoadFile(directory);
        loadFile.execute();
    }

    /**
     * Runs the folder scan off the UI thread; the folder comes from the constructor, not from the
     * arguments passed to execute.
     */
    public class LoadFile extends AsyncTask<File, File, Void> {
        File directory;

        public LoadFile(File directory) {
            this.directory = directory;
        }

        @Override
        protected void onProgressUpdate(File... values) {
            super.onProgressUpdate(values);
            // Runs on the UI thread, so the list change and notifyDataSetChanged happen together.
            // Inserting at index 0 shows files in the reverse of the order listFiles returned
            // them.
            listDirectoryCurrent.add(0, values[0]);
            adapter.notifyDataSetChanged();
        }

        @Override
        protected Void doInBackground(File... params) {
            File[] listfiles;
            // listFiles returns null when the folder is missing or unreadable; the list then stays
            // empty and onPostExecute shows the toast.
            listfiles = directory.listFiles();
            if (listfiles != null && listfiles.length > 0) {
                for (int i = 0; i < listfiles.length; i++) {
                    // Matching is by substring, so a name such as clip.mp4.bak also passes. The
                    // check is case-sensitive, so .JPG does not pass.
                    if (listfiles[i].getName().contains(".mp4")
                            || listfiles[i].getName().contains(".jpg"))
                        publishProgress(listfiles[i]);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs after all progress updates have been delivered, so the size check sees every
            // file that was found.
            if (listDirectoryCurrent.size() == 0) {
                Toast.makeText(MyVideoActivity.this, "No Photo Create",
                        Toast.LENGTH_SHORT).show();
            }

        }
    }
}
