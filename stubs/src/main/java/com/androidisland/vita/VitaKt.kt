// Stand-in for Vita's Kotlin API (com.github.FarshadTahmasbi:Vita is not served):
// `any.vita.with(owner).getViewModel<T>()`, on top of the Java stand-in Vita.
package com.androidisland.vita

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

val Any.vita: VitaScope
    get() = VitaScope(b.a(this))

class VitaScope(private val vita: Vita) {
    fun with(owner: VitaOwner): VitaBuilder = VitaBuilder(vita, owner)
}

class VitaBuilder(private val vita: Vita, private val owner: VitaOwner) {
    inline fun <reified T : ViewModel> getViewModel(): T = provider(T::class.java).get(T::class.java)

    /**
     * Only Single and Multiple exist here; Vita also has VitaOwner.None for app-wide ViewModels.
     */
    fun provider(modelClass: Class<out ViewModel>): ViewModelProvider = when (owner) {
        is VitaOwner.Single -> vita.f(owner.owner, null)
        is VitaOwner.Multiple -> vita.e(modelClass, owner.owner, null)
    }
}

inline fun <reified T : ViewModel> VitaBuilder.getViewModel(): T = provider(T::class.java).get(T::class.java)
