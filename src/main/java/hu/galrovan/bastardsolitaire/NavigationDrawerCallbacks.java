package hu.galrovan.bastardsolitaire;

/**
 * Callback that receives the id of the picked drawer item.
 */
public interface NavigationDrawerCallbacks {

    void onNavigationDrawerItemSelected(long id);
}
