/*
 * A repeating tick that runs only while the fragment is not paused: it adds the time since
 * startTime to elapsedNanos, refreshes the view and posts itself again one second later.
 */
package hu.galrovan.bastardsolitaire;

class ElapsedTimeUpdater implements Runnable {

    final GameFragment gameFragment;
    
    ElapsedTimeUpdater(GameFragment gameFragment) {
        this.gameFragment = gameFragment;
    }
    
    @Override
    public void run() {
        // Once paused is true the tick stops posting itself, and the loop stays stopped until it
        // is posted again.
        if (!gameFragment.paused) {
            gameFragment.elapsedNanos += (System.nanoTime() - gameFragment.startTime);
            // startTime is reset right after the add, so each span is counted once; ticks one
            // second apart add about 1,000,000,000 ns each.
            gameFragment.startTime = System.nanoTime();
            gameFragment.updateTimeView();
            gameFragment.handler.postDelayed(this, 1000);
        }
    }
    
}
