/*
 * Shows or hides the room activity view for the advert held by RoomEventManager. The view starts
 * as a ViewStub that is inflated only the first time an advert should be displayed; after that,
 * the container lookup falls back to the view with id room_event. An advert is displayed only when
 * it is non-null and active and eventShown is false. refresh stores that flag, and the LiveData
 * observer reuses it. Binding wires the close button to record the advert id and the image to open
 * the advert URL, then loads the picture.
 */
package room.event

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import chatroom.core.room.advert.AdvertUtils
import chatroom.core.room.advert.RoomAdvert
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import common.ui.BrowserUI
import common.util.VersionManager
import image.view.WebImageProxyView
import app.image.FrescoWebImageEngine

/**
 * 房间运营活动view的展示类
 */
class RoomEventViewBinder {

    /**
     * Only refresh sets this. The observer reads the last stored value, so it stays false until
     * refresh is first called.
     */
    private var eventShown = false

    /**
     * Created once and shared by every picture load; the placeholder and the failure image both
     * use the same loading drawable.
     */
    private val displayOptions: DisplayOptions by lazy {
        DisplayOptions(
            scaleType = DisplayScaleType.CENTER_CROP,
            placeholderImageResID = R.drawable.room_event_loading,
            failureImageResID = R.drawable.room_event_loading,
            autoPlayAnimation = true,
        )
    }



    //控制活动view的显隐
    private fun applyVisibility(view: View?, advert: RoomAdvert, shouldShow: Boolean) {
        when {
            // A stub is inflated only when it should show. A stub that should stay hidden falls to
            // the next branch and is only set to GONE, without being inflated.
            view is ViewStub && shouldShow -> {
                val inflated = view.inflate()
                bindEventView(inflated,advert)
            }
            view != null -> {
                view.visibility = if (shouldShow) View.VISIBLE else View.GONE
                if (shouldShow){
                    bindEventView(view,advert)
                }
            }
        }
    }

    /**
     * 判断活动是否应该展示
     */
    private fun canDisplay(eventAdvert: RoomAdvert?, eventShown: Boolean): Boolean {
        if (eventAdvert == null) return false
        val isActive = AdvertUtils.isActive(eventAdvert)
        return isActive && !eventShown
    }



    /**
     * 获取容器到这个view
     */
    private fun findEventContainer(rootView: View): View? {
        // The stub is checked first. Once inflated, it is no longer in the hierarchy, so the
        // lookup then finds room_event.
        return rootView.findViewById<ViewStub>(R.id.room_event_stub)
            ?: rootView.findViewById<View>(R.id.room_event)
    }

    /**
     * 设置运营活动数据
     */
    private fun bindEventView(eventView: View, eventAdvert: RoomAdvert) {
        // Closing records the advert id in RoomEventManager and hides this view; it does not
        // change eventShown.
        eventView.findViewById<ImageView>(R.id.closeBtn)!!.setOnClickListener {
            RoomEventManager.markShown(eventAdvert.id)
            eventView.visibility = View.GONE
        }
        eventView.findViewById<WebImageProxyView>(R.id.eventImg)!!.setOnClickListener {
            val context = it.context ?: return@setOnClickListener
            BrowserUI.openUrlLegacy(
                context,
                eventAdvert.url,
                false,
                true,
                VersionManager.getCurrentVersion(),
                MasterManager.getMasterId(),
                false,
            )
        }
        // Both findViewById calls expect eventImg in the bound view, and the !! throws if it is
        // absent.
        FrescoWebImageEngine.INSTANCE.presenter.display(
            Uri.parse(eventAdvert.picture),
            eventView.findViewById<WebImageProxyView>(R.id.eventImg)!!,
            displayOptions
        )
    }

    /**
     * 根据状态设置活动view的上边距
     */
    fun setTopMargin(rootView: View?, status: Boolean) {
        if (rootView == null) return
        findEventContainer(rootView)?.let {
            (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // The margin is 140dp when status is true and 90dp otherwise, and the cast
                // requires MarginLayoutParams. On an uninflated stub, these params carry over to
                // the view the stub inflates.
                topMargin = ViewHelper.dp2px(if (status) 140F else 90F)
                it.layoutParams = this
            }
        }
    }



    /**
     * 订阅数据
     */
    fun observeEvent(rootView: View, viewLifecycleOwner: LifecycleOwner) {
        // The container is looked up again on every post because a previous display may have
        // replaced the stub.
        RoomEventManager.eventLiveData.observe(viewLifecycleOwner) { eventAdvert ->
            val eventContainer = findEventContainer(rootView)
            val shouldShow = canDisplay(eventAdvert, eventShown)
            applyVisibility(eventContainer, eventAdvert, shouldShow)

        }
    }

    /**
     * 刷新显隐
     */
    fun refresh( rootview: View?, eventShown:Boolean ) {
        if (rootview == null) return
        this.eventShown = eventShown
        val eventContainer = findEventContainer(rootview)
        val eventAdvert = RoomEventManager.eventLiveData.value
        val shouldShow = canDisplay(eventAdvert, eventShown)
        when {
            eventContainer is ViewStub && shouldShow -> {
                val inflated = eventContainer.inflate()
                // The !! holds because canDisplay returns false for a null advert, so shouldShow
                // being true means eventAdvert is non-null.
                bindEventView(inflated, eventAdvert!!)
            }
            eventContainer != null -> {
                eventContainer.visibility = if (shouldShow) View.VISIBLE else View.GONE
                if (shouldShow){
                    bindEventView(eventContainer, eventAdvert!!)
                }
            }
        }

    }
}
