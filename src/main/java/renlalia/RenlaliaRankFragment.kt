/*
 * Shows the entries from HallOfFameViewModel in a list, grouped by yearText into one
 * HallOfFameSection each. The view model is created lazily and scoped to the fragment, so it
 * outlives view recreation. Each new view starts collecting hallOfFames and asks for a fresh
 * query. Results that arrive after onDestroyView are dropped because binding is null then.
 */
package renlalia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.velmeria.pengpeng.databinding.FragmentHallOfFameBinding
import d0.a.c.c
import kotlinx.coroutines.flow.collect
import renlalia.adapter.HallOfFameSection
import renlalia.manager.HallOfFameViewModel
import renlalia.model.HallOfFameEntry

/**
 * The "hall of fame" page of the rank screen: the users who topped the renlalia rank, one section
 * per year (newest order as the server sends it), pull to refresh.
 */
class RenlaliaRankFragment : Fragment() {

    private var binding: FragmentHallOfFameBinding? = null
    private val adapter = c()
    private val viewModel by lazy { ViewModelProvider(this).get(HallOfFameViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = FragmentHallOfFameBinding.inflate(inflater, container, false)
        binding = viewBinding
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        viewBinding.recyclerView.adapter = adapter
        // The lambda passed here only re-runs the query; its results reach the screen through the
        // hallOfFames collection started in onViewCreated.
        viewBinding.refreshLayout.P { viewModel.queryHallOfFame() }
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Collection is tied to the view lifecycle: it is suspended below STARTED and
            // cancelled with the view, so showEntries is not reached for a destroyed layout.
            viewModel.hallOfFames.collect { showEntries(it) }
        }
        viewModel.queryHallOfFame()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun showEntries(entries: List<HallOfFameEntry>) {
        val viewBinding = binding ?: return
        viewBinding.refreshLayout.e()
        adapter.y()
        // groupBy keeps the server's order of years and of the entries within a year.
        entries.groupBy { it.yearText }.forEach { (year, yearEntries) ->
            adapter.b(year, HallOfFameSection(year, yearEntries))
        }
        adapter.notifyDataSetChanged()
        // For example, three entries with yearText 2023, 2023 and 2022 give two sections and hide
        // the empty layout; an empty list adds no section and shows it.
        viewBinding.emptyLayout.visibility = if (entries.isEmpty()) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun newInstance(): RenlaliaRankFragment = RenlaliaRankFragment()
    }
}
