/*
 * Adapts RankTopThreeLayout to RoomRankInfo rows with a room-specific background and avatar image
 * settings; the class is marked deprecated.
 */
package chatroom.roomrank.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import chatroom.roomrank.model.RoomRankInfo;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.widget.RankTopThreeLayout;

/**
 * 房间排行榜---前三名
 */
@Deprecated
public class RoomRankTopThreeLayout extends RankTopThreeLayout<RoomRankInfo> {

    public RoomRankTopThreeLayout(Context context) {
        super(context);
    }

    @Override
    protected Drawable getBackgroundDrawable() {
        return getResources().getDrawable(R.drawable.rank_top_three_bg_room);
    }

    @Override
    protected ImageOptions getImageOptions() {
        // Avatars get corners rounded by 2 dp, converted to pixels for the current screen, and the
        // same placeholder image while loading and after a failed load.
        ImageOptions.Builder options = new ImageOptions.Builder();
        options.isRounded(true);
        options.RoundedType(ImageOptions.RoundedType.Corner);
        options.RoundedRadius(ViewHelper.dp2px(getContext(), 2.0F));
        options.showImageOnLoading(R.drawable.default_avatar_failed);
        options.showImageOnFail(R.drawable.default_avatar_failed);
        return options.build();
    }

    public void setRoomRankType(int roomRankType) {

    }

}
