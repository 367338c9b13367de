/*
 * Extends the action-bar drawer toggle so opening the drawer hides the game and closing shows it
 * again, each time rebuilding the options menu; the first opening also stores in default shared
 * preferences that the drawer has been learned. Both callbacks act only while the fragment is
 * added, since they reach through getActivity() and cast it to MainActivity.
 */
package hu.galrovan.bastardsolitaire;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

class DrawerToggleListener extends ActionBarDrawerToggle {
    final NavigationDrawerFragment fragment;

    DrawerToggleListener(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout, int openDescRes, int closeDescRes) {
        super(activity, drawerLayout, openDescRes, closeDescRes);
        this.fragment = fragment;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        if (this.fragment.isAdded()) {
            // The in-memory flag keeps the preference from being written again on later openings;
            // apply() saves it asynchronously.
            if (!this.fragment.userLearnedDrawer) {
                this.fragment.userLearnedDrawer = true;
                PreferenceManager.getDefaultSharedPreferences(this.fragment.getActivity()).edit().putBoolean("navigation_drawer_learned", true).apply();
            }
            // Runs only when isAdded() is true; closing follows the same rule, so hide and show stay
            // paired.
            this.fragment.getActivity().supportInvalidateOptionsMenu();
            ((MainActivity) this.fragment.getActivity()).onGameHidden();
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        if (this.fragment.isAdded()) {
            this.fragment.getActivity().supportInvalidateOptionsMenu();
            ((MainActivity) this.fragment.getActivity()).onGameShown();
        }
    }
}
