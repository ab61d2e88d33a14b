/*
 * Full-screen preview screen for one saved file, whose path arrives in the linksave extra.
 * onCreate builds a ScrollView holding a vertical LinearLayout with layoutMenu above layoutAd.
 * initTitle() then fills layoutMenu with a title bar and an icon bar, and initVideoView() adds the
 * preview image, which Glide loads from the path. The icon bar offers an Instagram share, guarded
 * by an installed-package check, and a general share through the system chooser; both turn the
 * path into a content URI through FileProvider, using the authority from resources. The back
 * button restarts Intro as the root of a new task.
 */
package com.es.background;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;

public class SaveActivity extends Activity{

    FrameLayout layoutRoot,layoutAd,layoutMenu,videoLayout;
    LinearLayout layoutContain;
    /**
     * Screen size in pixels, written in onCreate; every band and icon below is sized as a fraction
     * of it.
     */
    public static int widthScreen,heightScreen;
    String linkVideo;
    private int position = 0;
    ImageView myVideo;
    int heightVideo = widthScreen;
    ScrollView scrollView;
    MediaController mediaControls;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.save_activity);
        layoutRoot = findViewById(R.id.layout_root);
        Display display = getWindowManager().getDefaultDisplay();
        widthScreen = display.getWidth();
        heightScreen = display.getHeight();
        // Path set by MyVideoActivity. The share handlers and initVideoView pass it to new File,
        // which throws NullPointerException if the extra is absent; in the share handlers that
        // lands in their catch.
        linkVideo = getIntent().getStringExtra("linksave");

        // The ScrollView is one screen in size, and its only child is layoutContain, since a
        // ScrollView takes a single direct child.
        FrameLayout.LayoutParams lpScroll = new FrameLayout.LayoutParams(widthScreen, heightScreen);
        scrollView = new ScrollView(this);
        scrollView.setLayoutParams(lpScroll);
        layoutRoot.addView(scrollView);
        layoutContain   = new LinearLayout(this);
        FrameLayout.LayoutParams layoutContainLP = new FrameLayout.LayoutParams(widthScreen, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutContain.setLayoutParams(layoutContainLP);
        scrollView.addView(layoutContain);
        layoutContain.setOrientation(LinearLayout.VERTICAL);

        FrameLayout.LayoutParams layoutMenuLP = new FrameLayout.LayoutParams(widthScreen, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutMenu = new FrameLayout(this);
        layoutAd = new FrameLayout(this);
        layoutMenu.setLayoutParams(layoutMenuLP);
        layoutAd.setLayoutParams(layoutMenuLP);
        // The order of addView sets the vertical order: layoutMenu, which holds all the content,
        // comes first and layoutAd below it.
        layoutContain.addView(layoutMenu);
        layoutContain.addView(layoutAd);
        // initTitle and initVideoView both add into layoutMenu, so it must exist before they run,
        // and the preview is added after the two bars.
        initTitle();
        initVideoView();
        refreshAd(true, false);
    }


    private void refreshAd(boolean refreshBanner, boolean refreshInterstitial) {
        if (!refreshBanner && !refreshInterstitial) {
            Toast.makeText(this,
                    "At least one ad format must be checked to request an ad.",
                    Toast.LENGTH_SHORT).show();
            return;
        }

    }
    protected void unbindDrawables(View view) {
        if (view != null){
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
    /**
     * The package counts as installed when getPackageInfo finds it; a NameNotFoundException means
     * it is not installed.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * setPackage limits the send to Instagram, so the chooser lists only its targets. The caller
     * checks for the package first and catches failures such as FileProvider rejecting a path
     * outside its configured roots.
     */
    private void createInstagramIntent(String path) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        // video
        shareIntent.setType("video/*");

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
        // share video
        shareIntent.setPackage("com.instagram.android");
        File media = new File(path);
        // A content URI with the app's provider authority is used instead of a file URI, because
        // file URIs passed to other apps are rejected on Android 7 and later.
        Uri uri = FileProvider.getUriForFile(
                SaveActivity.this,
                getString( R.string.file_provider_authority),
                media);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    public void initTitle() {
        // title

        FrameLayout topTitle = Util.createLayerTop(this, 0, 0,widthScreen, (int) (heightScreen * ( 0.08 )));
        topTitle.setBackgroundColor(Color.parseColor("#e9f5f7"));
        layoutMenu.addView(topTitle);
        ImageView btnBackPreview = new ImageView(this);
        btnBackPreview.setBackgroundResource(R.drawable.back_change);
        // The back button is a square 5% of screen height on each side (96 px at 1920), with a
        // left margin of width / 40, e.g. 27 px at 1080.
        FrameLayout.LayoutParams btnBackPreviewLP = new FrameLayout.LayoutParams((int) (heightScreen * ( 0.05 )), (int) (heightScreen * ( 0.05 )));
        btnBackPreviewLP.gravity =  Gravity.CENTER_VERTICAL;
        btnBackPreviewLP.leftMargin = widthScreen / 40;
        btnBackPreview.setLayoutParams(btnBackPreviewLP);
        btnBackPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SaveActivity.this, Intro.class);
                // CLEAR_TASK together with NEW_TASK removes every activity in the current task,
                // this one included, and makes Intro the new root.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
        topTitle.addView(btnBackPreview);

        TextView txtTitlePreview = new TextView(this);
        txtTitlePreview.setText("Preview & Share");
        // setTextAppearance(int) exists only from API 23, so older devices use the overload that
        // takes a Context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            txtTitlePreview.setTextAppearance(this, android.R.style.TextAppearance_Medium);
        } else {
            txtTitlePreview.setTextAppearance(android.R.style.TextAppearance_Medium);
        }
        txtTitlePreview.setTextColor(Color.parseColor("#4d4d4d"));
        FrameLayout.LayoutParams txtTitlePreviewLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        txtTitlePreviewLP.gravity = Gravity.CENTER;
        txtTitlePreview.setLayoutParams(txtTitlePreviewLP);
        topTitle.addView(txtTitlePreview);
        txtTitlePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The values passed start the icon band where the title band ends (0.08) and make it 12%
        // of height tall, so it ends at 0.2, where the preview is placed.
        FrameLayout topIcon = Util.createFrameTop(this, 0,  (int) (heightScreen * ( 0.08 )),
                widthScreen,  (int) (heightScreen * ( 0.12 )));
        topIcon.setBackgroundColor(Color.parseColor("#e9f5f7"));
        layoutMenu.addView(topIcon);
        ImageView icon_insta = new ImageView(this);
        Glide.with(this).load(Uri.parse("file:///android_asset/icon/icon_insta.png")).into(icon_insta);
        FrameLayout.LayoutParams icon_instaLP = new FrameLayout.LayoutParams((int) (heightScreen * ( 0.1 )),
                (int) (heightScreen * ( 0.1 )));
        icon_instaLP.gravity =  Gravity.CENTER;
        // Each icon is a square 10% of screen height on each side. With centre gravity, this
        // negative left margin moves the Instagram icon 15% of the width left of centre (162 px at
        // 1080), and icon_more uses a positive margin of the same size to sit right of centre.
        icon_instaLP.leftMargin =  -(int) (widthScreen * ( 0.15 ));
        icon_insta.setLayoutParams(icon_instaLP);
        icon_insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Instagram share runs only when the package is found; otherwise a dialog says
                // it is missing. A failed share shows a toast.
                boolean isAppInstalled = isPackageInstalled("com.instagram.android");

                if (isAppInstalled) {
                    try{
                        createInstagramIntent(linkVideo);
                    }catch (Exception ex){
                        Toast.makeText(SaveActivity.this, "Unable to share this file", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(SaveActivity.this);
                    alertDialog.setTitle("Warning");
                    alertDialog.setMessage("Instagram App not found");
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }

            }
        });
        topIcon.addView(icon_insta);

        ImageView icon_more = new ImageView(this);
        Glide.with(this).load(Uri.parse("file:///android_asset/icon/icon_more_share.png")).into(icon_more);
        FrameLayout.LayoutParams icon_moreLP = new FrameLayout.LayoutParams((int) (heightScreen * ( 0.1 )),
                (int) (heightScreen * ( 0.1 )));
        icon_moreLP.gravity =  Gravity.CENTER;
        icon_moreLP.leftMargin =  (int) (widthScreen * ( 0.15 ));
        icon_more.setLayoutParams(icon_moreLP);
        icon_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure, including a file outside the provider's paths, shows a toast.
                try{
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);

                    // video
                    shareIntent.setType("video/*");

                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
                    // share video

                    File media = new File(linkVideo);
                    Uri uri = FileProvider.getUriForFile(
                            SaveActivity.this,
                            getString( R.string.file_provider_authority),
                            media);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                    startActivity(Intent.createChooser(shareIntent, "Share via"));
                }catch (Exception ex){
                    Toast.makeText(SaveActivity.this, "Unable to share this file", Toast.LENGTH_SHORT).show();
                }
            }
        });
        topIcon.addView(icon_more);

    }

    public void initVideoView(){
        // The values passed give the preview area a square of width × width, placed at 0.2 of
        // screen height, just under the icon band.
        videoLayout = Util.createLayerTop(this,0, (int) (heightScreen * ( 0.2 )),widthScreen,widthScreen);
        layoutMenu.addView(videoLayout);
        // The image is full width, and its height wraps the loaded picture.
        myVideo = Util.createImageViewTop(this, 0, 0,widthScreen, ViewGroup.LayoutParams.WRAP_CONTENT);
        videoLayout.addView(myVideo);
        // Glide decodes the file off the main thread and sets the result into myVideo when it is
        // ready.
        Glide.with(this).load(Uri.fromFile(new File((linkVideo)))).into(myVideo);

    }

}
