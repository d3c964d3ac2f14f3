/*
 * Holds the state of a label-picking screen: groups come from the shared LabelManager map, and a
 * per-group offset hands out their labels in pages that wrap around to the start. The ordered
 * selectedLabels list is the working selection; each edit posts the list through
 * selectedLabelsLive and sets the changed flag. loadMyLabels fills the list from the user's saved
 * labels, and saveLabel sends a copy back to the manager. isSelectionChanged and restoreLabelState
 * compare against the saved labels again, so a screen left without saving can drop its unsaved
 * marks.
 */
package profile.label

import android.util.SparseArray
import android.util.SparseIntArray

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.velmeria.common.torvedor.base.manager.MasterManager

import common.SingleEvent

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import profile.label.model.Label
import profile.label.model.LabelGroup

class LabelViewModel : ViewModel() {

    /**
     * Read from the manager only on first access and then kept for the life of this view model.
     */
    private val labelGroupMap: ConcurrentHashMap<Int, LabelGroup> by lazy {
        fun getGroups() = LabelManager.INSTANCE.labelGroupMap
        return@lazy ::getGroups.invoke()
    }

    /**
     * 当前界面已选择的标签
     * */
    val selectedLabels: MutableList<Label> = ArrayList()

    val changed: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * 标签被移除事件
     * */
    val labelRemovedEvent: MutableLiveData<SingleEvent<Label>> = MutableLiveData(null)


    /**
     * Start index of each group's next page; SparseIntArray.get gives 0 for a group never paged,
     * so the first page starts at 0.
     */
    private val pageOffsets = SparseIntArray()
    /**
     * Last page built by loadPage for each group; getPagedLabels gives null until loadPage has run
     * for that group.
     */
    private val pagedLabels = SparseArray<List<Label>>()

    val pageRequestEvent: MutableLiveData<SingleEvent<Int>> = MutableLiveData()

    val selectedLabelsLive = MutableLiveData<List<Label>>()

    /** 由 LabelManager 共享的标签变更事件 */
    val labelChangeEvent: MutableLiveData<SingleEvent<Int>> = LabelManager.INSTANCE.countLiveData

    private fun findGroup(groupId: Int): LabelGroup? {
        return labelGroupMap[groupId]
    }

    /**
     * 移除标签
     * @param label 将被移除的标签
     * */
    fun removeLabel(label: Label) {
        // The manager and the removed event are told only when the label was still marked
        // selected, so a second call does not post them again.
        if (label.isSelected) {
            label.isSelected = false
            LabelManager.INSTANCE.unselectLabel(label)
            labelRemovedEvent.postValue(SingleEvent(label))
        }

        if (selectedLabels.remove(label)) {
            selectedLabelsLive.postValue(selectedLabels)
            changed.postValue(true)
        }
    }

    /**
     * 根据组id获取标签
     * @param groupId 标签组id
     * */
    fun getPagedLabels(groupId: Int): List<Label>? {
        val labels = pagedLabels.get(groupId)

        // Clears the selected flag on any label in the page that is not in selectedLabels, so the
        // page matches the working selection.
        labels?.filter { it.isSelected }?.onEach { label ->
            if (!selectedLabels.contains(label)) label.isSelected = false
        }
        return labels
    }

    /**
     * 获取进行排序之后的组id
     * */
    fun getGroupIds(): List<Int> {
        // Groups are ordered by count, highest first; getGroupNames uses the same ordering, so
        // both lists line up index by index.
        return labelGroupMap.values.sortedWith(LabelGroupIdComparator()).map {
            it.groupId
        }
    }

    /**
     * 获取已进行排序之后的组名
     * */
    fun getGroupNames(): List<String> {
        return labelGroupMap.values.sortedWith(LabelGroupNameComparator()).map {
            it.groupName
        }
    }

    fun loadMyLabels(){
        viewModelScope.launch(Dispatchers.Default) {
            val labels = LabelManager.INSTANCE.buildLabelsForUser(MasterManager.getMasterId())

            // The list is replaced on the main thread, while the manager lookup runs on
            // Dispatchers.Default.
            withContext(Dispatchers.Main) {
                selectedLabels.clear()
                selectedLabels.addAll(labels)
            }

            selectedLabelsLive.postValue(selectedLabels)
            changed.postValue(true)
        }
    }


    /**
     * 加载标签
     * */
    fun loadPage(groupId: Int, pageSize: Int) {
        val labels = ArrayList<Label>()

        val group = findGroup(groupId)
        group?.labels?.let { dataSource ->
            val start = pageOffsets.get(groupId)
            // With 25 labels and pageSize 10, pages cover 0–10, 10–20, then 20–25, and the 5-label
            // last page resets the offset to 0 so paging wraps. A missing group stores an empty
            // page.
            val end = if (dataSource.size - start > pageSize) start + pageSize else start + dataSource.size - start
            labels.addAll(dataSource.subList(start, end))

            val nextStart = start + labels.size

            pageOffsets.put(groupId, if (nextStart >= dataSource.size) 0 else nextStart)
        }
        pagedLabels.put(groupId, labels)
    }

    /**
     * 加载数据请求事件
     * */
    fun postPageRequest(groupId: Int) {
        pageRequestEvent.postValue(SingleEvent(groupId))
    }

    /**
     * 恢复标签为用户已选择的状态，
     * 保持未"保存标签"就跳出的情况下与之前保存的内容一致
     * */
    fun restoreLabelState() {
        viewModelScope.launch(Dispatchers.Default) {
            val myLabelsInCloud = LabelManager.INSTANCE.buildLabelsForUser(MasterManager.getMasterId())

            // Works on a copy and changes only the selected flags; selectedLabels itself keeps its
            // entries.
            val localSelectedLabels = ArrayList(selectedLabels)
            localSelectedLabels.forEach { label ->
                if (!myLabelsInCloud.contains(label)) {
                    label.isSelected = false
                }
            }
        }
    }

    fun saveLabel() {
        viewModelScope.launch(Dispatchers.IO) {
            // A snapshot is saved, so later edits to selectedLabels do not reach the manager call.
            val temp = ArrayList(selectedLabels)
            LabelManager.INSTANCE.saveSelectedLabels(temp)
        }
    }

    fun toggleLabel(label: Label) {
        val itemCount = selectedLabels.size
        // The caller has already flipped isSelected. A newly selected label goes before the first
        // unselected entry, keeping selected labels ahead. Any other case removes the label.
        if (label.isSelected && !selectedLabels.contains(label)) {
            // 点亮需要插入的位置
            val index = selectedLabels.indexOfFirst {
                !it.isSelected
            }
            if (index < 0) {
                selectedLabels.add(label)
            } else {
                selectedLabels.add(index, label)
            }
        } else {
            selectedLabels.remove(label)
        }
        selectedLabelsLive.postValue(selectedLabels)
        // Only a change in list size counts, so a toggle that leaves the size the same posts
        // false.
        changed.postValue(itemCount != selectedLabels.size)
    }

    fun isSelectionChanged(): Boolean {
        val currentLabels = LabelManager.INSTANCE.buildLabelsForUser(MasterManager.getMasterId())
        val selectedLabels = ArrayList(selectedLabels)

        // The check is order-sensitive: the same labels in a different order count as changed. It
        // runs on the calling thread.
        if (currentLabels.size != selectedLabels.size) return true
        currentLabels.forEachIndexed { index, currentLabel ->
            if (currentLabel != selectedLabels[index]) {
                return true
            }
        }
        return false
    }

    /**
     * The casts throw ClassCastException for any element that is not a LabelGroup.
     */
    class LabelGroupIdComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            // Sorts groups by count in descending order, since b is compared before a.
            return compareValues((b as LabelGroup).count, (a as LabelGroup).count)
        }
    }

    class LabelGroupNameComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            // Orders by count, highest first, just like LabelGroupIdComparator; groupName plays no
            // part.
            return compareValues((b as LabelGroup).count, (a as LabelGroup).count)
        }
    }

}
