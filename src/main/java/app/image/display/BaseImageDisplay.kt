/*
 * Loads ornament images into proxy image views and shows head-wear images from a given URI.
 * showOrnament tags the view with the ornament id, holds it only through a weak reference and asks
 * OrnamentDbCache for the data. The cache callback goes through onImageReady to the UI thread,
 * where displayOnUi draws only if loading succeeded, the view is still alive and it still carries
 * the same id, so a view reused for another ornament is not given a stale image. It can also add a
 * user card fragment to a container.
 */
package app.image.display

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.webapi.OrnamentRepository
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import common.ui.UserCardFragment
import image.view.WebImageProxyView
import app.image.FrescoWebImageEngine
import java.lang.ref.WeakReference
import ornament.flight.OrnamentDbCache
import ornament.item.Ornament

open class BaseImageDisplay {
    /**
     * Used as the default for displayHeadWear, while cached ornaments are drawn with
     * centerInsideOptions; both play animated images automatically.
     */
    private val fitCenterOptions = DisplayOptions().apply {
        scaleType = DisplayScaleType.FIT_CENTER
        autoPlayAnimation = true
    }

    private val centerInsideOptions = DisplayOptions().apply {
        scaleType = DisplayScaleType.CENTER_INSIDE
        autoPlayAnimation = true
    }

    private fun onImageReady(
        imageViewRef: WeakReference<WebImageProxyView>,
        owner: BaseImageDisplay,
        loaded: Boolean,
        ornamentId: Int,
        ornament: Ornament?
    ) {
        // Posts the drawing step through Dispatcher so that view work runs on the UI thread,
        // whichever thread the cache callback arrives on.
        Dispatcher.runOnUiThread { displayOnUi(loaded, imageViewRef, ornamentId, ornament, owner) }
    }

    private fun displayOnUi(
        loaded: Boolean,
        imageViewRef: WeakReference<WebImageProxyView>,
        ornamentId: Int,
        ornament: Ornament?,
        owner: BaseImageDisplay
    ) {
        // When loading fails or the view has been collected, nothing is drawn and the view keeps
        // its current content.
        if (loaded) {
            val view = imageViewRef.get()
            if (view != null) {
                val tagId = view.getTag(67108864) as Int
                // The tag was set in showOrnament; if the view has since been bound to another id,
                // this result is dropped.
                if (tagId == ornamentId) {
                    val uri = Uri.parse(
                        OrnamentRepository.buildDefaultImageUrl(
                            ornamentId,
                            ornament!!.iconUrl
                        )
                    )
                    FrescoWebImageEngine.INSTANCE.presenter.display(
                        uri, view,
                        owner.centerInsideOptions
                    )
                }
            }
        }
    }

    fun displayHeadWear(
        ornamentView: WebImageProxyView,
        headWearUri: Uri,
        displayOptions: DisplayOptions = fitCenterOptions
    ) {
        FrescoWebImageEngine.INSTANCE.presenter.display(headWearUri, ornamentView, displayOptions)
    }

    fun showOrnament(ornamentId: Int, ornamentView: WebImageProxyView?) {
        // A null view returns at once, without tagging or starting a load.
        ornamentView ?: return
        // 记录当前绑定的id，回调时校验视图未被复用
        ornamentView.setTag(67108864, ornamentId)
        // The weak reference keeps a pending cache callback from holding the view alive.
        val ref = WeakReference(ornamentView)
        val owner = this
        OrnamentDbCache.loadCached(ornamentId) { loaded, key, data ->
            onImageReady(ref, owner, loaded, key, data)
        }
    }

    /**
     * A null activity is ignored; otherwise a card for MasterManager.getMasterId() is added, and
     * commitAllowingStateLoss lets the commit go through even after the activity state has been
     * saved.
     */
    fun addMasterFragment(activity: FragmentActivity?, container: Int) {
        if (activity == null) {
            return
        }
        val fragment = UserCardFragment.newInstance(
            MasterManager.getMasterId(),
            0, 7
        )
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.add(container, fragment).commitAllowingStateLoss()
    }
}
