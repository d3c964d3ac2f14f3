package chatroom.game.undercover;

import android.content.DialogInterface;

import chatroom.game.undercover.manager.UnderCoverManager;

/**
 * Confirms leaving the undercover game: the local game is dropped and the screen closes.
 */
class ExitDialogListener implements DialogInterface.OnClickListener {

    private final MainGameUI activity;

    ExitDialogListener(MainGameUI activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UnderCoverManager.leave();
        activity.finish();
    }
}
