/*
 * Runs the app's main screen: an intro pager shown on the first launch, then a main layout with a
 * collapsing app bar, a navigation drawer, an on/off switch and a rate button. The switch state is
 * stored under "switchEnable" in the default shared preferences. onCreate, onStart, onResume and
 * onDestroy start ControlCenterService when that flag is on and isServiceRunning reports false,
 * and onActivityResult sets the flag from the overlay permission result. onCreate must run first,
 * because it assigns the context, preferences and views that the other methods read. onPostCreate
 * then sizes the app bar, shows the wallpaper and passes it to WallpaperBlurTask, whose blurred
 * result replaces the image on the UI thread.
 */
package com.galnovio.ios11.ipanel11.control.panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.support.v4.view.GravityCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.control.center.service.ControlCenterService;

import android.support.v7.app.AppCompatActivity;
import unnamed.BitmapBlur;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.support.v7.app.AlertDialog;
import com.bumptech.glide.Glide;
import unnamed.IntroPagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.preference.PreferenceManager;
import unnamed.SwipeTouchListener;

import wid.pub.Val;

public class MainActivity extends AppCompatActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        NavigationView.OnNavigationItemSelectedListener,
        ViewPager.OnPageChangeListener,
        View.OnClickListener {
    /**
     * Application context, assigned in onCreate; isServiceRunning and the service intents depend
     * on it being set.
     */
    private Context context;
    private Resources resources;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private CoordinatorLayout coordinatorLayout;
    private SharedPreferences preferences;
    private AppCompatImageView profileImage;
    private SwitchCompat enableSwitch;
    private FloatingActionButton floatingButton;
    /**
     * Shared by every onPageScrolled call to blend two adjacent entries of colors while the intro
     * pager moves.
     */
    private ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    private AppBarLayout appBarLayout;
    private RelativeLayout introLayout;
    private ViewPager introPager;
    private ImageButton finishButton;
    private IntroPagerAdapter introAdapter;
    /**
     * Color resource ids, one per intro page, indexed by pager position in onPageScrolled; the
     * last entry is used once the position reaches the end.
     */
    private int[] colors = new int[]{R.color.color2, R.color.color2, R.color.color2};
    /**
     * Set in onCreate when the launching intent carries "not_show_exit_dialog"; it makes
     * onBackPressed skip the exit dialog for this instance only, without storing anything.
     */
    private boolean skipExitDialog = false;
    /**
     * Built on the first back press that needs it and reused afterwards, so the checkbox listener
     * and buttons are created only once.
     */
    private AlertDialog exitDialog;


    /**
     * Opens the address in whatever app handles ACTION_VIEW; if no app can take it or the launch
     * throws, a short toast is shown instead of a crash.
     */
    private void openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Throwable e) {
            Toast.makeText(this, R.string.application_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null key writes nothing, and any exception is swallowed, including the one raised when
     * preferences is still null before onCreate assigns it.
     */
    private void saveBooleanPreference(String key, boolean value) {
        try {
            SharedPreferences.Editor editor = this.preferences.edit();
            if (key != null) {
                editor.putBoolean(key, value);
                editor.apply();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Resolves a color resource, using the theme-aware lookup on Android 6.0 and later; if the
     * lookup throws, Color.DKGRAY is returned so the pager still gets a color.
     */
    private int getColorCompat(int id) {
        int color = Color.DKGRAY;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                color = resources.getColor(id, getTheme());
            } else {
                color = resources.getColor(id);
            }
        } catch (Throwable e) {
        }

        return color;
    }

    /**
     * Writes "switchEnable" and sets the switch to match. When called from the switch's own
     * listener the switch already holds that value, so setChecked raises no further change
     * callback and nothing loops.
     */
    private void setSwitchState(boolean enabled) {
        try {
            this.enableSwitch.setChecked(enabled);
            final SharedPreferences.Editor editor = this.preferences.edit();
            editor.putBoolean("switchEnable", enabled);
            editor.apply();
        } catch (Throwable e) {
        }
    }

    /**
     * Reads a flag with a default of false, so an unset key or a failed read counts as off;
     * isSwitchEnabled uses the opposite default.
     */
    private boolean getBooleanPreference(String key) {
        boolean value = false;
        try {
            value = this.preferences.getBoolean(key, false);
        } catch (Throwable e) {
            value = false;
        }

        return value;
    }

    private void showGifAd() {
        // Passes the key "gif_box" and this activity to Val.loadAndShow; it is reached from the
        // action_vote menu item.
        Val.loadAndShow("gif_box", this);
    }

    /**
     * Returns the display height in pixels, or 0 if the display query throws. From API 17
     * getRealSize includes the system bars, and earlier releases fall back to getSize.
     */
    private int getScreenHeight() {
        Point size = new Point();
        int height = 0;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                this.getWindowManager().getDefaultDisplay().getRealSize(size);
            } else {
                this.getWindowManager().getDefaultDisplay().getSize(size);
            }

            height = size.y;
        } catch (Throwable e) {
        }

        return height;
    }

    private void startControlCenterService() {
        this.startService(new Intent(this.context, ControlCenterService.class));
    }

    /**
     * Walks up to 100 running services and returns true as soon as one reports a class name
     * exactly equal to "OverlayService" or "MyWallpaperService". It returns false when context is
     * still null or the ActivityManager is unavailable.
     */
    private boolean isServiceRunning() {
        boolean running = false;
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                for (ActivityManager.RunningServiceInfo serviceInfo : activityManager.getRunningServices(100)) {
                    if (serviceInfo != null && (serviceInfo.service.getClassName().equals("OverlayService")
                            || serviceInfo.service.getClassName().equals("MyWallpaperService"))) {
                        running = true;
                        break;
                    }
                }
            }
        }

        return running;
    }

    /**
     * Defaults to true, so on a fresh install the switch starts checked and the service is
     * started.
     */
    private boolean isSwitchEnabled() {
        boolean enabled;
        try {
            enabled = this.preferences.getBoolean("switchEnable", true);
        } catch (Throwable e) {
            enabled = true;
        }

        return enabled;
    }

    /**
     * Fades the intro out and the main layout in, swapping visibility at once so the main layout
     * takes input right away.
     */
    private void hideIntro() {
        Animation animationOut = AnimationUtils.loadAnimation(this.context, android.R.anim.fade_out);
        Animation animationIn = AnimationUtils.loadAnimation(this.context, android.R.anim.fade_in);

        introLayout.startAnimation(animationOut);
        introLayout.setVisibility(View.GONE);
        coordinatorLayout.startAnimation(animationIn);
        coordinatorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the overlay-permission screen that onCreate opens.
        switch (requestCode) {
            case 2:
                // Still without the permission, the switch and flag are turned off. If the switch
                // was checked, its listener from onPostCreate also runs and stops the service.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                    enableSwitch.setChecked(false);
                    setSwitchState(false);
                } else {
                    setSwitchState(true);
                    startControlCenterService();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (coordinatorLayout != null && coordinatorLayout.getVisibility() == View.VISIBLE) {
                // The dialog is skipped when the launching intent asked for it or when the user
                // ticked the checkbox earlier; the stored flag persists across launches.
                if (skipExitDialog || getBooleanPreference("not_show_exit_dialog")) {
                    Val.showExitAds(this);
                    this.overridePendingTransition(R.anim.empty_anim, R.anim.left_to_right);
                } else {
                    if (exitDialog == null) {
                        // The checkbox saves its state the moment it is toggled, before the dialog
                        // is dismissed, so "not_show_exit_dialog" is already stored even if the
                        // user then cancels.
                        View view = getLayoutInflater().inflate(R.layout.do_not_show, null);
                        CheckBox doNotShow = (CheckBox) view.findViewById(R.id.check_box_not_show);
                        doNotShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                saveBooleanPreference("not_show_exit_dialog", isChecked);
                            }
                        });

                        exitDialog = new AlertDialog.Builder(this).setTitle(R.string.rate_title)
                                .setMessage(R.string.rate_summary).setView(view)
                                .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        rate();
                                    }
                                }).setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                })
                                .create();
                    }

                    exitDialog.show();
                }
            } else {
                Val.showExitAds(this);
                this.overridePendingTransition(R.anim.empty_anim, R.anim.left_to_right);
            }
        } catch (Throwable e) {
            Val.showExitAds(this);
            this.overridePendingTransition(R.anim.empty_anim, R.anim.left_to_right);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                hideIntro();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (appBarLayout != null) {
            if (newConfig != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                appBarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getScreenHeight() * 3 / 5));
            } else {
                appBarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getScreenHeight() / 3));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Val.init runs before super.onCreate, so it happens before any view exists.
        Val.init(this);
        super.onCreate(savedInstanceState);
        // The whole setup sits in one try block; if a step throws, the fields after it stay null,
        // and later methods guard against that with null checks or their own catches.
        try {
            this.context = this.getApplicationContext();
            this.resources = this.getResources();
            this.setContentView(R.layout.activity_main);

            Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setNavigationIcon(R.drawable.ic_menu);
                this.getDelegate().setSupportActionBar(toolbar);
            }

            CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
            toolbarLayout.setTitle(getString(R.string.app_name));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                toolbarLayout.setContentScrimResource(R.color.colorPrimary);
            }

            // The application context is expected to be non-null; if it were null, none of the
            // intro, drawer, switch or preference setup would run.
            if (context != null) {
                introLayout = (RelativeLayout) findViewById(R.id.layoutIntro);
                introPager = (ViewPager) findViewById(R.id.pager_introduction);
                finishButton = (ImageButton) findViewById(R.id.btn_finish);
                finishButton.setOnClickListener(this);
                introAdapter = new IntroPagerAdapter(context);
                introPager.setAdapter(introAdapter);
                introPager.setCurrentItem(0);
                introPager.addOnPageChangeListener(this);
                introPager.setOnTouchListener(new SwipeTouchListener(MainActivity.this) {
                    @Override
                    public final void onSwipe() {
                        super.onSwipe();
                        // Swiping on the last intro page closes the intro
                        if (introPager != null && introAdapter != null &&
                                introPager.getCurrentItem() == introAdapter.pages.length - 1) {
                            hideIntro();
                        }
                    }
                });

                this.drawerLayout = (DrawerLayout) this.findViewById(R.id.drawer_layout);
                this.navigationView = (NavigationView) this.findViewById(R.id.nav_view);
                this.coordinatorLayout = (CoordinatorLayout) this.findViewById(R.id.layoutMain);
                this.enableSwitch = (SwitchCompat) this.findViewById(R.id.switchEnable);
                this.floatingButton = (FloatingActionButton) this.findViewById(R.id.floatingAction);
                this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);

                boolean needPermission = false;
                // The permission is only requested from API 25 up, but the request call also keeps
                // the API 23 check that Settings.canDrawOverlays needs. The result comes back to
                // onActivityResult with request code 2.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && !Settings.canDrawOverlays(this)) {
                    needPermission = true;
                }

                if (needPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName())), 2);
                    } catch (Throwable e) {
                        Toast.makeText(this, R.string.application_not_found, Toast.LENGTH_SHORT).show();
                    }
                }

                try {
                    Intent intent = getIntent();
                    if (intent != null) {
                        // An intent extra set to true hides the intro for this launch without
                        // touching the stored flag.
                        if (intent.hasExtra("hideLayoutIntro") && intent.getBooleanExtra("hideLayoutIntro", false)) {
                            introLayout.setVisibility(View.GONE);
                            coordinatorLayout.setVisibility(View.VISIBLE);
                        }

                        if (intent.hasExtra("not_show_exit_dialog")) {
                            skipExitDialog = true;
                        }
                    }

                    // The first launch finds "hideLayoutIntro" unset, shows the intro and stores
                    // true, so every later launch opens directly on the main layout.
                    if (getBooleanPreference("hideLayoutIntro")) {
                        introLayout.setVisibility(View.GONE);
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    } else {
                        saveBooleanPreference("hideLayoutIntro", true);
                    }
                } catch (Throwable e) {
                }

                // Setting the switch here happens before onPostCreate attaches its listener, so
                // restoring the stored state does not start or stop the service by itself.
                boolean switchEnable = isSwitchEnabled();
                this.enableSwitch.setChecked(switchEnable);
                if (switchEnable && !isServiceRunning()) {
                    this.startControlCenterService();
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            this.getMenuInflater().inflate(R.menu.menu, menu);
            // If the menu has no share provider the cast yields null and setShareIntent throws,
            // which sends control to the fallback that opens a chooser straight away.
            ShareActionProvider shareAction = (ShareActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.action_share));
            // The shared text is the app name followed by a store listing link built from the
            // package name.
            String message = this.getString(R.string.app_name)
                    + ": "
                    + "https://play.google.com/store/apps/details?id="
                    + this.getPackageName();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, message);
            shareAction.setShareIntent(intent);
        } catch (Throwable e) {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String textLink = "https://play.google.com/store/apps/details?id="
                        + this.getPackageName();
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.download_app, this.getString(R.string.app_name)));
                shareIntent.putExtra(Intent.EXTRA_TEXT, textLink);
                this.startActivity(Intent.createChooser(shareIntent, this.getString(R.string.share_via)));
            } catch (Throwable e2) {
                Toast.makeText(this, R.string.application_not_found, Toast.LENGTH_SHORT).show();
            }
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service is started again here when the flag is on, so closing the screen does not
        // leave it stopped.
        if (isSwitchEnabled() && !isServiceRunning()) {
            startControlCenterService();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                if (drawerLayout != null) {
                    // Open the drawer attached to the start edge
                    drawerLayout.openDrawer(GravityCompat.START);
                }
                break;
            case R.id.action_vote:
                // The vote item does not open the store; it calls showGifAd.
                this.showGifAd();
                break;
            case R.id.action_email:
                // Opens a chooser for a mailto intent whose subject is the app name in square
                // brackets, and shows a toast when no mail client can handle it.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setType("text/plain");
                intent.setData(Uri.parse("mailto:feedback@app-support.example"));

                String subject = "[" + this.getString(R.string.app_name) + "]";
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);

                try {
                    startActivity(Intent.createChooser(intent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                handled = false;
        }

        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        // Runs after onCreate, so preferences, navigationView, enableSwitch and floatingButton are
        // already looked up; the profile image and app bar are looked up here.
        super.onPostCreate(savedInstanceState);
        this.profileImage = (AppCompatImageView) this.findViewById(R.id.profile_id);
        this.appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        if (profileImage != null && appBarLayout != null) {

            if (this.resources.getConfiguration() != null && this.resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                appBarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getScreenHeight() * 3 / 5));
            } else {
                appBarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getScreenHeight() / 3));
            }

            try {
                // The current wallpaper is shown at once as a placeholder and then handed to
                // WallpaperBlurTask, which replaces it with a blurred copy when it finishes. If
                // the wallpaper cannot be read, the exception is swallowed and the image is left
                // unset.
                Drawable wallpaperDrawable = WallpaperManager.getInstance(this.context).getDrawable();
                Glide.with(this).load("").placeholder(wallpaperDrawable)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().into(this.profileImage);
                new WallpaperBlurTask().execute(new Drawable[]{wallpaperDrawable});
            } catch (Throwable e) {
            }
        }

        if (preferences != null) {
            this.preferences.registerOnSharedPreferenceChangeListener(this);
        }

        if (navigationView != null) {
            this.navigationView.setNavigationItemSelectedListener(this);
        }

        if (enableSwitch != null) {
            // This listener is attached only after onCreate has restored the stored state, so it
            // reacts to user toggles and to later setChecked calls that change the value.
            enableSwitch.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Switching on stores the flag and starts the service. Switching off stores
                    // the flag and stops the service.
                    if (isChecked) {
                        setSwitchState(true);
                        startControlCenterService();
                    } else {
                        setSwitchState(false);
                        stopService(new Intent(context, ControlCenterService.class));
                    }
                }
            });
        }

        if (floatingButton != null) {
            floatingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    rate();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Copies the switch's visible state back into "switchEnable" (false if the switch was
        // never found), and then starts the service if that flag is on.
        setSwitchState(enableSwitch != null && this.enableSwitch.isChecked());
        if (isSwitchEnabled() && !isServiceRunning()) {
            startControlCenterService();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isSwitchEnabled() && !isServiceRunning()) {
            startControlCenterService();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Tries the store app's market link first and falls back to the web listing when no app
     * handles it; if both fail, a toast is shown.
     */
    final void rate() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Throwable e2) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Throwable e) {
                Toast.makeText(this, R.string.application_not_found, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Blends between this page's color and the next one by the scroll offset, but only while
        // both indices exist. For example, position 0 at offset 0.5 gives the midpoint of
        // colors[0] and colors[1]; position 2 or beyond uses colors[2] unchanged.
        if (position < (this.introAdapter.pages.length - 1) && position < (colors.length - 1)) {
            this.introPager.setBackgroundColor((Integer) this.colorEvaluator.evaluate(
                    positionOffset,
                    this.getColorCompat(colors[position]),
                    this.getColorCompat(colors[position + 1])));
        } else {
            this.introPager.setBackgroundColor(this.getColorCompat(colors[colors.length - 1]));
        }
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        boolean handled;
        // The policy, web and about items all open the same address; any other item is reported as
        // unhandled.
        switch (item.getItemId()) {
            case R.id.nav_menu_policy:
                this.openUrl("https://app-site.example/");
                handled = true;
                break;
            case R.id.nav_menu_web:
                this.openUrl("https://app-site.example/");
                handled = true;
                break;
            case R.id.nav_menu_about:
                this.openUrl("https://app-site.example/");
                handled = true;
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        // True only on the last intro page, for example position 2 when the adapter has three
        // pages. That page fades and scales the finish button in over 300 ms, and every other page
        // shrinks it out and hides it when the animation ends.
        if ((position + 1) == this.introAdapter.pages.length) {
            this.finishButton.setVisibility(View.VISIBLE);
            this.finishButton.animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(300L)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public final void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // Making the view visible again at the start covers the case where a
                            // pending hide animation already set it to GONE.
                            finishButton.setVisibility(View.VISIBLE);
                        }
                    })
                    .start();
        } else {
            this.finishButton.animate()
                    .alpha(0f)
                    .scaleX(0f)
                    .scaleY(0f)
                    .setDuration(300L)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public final void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            finishButton.setVisibility(View.GONE);
                        }
                    })
                    .start();
        }
    }

    /**
     * Raw AsyncTask that blurs the wallpaper off the UI thread and puts the result into
     * profileImage. Because execute receives a Drawable[], that array itself becomes params, which
     * makes the cast in doInBackground valid.
     */
    final class WallpaperBlurTask extends AsyncTask {
        private Resources resources;
        /**
         * Blur settings passed to BitmapBlur.blur as the scale (0.05) and the radius (5).
         */
        private int blurRadius = 5;
        private float blurScale = 0.05f;

        WallpaperBlurTask() {
            this.resources = MainActivity.this.getResources();
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return this.blurBitmap((Drawable[]) params);
        }

        /**
         * Returns the blurred drawable when every step works, otherwise the drawable it was given.
         * A wallpaper that is not a BitmapDrawable throws on the cast, and the catch then leaves
         * the original in place.
         */
        private Drawable blurBitmap(Drawable... drawable) {
            Drawable image = drawable[0];
            try {

                if (image != null) {
                    final Bitmap mainImage = ((BitmapDrawable) image).getBitmap();

                    if (mainImage != null) {
                        Bitmap blurImage = BitmapBlur.blur(mainImage, this.blurScale, this.blurRadius);

                        if (blurImage != null) {
                            image = new BitmapDrawable(this.resources, blurImage);
                        }
                    }
                }
            } catch (Throwable e) {
            }

            return image;
        }

        @Override
        protected final void onPostExecute(Object obj) {
            Drawable drawable = (Drawable) obj;
            if (drawable != null) {
                Glide.with(MainActivity.this).load("").placeholder(drawable)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().into(MainActivity.this.profileImage);
            }

            super.onPostExecute(drawable);
        }
    }
}
