/*
 * A Runnable bound to a NavigationDrawerFragment whose run() does nothing.
 */
package hu.galrovan.bastardsolitaire;

class DrawerEmptyTask implements Runnable {
    final NavigationDrawerFragment task;

    DrawerEmptyTask(NavigationDrawerFragment fragment) {
        this.task = fragment;
    }

    @Override
    public void run() {
    }
}
