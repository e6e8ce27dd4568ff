/*
 * Builds a tile that shows an app icon loaded by Glide from the nameIcon string, with the app name
 * centred beneath it, and opens that app's store page when tapped. The constructor stores the
 * three strings, then init creates both child views and the click handler. The handler reads the
 * pkm field when the tile is tapped, not when it is built, so calling setPkm later changes which
 * listing opens.
 */
package com.jalveno;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Class hiển thị icon app và tên của app đó trên màn hình.
 */

public class SingleView extends RelativeLayout {

    ImageView imageView;
    TextView txtNameApp;
    String nameApp;
    String pkm;
    String nameIcon;
    Handler handler = new Handler();
    Runnable runnable;
    /**
     * Field initializers run after super(context) returns, so getContext() here yields the context
     * passed to the constructor, and init can use it.
     */
    Context context = getContext();

    public SingleView(Context context,String nameApp,String nameIcon,String pkm) {
        super(context);
        this.nameApp = nameApp;
        this.pkm = pkm;
        this.nameIcon = nameIcon;
        init();
    }

    public void init(){
        imageView = new ImageView(context);
        // A generated id is needed so the name label can be placed BELOW the icon with addRule.
        imageView.setId(View.generateViewId());
        RelativeLayout.LayoutParams paramsIcon = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(paramsIcon);

        txtNameApp = new TextView(context);
        txtNameApp.setText(nameApp);
        txtNameApp.setTextColor(Color.BLACK);
        txtNameApp.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams paramsNameApp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsNameApp.addRule(RelativeLayout.BELOW,imageView.getId());

        // Glide fetches and decodes the image in the background and sets it on the view when
        // ready, so the icon may appear after the tile is shown.
        Glide.with(context).load(nameIcon).into(imageView);
        addView(imageView,0);
        addView(txtNameApp,1,paramsNameApp);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("test","clicked me! pkm = " + pkm);
                // The market scheme is handled by an installed store app. If none can handle it,
                // ActivityNotFoundException sends the user to the same package's web listing
                // instead.
                Uri uri = Uri.parse("market://details?id=" + pkm);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT
                // together with MULTIPLE_TASK opens it in a separate task on each tap.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    context.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + pkm)));
                }

            }
        });
    }

    public void setTextSizeApp(){


    }

    public void setFontNameApp(){

    }

    /**
     * Takes effect on the next tap, because the click handler reads this field when it runs.
     */
    public void setPkm(String myPkm){
        this.pkm = myPkm;
    }

}
