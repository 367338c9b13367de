package hu.galrovan.bastardsolitaire;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class RulesDialogFragment extends DialogFragment {
    public static RulesDialogFragment newInstance() {
        return new RulesDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Not cancelable, so OK is the only way out, and it goes back to the game.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.rules)
                .setMessage(R.string.gamerulesfull)
                .setCancelable(false)
                .setNegativeButton(R.string.ok, new RulesOkClickListener(this))
                .create();
    }

    @Override
    public void onStart() {
        // Hides the game while the rules are shown. onStop() shows it again before super.onStop().
        super.onStart();
        ((MainActivity) getActivity()).onGameHidden();
    }

    @Override
    public void onStop() {
        ((MainActivity) getActivity()).onGameShown();
        super.onStop();
    }
}
