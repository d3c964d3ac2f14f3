/*
 * Binds each ReadyMember in the list to a row showing a seat view and an expression image. convert
 * casts every item to ReadyMember and hands it to bindMember, which resets the seat view, fills it
 * with the member's id and state, and tags it with the user id. Expressions are fetched through
 * the loader and checked against the cache initialised in the constructor.
 */
package valbevo.adapter;

import android.os.Handler;
import android.widget.ImageView;

import chatroom.expression.manager.ExpressionCache;
import chatroom.expression.manager.ExpressionLoader;
import chatroom.expression.model.ExpressionItem;

import cn.velmeria.pengpeng.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import valbevo.util.DrawLog;
import valbevo.data.model.ReadyMember;
import valbevo.widget.ReadySeatView;

import java.util.List;

public class ReadyMemberAdapter extends BaseQuickAdapter {

    private Handler handler = new Handler();
    private ExpressionLoader expressionLoader = new ExpressionLoader();
    private final ExpressionCache expressionCache = new ExpressionCache();

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindMember(helper, (ReadyMember) item);
    }

    public ReadyMemberAdapter(List data) {
        super(R.layout.item_draw_guess_ready_member, data);
        expressionCache.init();
    }

    /**
     * A null member leaves the row's views untouched.
     */
    protected void bindMember(BaseViewHolder helper, ReadyMember readyMember) {
        if (readyMember != null) {
            DrawLog.log(readyMember.toString());
            ReadySeatView readySeatView = helper.getView(R.id.draw_guess_prepare_seat_view);
            readySeatView.clear();
            readySeatView.bindMember(readyMember);
            readySeatView.setUserId(readyMember.getUserId());

            readySeatView.setState(readyMember.getUserId(), readyMember.getState());
            readySeatView.refreshView();
            readySeatView.setTag(Integer.valueOf(readyMember.getUserId()));

            final ImageView expressionView = helper.getView(R.id.draw_guess_expression);
            if (readyMember.getExpressionId() > 0) {
                // The callback applies the drawable only if the cache knows the expression id when
                // loading finishes; otherwise the image view keeps its previous content.
                expressionLoader.load(readyMember.getExpressionId(), drawable -> {
                    ExpressionItem item = expressionCache.getExpressions().get(readyMember.getExpressionId());
                    if (item == null) {
                        return;
                    }
                    expressionView.setImageDrawable(drawable);
                    drawable.run();
                });
            } else if (readyMember.getExpressionId() == 0) {
                handler.removeCallbacks((Runnable) expressionView.getTag());
                expressionView.setImageDrawable(null);
            }
        }
    }
}
