/*
 * Finishes dismissing one bulletin item after its fade-out. It hides or removes the item view,
 * clears the view's schedule tag, returns a detached view to the bulletin's reuse queue and, when
 * a next gift was supplied, shows it through the bulletin.
 */
package chatroom.accompanyroom.manager;

import android.view.View;

import cn.velmeria.pengpeng.R;

class DismissRunnable implements Runnable {
    final DismissAnimListener listener;

    DismissRunnable(DismissAnimListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // With more than one visible slot, a group still at the last index counted at dismiss time
        // is only hidden, so obtainItemView can reuse it in place. For example, with childCount 2,
        // index 1 is hidden and index 0 is removed.
        if (listener.bulletin.maxVisible > 1) {
            int currentChildCount = listener.bulletin.container.indexOfChild(listener.group);
            if (currentChildCount == (listener.childCount - 1)) {
                listener.group.setVisibility(View.INVISIBLE);
            } else {
                listener.bulletin.container.removeView(listener.group);
            }
        } else {
            listener.bulletin.container.removeView(listener.group);
        }
        listener.group.setTag(R.id.gift_message_info_data, null);
        if (listener.group.getParent() == null) {
            listener.bulletin.messageQueue.add(listener.group);
        }
        if (listener.gift != null) {
            listener.bulletin.shouldAccept(listener.gift);
        }
    }
}
