/*
 * Deprecated view that specializes the shared top-three rank layout for RankInfo items and offers
 * only the context constructor.
 */
package renlalia.widget;

import android.content.Context;

import common.widget.RankTopThreeLayout;

import renlalia.model.RankInfo;

@Deprecated
public class RenlaliaRankTopThreeLayout extends RankTopThreeLayout<RankInfo>{
    public RenlaliaRankTopThreeLayout(Context context) {
        super(context);
    }
}
