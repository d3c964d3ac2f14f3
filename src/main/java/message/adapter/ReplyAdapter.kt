/*
 * Lists the reply text of each `StrangerMessageData` item and reports taps by position. The
 * adapter instance is the click listener for every row. Each bind stores the row's position in
 * `itemView.tag`, and `onClick` passes it to the registered `OnReplyClickListener`. `setItems` and
 * `setWhiteStyle` both rebind all rows, and the style flag switches the background and the text
 * color together.
 */
package message.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemReplyBinding
import message.data.StrangerMessageData

class ReplyAdapter : RecyclerView.Adapter<ReplyAdapter.ReplyViewHolder>(), View.OnClickListener {

    val items = mutableListOf<StrangerMessageData>()

    private var listener: OnReplyClickListener? = null
    private var whiteStyle = false

    fun setItems(res: List<StrangerMessageData>) {
        items.clear()
        items.addAll(res)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ReplyViewHolder, position: Int) {
        holder.replyView.text = items[position]?.content
        holder.replyView.setBackgroundResource(
            if (whiteStyle) R.drawable.bg_chat_reply_item_w else R.drawable.bg_chat_reply_item
        )
        // White style pairs white text with the `_w` background, and otherwise the text uses
        // #FC6577.
        holder.replyView.setTextColor(Color.parseColor(if (whiteStyle) "#FFFFFF" else "#FC6577"))
        // The position is recorded at bind time, and a full rebind after `setItems` or
        // `setWhiteStyle` refreshes it for every row.
        holder.itemView.tag = position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplyViewHolder {
        val binding = ItemReplyBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // One listener is attached when the row is created rather than on each bind, since the
        // row's identity comes from the tag.
        binding.root.setOnClickListener(this)
        return ReplyViewHolder(binding)
    }

    fun setListener(listener: OnReplyClickListener?) {
        this.listener = listener
    }

    fun setWhiteStyle(whiteStyle: Boolean) {
        this.whiteStyle = whiteStyle
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onClick(v: View?) {
        // If no listener is set, taps are ignored, and the index passed on points into `items`.
        listener?.onReplyClick(v?.tag as Int)
    }


    interface OnReplyClickListener{
        fun onReplyClick(index: Int)
    }

    class ReplyViewHolder(binding: ItemReplyBinding) : RecyclerView.ViewHolder(binding.root) {
        val replyView: TextView = binding.tvReply
    }
}
