package hu.galrovan.bastardsolitaire;

/**
 * Callback that receives a time value in msec.
 */
public interface TimeUpdateListener {

    void onTimeUpdate(long msec);
}
