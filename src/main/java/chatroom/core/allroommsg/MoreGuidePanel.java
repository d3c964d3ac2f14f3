/*
 * Overlays a full-size guide layout on the room's root layout when dynamic backgrounds are
 * available. Any touch on the guide enables them and removes the overlay.
 */
package chatroom.core.allroommsg;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import chatroom.core.ChatRoomUI;
import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.pengpeng.R;

import common.ui.BasePresenterBinder;

public class MoreGuidePanel extends BasePresenterBinder<ChatRoomUI> {

    private RelativeLayout.LayoutParams layoutParams;
    private View guideView;
    private RelativeLayout rootLayout = findView(R.id.chat_room_root_layout);

    public MoreGuidePanel(ChatRoomUI ui) {
        super(ui);
        if (ChatRoomManager2.isDynamicBgAvailable()) {
            showGuide();
        }
    }

    public void showGuide() {
        // guideView is kept after removal, so the guide is added at most once per panel.
        if (guideView != null)
            return;
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        guideView = LayoutInflater.from(getPresenter().getContext()).inflate(R.layout.char_room_more_guide, null);
        guideView.setOnTouchListener(this::onGuideTouch);
        rootLayout.removeView(guideView);
        // Inserting at childCount - 1 keeps the previous last child on top: with 5 children the
        // guide goes to index 4.
        rootLayout.addView(guideView, rootLayout.getChildCount() - 1, layoutParams);
    }

    /**
     * Returning true consumes the touch so it does not reach the views beneath.
     */
    private boolean onGuideTouch(View v, MotionEvent event) {
        ChatRoomManager2.enableDynamicBg();
        rootLayout.removeView(guideView);
        return true;
    }
}
