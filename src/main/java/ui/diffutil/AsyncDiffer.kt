/*
 * Keeps an adapter in step with successive UpdateData snapshots. submitUpdate handles an unchanged
 * snapshot, a cleared list, or a previously empty list at once with direct callbacks. In all other
 * cases it diffs the old and new lists on the background dispatcher and applies the result on the
 * main dispatcher. A generation counter shared by all calls ensures only the latest submitted diff
 * is applied. currentUpdateData changes only when a result is dispatched to updateCallback.
 */
package ui.diffutil

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import common.coroutine.launchQuietly
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import ui.diffutil.data.UpdateData
import ui.diffutil.data.UpdateDataDiffItemCallback as ItemCallback

class AsyncDiffer<D, U: UpdateData<D>> {
    private val config: DiffConfig<D, U>
    private val updateCallback: ListUpdateCallback
    /**
     * Generation of the latest submitUpdate. For example, submit A (gen 1), then B (gen 2) before
     * A's diff ends: A sees 2 ≠ 1 and is dropped, so A's commitCallback never runs.
     */
    private var maxScheduledGenerations = 0L

    var currentUpdateData: U
        private set

    /**
     * Sends list changes to the adapter through AdapterListUpdateCallback, using a DiffConfig
     * built from the item callback alone.
     */
    constructor(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>, initialUpdateData: U, diffItemCallback: ItemCallback<D, U>) :
            this(initialUpdateData, DiffConfig(diffItemCallback), AdapterListUpdateCallback(adapter))

    constructor(initialUpdateData: U, config: DiffConfig<D, U>, updateCallback: ListUpdateCallback) {
        this.currentUpdateData = initialUpdateData
        this.config = config
        this.updateCallback = updateCallback
    }

    /**
     * currentUpdateData is replaced before dispatching, so anything reading it during the
     * notifications sees the new snapshot. commitCallback runs last.
     */
    private fun applyUpdate(newUpdateData: U, diffResult: DiffUtil.DiffResult, commitCallback: () -> Unit) {
        currentUpdateData = newUpdateData
        diffResult.dispatchUpdatesTo(updateCallback)
        commitCallback()
    }

    fun submitUpdate(newUpdateData: U, commitCallback: () -> Unit = {}) {
        // incrementing generation means any currently-running diffs are discarded when they finish
        val runGeneration = ++maxScheduledGenerations
        // Uses U's equals; equal snapshots skip the diff, but the generation was still bumped so
        // older pending diffs get discarded.
        if ( currentUpdateData == newUpdateData) {
            // nothing to do (Note - still had to inc generation, since may have ongoing work)
            commitCallback()
            return
        }
        val oldUpdateData = currentUpdateData
        val oldList = oldUpdateData.data
        val newList = newUpdateData.data
        // list cleared: notify removal directly instead of diffing
        if (newList.isEmpty() && oldList.isNotEmpty()){
            // For example, 5 old items and an empty new list give onRemoved(0, 5).
            val countRemoved = oldList.size

            currentUpdateData = newUpdateData
            updateCallback.onRemoved(0, countRemoved)
            commitCallback()
            return
        }
        // items added to an empty list: notify insertion directly instead of diffing
        if (oldList.isEmpty() && newList.isNotEmpty()) {
            val countAdded = newList.size

            currentUpdateData = newUpdateData
            updateCallback.onInserted(0, countAdded)
            commitCallback()
            return
        }
        // The diff runs against oldUpdateData and the lists captured at this call, not whatever is
        // current when it finishes.
        val configDiffCallback = config.diffItemCallback
        val mainDispatcher = config.mainDispatcher
        val backgroundDispatcher = config.backgroundDispatcher
        // diff on the background dispatcher, apply the result on the main dispatcher
        GlobalScope.launchQuietly(mainDispatcher) {
            val diffResult = withContext(backgroundDispatcher) {
                DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                    private fun obtainOldItem(oldItemPosition: Int): D = oldList[oldItemPosition]
                    private fun obtainNewItem(newItemPosition: Int): D = newList[newItemPosition]
                    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = configDiffCallback.areItemsTheSame(obtainOldItem(oldItemPosition), obtainNewItem(newItemPosition), oldUpdateData, newUpdateData)
                    override fun getOldListSize(): Int = oldList.size
                    override fun getNewListSize(): Int = newList.size
                    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = configDiffCallback.areContentsTheSame(obtainOldItem(oldItemPosition), obtainNewItem(newItemPosition), oldUpdateData, newUpdateData)
                    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? = configDiffCallback.getChangePayload(obtainOldItem(oldItemPosition), obtainNewItem(newItemPosition), oldUpdateData, newUpdateData)
                }
            )}
            // back on main thread, post result if current generation is not outdated
            if (this@AsyncDiffer.maxScheduledGenerations == runGeneration) {
                applyUpdate(newUpdateData, diffResult, commitCallback)
            }
        }
    }
}
