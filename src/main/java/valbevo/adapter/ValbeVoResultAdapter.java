/*
 * Binds end-of-game result rows: each GameResultItem supplies an ornamented avatar, a formatted
 * ranking and a point total. Rows belonging to the logged-in user, as judged by MasterManager,
 * have their ranking, point and add views marked selected. All other rows have those views
 * unselected. Null items are skipped and leave the row as it was.
 */
package valbevo.adapter;

import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.pengpeng.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import common.avatar.AvatarManager;
import common.widget.OrnamentAvatarView;

import valbevo.data.model.GameResultItem;

import app.AppState;

import java.util.List;

public class ValbeVoResultAdapter extends BaseQuickAdapter<GameResultItem, BaseViewHolder> {

    public ValbeVoResultAdapter(List<GameResultItem> data) {
        super(R.layout.item_draw_guess_game_result, data);
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(true);
        builder.RoundedType(ImageOptions.RoundedType.Full);
        builder.showImageOnLoading(R.drawable.default_avatar_failed);
        builder.showImageOnFail(R.drawable.default_avatar_failed);
        builder.build();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GameResultItem item) {
        if (item != null) {
            AvatarManager.displayAvatarWithOrnament(item.getUserId(), 0,
                    (OrnamentAvatarView) baseViewHolder.getView(R.id.draw_guess_game_result_avatar), "xxs");

            TextView rankingTx = baseViewHolder.getView(R.id.draw_guess_game_result_ranking);
            TextView pointTx = baseViewHolder.getView(R.id.draw_guess_game_result_point);
            TextView add = baseViewHolder.getView(R.id.draw_guess_game_result_add);
            // Points are shown as a plain number, while the ranking is passed as the format
            // argument of a string resource.
            pointTx.setText(String.valueOf(item.getPoint()));
            // The application context supplies the string, so formatting does not depend on which
            // activity hosts the list.
            rankingTx.setText(AppState.getApplication().getString(R.string.draw_guess_result_dialog_ranking, item.getRanking()));

            //当前用户
            if (MasterManager.isMaster(item.getUserId())) {
                rankingTx.setSelected(true);
                pointTx.setSelected(true);
                add.setSelected(true);
            } else {
                // Cleared explicitly so a recycled row that last showed the current user does not
                // stay highlighted.
                rankingTx.setSelected(false);
                pointTx.setSelected(false);
                add.setSelected(false);

            }
        }
    }
}
