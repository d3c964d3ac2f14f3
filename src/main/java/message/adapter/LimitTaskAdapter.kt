/*
 * Shows a list of user ids as rows with an avatar, a checkbox and a friend marker, and keeps track
 * of which ids are checked. `setData` replaces the ids and marks each one checked.
 * `onBindViewHolder` copies `checkedIds` into each checkbox and sends toggles to
 * `onCheckedChanged`, which updates the set and then passes the id and new state to the optional
 * listener. `setData` does not notify the adapter, so callers must refresh it.
 */
package message.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.image.WebImageFacade
import cn.velmeria.pengpeng.databinding.ItemLimitTaskBinding
import common.model.UserInfoDispatcher
import common.ui.FriendUiHelper
import friend.FriendHomeUI
import friend.focus.FriendManager

class LimitTaskAdapter(context: Context, private val listener: PlaceholderStub?) :
    RecyclerView.Adapter<UserSelectViewHolder>(), CompoundButton.OnCheckedChangeListener {

    val context = context
    /**
     * Ids are kept in display order, and `checkedIds` is a public mutable set that changes only
     * through `onCheckedChanged` and `setData`.
     */
    private val datas = mutableListOf<Int>()
    val checkedIds = mutableSetOf<Int>()

    override fun onBindViewHolder(holder: UserSelectViewHolder, position: Int) {
        // The id is stored on the holder so that the avatar click and the card query use the user
        // this holder is showing now.
        holder.userId = datas[position]
        WebImageFacade.getAvatarDisplay().displayAvatarToView(holder.userId, holder.avatarView)
        holder.avatarView.setOnClickListener {
            // `holder.userId` is read when the click happens, so after recycling the click follows
            // the row the holder currently shows.
            FriendHomeUI.openFriendHomeFrom(context, holder.userId, 20,2,
                context::class.java.simpleName)
        }
        holder.nameView.visibility = View.GONE
        FriendUiHelper.queryUserCard(holder.userId,
            UserInfoDispatcher(holder), 2)
        // The recycled holder's old listener is detached before the checked state is set, so no
        // change is recorded for the previous user tag.
        holder.selectBox.setOnCheckedChangeListener(null)
        holder.selectBox.isChecked = checkedIds.contains(holder.userId)
        // The tag is how `onCheckedChanged` learns which user a box belongs to, so it must hold an
        // `Int` before the listener is attached again.
        holder.selectBox.tag = holder.userId
        holder.selectBox.setOnCheckedChangeListener(this)

        // The marker is set on every bind because a recycled holder may still show the state of
        // another user.
        if (FriendManager.isFriend(holder.userId)){
            holder.stateView.visibility = View.VISIBLE
        } else {
            holder.stateView.visibility = View.GONE
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserSelectViewHolder {
        val binding = ItemLimitTaskBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return UserSelectViewHolder(binding)
    }

    override fun getItemCount(): Int = datas.size

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The cast depends on the tag set in bind. Adding an id that is already present, or
        // removing one that is absent, leaves the set unchanged, and the listener is still called.
        val userId = buttonView.tag as Int
        if (isChecked) {
            checkedIds.add(userId)
        } else {
            checkedIds.remove(userId)
        }
        listener?.apply(userId, isChecked)
    }

    fun setData(datas: List<Int>) {
        this.datas.clear()
        this.datas.addAll(datas)
        // Earlier selections are dropped, and every new id starts checked.
        checkedIds.clear()
        checkedIds.addAll(datas)
    }



}
