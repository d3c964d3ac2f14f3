package ui.diffutil

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import ui.diffutil.data.UpdateData
import ui.diffutil.data.UpdateDataDiffItemCallback as ItemCallback

/**
 * How AsyncDiffer diffs: the item comparison, the dispatcher that applies results (main) and the
 * one that computes the diff (background).
 */
class DiffConfig<D, U : UpdateData<D>>(
    val diffItemCallback: ItemCallback<D, U>,
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    val backgroundDispatcher: CoroutineDispatcher = Dispatchers.Default
)
