/*
 * Holds shared dialog state exposed as LiveData: setupConfig publishes the config to show,
 * doAction sends the user's choice as a one-shot event, and reset clears the config and checkbox
 * flag.
 */
package common.dialog

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.asLiveData
import common.SingleEvent
import kotlinx.coroutines.flow.MutableStateFlow

class CommonDialogViewModel(val app: Application) : AndroidViewModel(app) {
    private val _config = MutableStateFlow<DialogConfig?>(null)
    val config = _config.asLiveData()

    private val _action = MutableStateFlow<SingleEvent<Boolean>?>(null)
    val action = _action.asLiveData()

    var checked = false

    fun setupConfig(config: DialogConfig) {
        _config.tryEmit(config)
    }

    fun doAction(result: Boolean) {
        _action.tryEmit(SingleEvent(result))
        // Setting the value back to null stops the last result from remaining the flow's current
        // value.
        _action.tryEmit(null)
    }

    fun isChecked(checked: Boolean) {
        this.checked = checked
    }

    fun reset() {
        checked = false
        _config.value = null
    }
}
