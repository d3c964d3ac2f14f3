/*
 * Binds expression items into grid cells inflated from item_entertainment and turns a tap into a
 * chat-room request or a selection callback. getView reuses a cached ViewHolder, then bindItem
 * applies the optional bottom padding, label and icon, and a fresh click handler routes the tap to
 * handleClick. Model items load their image off the UI thread through the expression drawable
 * manager, while game and seat items show their own icon drawable. When a select listener is set,
 * it receives every model tap instead of the request path.
 */
package chatroom.expression.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import chatroom.core.room.ChatRoomManager;
import chatroom.expression.ExpressionGridPopup;
import chatroom.expression.model.ExpressionItem;
import chatroom.expression.model2.ExpressionFavorite;
import chatroom.expression.model2.ExpressionGame;
import chatroom.expression.model2.ExpressionModel;
import chatroom.expression.model2.ExpressionSeat;

import app.image.WebImageFacade;
import app.request.ChatRoomRequest;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.base.ConfigTableManager;
import common.config2.NobleLevelParser;
import common.toast.ToastUtil;
import common.model2.NobleLevel;
import common.ui.BaseListAdapter;
import common.util.UserHonorCache;

import image.view.WebImageProxyView;

public class ExpressionAdapter extends BaseListAdapter<ExpressionItem> {
    private final Context context;
    /**
     * Bottom padding in dp; 0 means the layout's own bottom padding is kept.
     */
    private int bottomPadding = 0;

    /**
     * When non-null, taps on model items are reported here and no chat-room request is sent.
     */
    private ExpressionGridPopup.OnExpressionSelectListener clickListener;

    public ExpressionAdapter(Context context) {
        super(context);
        this.context = context;
    }

    private void bindItem(ExpressionItem data, ViewHolder holder) {
        // Runs before the null check, so even an empty cell gets the same padding. Example:
        // setBottomPadding(8) gives dp2px(8) pixels, while 0 keeps the view's current bottom
        // padding.
        holder.itemView.setPadding(
                holder.itemView.getPaddingStart(),
                holder.itemView.getPaddingTop(),
                holder.itemView.getPaddingEnd(),
                bottomPadding == 0 ? holder.itemView.getPaddingBottom() : ViewHelper.dp2px(bottomPadding));

        if (data == null) return;
        if (data instanceof ExpressionModel) {
            ExpressionModel model = (ExpressionModel) data;
            // displayExpressionImage throws on the UI thread, so the load is posted to the common
            // thread; type 0 asks for the preview image.
            Dispatcher.runOnCommonThread(() -> {
                ChatRoomManager.getExpressionDrawableManager().displayExpressionImage(0, holder.imageView, model);
            });
        } else if (data instanceof ExpressionGame) {
            WebImageFacade.getImageDisplayHelperFromCompanion().displayDrawable(data.getIconDrawable(context), holder.imageView);
        } else if (data instanceof ExpressionSeat) {
            WebImageFacade.getImageDisplayHelperFromCompanion().displayDrawable(data.getIconDrawable(context), holder.imageView);
        }
        // The label is set for every non-null item, including types that match none of the icon
        // branches above.
        holder.textView.setText(data.getDisplayText());
    }

    private void handleClick(ExpressionItem data, View view) {
        if (clickListener != null) {
            if (data instanceof ExpressionModel) {
                clickListener.onExpressionSelected(((ExpressionModel) data).getExpressionId());
            }
        } else {
            // ExpressionFavorite is tested before ExpressionModel, so an item of both types takes
            // this privilege-checked path.
            if (data instanceof ExpressionFavorite) {
                UserHonor honor = UserHonorCache.getHonor(MasterManager.getMasterId());//荣誉爵位
                NobleLevelParser nobleLevelParser = ConfigTableManager.INSTANCE.getTable(NobleLevelParser.class);//读配置文件
                // If the noble table is not loaded, the tap sends no request and shows no toast.
                if (nobleLevelParser != null) {
                    NobleLevel nobleLevel = nobleLevelParser.getLevelAt(honor.getNoble());//获取爵位信息
                    // Only a noble level granting ROOM_NOBLE_EMOJI may send a favorite; any other
                    // level gets a toast saying the level is too low.
                    if (nobleLevel != null && nobleLevel.hasPrivilege(NobleLevel.Privilege.ROOM_NOBLE_EMOJI)) {
                        ChatRoomRequest.setDynamicExpression(((ExpressionFavorite) data).getExpressionId());
                    } else {
                        ToastUtil.showToast(R.string.has_not_enough_noble_level_not_uses);
                    }
                }
            } else if (data instanceof ExpressionModel) {
                ChatRoomRequest.setDynamicExpression(((ExpressionModel) data).getExpressionId());
            } else if (data instanceof ExpressionGame) {
                ExpressionGame game = (ExpressionGame) data;
                ChatRoomRequest.setRandomExpression(game.getGameId(), game.getMinNum(), game.getMaxNum());
            } else if (data instanceof ExpressionSeat) {//座位表情
                ExpressionSeat expressionSeat = (ExpressionSeat) data;
                ChatRoomRequest.setAction(expressionSeat.getSeatId());
            }
        }
        // Sent after every tap, whichever branch ran and whether or not a request went out.
        MessageProxy.sendEmptyMessage(40120271);
    }

    private void bindClickListener(View view, ExpressionItem data) {
        // Set on each bind so a recycled view always reports the item it currently shows.
        view.setOnClickListener(v -> handleClick(data, v));
    }

    @Override
    public View getView(ExpressionItem model, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A new cell inflates the layout and stores its holder as the view tag; a recycled
        // convertView must carry a holder set here.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_entertainment, parent, false);
            holder.itemView = view;
            holder.textView = view.findViewById(R.id.entertainment_text_item);
            holder.imageView = view.findViewById(R.id.entertainment_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        bindItem(model, holder);
        bindClickListener(view, model);

        return view;
    }

    /**
     * Caches the cell's child views so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        private View itemView;
        private TextView textView;
        private WebImageProxyView imageView;
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    /**
     * Passing null restores the request-sending click behavior.
     */
    public void setClickListener(ExpressionGridPopup.OnExpressionSelectListener listener) {
        clickListener = listener;
    }
}
