/*
 * Builds an alert from title and message resource ids stored in its arguments, offering new game,
 * restart and cancel buttons, each handled by a listener that calls back into MainActivity. The
 * game is hidden while the dialog is started and shown again when the fragment stops. Keeping the
 * values in arguments lets them survive the framework recreating the fragment.
 */
package hu.galrovan.bastardsolitaire;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class MessageDialogFragment extends DialogFragment {
    /**
     * The two-argument form stores noResume as false.
     */
    public static MessageDialogFragment newInstance(int titleRes, int msgRes) {
        return newInstance(titleRes, msgRes, false);
    }

    public static MessageDialogFragment newInstance(int titleRes, int msgRes, boolean noResume) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", titleRes);
        args.putInt("msg", msgRes);
        args.putBoolean("noresume", noResume);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int title = getArguments().getInt("title");
        int msg = getArguments().getInt("msg");
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.newgame, new NewGameClickListener(this))
                .setNeutralButton(R.string.restart, new RestartClickListener(this))
                .setNegativeButton(R.string.cancel, new CancelClickListener(this))
                .create();
    }

    @Override
    public void onStart() {
        // MainActivity is notified after super.onStart(), and in onStop() before super.onStop().
        super.onStart();
        ((MainActivity) getActivity()).onGameHidden();
    }

    @Override
    public void onStop() {
        ((MainActivity) getActivity()).onGameShown();
        super.onStop();
    }
}
