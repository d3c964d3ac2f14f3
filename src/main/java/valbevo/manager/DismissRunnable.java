/*
 * Finishes a gift item's dismissal on the bulletin's handler: it hides or detaches the faded item,
 * clears its tag, recycles detached views and offers any pending gift.
 */
package valbevo.manager;

import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.pengpeng.R;

class DismissRunnable implements Runnable {
    final DismissListener listener;

    DismissRunnable(DismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.bulletin.maxVisible > 1) {
            int index = listener.bulletin.container.indexOfChild(listener.container);
            // With two or more slots, an item still at the last index it had when dismissal began
            // is only hidden, so obtainItemView can reuse it in place; with childCount 2, index 1
            // is hidden and index 0 is removed.
            if (index == listener.childCount - 1) {
                listener.container.setVisibility(View.INVISIBLE);
            } else {
                listener.bulletin.container.removeView(listener.container);
            }
        } else {
            listener.bulletin.container.removeView(listener.container);
        }
        listener.container.setTag(R.id.gift_message_info_data, null);
        if (listener.container.getParent() == null) {
            listener.bulletin.recycled.add((ViewGroup) listener.container);
        }
        if (listener.gift != null) {
            listener.bulletin.shouldAccept(listener.gift);
        }
    }
}
