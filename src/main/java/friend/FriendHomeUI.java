package friend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.meet.MeetCard;

import home.rank2.PageSource;

/**
 * Entry points to a user's home page. Every form builds the intent that FriendHomeActivity
 * reads: "userId", "extra_call_module" (the calling module, here called from), "userCardFrom"
 * and "extra_profile_type", plus the expectation extras for cards from the meet page.
 */
public final class FriendHomeUI {

    private FriendHomeUI() {
    }

    /**
     * The profile type is worked out by PageSource from the card source and the caller's class
     * name, unless profileType is other than 10000.
     */
    public static void openFriendHomeWith(Context context, int userId, int from, int cardFrom, String source, int profileType) {
        if (context == null) {
            return;
        }
        Intent intent = buildIntent(context, userId, from, cardFrom);
        PageSource.putProfileType(cardFrom, source, profileType, intent);
        context.startActivity(intent);
    }

    public static void openFriendHomeFrom(Context context, int userId, int from, int cardFrom, String source) {
        openFriendHomeWith(context, userId, from, cardFrom, source, 10000);
    }

    /**
     * The caller's class name is the source.
     */
    public static void openFriendHome(Context context, int userId, int from, int cardFrom) {
        if (context == null) {
            return;
        }
        openFriendHomeFrom(context, userId, from, cardFrom, context.getClass().getSimpleName());
    }

    public static void start(Context context, int userId, int from, int cardFrom) {
        openFriendHome(context, userId, from, cardFrom);
    }

    public static void start(Context context, int userId, int from, int cardFrom, String source) {
        openFriendHomeFrom(context, userId, from, cardFrom, source);
    }

    public static void start(Context context, int userId, int from, int cardFrom, String source, int profileType) {
        openFriendHomeWith(context, userId, from, cardFrom, source, profileType);
    }

    public static void startActivity(Context context, int userId, int from, int cardFrom) {
        openFriendHome(context, userId, from, cardFrom);
    }

    public static void startActivity(Context context, int userId, int from, int cardFrom, String source) {
        openFriendHomeFrom(context, userId, from, cardFrom, source);
    }

    public static void startFriendHome(Context context, int userId, int from, int cardFrom, String source) {
        openFriendHomeFrom(context, userId, from, cardFrom, source);
    }

    public static void launch(Context context, int userId, int from, int cardFrom, String source) {
        openFriendHomeFrom(context, userId, from, cardFrom, source);
    }

    public static void open(Context context, int userId, int from, int cardFrom, String source) {
        openFriendHomeFrom(context, userId, from, cardFrom, source);
    }

    /**
     * Opens the home page of a meet card's user with the card's expectation and order, so the
     * profile can greet with that text.
     */
    public static void openFromExperience(Context context, MeetCard card, String source) {
        if (context == null || card == null) {
            return;
        }
        Intent intent = buildIntent(context, card.getUserId(), 0, 2);
        if (card.getProgolueId() != 0) {
            intent.putExtra("extra_exp_id", card.getProgolueId());
            intent.putExtra("extra_exp_text", card.getProgolue());
        }
        intent.putExtra("extra_meet_order", card.getOrder());
        PageSource.putProfileType(2, source, 10000, intent);
        context.startActivity(intent);
    }

    private static Intent buildIntent(Context context, int userId, int from, int cardFrom) {
        Intent intent = new Intent(context, FriendHomeActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("extra_call_module", from);
        intent.putExtra("userCardFrom", cardFrom);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
