/*
 * Adapts leave messages to the danmaku widget. The base director calls bindView with a message and
 * a possibly recycled view, and gets back a CpHouseBarrageLayout filled with that message, or
 * null.
 */
package couple.cphouse.house.barrage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import common.widget.danmaku.DanmakuDirector;

import couple.cphouse2.CpHouseLeaveMsg;

public final class CpHouseBarrageDirector extends DanmakuDirector<CpHouseLeaveMsg> {

    public CpHouseBarrageDirector(@NonNull Context context) {
        super(context);
    }

    @Override
    public View bindView(@Nullable CpHouseLeaveMsg leaveMsg, @Nullable View contentView) {
        if (leaveMsg == null) {
            return null;
        }
        // A non-null contentView that is not a CpHouseBarrageLayout leaves this null, so the
        // method returns null instead of inflating; a new view is inflated only when contentView
        // is null.
        CpHouseBarrageLayout itemView = null;
        if (contentView == null) {
            View newView = LayoutInflater.from(getContext()).inflate(R.layout.item_cp_house_barrage, null);
            if (newView instanceof CpHouseBarrageLayout) {
                itemView = (CpHouseBarrageLayout) newView;
            }
        } else {
            if (contentView instanceof CpHouseBarrageLayout) {
                itemView = (CpHouseBarrageLayout) contentView;
            }
        }
        if (itemView != null) {
            itemView.bind(leaveMsg);
        }
        if (itemView != null) {
            // Stores the message on the view under the danmaku item tag key, so the message can be
            // read back from the view later.
            itemView.setTag(R.id.tag_danmaku_item_obj, leaveMsg);
        }
        return itemView;
    }
}
