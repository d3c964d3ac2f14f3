/*
 * Shows two bordered avatars from a shared layout. The first always loads from a user id; the
 * second loads from a user id, or shows a placeholder when no partner is given.
 */
package couple.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import home.rank2.RankHeaderBinder;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

/** A pair of avatars chosen by caller user id. */
public class CoupleProfileView extends RelativeLayout {
    private View borderFirst;
    private WebImageProxyView avatarFirst;
    private View borderSecond;
    private WebImageProxyView avatarSecond;

    public CoupleProfileView(Context context) {
        super(context);
        initViews();
    }

    public CoupleProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflates with this view as parent, so the four children are found by id directly on it.
        inflate(getContext(), R.layout.couple_user_card, this);
        avatarFirst = findViewById(R.id.avatar_first);
        avatarSecond = findViewById(R.id.avatar_second);
        borderFirst = findViewById(R.id.border_first);
        borderSecond = findViewById(R.id.border_second);
    }

    /**
     * Each visible border gets a 0.5 dp white gradient stroke through RankHeaderBinder. A second
     * id of 0 means no partner, so the placeholder drawable is shown and its border hidden. The
     * non-zero branch makes the border visible again, in case an earlier call with 0 hid it.
     */
    public void setCouple(int userId1, int userId2) {
        RankHeaderBinder.setGradientStroke(borderFirst, ViewHelper.dp2px(getContext(), 0.5f), R.color.white);
        WebImageFacade.getAvatarLoader().displayAvatar(userId1, avatarFirst, "xxs");
        if (userId2 == 0) {
            WebImageFacade.getCommonLoader().displayResource(R.drawable.cp_profile_none, avatarSecond);
            borderSecond.setVisibility(GONE);
        } else {
            borderSecond.setVisibility(VISIBLE);
            RankHeaderBinder.setGradientStroke(borderSecond, ViewHelper.dp2px(getContext(), 0.5f), R.color.white);
            WebImageFacade.getAvatarLoader().displayAvatar(userId2, avatarSecond, "xxs");
        }
    }
}
