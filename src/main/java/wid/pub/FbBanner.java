/*
 * Shows a 50-dp-tall Facebook Audience Network banner with a small cross image and removes it
 * again. The banner goes either into its own application window over an Activity or into a view
 * group of the Activity's layout. Both show methods move to the main thread, queue a dismissal of
 * any current banner, then wait about one second on a CountDownTimer before building the views, so
 * the queued removal runs first. The static fields hold the live banner (adView, the view tree
 * group_ wrapping layout_, the WindowManager wd_ and the pending timer_), and each new show
 * overwrites them. dismissBanner reads those same fields to take the tree out and destroy the ad.
 */
package wid.pub;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

import java.util.Random;

/**
 * Holds only static members, so every caller shares the same fields, and only the most recently
 * built banner is tracked.
 */
public class FbBanner {
    /**
     * The banner ad view of the last build; dismissBanner calls destroy() on it after the removal.
     */
    public static AdView adView;
    /**
     * Set by either show method when it builds a banner; dismissBanner does nothing while it is
     * still null, so a dismissal before the first build is ignored.
     */
    public static WindowManager wd_;

    /**
     * Pale yellow box holding adView; it is the first child of group_.
     */
    public static RelativeLayout layout_;
    /**
     * Root of a banner's view tree: layout_ plus the cross image. This one object is what gets
     * added to the window or layout and later removed.
     */
    public static RelativeLayout group_;
    /**
     * The pending one-second delay of the last show call; the next show call cancels it.
     */
    static CountDownTimer timer_;


    /**
     * Builds the banner as a separate application window. idBanner is the placement id handed to
     * AdView, and context must be an Activity. The method returns at once and all the work runs
     * later on the main thread.
     */
    public static void showBanner(final Context context, final String idBanner)
    {

        // Posting to the main looper lets this be called from any thread, and the CountDownTimer
        // created inside then runs its callbacks on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run()
            {
                // dismissBanner only posts its removal, so that removal runs after this runnable
                // returns, well before the timer below fires.
                FbBanner.dismissBanner();
                // A banner still waiting on an earlier call's timer is not built as well.
                if (timer_ != null) {
                    timer_.cancel();
                }
                // One 1000 ms wait with a 1000 ms tick interval; onTick is empty, and only
                // onFinish does work.
                CountDownTimer countDownTimer = new CountDownTimer(1000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {

                        FbBanner.getLayout(context,"view_banner");
                        wd_ = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

                        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                                WindowManager.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.WRAP_CONTENT);

                        // TYPE_APPLICATION places the window over this Activity.
                        // FLAG_NOT_FOCUSABLE keeps key input, such as back, going to the Activity,
                        // and touches outside the banner pass through to it.
                        final WindowManager.LayoutParams layoutPr = new WindowManager.LayoutParams(
                                WindowManager.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.TYPE_APPLICATION,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                PixelFormat.TRANSLUCENT);


                        layout_ = new RelativeLayout(context);
                        layout_.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT));
                        layout_.setGravity(Gravity.CENTER);
                        layout_.setBackgroundColor(Color.parseColor("#FFFFCC"));


                        adView = new AdView(context, idBanner, AdSize.BANNER_HEIGHT_50);
                        layout_.addView(adView);

                        ImageView imageCrossIv = new ImageView(context);
                        Random rd = new Random();
                        // nextInt(2) gives 0 or 1 with equal chance, choosing drawable cc or dd.
                        // Both must exist in the app's resources, because getIdentifier returns 0
                        // for an unknown name and getDrawable(0) throws.
                        int rd_nbr = rd.nextInt(2);
                        if(rd_nbr == 0)
                        {
                            int draw_ = context.getResources().getIdentifier("cc","drawable",context.getPackageName());
                            imageCrossIv.setImageDrawable(FbBanner.getD(context,draw_));
                        }else{
                            int draw_ = context.getResources().getIdentifier("dd","drawable",context.getPackageName());
                            imageCrossIv.setImageDrawable(FbBanner.getD(context,draw_));
                        }

                        imageCrossIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // The cross is 23 x 15 dp with a 1 dp top margin: at density 2.0 that is
                        // 46 x 30 px with a 2 px margin. No RelativeLayout rule is set, so it sits
                        // at group_'s top-left corner.
                        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(dpToPx(context, 23), dpToPx(context, 15));
                        params1.topMargin = dpToPx(context, 1);

                        group_ = new RelativeLayout(context);


                        // layout_ is added first so the cross, added second, is drawn above it.
                        group_.addView(layout_,layoutPr);
                        group_.addView(imageCrossIv,params1);

                        // Utils.pos picks the placement: 0, 1 and 2 are top-left, top and
                        // top-right, and 3, 4 and 5 are the same along the bottom. Any other value
                        // leaves gravity at 0. For the top positions the 70 px padding, in raw
                        // pixels rather than dp, pushes the content down inside the window, so at
                        // pos 2 the banner starts 70 px below the window's top edge.
                        if(Utils.pos == 0)
                        {
                            layoutPr.gravity = Gravity.LEFT | Gravity.TOP;
                            group_.setPadding(0,70,0,0);
                        }

                        if(Utils.pos == 1)
                        {
                            layoutPr.gravity = Gravity.TOP;
                            group_.setPadding(0,70,0,0);
                        }
                        if(Utils.pos == 2)
                        {
                            layoutPr.gravity = Gravity.RIGHT | Gravity.TOP;
                            group_.setPadding(0,70,0,0);
                        }
                        if(Utils.pos == 3)
                            layoutPr.gravity = Gravity.LEFT | Gravity.BOTTOM;
                        if(Utils.pos == 4)
                            layoutPr.gravity = Gravity.BOTTOM;
                        if(Utils.pos == 5)
                            layoutPr.gravity = Gravity.RIGHT | Gravity.BOTTOM;



                        // layoutPr becomes the window's params here, so the gravity chosen above
                        // must be set before this call.
                        wd_.addView(group_,layoutPr);
                        // The listener only logs under the tag "Banner"; a load error does not
                        // remove anything, so the yellow box stays on screen until dismissBanner.
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                Log.d("Banner","onError");
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                Log.d("Banner","onAdLoaded");
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                Log.d("Banner","onAdClicked");
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                Log.d("Banner","onLoggingImpression");
                            }
                        });

                        // Request an ad
                        adView.loadAd();
                    }
                };

                // start() returns the same timer, which is kept so a later show call can cancel it
                // before it fires.
                timer_ = countDownTimer.start();

            }
        });

    }

    /**
     * Same build as showBanner, but group_ goes into the Activity's view group whose id name is
     * view_banner, and Utils.pos is not read.
     */
    public static void showBannerView(final Context context, final String idBanner)
    {

        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run()
            {
                FbBanner.dismissBanner();
                if (timer_ != null) {
                    timer_.cancel();
                }
                CountDownTimer countDownTimer = new CountDownTimer(1000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {

                        // viu must be non-null, so the Activity's content needs a ViewGroup with
                        // that id name, or the addView below fails.
                        ViewGroup viu = FbBanner.getLayout(context,"view_banner");
                        wd_ = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

                        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                                WindowManager.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.WRAP_CONTENT);

                        final WindowManager.LayoutParams layoutPr = new WindowManager.LayoutParams(
                                WindowManager.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.TYPE_APPLICATION,
                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                                PixelFormat.TRANSLUCENT);

                        layout_ = new RelativeLayout(context);
                        layout_.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT));
                        layout_.setGravity(Gravity.CENTER);
                        layout_.setBackgroundColor(Color.parseColor("#FFFFCC"));

                        adView = new AdView(context, idBanner, AdSize.BANNER_HEIGHT_50);
                        layout_.addView(adView);

                        ImageView imageCrossIv = new ImageView(context);
                        Random rd = new Random();
                        int rd_nbr = rd.nextInt(2);
                        if(rd_nbr == 0)
                        {
                            int draw_ = context.getResources().getIdentifier("cc","drawable",context.getPackageName());
                            imageCrossIv.setImageDrawable(FbBanner.getD(context,draw_));
                        }else{
                            int draw_ = context.getResources().getIdentifier("dd","drawable",context.getPackageName());
                            imageCrossIv.setImageDrawable(FbBanner.getD(context,draw_));
                        }

                        imageCrossIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(dpToPx(context, 23), dpToPx(context, 15));
                        params1.topMargin = dpToPx(context, 1);

                        group_ = new RelativeLayout(context);


                        group_.addView(layout_,layoutPr);
                        group_.addView(imageCrossIv,params1);

                        layoutPr.gravity = Gravity.BOTTOM;

                        // group_ is not in a window here, so dismissBanner() takes it out of viu
                        // instead of removing it via wd_.
                        viu.addView(group_,layoutPr);
                        // Same logging-only listener as in showBanner.
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                Log.d("Banner","onError");
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                Log.d("Banner","onAdLoaded");
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                Log.d("Banner","onAdClicked");
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                Log.d("Banner","onLoggingImpression");
                            }
                        });

                        // Request an ad
                        adView.loadAd();
                    }
                };

                // Kept like timer_ in showBanner, so either show method can cancel the other's
                // pending build.
                timer_ = countDownTimer.start();

            }
        });

    }

    /**
     * Looks up a view by its resource id name in the Activity's current content. A name with no
     * matching view gives null. The cast throws ClassCastException if context is not an Activity
     * or the view found is not a ViewGroup.
     */
    public static ViewGroup getLayout(Context context,String idView)
    {
        int id = context.getResources().getIdentifier(idView,"id",context.getPackageName());
        ViewGroup layout = (ViewGroup)((Activity) context).findViewById(id);

        return layout;
    }

    /**
     * Builds a view for nativeAd from the SDK template that is 400 dp tall.
     */
    public static void nativeFb(Context context, NativeAd nativeAd)
    {
        NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_400);
    }

    /**
     * Can be called from any thread; the removal is posted to the main thread and runs after the
     * main thread's current task.
     */
    public static void dismissBanner()
    {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable () {
            @Override
            public void run() {
                // removeViewImmediate throws when group_ is in no window, for example when it was
                // already removed; the catch keeps the main thread alive in that case.
                try {
                    // wd_ is set by either show method, so while it is null no banner has ever
                    // been built and nothing is removed.
                    if (wd_ != null) {
                        // Runs synchronously on the main thread, so the banner is gone before the
                        // AdView is destroyed; one that showBannerView put in the layout leaves it.
                        if (group_.getParent() instanceof ViewGroup) {
                            ((ViewGroup) group_.getParent()).removeView(group_);
                        } else {
                            // A view added through WindowManager has a window root as its parent,
                            // which is not a ViewGroup, so a showBanner banner lands here.
                            wd_.removeViewImmediate(group_);
                        }
                        // The destroy runs only after a successful removal; an exception from the
                        // removal skips it.
                        if (adView != null) {
                            adView.destroy();
                        }
                    }
                }catch (Exception e)
                {
                    // Every exception from the removal or the destroy ends here and is only
                    // printed.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * API 21 added the overload that resolves theme attributes in the drawable with the context's
     * theme; older versions use the call without a theme. TargetApi silences the lint warning for
     * the newer call behind the version check.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Drawable getD(Context c, int i) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return c.getResources().getDrawable(i, c.getTheme());
        else
            return c.getResources().getDrawable(i);
    }

    public static int dpToPx(Context context, int valueInDp) {
        // Math.round rounds to nearest, so 15 dp at density 1.5 gives 22.5, which becomes 23 px.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Uses the logical density, as dp are defined: 10 dp at density 3.0 (480 dpi) gives 30 px.
        return Math.round(valueInDp * displayMetrics.density);
    }


}
