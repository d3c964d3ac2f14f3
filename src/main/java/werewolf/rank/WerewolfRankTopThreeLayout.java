/*
 * Top-three rank layout typed for OrderRecord, built with a null argument to the base constructor.
 */
package werewolf.rank;

import common.widget.RankTopThreeLayout;

import werewolf.role.model.OrderRecord;

/**
 * 狼人杀 排行 前三名
 */

public class WerewolfRankTopThreeLayout extends RankTopThreeLayout<OrderRecord> {

    protected WerewolfRankTopThreeLayout() {
        super(null);
    }

}
