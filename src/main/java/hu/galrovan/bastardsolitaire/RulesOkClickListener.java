package hu.galrovan.bastardsolitaire;

import android.content.DialogInterface;

/**
 * Goes back to the game when the rules dialog is closed with OK.
 */
class RulesOkClickListener implements DialogInterface.OnClickListener {
    final RulesDialogFragment dialog;

    RulesOkClickListener(RulesDialogFragment fragment) {
        this.dialog = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((MainActivity) this.dialog.getActivity()).onDialogClosed();
    }
}
