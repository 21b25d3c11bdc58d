/*
 * Builds the drawer menu once, at construction, from the NavigationMenu constants and registers
 * MainActivity as the listener for taps. Each item's id and position both equal its constant's
 * ordinal, so a position, an item id and a constant can be turned into one another. The current
 * constant is only stored here; callers change it through the setter.
 */
package com.fenteno.base.navigation;

import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.MenuItem;

import com.fenteno.base.MainActivity;
import com.fenteno.base.R;

/**
 * Fills the drawer with one item per NavigationMenu constant, in order, with the constant's
 * ordinal as item id, and hands item taps to MainActivity.
 */
public class NavigationMenuView {

    private final NavigationView navigationView;
    private NavigationMenu currentNavigationMenu;

    public NavigationMenuView(MainActivity mainActivity, NavigationMenu currentNavigationMenu) {
        navigationView = (NavigationView) mainActivity.findViewById(R.id.nav_view);
        Menu menu = navigationView.getMenu();
        for (NavigationMenu navigationMenu : NavigationMenu.values()) {
            // Using the ordinal as both id and order keeps position and id equal, and reordering
            // the enum moves both together.
            menu.add(Menu.NONE, navigationMenu.ordinal(), navigationMenu.ordinal(), navigationMenu.getTitle())
                    .setIcon(navigationMenu.getIcon());
        }
        navigationView.setNavigationItemSelectedListener(mainActivity);
        this.currentNavigationMenu = currentNavigationMenu;
    }

    public MenuItem getCurrentMenuItem() {
        return getSelectedMenuItem(currentNavigationMenu.ordinal());
    }

    public MenuItem getSelectedMenuItem(int position) {
        return navigationView.getMenu().getItem(position);
    }

    public NavigationMenu findNavigationMenu(int itemId) {
        return NavigationMenu.find(itemId);
    }

    public NavigationMenu getCurrentNavigationMenu() {
        return currentNavigationMenu;
    }

    public void setCurrentNavigationMenu(NavigationMenu currentNavigationMenu) {
        this.currentNavigationMenu = currentNavigationMenu;
    }
}
