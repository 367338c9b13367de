package hu.galrovan.bastardsolitaire;

import android.content.DialogInterface;

/**
 * The negative button goes back to the game. The cast throws unless getActivity() returns a MainActivity.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final MessageDialogFragment dialog;

    CancelClickListener(MessageDialogFragment fragment) {
        this.dialog = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((MainActivity) this.dialog.getActivity()).onDialogClosed();
    }
}
