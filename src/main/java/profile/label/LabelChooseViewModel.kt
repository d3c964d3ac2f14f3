/*
 * Holds the state of a label-choosing screen, backed by the shared LabelManager.INSTANCE.
 * getGroups turns each non-empty label group into a summary group, and selectLabel and
 * deselectLabel edit the manager's labelList. Each edit posts whether anything is selected, and
 * saveLabel hands a copy of that list to the manager on the IO dispatcher.
 */
package profile.label

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.SingleEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import profile.label.model.Label
import profile.label.model.LabelChooseGroup
import profile.label.model.LabelGroup

class LabelChooseViewModel : ViewModel() {

    private val groups = mutableListOf<LabelChooseGroup>()

    val hasSelection = MutableLiveData(false)

    val groupsData = MutableLiveData<SingleEvent<LabelChooseGroup>?>(null)

    private fun countSelected(group: LabelGroup): Int {
        return group.labels.filter { it.isSelected }.size
    }

    fun getGroups(): List<LabelChooseGroup> {
        // Groups are built once and cached, so later changes to LabelManager.INSTANCE.labelGroupMap are not
        // picked up.
        if (groups.isEmpty()) {
            LabelManager.INSTANCE.labelGroupMap.filter {
                it.value.labels.isNotEmpty()
            }.mapValues {
                // The colour comes from the first label, which the isNotEmpty filter guarantees
                // exists. The selected count is fixed when the group is built.
                LabelChooseGroup(it.value.groupId, it.value.groupName, it.value.labels[0].color,
                    countSelected(it.value), it.value.count)
            }.mapTo(groups) {
                it.value
            }
            if (groups.size > 1) {
                // Largest maxCount comes first, so counts 3 and 8 end up ordered 8, 3.
                groups.sortByDescending { it.maxCount }
            }
        }

        return groups
    }

    fun selectLabel(label: Label) {
        // An unselected label is never added and duplicates are skipped, but hasSelection is still
        // posted.
        if (label.isSelected) {
            if (!LabelManager.INSTANCE.labelList.contains(label)) {
                LabelManager.INSTANCE.labelList.add(label)
            }
        }
        hasSelection.postValue(LabelManager.INSTANCE.labelList.isNotEmpty())
    }

    fun deselectLabel(label: Label) {
        LabelManager.INSTANCE.labelList.remove(label)
        hasSelection.postValue(LabelManager.INSTANCE.labelList.isNotEmpty())
    }

    fun saveLabel() {
        viewModelScope.launch(Dispatchers.IO) {
            // The save receives a snapshot, so later edits to labelList do not reach it.
            LabelManager.INSTANCE.saveSelectedLabels(ArrayList(LabelManager.INSTANCE.labelList))
        }
    }

}
