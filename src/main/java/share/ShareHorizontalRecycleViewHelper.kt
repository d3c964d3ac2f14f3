/*
 * Shows a horizontal row of share targets in a RecyclerView and reports taps on them. The helper
 * owns the item list, and its inner adapter reads that list directly, so items added through
 * addItems appear once the adapter is notified. setupRecyclerView must run before
 * setItemClickListener, because the listener is handed to the adapter that setup creates and is
 * dropped while no adapter exists. During binding, each row's position is stored in its view tag,
 * and the single shared click handler reads it back to find the tapped item.
 */
package share

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutItemShareBinding

import share.item.ShareItem
import share.item.ShareItemConfig

class ShareHorizontalRecycleViewHelper(val context: Context) {
    // never assigned, so the layout manager is built with null
    private var appContext: Context? = null
    private var adapter: ShareAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    /**
     * 存储单个item信息
     */
    val items = mutableListOf<ShareItem>()

    /**
     * Null entries are skipped, so positions count only the non-null models. The adapter is
     * notified only if setup has already run.
     */
    fun addItems(models: List<ShareItem?>) {
        for (model in models) {
            if (model == null) {
                continue
            }
            items.add(model)
        }
        adapter?.notifyDataSetChanged()
    }

    fun setupRecyclerView(recyclerView: RecyclerView) {
        this.adapter = ShareAdapter().also {
            recyclerView.adapter = it
        }
        layoutManager = LinearLayoutManager(appContext).also {
            it.orientation = LinearLayoutManager.HORIZONTAL
            recyclerView.layoutManager = it
        }
        adapter?.notifyDataSetChanged()
    }

    fun setItemClickListener(listener: ShareClickListener?) {
        adapter?.setClickListener(listener)
    }

    inner class ShareAdapter : RecyclerView.Adapter<ShareViewHolder>(), View.OnClickListener {
        private var clickListener: ShareClickListener? = null

        override fun onBindViewHolder(holder: ShareViewHolder, i: Int) {
            val item = items[i]
            holder.binding.ivShareIcon.setImageResource(item.iconRes)
            holder.binding.tvShareName.text = item.label
            // The position is kept in the tag because every row shares this adapter as its click
            // handler. onClick casts it back to Int to index items.
            holder.itemView.tag = i
            if (item is ShareItemConfig) {
                // category is applied as the icon's width and height in pixels, and sortKey as the
                // label text size in pixels. A negative value leaves the layout's own size in
                // place.
                if (item.category >= 0) {
                    holder.binding.ivShareIcon.layoutParams.width = item.category
                    holder.binding.ivShareIcon.layoutParams.height = item.category
                }
                if (item.sortKey >= 0) {
                    holder.binding.tvShareName.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.sortKey.toFloat())
                }
                holder.binding.tvShareName.setTextColor(
                    ContextCompat.getColor(context, R.color.title)
                )
                holder.binding.tvShareName.visibility =
                    if (item.isVisible) View.VISIBLE else View.GONE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): ShareViewHolder {
            val binding = LayoutItemShareBinding.inflate(LayoutInflater.from(context), parent, false)
            val holder = ShareViewHolder(binding)
            binding.root.setOnClickListener(this)
            return holder
        }

        override fun getItemCount() = items.size

        fun setClickListener(listener: ShareClickListener?) {
            clickListener = listener
        }

        override fun onClick(v: View) {
            val intValue = v.tag as Int
            clickListener?.onItemClick(intValue, items[intValue])
        }
    }

    class ShareViewHolder(val binding: LayoutItemShareBinding) : RecyclerView.ViewHolder(binding.root)

    interface ShareClickListener {
        fun onItemClick(position: Int, item: ShareItem?)
    }
}
