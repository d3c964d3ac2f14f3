/*
 * Shows RoomSummary items as doll cards in a RecyclerView. setDolls replaces the whole backing
 * list with a copy sorted by ascending order and redraws every row. Each holder then picks the
 * image call, the click behaviour and the tag visibility from subCode and count. Only cards with
 * subCode above zero play a press animation and open DollViewerUI when tapped.
 */
package gift.adapter

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import chatroom.core.model.RoomSummary
import chatroom.core.room.DollManager
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemDollBinding
import profile.functionui.DollViewerUI

class DollAdapter : RecyclerView.Adapter<DollAdapter.DollViewHolder>() {

    private val dolls = ArrayList<RoomSummary>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DollViewHolder {
        return DollViewHolder(
            ItemDollBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                // Every card image gets 4dp rounded corners once, at creation, so bind does not
                // need to set them again.
                imgDoll.setRoundParams(RoundParams(false, radius = ViewHelper.dp2pxf(4f)))
            }
        )
    }

    override fun onBindViewHolder(holder: DollViewHolder, position: Int) {
        holder.bind(dolls[position])
    }

    fun setDolls(dolls: List<RoomSummary>) {
        this.dolls.clear()
        // sortedWith returns a new stable-sorted list, so the caller's list is left untouched and
        // items with equal order keep their input order.
        this.dolls.addAll(dolls.sortedWith(OrderComparator()))
        // The list is swapped wholesale, so every row is rebound rather than diffed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dolls.size
    }

    class DollViewHolder(val binding: ItemDollBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(doll: RoomSummary) {
            // Both branches call showDollImage the same way except for the last argument, false
            // here and true below.
            if (doll.subCode > 0) {
                DollManager.INSTANCE.showDollImage(doll.code, binding.imgDoll, 1, false)
                // A new listener is set on each bind, so a recycled holder opens the doll it is
                // currently showing, not an earlier one.
                binding.imgDoll.setOnClickListener(object : OnSingleClickListener(500) {
                    override fun onSingleClick(view: View) {
                        (AnimatorInflater.loadAnimator(view.context, R.animator.anim_doll_card_click) as AnimatorSet).apply {
                            setTarget(binding.imgDoll)
                            start()
                        }
                        DollViewerUI.start(view.context, doll)
                    }
                })
            } else {
                DollManager.INSTANCE.showDollImage(doll.code, binding.imgDoll, 1, true)
                // Clearing is needed because holders are recycled; otherwise a row that once had
                // subCode above zero would still open the old doll.
                binding.imgDoll.setOnClickListener(null)
            }
            binding.tvDollCnt.text = doll.subCode.toString()
            binding.tvDollName.text = doll.title
            // Visibility is set in both branches so a recycled view never keeps the previous row's
            // tag; only a count of exactly 2 shows it.
            if (doll.count == 2) {
                binding.iconDollTag.visibility = View.VISIBLE
            } else {
                binding.iconDollTag.visibility = View.GONE
            }
        }
    }

    class OrderComparator : Comparator<RoomSummary> {

        override fun compare(o1: RoomSummary, o2: RoomSummary): Int {
            // Ascending by order: orders 3, 1, 2 are laid out as 1, 2, 3.
            return compareValues(o1.order, o2.order)
        }
    }
}
