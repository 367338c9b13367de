/*
 * Listener on MainActivity's interstitial ad object; c() passes the activity's stored adRequest to
 * that object's a(), and a() is left empty.
 */
package hu.galrovan.bastardsolitaire;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
    final MainActivity activity;

    InterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    // Requests a new interstitial ad
    @Override
    public void c() {
        this.activity.interstitialAd.a(this.activity.adRequest);
    }

    @Override
    public void a() {
    }
}
