/*
 * Controls the room's operation-activity icon: it starts hidden, opens the current activity's page
 * in the in-app browser when tapped, and asks OperationActivityManager to refresh every 30
 * minutes. The refresh runnable re-posts itself on the presenter's handler, and detach unhooks the
 * listeners and the handler, stops the loop and clears the manager.
 */
package chatroom.core.presenters;

import androidx.core.util.Pair;
import android.view.View;
import android.widget.ImageView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import com.yw.canvas.YWCanvasManager;

import common.helper.BrowserSettings;
import common.util.UserCardManager;
import common.operation.OperationActivityManager;
import common.operation.model.OperationActivityInfo;
import common.ui.BrowserUI;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.SubPresenter;
import common.ui.UIFragment;

import java.util.List;

/**
 * 运营活动SubPresenter
 */
public class OperationActivitySubPresenter extends SubPresenter<UIFragment> {

    /**
     * Refreshes activity data, then re-posts itself 30 * 60 * 1000 = 1,800,000 ms later, so
     * refreshes continue until detach removes it.
     */
    private Runnable activityChecker = new Runnable() {
        @Override
        public void run() {
            OperationActivityManager.refresh();
            getHandler().postDelayed(this, 30 * 60 * 1000);
        }
    };
    /**
     * Field initializers run after super(container), so findView can be used here.
     */
    private ImageView activeIcon = (ImageView) findView(R.id.chat_room_operation_active);

    public OperationActivitySubPresenter(UIFragment container) {
        super(container);
        activeIcon.setVisibility(View.GONE);
        // The first refresh is due 30 minutes after construction, not at once.
        scheduleRefresh();
        activeIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                OperationActivityInfo info = OperationActivityManager.getActivityInfo();
                // With no activity info loaded, a tap does nothing.
                if (info != null) {
                    BrowserUI.open(getContainer().getActivity(), info.getUrl(), false, true, BrowserSettings.getSessionToken(), MasterManager.getMasterId(), UserCardManager.getUserName(MasterManager.getMasterId()));
                }
            }
        });
    }

    @Override
    public List<Pair<Integer, MessageHandler>> buildMessages(MessageHandlerBuilder builder) {
        return builder.build();
    }

    public void scheduleRefresh() {
        getHandler().postDelayed(activityChecker, 30 * 60 * 1000);
    }

    @Override
    protected void detach() {
        super.detach();
        if (activeIcon != null) {
            activeIcon.setOnClickListener(null);
        }
        OperationActivityManager.detachHandler(getHandler());
        OperationActivityManager.releaseView(activeIcon);
        YWCanvasManager.getInstance().setListener(null);
        // Callbacks are removed before the runnable is nulled; removing a null runnable would
        // leave the posted one queued.
        getHandler().removeCallbacks(activityChecker);
        activityChecker = null;
        OperationActivityManager.clear();
    }
}
