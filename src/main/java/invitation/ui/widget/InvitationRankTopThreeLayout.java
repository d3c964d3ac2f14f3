/*
 * A RankTopThreeLayout bound to RankEntry items, offering only the Context constructor.
 */
package invitation.ui.widget;

import android.content.Context;

import app.accompany.model.RankEntry;

import common.widget.RankTopThreeLayout;

public class InvitationRankTopThreeLayout extends RankTopThreeLayout<RankEntry> {

    public InvitationRankTopThreeLayout(Context context) {
        super(context);
    }
}
