/*
 * Screen for searching music to share in a chat room. It keeps a MusicSearchFragment in the
 * container and layers a SearchResultFragment over it. That overlay is shown only while the query
 * is blank and history exists, and is hidden once a search is submitted. The search header drives
 * SearchViewModel, and keyword events from the view model write text back into the header. Two
 * registered messages either hide the overlay or close the screen.
 */
package chatroom.music

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import chatroom.core.room.ChatRoomManager2
import chatroom.music.playlist.SearchViewModel
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiMusicSearchBinding
import com.androidisland.vita.VitaOwner
import com.androidisland.vita.vita
import common.SingleEvent
import common.ui.BaseActivity2
import common.util.AnalyticsLogger

class MusicSearchUI : BaseActivity2() {
    /**
     * Fetched through Vita with a VitaOwner.Multiple owner built from this activity, and created
     * on first access.
     */
    private val viewModel: SearchViewModel by lazy {
        vita.with(VitaOwner.Multiple(this)).getViewModel<SearchViewModel>()
    }

    private lateinit var viewBinding: UiMusicSearchBinding
    private lateinit var musicSearchFragment: MusicSearchFragment
    /**
     * Null until showSearchResult first gets past its early returns; it then reuses a fragment
     * found by tag or creates a new one.
     */
    private var searchResultFragment: SearchResultFragment? = null
    private var keyword: String? = null



    override fun onInitData() {
        viewModel.keywordLive.observe(
            this
        ) { keyword: SingleEvent<String>? ->
            val text = keyword?.consume()
            // Null or empty text leaves the header's current text unchanged.
            if (!TextUtils.isEmpty(text)) {
                viewBinding.searchHeader.setText(text)
            }
        }
    }

    override fun onPreInitView() {
        // In single rooms the volume keys control the music stream; otherwise they control the
        // voice-call stream.
        volumeControlStream =
            if (ChatRoomManager2.isSingleRoom()) AudioManager.STREAM_MUSIC else AudioManager.STREAM_VOICE_CALL
    }

    override fun onInitView() {
        // These two ids match the branches in handleMessage.
        registerMessages(40330011, 40120016)

        val intent = intent
        keyword = intent?.getStringExtra("extra_keyword")

        viewBinding.searchHeader.setOptions(false, R.string.search_room_share_music, true)
        // Steps run in order: the edit text is stored as the keyword and logged, the searching
        // flag is cleared, the search runs, and finally the overlay and keyboard are hidden.
        viewBinding.searchHeader.setOnSearchListener { keyword: String? ->
            viewModel.setKeyword(viewBinding.searchHeader.editText.text.toString())
            AnalyticsLogger.logSearchClick(5, viewModel.getKeyword())
            viewModel.setSearching(false)
            viewModel.search(keyword!!, false)
            hideSearchResult()
        }

        addMusicSearchFragment()

        viewModel.loadHistory()

        viewBinding.searchHeader.setEditClickListener(View.OnClickListener { v: View? -> this.showSearchResult() })
        viewBinding.searchHeader.setCancelClickListener(View.OnClickListener { v: View? -> this.finish() })
        // Posting defers this until the header has been attached. A keyword passed in by
        // startWithKeyword is searched with the searching flag set; with no keyword, the soft
        // keyboard opens and the overlay is offered.
        viewBinding.searchHeader.post(Runnable {
            if (!TextUtils.isEmpty(keyword)) {
                viewModel.setSearching(true)
                viewModel.search(keyword!!, false)
            } else {
                ActivityHelper.showSoftInput(
                    getContext(),
                    viewBinding.searchHeader.editText
                )
                showSearchResult()
            }
        })
    }

    private fun showSearchResult() {
        val query = viewBinding.searchHeader.editText.text.toString()
        // Any non-blank query returns early, so the overlay appears only for blank input. For
        // example, "  " trims to empty and passes this check.
        if (!TextUtils.isEmpty(query.trim())) return

        if (!viewModel.hasSearchHistory()) {
            hideSearchResult()
            return
        }

        val isFirstOpen = searchResultFragment == null
        if (searchResultFragment == null) {
            searchResultFragment = supportFragmentManager.findFragmentByTag(SearchResultFragment::class.simpleName)
                as? SearchResultFragment ?: SearchResultFragment()
        }
        val transaction = supportFragmentManager.beginTransaction()
        // On the first call, the fragment is added under its class-name tag. If it is already
        // added, or a fragment is registered under that tag, it is shown instead. Later calls only
        // show it.
        if (isFirstOpen) {
            if (searchResultFragment != null && !searchResultFragment!!.isAdded &&
                supportFragmentManager.findFragmentByTag(SearchResultFragment::class.simpleName) == null
            ) {
                transaction.add(
                    cn.velmeria.lmkit.R.id.container,
                    searchResultFragment!!,
                    SearchResultFragment::class.simpleName
                )
            } else {
                transaction.show(searchResultFragment!!)
            }
        } else {
            transaction.show(searchResultFragment!!)
        }

        // The commit is skipped while finishing. commitAllowingStateLoss lets it proceed even
        // after state has been saved.
        if (!isFinishing) {
            transaction.commitAllowingStateLoss()
        }
    }

    private fun hideSearchResult() {
        // commitNow hides the overlay synchronously. The keyboard is hidden in every case, even
        // when no overlay was visible.
        if (searchResultFragment != null && searchResultFragment!!.isAdded && searchResultFragment!!.isVisible) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.hide(searchResultFragment!!)
            if (!isFinishing) {
                transaction.commitNowAllowingStateLoss()
            }
        }
        hideSoftKeyBoard()
    }


    private fun addMusicSearchFragment() {
        // After recreation the fragment manager has already restored this fragment, so reusing it
        // avoids adding a second copy.
        val restored = supportFragmentManager.fragments.filterIsInstance<MusicSearchFragment>().firstOrNull()
        if (restored != null) {
            musicSearchFragment = restored
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        musicSearchFragment = MusicSearchFragment()
        transaction.add(cn.velmeria.lmkit.R.id.container, musicSearchFragment)
        transaction.show(musicSearchFragment)
        transaction.commitAllowingStateLoss()
    }

    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            40120016 -> finish()
            40330011 -> hideSearchResult()
        }
        // Returns false for every message, including the two it acts on.
        return false
    }

    /** 启动器相关方法  */
    companion object {
        @JvmStatic
        fun startActivity(ctx: Context?) {
            startWithKeyword(ctx, null)
        }

        @JvmStatic
        fun startWithKeyword(ctx: Context?, key: String?) {
            // A null context is ignored. The extra is set only for a non-null key, and onInitView
            // reads it back.
            if (ctx == null) return
            val intent = Intent(ctx, MusicSearchUI::class.java)
            if (key != null) {
                intent.putExtra("extra_keyword", key)
            }
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_music_search)
    }

    override fun onInflateContentView(rootView: View) {
        // Because viewBinding is lateinit, this must run before onInitView or onInitData use it.
        viewBinding = UiMusicSearchBinding.bind(rootView)
    }
}
