/*
 * Listener created by MessageDialogFragment for its restart button; it reaches the host through
 * the fragment's getActivity(), so the fragment must still be attached and hosted by MainActivity.
 */
package hu.galrovan.bastardsolitaire;

import android.content.DialogInterface;

/**
 * The neutral restart button calls onGameRestarted rather than onGameStarted.
 */
class RestartClickListener implements DialogInterface.OnClickListener {
    final MessageDialogFragment dialog;

    RestartClickListener(MessageDialogFragment fragment) {
        this.dialog = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((MainActivity) this.dialog.getActivity()).onGameRestarted();
    }
}
