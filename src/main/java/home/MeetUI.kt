/*
 * Hosts the quick-match card screen: `MeetCardPresenter` drives the cards, and `createComponents`
 * adds two match-entry presenters plus a room-creation presenter. Both visibility signals lead
 * into `pauseContent` and `resumeContent`: hide/show through `onHiddenChanged`, and pause/resume
 * through the lifecycle. Content therefore runs only while the fragment is both resumed and shown.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.util.Pair

import cn.velmeria.pengpeng.R

import common.screen.ViewPaddingUtil
import common.ui.BasePresenterBinder
import common.ui.HandlerRegistryBuilder
import common.ui.MessageCallback
import common.ui.PresenterFragment
import common.ui.ViewHost

import home.matchenter.MatchGameEnterPresenter
import home.matchenter.SingleMatchEnterPresenter

import meet.presenters.MeetCardPresenter
import meet.presenters.RoomCreatePresenter

/**
 * 快速匹配主要UI
 */
class MeetUI : PresenterFragment<MeetCardPresenter>(), FrameworkUI.UpdateCallback {
    override fun getLayoutId(): Int {
        return R.layout.fragment_meet
    }

    override fun createPresenter(): MeetCardPresenter {
        return MeetCardPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The header is looked up in the view returned by super, so this has to run after
        // `super.onCreateView`; a null view passes null on.
        ViewPaddingUtil.applyStatusBarPadding(view?.findViewById<View>(R.id.v5_common_header))
        return view
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) { pauseContent() } else { resumeContent() }
    }

    private fun pauseContent() {
        presenter?.stopAllSvgas()
        getComponent(MatchGameEnterPresenter::class.java)?.onStop4()
    }

    private fun resumeContent() {
        presenter?.onPageShown()
        getComponent(MatchGameEnterPresenter::class.java)?.onStart()
        getComponent(SingleMatchEnterPresenter::class.java)?.onRelease()
    }

    override fun onPause() {
        super.onPause()
        // The `isHidden` check skips a fragment that `onHiddenChanged` already paused, so content
        // is not stopped twice.
        if (!isHidden) { pauseContent() }
    }

    override fun onResume() {
        // A hidden fragment stays paused here; `onHiddenChanged(false)` resumes it later.
        super.onResume()
        if (!isHidden) { resumeContent() }
    }

    override fun onUpdate() {
    }

    override fun provideMessages3(registeryBuilder: HandlerRegistryBuilder): List<Pair<Int, MessageCallback> > {
        return registeryBuilder.entries
    }

    override fun createComponents(controller: ViewHost?): List<BasePresenterBinder<*>> {
        val roomCreate = RoomCreatePresenter(this)
        // As a lifecycle observer, the room-creation presenter gets the fragment's lifecycle
        // events directly, apart from the pause/resume funnel above.
        lifecycle.addObserver(roomCreate)
        // The cast holds only when the host passes this fragment; any other `ViewHost`, or null,
        // throws.
        val meetUI = controller as MeetUI
        return arrayListOf(
            MatchGameEnterPresenter(meetUI),
            SingleMatchEnterPresenter(meetUI),
            roomCreate
        )
    }
}
