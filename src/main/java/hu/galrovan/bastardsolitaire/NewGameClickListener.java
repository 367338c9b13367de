/*
 * Handles the message dialog's new-game button by calling onGameStarted on the host, which must be
 * a MainActivity.
 */
package hu.galrovan.bastardsolitaire;

import android.content.DialogInterface;

class NewGameClickListener implements DialogInterface.OnClickListener {
    final MessageDialogFragment dialog;

    NewGameClickListener(MessageDialogFragment fragment) {
        this.dialog = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((MainActivity) this.dialog.getActivity()).onGameStarted();
    }
}
