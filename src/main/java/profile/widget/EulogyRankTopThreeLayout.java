/*
 * Uses RankTopThreeLayout for GiftRankList.GiftRankItem entries; all behavior comes from the base
 * class, and only the code constructor is given.
 */
package profile.widget;

import android.content.Context;

import common.widget.RankTopThreeLayout;

import profile.model.GiftRankList;

/**
 * 排行榜前三名的控件
 */

public class EulogyRankTopThreeLayout extends RankTopThreeLayout<GiftRankList.GiftRankItem> {

    public EulogyRankTopThreeLayout(Context context) {
        super(context);
    }

}
