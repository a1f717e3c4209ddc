/*
 * Main vault screen: a collapsing app bar over two tabbed fragments, a home vault and a recent
 * list, plus an ad panel that opens and closes with a circular reveal. onCreate binds the views,
 * builds the fragment list, attaches it to the pager and tabs, then may show an app-lock promotion
 * dialog. The static adPanelClosed flag decides whether Back hides the ad panel or leaves the
 * screen. revealAd and hideAd both animate around the point stored in revealCenter. Every start of
 * the screen also starts the gallery service and records a screen view.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.brivanix.photo.vault.photovault.AppUtils;
import com.brivanix.photo.vault.photovault.GalleryService;
import com.brivanix.photo.vault.photovault.adapter.TabPagerAdapter;
import com.brivanix.photo.vault.photovault.circularreveal.animation.RevealAnimator;
import com.brivanix.photo.vault.photovault.circularreveal.widget.RevealFrameLayout;
import com.brivanix.photo.vault.photovault.fragment.RecentFragment;
import com.brivanix.photo.vault.photovault.fragment.VaultHomeFragment;
import com.brivanix.photo.vault.photovault.helper.FirebaseTracker;
import com.brivanix.photo.vault.photovault.helper.GaTracker;
import com.brivanix.photo.vault.photovault.view.AppLockAdDialog;
import com.brivanix.video.vault.one.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoVaultActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBarLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Pager pages in tab order: index 0 is the home fragment and index 1 the recent fragment. The
     * pager adapter is built from this same list.
     */
    public List fragments = new ArrayList<>();
    private String[] tabTitles;
    private TabPagerAdapter pagerAdapter;
    private RelativeLayout adParentLayout;
    RelativeLayout adDisplayLayout;
    RevealFrameLayout adRevealLayout;
    private ImageView closeAdButton;
    ImageView adImage;
    ProgressBar adProgressBar;
    /**
     * Receives message 2 from onNewIntent and runs the LocationUpdater that initFragments posts
     * with a delay.
     */
    public Handler handler = new MessageHandler(this);

    /**
     * Static, so one value is shared by every instance of this screen. While it is false, Back
     * closes the ad panel instead of leaving.
     */
    public static boolean adPanelClosed = false;

    /**
     * Reveal origin as x, y in window coordinates. Both the opening and the closing
     * animation use this point.
     */
    int[] revealCenter = new int[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_vault);
        bindViews();
        initFragments();
        setupViewPager();
        // Set after the pager is ready, so Back leaves the screen normally while the flag stays
        // true.
        adPanelClosed = true;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        showAppLockDialog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a reopen with from=from_new_photo sends message 2, but any non-null intent then
        // moves the pager to index 2.
        if (intent != null) {
            if (intent.hasExtra("from") &&
                    "from_new_photo".equals(intent.getStringExtra("from"))
                    && fragments != null) {
                handler.sendEmptyMessage(2);
            }
            viewPager.setCurrentItem(2);
        }
    }

    /**
     * Must run after initFragments, because the adapter is built from tabTitles and fragments,
     * which that method fills. An offscreen limit of 2 keeps pages within two of the current one
     * alive, which here covers both pages.
     */
    private void setupViewPager() {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(this);
        // The tabs take their count and labels from the pager adapter, so the adapter has to be
        // set first.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Reads the tab titles and builds both fragments. Each fragment learns its role from a "flag"
     * argument (0 for home, 1 for recent), and only the home fragment gets the ad callback.
     */
    private void initFragments() {
        tabTitles = getResources().getStringArray(R.array.app_lock_activity_tab_titles);
        VaultHomeFragment homeFragment = new VaultHomeFragment();
        Bundle homeArgs = new Bundle();
        homeArgs.putInt("flag", 0);
        homeFragment.setArguments(homeArgs);
        homeFragment.setAdCallback(new PhotoVaultCallback(this));
        RecentFragment recentFragment = new RecentFragment();
        Bundle recentArgs = new Bundle();
        recentArgs.putInt("flag", 1);
        recentFragment.setArguments(recentArgs);
        fragments.add(0, homeFragment);
        fragments.add(1, recentFragment);
        // Runs once on this screen's handler, about one second after creation.
        handler.postDelayed(new LocationUpdater(this), 1000);
    }

    /**
     * Must run before setupViewPager and the ad methods, which use the views found here. Only the
     * close button is given a click listener.
     */
    private void bindViews() {
        appBarLayout = (AppBarLayout) findViewById(R.id.id_appbarlayout);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        tabLayout = (TabLayout) findViewById(R.id.id_tablayout);
        viewPager = (ViewPager) findViewById(R.id.id_viewpager);

        adParentLayout = (RelativeLayout) findViewById(R.id.rl_ad_parent);
        adDisplayLayout = (RelativeLayout) findViewById(R.id.fl_ad_display);
        adRevealLayout = (RevealFrameLayout) findViewById(R.id.rfl_ad);
        adProgressBar = (ProgressBar) findViewById(R.id.pb_ad);
        closeAdButton = (ImageView) findViewById(R.id.iv_close_ad_display);
        adImage = (ImageView) findViewById(R.id.iv_ad_display);
        closeAdButton.setOnClickListener(this);
    }

    /**
     * The end radius is the distance from revealCenter to the farthest corner of adParentLayout,
     * so the circle covers the whole panel. For example, a 1080×1920 panel with center (200, 300)
     * gives max(200, 880)=880 and max(300, 1620)=1620, so hypot is about 1843.6.
     */
    public void revealAd() {
        float endRadius = (float) Math.hypot(
                Math.max(revealCenter[0], adParentLayout.getWidth() - revealCenter[0]),
                Math.max(revealCenter[1], adParentLayout.getHeight() - revealCenter[1])
        );

        // Grows the circle from radius 0 to endRadius over 500 ms, and AdAnimatorListener receives
        // the animation's events.
        Animator animator = RevealAnimator.createRevealAnimator(adParentLayout,
                revealCenter[0], revealCenter[1], 0, endRadius);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(500);
        animator.addListener(new AdAnimatorListener(this));
        animator.start();
    }

    /**
     * Returns at once when the reveal layout is GONE, so nothing is animated or logged then.
     * Otherwise it runs the reveal in reverse around the same center, from the far-corner radius
     * down to 0.
     */
    public void hideAd() {
        if (adRevealLayout.getVisibility() == View.GONE) {
            return;
        }
        float endRadius = (float) Math.hypot(
                Math.max(revealCenter[0], adParentLayout.getWidth() - revealCenter[0]),
                Math.max(revealCenter[1], adParentLayout.getHeight() - revealCenter[1])
        );

        Animator animator = RevealAnimator.createRevealAnimator(adParentLayout,
                revealCenter[0], revealCenter[1], endRadius, 0);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(500);
        // HeaderAnimatorListener, not the ad listener, receives this closing animation's events.
        animator.addListener(new HeaderAnimatorListener(this));
        animator.start();
        FirebaseTracker.getInstance(this).logEvent("广告展示器", "关闭");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called on every start. Calling startService on a service that is already running only
        // delivers another start command to it.
        startService(new Intent(this, GalleryService.class));
        GaTracker.getInstance(this).trackScreen("PhotoVaultActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause, so the analytics library sees when this screen is in
        // the foreground.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // While the ad panel is open (flag false), Back only starts the closing animation.
        if (!adPanelClosed) {
            hideAd();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Every page selection expands the app bar with animation, whatever the position.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 1) {
            appBarLayout.setExpanded(true, true);
        } else {
            appBarLayout.setExpanded(true, true);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Skips the promotion when the app-lock package is installed. Any exception from showing the
     * dialog is printed and swallowed, so creation still finishes.
     */
    private void showAppLockDialog() {
        if (AppUtils.isAppInstalled(this, "com.best.applock")) {
            return;
        }
        try {
            new AppLockAdDialog(this).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close_ad_display) {
            hideAd();
        }
    }
}
