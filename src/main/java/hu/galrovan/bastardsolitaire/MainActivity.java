/*
 * Hosts the game and navigation drawer fragments and apiClient, and turns each drawer selection
 * into a game action, a dialog or a client call. onCreate builds the client with this activity
 * registered as both listeners m and n. onStart calls apiClient.b() when auto-login is on and no
 * request is still open, and onStop calls c() when d() is true. The callback a(Bundle) records
 * auto-login, rebuilds the drawer and opens the screen held in pendingAction. The other callback
 * passes its result to com.google.b.a.a.a.a and stores that method's boolean answer in
 * resolvingSignIn. New and restarted games also go through the interstitial ad throttle.
 */
package hu.galrovan.bastardsolitaire;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;

public class MainActivity extends android.support.v4.app.FragmentActivity implements
	com.google.android.gms.common.api.m,
        com.google.android.gms.common.api.n,
	NavigationDrawerCallbacks {
    
    /**
     * onActivityResult acts only on RC_SIGN_IN; the other two codes just tag the screens started
     * with startActivityForResult.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_ACHIEVEMENTS = 19101;
    private static final int RC_LEADERBOARDS = 19201;

    private static final int DIALOG_NEWGAME = 1;
    private static final int DIALOG_STRICTMODE = 2;
    private static final int DIALOG_RULES = 6;
    
    private long lastAdTime = 0;
    /**
     * Starts true, so the first call to maybeShowAd, from either a new or a restarted game, does
     * nothing.
     */
    private boolean skipNextAd = true;
    
    /**
     * Fragment managing the behaviors, interactions and presentation of the
     * navigation drawer.
     */
    private NavigationDrawerFragment navigationDrawer;
    
    private GameFragment gameFragment;
    
    /**
     * Set when this class calls apiClient.b() and cleared in the callbacks; onStart checks it so
     * that it does not call b() a second time.
     */
    private boolean connectRequested;

    com.google.android.gms.ads.g interstitialAd;
    b_2 adRequest;
    
    /**
     * Calls interstitialAd.b() at most once every six minutes, and only when interstitialAd.a() is
     * true. lastAdTime is stamped before b() is called, so the six-minute window is measured from
     * that moment.
     */
    private void maybeShowAd() {
        if (skipNextAd) {
            skipNextAd = false;
            return;
        }
        if (interstitialAd.a()) {
            // Integer division drops the fraction, so 360.9 s counts as 360 and fails the check,
            // while 361 s passes.
            long elapsed = ((System.nanoTime() - lastAdTime) / 1000000000);
            if (elapsed > 360) {
                lastAdTime = System.nanoTime();
                interstitialAd.b();
            }
        }
        skipNextAd = false;
    }
    
    /**
     * Clearing resolvingSignIn here lets a later failure start a new resolution. On RESULT_OK the
     * activity calls apiClient.b() again with connectRequested set. Any other response goes to
     * com.google.b.a.a.a.a with signin_other_error.
     */
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        if (requestCode == RC_SIGN_IN) {
            resolvingSignIn = false;

            if (responseCode == RESULT_OK) {
                connectRequested = true;
                apiClient.b();
            } else {
                com.google.b.a.a.a.a(this,
                        requestCode, responseCode, R.string.signin_other_error);
            }
        }
    }
    
    /**
     * Holds games.c.g or games.c.j when achievements or leaderboards were chosen while d() was
     * false. a(Bundle) opens the matching screen and clears the field, and the other callback
     * discards it.
     */
    private Object pendingAction;
    
    @Override
    public void onNavigationDrawerItemSelected(long id) {

        // The id is cast to int and matched against R.string ids, so the adapter's item ids must
        // be these title ids; an id with no case does nothing. Matching by id instead of position
        // matters because the sign_in row moves every row down by one.
        switch ((int)id) {
            case R.string.newgame :
                gameFragment.showDialog(DIALOG_NEWGAME);                
                break;
            case R.string.rules :
                gameFragment.showDialog(DIALOG_RULES);
                break;
            case R.string.undo :
                gameFragment.undo();
                break;
            case R.string.toggle_strict :
                gameFragment.showDialog(DIALOG_STRICTMODE);
                break;
            case R.string.toggle_colors :
                gameFragment.toggleFourColors();
                break;
            case R.string.quit :
                finish();
                break;                
            case R.string.sign_in :
                apiClient.b();
                break;
            case R.string.sign_out : 
                // games.c.c and plus.d.h.a are called on the client before apiClient.c().
                // autoLogin is then set to false so that onStart stops calling b(), and last the
                // drawer is rebuilt.
                com.google.android.gms.games.c.c(apiClient);
                com.google.android.gms.plus.d.h.a(apiClient);
                apiClient.c();
                App.setAutoLogin(this, false);
                navigationDrawer.populateDrawerItems(apiClient);
                break;
            case R.string.achievements :
                if (apiClient != null && apiClient.d()) {
                    startActivityForResult(com.google.android.gms.games.c.g.a(apiClient), RC_ACHIEVEMENTS);                    
                } else {
                    // While d() is false the choice is kept in pendingAction and b() is called;
                    // a(Bundle) then starts the achievements screen.
                    pendingAction = com.google.android.gms.games.c.g;
                    apiClient.b();
                }
                break;
            case R.string.leaderboards :
                if (apiClient != null && apiClient.d()) {
                    startActivityForResult(com.google.android.gms.games.c.j.a(apiClient), RC_LEADERBOARDS);                    
                } else {
                    pendingAction = com.google.android.gms.games.c.j;
                    apiClient.b();
                }
                break;
                
            // While d() is true this unlocks each listed win, speed and steps achievement and adds
            // one step to each one that is incremented.
            case R.string.debug_achis :
                if (apiClient != null && apiClient.d()) {
                    com.google.android.gms.games.c.g.a(apiClient, getString(R.string.achievement_win_1));
                    com.google.android.gms.games.c.g.a(apiClient, getString(R.string.achievement_win_1s));                    
                    com.google.android.gms.games.c.g.a(apiClient, getString(R.string.achievement_win_10), 1);   
                    com.google.android.gms.games.c.g.a(apiClient, getString(R.string.achievement_win_10s), 1);   
                    com.google.android.gms.games.c.g.a(apiClient, getString(R.string.achievement_win_100), 1);   
                    com.google.android.gms.games.c.g.a(apiClient, getString(R.string.achievement_win_100s), 1);   
                    com.google.android.gms.games.c.g.a(apiClient, getString(R.string.achievement_win_500), 1);   
                    com.google.android.gms.games.c.g.a(apiClient, getString(R.string.achievement_win_500s), 1);   
                    com.google.android.gms.games.c.g.a(apiClient, getString(R.string.achievement_win_1000), 1);  
                    com.google.android.gms.games.c.g.a(apiClient, getString(R.string.achievement_win_1000s), 1);  
                    com.google.android.gms.games.c.g.a(apiClient, getString(R.string.achievement_speed_1));  
                    com.google.android.gms.games.c.g.a(apiClient, getString(R.string.achievement_speed_1s));  
                    com.google.android.gms.games.c.g.a(apiClient, getString(R.string.achievement_speed_2));  
                    com.google.android.gms.games.c.g.a(apiClient, getString(R.string.achievement_speed_2s));  
                    com.google.android.gms.games.c.g.a(apiClient, getString(R.string.achievement_steps_1));  
                    com.google.android.gms.games.c.g.a(apiClient, getString(R.string.achievement_steps_1s));  
                    com.google.android.gms.games.c.g.a(apiClient, getString(R.string.achievement_steps_2));  
                    com.google.android.gms.games.c.g.a(apiClient, getString(R.string.achievement_steps_2s));  
                    com.google.android.gms.games.c.g.a(apiClient, getString(R.string.achievement_steps_3));  
                    com.google.android.gms.games.c.g.a(apiClient, getString(R.string.achievement_steps_3s));  
                }
                break;
        }
    }
    
    /**
     * Holds the return value of com.google.b.a.a.a.a in the failure callback and is cleared in
     * onActivityResult; while it is true, later failures only reset connectRequested.
     */
    private boolean resolvingSignIn = false;
    /**
     * unlockAchievement, incrementAchievement and submitScore drop the request without a word when
     * apiClient is null or d() is false; nothing is queued for later.
     */
    public void unlockAchievement(int achi) {
        if (apiClient == null || !apiClient.d()) {
            return;
        }
        com.google.android.gms.games.c.g.a(apiClient, getString(achi));
    }
    
    public void incrementAchievement(int achi) {
        if (apiClient == null || !apiClient.d()) {
            return;
        }
        com.google.android.gms.games.c.g.a(apiClient, getString(achi), 1);
    }

    public void submitScore(int lbi, long score) {
        if (apiClient == null || !apiClient.d()) {
            return;
        }
        com.google.android.gms.games.c.j.a(apiClient, getString(lbi), score);
    }
    
    /**
     * Turns auto-login on, rebuilds the drawer from the client's state and clears connectRequested
     * before it acts on pendingAction. The stored object is matched by runtime class name against
     * games.c.g and games.c.j in two separate ifs, so each match starts its own screen.
     */
    @Override
    public void a(Bundle connectionHint) {
        App.setAutoLogin(this, true);
        navigationDrawer.populateDrawerItems(apiClient);
        connectRequested = false;
        if (pendingAction == null) {
            return;
        }
        if (pendingAction.getClass().getName().equals(com.google.android.gms.games.c.g.getClass().getName())) {
            startActivityForResult(com.google.android.gms.games.c.g.a(apiClient), RC_ACHIEVEMENTS);
        }
        if (pendingAction.getClass().getName().equals(com.google.android.gms.games.c.j.getClass().getName())) {
            startActivityForResult(com.google.android.gms.games.c.j.a(apiClient), RC_LEADERBOARDS);
        }
        pendingAction = null;
        
        
    }

    /**
     * pendingAction is always discarded. If a resolution is already under way, only
     * connectRequested is reset. Otherwise the drawer is rebuilt and the result goes to
     * com.google.b.a.a.a.a with RC_SIGN_IN, and a true answer keeps connectRequested set until
     * onActivityResult.
     */
    @Override
    public void a(com.google.android.gms.common.a result) {
        pendingAction = null;
        if (resolvingSignIn) {
            connectRequested = false;
            return;
        }
        navigationDrawer.populateDrawerItems(apiClient);
        resolvingSignIn = com.google.b.a.a.a.a(
                this, apiClient, result, RC_SIGN_IN, getString(R.string.signin_other_error));
        if (!resolvingSignIn) {
            connectRequested = false;
        }
    }

    private com.google.android.gms.common.api.k apiClient;

    
    /**
     * Read by NavigationDrawerFragment when it builds its list; the value is null until late in
     * onCreate.
     */
    public com.google.android.gms.common.api.k getApiClient() {
        return apiClient;
    }
    
    /**
     * A new game and a restarted game share the ad rules in maybeShowAd.
     */
    public void onGameStarted() {
        // confirmNewGame runs before maybeShowAd; the first call from either method only clears
        // skipNextAd.
        gameFragment.confirmNewGame();
        maybeShowAd();        
    }
 
    public void onGameRestarted() {
        gameFragment.confirmRestart();
        maybeShowAd();          
    }

    public void onDialogClosed() {
        gameFragment.onDialogClosed();
    }
    
    /**
     * The null checks guard calls that come before gameFragment has been looked up; the drawer's
     * setUp calls onGameHidden when it opens itself.
     */
    public void onGameHidden() {
        if (gameFragment != null) gameFragment.pauseGame();
    }

    public void onGameShown() {
        if (gameFragment != null) gameFragment.resumeGame();
    }

    public boolean isDrawerOpen() {
        return navigationDrawer == null ? false : navigationDrawer.isDrawerOpen();
    }
    
    // activity sttuff below
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView inflates the layout before either fragment is looked up. apiClient is
        // still null at this point, so a drawer list built during inflation gets the form without
        // sign_out.
        setContentView(R.layout.activity_main);

        navigationDrawer = (NavigationDrawerFragment)getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        gameFragment = (GameFragment)getSupportFragmentManager().findFragmentById(R.id.desk);

        // Set up the drawer.
        navigationDrawer.setUp(R.id.navigation_drawer,
                (DrawerLayout)findViewById(R.id.drawer_layout));

        
        // The interstitial gets its unit id, a request built after passing b_2.a to the builder's
        // b, and an InterstitialAdListener; it then receives adRequest, which is also kept in a
        // field.
        interstitialAd = new com.google.android.gms.ads.g(this);
        interstitialAd.a("ca-app-pub-0000000000000000/0000000000");

        d_2 adRequestBuilder = new d_2();
        adRequestBuilder.b(b_2.a);
        adRequest = adRequestBuilder.a();        
        interstitialAd.a(new InterstitialAdListener(this));
        interstitialAd.a(adRequest);

        // Registers this activity for both interfaces m and n and adds the Plus and Games entries.
        // The builder's b() returns the client; the first apiClient.b() call is left to onStart.
        apiClient = new com.google.android.gms.common.api.l(this).
                a((com.google.android.gms.common.api.m)this).
                a((com.google.android.gms.common.api.n)this).
                a(com.google.android.gms.plus.d.c).
                a(com.google.android.gms.plus.d.d).
                a(com.google.android.gms.games.c.c).
                a(com.google.android.gms.games.c.b).
                b();
        
        App.trackScreen(this, "/play");
        
    }
   
    
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handled keys return true. MENU toggles the drawer, and BACK closes an open drawer or
        // else finishes the activity; other keys go to super.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU :
                if (navigationDrawer.isDrawerOpen()) {
                  navigationDrawer.closeDrawer();
                } else {
                  navigationDrawer.openDrawer();
                }
                break;   
            case KeyEvent.KEYCODE_BACK :
                if (navigationDrawer.isDrawerOpen()) {
                    navigationDrawer.closeDrawer();
                } else {
                    finish();
                }
                break;
            default :
                result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // connectRequested stops a second b() call when onStart runs again while an earlier
        // request is still open.
        if (App.isAutoLogin(this) && !connectRequested) {
            connectRequested = true;
            apiClient.b();
        }
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // c() is called only when d() is true; when d() is false, nothing is called on the client
        // here.
        if (apiClient.d()) {
            apiClient.c();
        }
    }


}
