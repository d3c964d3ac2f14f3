/*
 * Finishes a dismissal after the fade-out. It takes the view out of the container or hides it,
 * clears its schedule tag, queues a detached view for reuse, and shows the next pending message if
 * one was passed.
 */
package chatroom.core.room;

import android.view.View;

import cn.velmeria.pengpeng.R;

class GiftBulletinRemoveTask implements Runnable {
    final GiftBulletinRemoveListener listener;

    GiftBulletinRemoveTask(GiftBulletinRemoveListener listener) {
        this.listener = listener;
    }

    public void run() {
        if (this.listener.owner.maxVisible > 1) {
            int index = this.listener.owner.container.indexOfChild(this.listener.group);
            // In a container with more than one slot, a view that is still the last child (index
            // equal to the recorded count minus one) stays attached but invisible, where
            // obtainView finds it for reuse.
            if (index == this.listener.index - 1) {
                this.listener.group.setVisibility(View.INVISIBLE);
            } else {
                this.listener.owner.container.removeView(this.listener.group);
            }
        } else {
            this.listener.owner.container.removeView(this.listener.group);
        }

        this.listener.group.setTag(R.id.gift_message_info_data, null);

        if (listener.group.getParent() == null) {
            listener.owner.recycledViews.add(listener.group);
        }

        if (this.listener.message != null) {
            this.listener.owner.shouldAccept(this.listener.message);  //展示下一消息
        }

    }
}
