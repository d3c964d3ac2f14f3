package chatroom.music

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chatroom.music.playlist.SearchViewModel
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.pengpeng.R
import com.androidisland.vita.VitaOwner
import com.androidisland.vita.vita
import common.ui.BaseFragment
import search.adapter.HistoryAdapter
import search.model.SearchTerm

/**
 * The music search history panel shown over [MusicSearchFragment] while the query is blank. It
 * shares the [SearchViewModel] of [MusicSearchUI]: tapping a term searches it again (the view
 * model posts the keyword, which the activity writes into the header), the delete button drops one
 * term and the clear button drops them all. Whenever the panel should close it sends message
 * 40330011, which the activity answers by hiding it.
 */
class SearchResultFragment : BaseFragment() {

    private val viewModel: SearchViewModel by lazy {
        vita.with(VitaOwner.Multiple(this)).getViewModel<SearchViewModel>()
    }

    private val historyAdapter = HistoryAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_music_search_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val historyList: RecyclerView = view.findViewById(R.id.historyList)!!
        historyList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        historyList.adapter = historyAdapter
        historyAdapter.setListener(object : HistoryAdapter.HistoryListener {
            override fun onDelete(item: SearchTerm?) {
                if (item != null) {
                    viewModel.removeSearchHistory(item)
                }
            }

            override fun onItemClick(item: SearchTerm?) {
                if (item != null) {
                    onHistorySelected(item)
                }
            }
        })

        view.findViewById<TextView>(R.id.btnClear)?.setOnClickListener {
            viewModel.clearSearchHistory()
            closePanel()
        }

        viewModel.searchHistoryLive.observe(viewLifecycleOwner) { list: List<SearchTerm>? ->
            onHistoryChanged(list)
        }
    }

    /** A tapped term is searched from the first page, the same as typing it and pressing search. */
    private fun onHistorySelected(item: SearchTerm) {
        val text = item.text
        if (text.isBlank()) return
        viewModel.setKeyword(text)
        viewModel.setSearching(true)
        viewModel.search(text, false)
        closePanel()
    }

    /**
     * The view model posts a copy of its list, which the adapter copies into its own items. An
     * empty history closes the panel instead of leaving a blank page over the results.
     */
    private fun onHistoryChanged(list: List<SearchTerm>?) {
        historyAdapter.items.clear()
        if (list != null) {
            synchronized(list) {
                historyAdapter.items.addAll(list)
            }
        }
        historyAdapter.notifyDataSetChanged()
        if (historyAdapter.items.isEmpty() && isVisible) {
            closePanel()
        }
    }

    /** The panel listens to no messages; it only sends them. */
    override fun handleMessage(msg: Message?): Boolean = false

    private fun closePanel() {
        MessageProxy.sendEmptyMessage(40330011)
        activity?.let { ActivityHelper.hideSoftInput(it) }
    }
}
