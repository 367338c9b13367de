package hu.galrovan.bastardsolitaire;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

/**
 * Tells MainActivity to hide the game while the drawer is open and to show it again on close.
 */
class DrawerToggleListener extends ActionBarDrawerToggle {
    final NavigationDrawerFragment toggle;

    DrawerToggleListener(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout, int openDescRes, int closeDescRes) {
        super(activity, drawerLayout, openDescRes, closeDescRes);
        this.toggle = fragment;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        if (this.toggle.isAdded()) {
            // The in-memory flag skips the preference write after the first opening. apply()
            // writes asynchronously.
            if (!this.toggle.userLearnedDrawer) {
                this.toggle.userLearnedDrawer = true;
                PreferenceManager.getDefaultSharedPreferences(this.toggle.getActivity()).edit().putBoolean("navigation_drawer_learned", true).apply();
            }
            // Runs only when isAdded() is true; closing follows the same rule, so hide and show stay
            // paired.
            this.toggle.getActivity().supportInvalidateOptionsMenu();
            ((MainActivity) this.toggle.getActivity()).onGameHidden();
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        if (this.toggle.isAdded()) {
            this.toggle.getActivity().supportInvalidateOptionsMenu();
            ((MainActivity) this.toggle.getActivity()).onGameShown();
        }
    }
}
