/*
 * Loads hall-of-fame entries for observers. queryHallOfFame calls HallOfFameApi, and onQueryResult
 * then clears loading and emits a successful, non-null list into hallOfFames within
 * viewModelScope.
 */
package renlalia.manager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.webapi.ApiResult
import app.webapi.HallOfFameApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import renlalia.model.HallOfFameEntry

class HallOfFameViewModel:ViewModel() {

    val hallOfFames = MutableStateFlow<List<HallOfFameEntry>>(emptyList())

    val loading = MutableLiveData(true)

    private fun onQueryResult(result: ApiResult<List<HallOfFameEntry>>){
        // Cleared on failure too, so the loading state ends whatever the outcome; postValue lets
        // the callback run on any thread.
        loading.postValue(false)
        if(result.isSuccess && result.result != null){

            viewModelScope.launch {
                hallOfFames.emit(result.result!!)
            }
        }
    }

    fun queryHallOfFame(){
        HallOfFameApi.instance.fetchHallOfFame { onQueryResult(it) }
    }
}
