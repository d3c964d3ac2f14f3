package profile;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.lmkit.ui.ViewHelper;

import common.config.UserSettings;

import friend.focus.FriendManager;

/**
 * Shared helpers of the profile pages: the name shown for a user, the space kept free under a
 * list for the bottom action bar of another user's profile, and the count of new gifts.
 */
public final class ProfileTitleFormatter {

    public static final ProfileTitleFormatter INSTANCE = new ProfileTitleFormatter();

    private ProfileTitleFormatter() {
    }

    /** Shows the friend remark when there is one, else the name on the user's card. */
    public void setUserName(TextView textView, int userId) {
        textView.setText(FriendManager.getDisplayName(userId));
    }

    /** Adds the given height in dp below the last item of a list. */
    public RecyclerView.ItemDecoration createItemDecoration(float bottomDp) {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1) {
                    outRect.bottom = ViewHelper.dp2px(view.getContext(), bottomDp);
                }
            }
        };
    }

    /** Gifts received since the gift list was last opened. */
    public int getBalance() {
        return UserSettings.getGiftMessageTotalNum();
    }
}
