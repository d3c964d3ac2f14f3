/*
 * Opens the friend home screen for the user of a clicked hall-of-fame row, taking the context from
 * the row's holder.
 */
package renlalia.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.lmkit.ui.OnSingleClickListener
import friend.FriendHomeUI
import renlalia.model.HallOfFameEntry

class HallOfFameItemClickListener(private val holder: RecyclerView.ViewHolder, private val entry: HallOfFameEntry):OnSingleClickListener(500) {
    override fun onSingleClick(view: View) {
        // The cast only holds for holders created by HallOfFameSection as ItemViewHolder.
        FriendHomeUI.openFriendHome((holder as HallOfFameSection.ItemViewHolder).itemView.context,entry.userId,0,18)
    }
}
