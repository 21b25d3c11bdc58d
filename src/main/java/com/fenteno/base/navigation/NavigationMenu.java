/*
 * Lists the entries of the app's navigation menu in display order. Each entry holds an icon and a
 * title resource, a flag, and a fragment used only as a class to instantiate. find turns a menu
 * position into an entry, falling back to the first one. getFragment builds a fresh instance of
 * that entry's fragment class with the application context.
 */
package com.fenteno.base.navigation;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.fenteno.base.ActivityThemes;
import com.fenteno.base.HistoryActivity;
import com.fenteno.base.R;
import com.fenteno.base.SpeedActivity;
import com.fenteno.base.SponsoredActivity;
import com.fenteno.base.application.MainApplication;

public enum NavigationMenu {
    
    /**
     * Every constant uses the fragment constructor, so getActivity always returns null. Each
     * constant's fragment instance only names the class that getFragment makes anew.
     */
    SPEEDOMETER(R.drawable.avg, R.string.action_analog, true, new SpeedActivity()),
    THEME(R.drawable.them, R.string.action_theme, false, new ActivityThemes()),
    TRACKONOF(R.drawable.play, R.string.action_trackon, false, new SpeedActivity()),
    TRACKOFF(R.drawable.stop, R.string.action_trackstop, false, new SpeedActivity()),
    HUD(R.drawable.hud, R.string.action_hud, false, new SpeedActivity()),
    HUDWIDGET(R.drawable.hud_widget, R.string.action_hudwidget, false, new SpeedActivity()),
    DISPLAYCOLOR(R.drawable.color_picker, R.string.action_displaycolor, false, new SpeedActivity()),
    HISTORY(R.drawable.history, R.string.action_history, false, new HistoryActivity()),
    SPONSORED(R.drawable.sponsor, R.string.action_sponsored, false, new SponsoredActivity()),
    EXIT(R.drawable.exit, R.string.action_exit, false, new SpeedActivity()),
    SHARE(R.drawable.share, R.string.action_share, false, new SpeedActivity()),
    RATEUS(R.drawable.rateus, R.string.action_rateus, false, new SpeedActivity()),
    FACEBOOK(R.drawable.facebook, R.string.action_facebook, false, new SpeedActivity()),
    TWITTER(R.drawable.twitter, R.string.action_twitter, false, new SpeedActivity());

    /**
     * Positions follow declaration order, 0 to 13, and anything outside falls back. For example,
     * find(7) gives HISTORY, while find(-1) or find(14) gives SPEEDOMETER.
     */
    public static NavigationMenu find(int index) {
        return index >= 0 && index < NavigationMenu.values().length
                ? NavigationMenu.values()[index]
                : NavigationMenu.SPEEDOMETER;
    }
    
    private final int icon;
    private final int title;
    /**
     * Only SPEEDOMETER sets this to true.
     */
    private final boolean wiFiBandSwitchable;
    private final Fragment fragment;
    private final Class<? extends Activity> activity;
    
    private NavigationMenu(int icon, int title, boolean wiFiBandSwitchable, @NonNull Fragment fragment) {
        this.icon = icon;
        this.title = title;
        this.wiFiBandSwitchable = wiFiBandSwitchable;
        this.fragment = fragment;
        this.activity = null;
    }
    
    private NavigationMenu(int icon, int title, @NonNull Class<? extends Activity> activity) {
        this.icon = icon;
        this.title = title;
        this.wiFiBandSwitchable = false;
        this.fragment = null;
        this.activity = activity;
    }
    
    /**
     * A new instance of the entry's fragment class on every call, so no fragment outlives the
     * activity that showed it.
     */
    public Fragment getFragment() {
        // instantiate needs the fragment class to be public with a public no-argument constructor
        // and fails with a runtime exception otherwise. The stored instance's own state is never
        // read.
        return Fragment.instantiate(MainApplication.getGlobalContext(), this.fragment.getClass().getName());
    }
    
    public Class<? extends Activity> getActivity() {
        return this.activity;
    }
    
    /**
     * Returns a string resource id, not the text itself.
     */
    public int getTitle() {
        return this.title;
    }
    
    public boolean isWiFiBandSwitchable() {
        return this.wiFiBandSwitchable;
    }

    /**
     * Package-private, so only code in the navigation package reads the icon resource.
     */
    int getIcon() {
        return this.icon;
    }
}
