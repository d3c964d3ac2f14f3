package friend;

import android.content.Context;

import accuse.AccuseUserActivity;

/**
 * Entry points to reporting a user; every form opens the report screen for that user.
 */
public final class AccuseUI {

    private AccuseUI() {
    }

    /**
     * @param type where the report starts from (0: the user's card or chat)
     */
    public static void startAccuse(Context context, int userId, int type) {
        AccuseUserActivity.startActivity(context, userId);
    }

    /**
     * From a meet card: the report screen sends a report of the card's prologue.
     */
    public static void startAccuseWithPrologue(Context context, int userId, int type, long prologueId, String prologue) {
        AccuseUserActivity.startForPrologue(context, userId, type, prologueId, prologue);
    }

    public static void startDirectAccuse(Context context, int userId) {
        AccuseUserActivity.startActivity(context, userId);
    }
}
