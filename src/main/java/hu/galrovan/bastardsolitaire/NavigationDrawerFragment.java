/*
 * Shows NavigationItem rows inside the host's DrawerLayout and reports taps to the host. The host
 * must call setUp, because openDrawer, closeDrawer and the configuration handler use the layout
 * and toggle created there. selectItem closes the drawer and passes the adapter's item id to
 * NavigationDrawerCallbacks. populateDrawerItems rebuilds the rows from apiClient.d(); it runs in
 * onCreateView and onResume, after sign-out and in both MainActivity callbacks.
 */
package hu.galrovan.bastardsolitaire;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Fragment used for managing interactions for and presentation of a navigation
 * drawer.
 */
public class NavigationDrawerFragment extends Fragment {

    
    private ListView drawerList;


    /**
     * Set in onCreate whenever a saved bundle arrives; while it is true, setUp does not open the
     * drawer by itself.
     */
    private boolean fromSavedInstanceState;
    /**
     * Read from the navigation_drawer_learned preference, which defaults to false, so setUp opens
     * the drawer on a first launch.
     */
    boolean userLearnedDrawer;

    private NavigationDrawerCallbacks callbacks;
    
    /**
     * Raw ArrayAdapter of NavigationItem; it is null until onCreateView, and populateDrawerItems
     * does nothing before then.
     */
    private ArrayAdapter drawerAdapter;

    /**
     * Created in setUp; onConfigurationChanged uses it and assumes setUp has run.
     */
    private ActionBarDrawerToggle drawerToggle;

    private DrawerLayout drawerLayout;
    private View drawerView;

    /**
     * Closes the drawer first, then reports the id of the tapped row; callbacks is null after
     * onDetach, and then nothing is reported.
     */
    void selectItem(int position) {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerView);
        }

        if (callbacks != null) {
            callbacks.onNavigationDrawerItemSelected(drawerAdapter.getItemId(position));
        }
    }

    /**
     * openDrawer and closeDrawer need setUp to have run, since drawerLayout is assigned only
     * there.
     */
    public void openDrawer() {
        drawerLayout.openDrawer(drawerView);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(drawerView);
    }
        
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        drawerList = (ListView)inflater.inflate(
                R.layout.fragment_navigation_drawer, container, false);

        drawerList.setOnItemClickListener(new DrawerItemClickListener(this));

        
        drawerAdapter = new DrawerItemAdapter(this, getActivity(),
                R.layout.drawer_list_item, R.id.textView);
        
        // The cast means only MainActivity can host this fragment; a null apiClient at this point
        // gives the list without sign_out.
        MainActivity activity = (MainActivity) getActivity();
        populateDrawerItems(activity.getApiClient());
        
        drawerList.setAdapter(drawerAdapter);
        
        return drawerList;
    }

    public void setUp(int id, DrawerLayout drawerLayout) {
        // Finds the drawer view through the activity, so the fragment must already be in the
        // activity's layout.
        drawerView = getActivity().findViewById(id);
        this.drawerLayout = drawerLayout;

        // set a custom shadow that overlays the main content when the drawer
        // opens
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        drawerToggle = new DrawerToggleListener(this, getActivity(), this.drawerLayout,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // If the user hasn't 'learned' about the drawer, open it to introduce
        // them to the drawer.
        if (!userLearnedDrawer && !fromSavedInstanceState) {
            // Opening the drawer here also pauses the game through MainActivity.onGameHidden.
            this.drawerLayout.openDrawer(drawerView);
            ((MainActivity)getActivity()).onGameHidden();
        }

        // DrawerEmptyTask runs from the layout's message queue after this method returns, not
        // straight away.
        this.drawerLayout.post(new DrawerEmptyTask(this));

        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * The host must implement NavigationDrawerCallbacks. If it does not, this throws again with
     * its own message, and the original exception is not kept as the cause.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callbacks = (NavigationDrawerCallbacks)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "Activity must implement NavigationDrawerCallbacks.");
            
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in the flag indicating whether or not the user has demonstrated
        // awareness of the drawer.
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        userLearnedDrawer = sp.getBoolean("navigation_drawer_learned", false);

        if (savedInstanceState != null) {
            fromSavedInstanceState = true;
        }
    }

    public void populateDrawerItems(com.google.android.gms.common.api.k apiClient) {
        
        // Returns early when called before onCreateView, such as from a MainActivity callback that
        // arrives before the view exists.
        if (drawerAdapter == null) {
            return;
        }
        
        // Clearing first stops repeated calls from adding the same rows twice.
        drawerAdapter.clear();
        // Both forms have nine rows. With d() true, sign_out is the seventh row, just before
        // rules; otherwise sign_in comes first and every other row moves down one place.
        if (apiClient != null && apiClient.d()) {
            drawerAdapter.add(new NavigationItem(R.drawable.ic_action_new_game, R.string.newgame));
            drawerAdapter.add(new NavigationItem(R.drawable.ic_action_undo, R.string.undo));
            drawerAdapter.add(new NavigationItem(R.drawable.ic_action_strictmode, R.string.toggle_strict));
            drawerAdapter.add(new NavigationItem(R.drawable.ic_action_colors, R.string.toggle_colors));
            drawerAdapter.add(new NavigationItem(R.drawable.ic_action_games_achievements_white, R.string.achievements));
            drawerAdapter.add(new NavigationItem(R.drawable.ic_action_games_leaderboards_white, R.string.leaderboards));
            drawerAdapter.add(new NavigationItem(R.drawable.ic_action_games_controller_white, R.string.sign_out));
            drawerAdapter.add(new NavigationItem(R.drawable.ic_action_rules, R.string.rules));
            drawerAdapter.add(new NavigationItem(R.drawable.ic_action_quit, R.string.quit));
        } else {
            drawerAdapter.add(new NavigationItem(R.drawable.ic_action_games_controller_white, R.string.sign_in));
            drawerAdapter.add(new NavigationItem(R.drawable.ic_action_new_game, R.string.newgame));
            drawerAdapter.add(new NavigationItem(R.drawable.ic_action_undo, R.string.undo));
            drawerAdapter.add(new NavigationItem(R.drawable.ic_action_strictmode, R.string.toggle_strict));
            drawerAdapter.add(new NavigationItem(R.drawable.ic_action_colors, R.string.toggle_colors));
            drawerAdapter.add(new NavigationItem(R.drawable.ic_action_games_achievements_white, R.string.achievements));
            drawerAdapter.add(new NavigationItem(R.drawable.ic_action_games_leaderboards_white, R.string.leaderboards));
            drawerAdapter.add(new NavigationItem(R.drawable.ic_action_rules, R.string.rules));
            drawerAdapter.add(new NavigationItem(R.drawable.ic_action_quit, R.string.quit));
        }
        drawerAdapter.notifyDataSetChanged();
    }
    
    public boolean isDrawerOpen() {
        // Returns false before setUp, while drawerLayout is still null.
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    
    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // This fragment writes nothing of its own here; onCreate only checks whether a bundle
        // arrives, not what it holds.
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        // Rebuilds the rows on every resume, so returning from another screen shows the current
        // d() state.
        MainActivity activity = (MainActivity) getActivity();
        populateDrawerItems(activity.getApiClient());
        super.onResume();
    }
    
}
