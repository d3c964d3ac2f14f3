/*
 * Specializes RankTopThreeLayout for RoomContributionInfo rows, keeping all inherited drawing and
 * binding as they are.
 */
package chatroom.roomrank.widget;

import android.content.Context;

import chatroom.roomrank.model.RoomContributionInfo;

import common.widget.RankTopThreeLayout;

/**
 * 贡献榜---前三名
 */

public class RoomContributionTopThreeLayout extends RankTopThreeLayout<RoomContributionInfo> {

    public RoomContributionTopThreeLayout(Context context) {
        super(context);
    }
}
