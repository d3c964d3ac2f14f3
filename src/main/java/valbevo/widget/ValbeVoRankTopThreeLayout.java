/*
 * Binds the generic RankTopThreeLayout to RankItem entries and provides only a constructor that
 * takes a Context.
 */
package valbevo.widget;

import android.content.Context;

import common.widget.RankTopThreeLayout;

import valbevo.data.model.RankItem;

public class ValbeVoRankTopThreeLayout extends RankTopThreeLayout<RankItem> {

    public ValbeVoRankTopThreeLayout(Context context) {
        super(context);
    }
}
