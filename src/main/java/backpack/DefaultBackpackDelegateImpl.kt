/*
 * Shows a grid of gift lockers inside a host fragment, and shows a description popup when an item
 * is tapped. `onCreateView` inflates the binding, then `onViewCreated` sets up the RecyclerView
 * and starts collecting view model data tied to the fragment's view lifecycle. Each locker list is
 * padded with placeholder entries before it goes to the adapter, and a separate count flow
 * refreshes remaining durations. `binding` is lateinit, so `onCreateView` must run before
 * `onViewCreated`, `showItemDesc` or any scroll callback. The view model is shared at activity
 * scope.
 */
package backpack

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppState
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutFarmRyBinding
import farm.data.FarmManager
import gift.cache.GiftLockerViewModel
import gift.model.GiftLocker
import gift.model.GiftRankMember
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import vip.GridSpacingItemDecoration

internal class DefaultBackpackDelegateImpl(
    var f: Fragment,
    options: Int,
    val columnNum: Int = 3,
    val rowNum: Int = 3
) : BackpackDelegate(options), LifecycleObserver {

    internal val giftAdapter: BackpackGiftAdapter by lazy {
        // The click callback may pass a null holder; `showItemDesc` still runs with a null
        // product, but the host fragment only hears about real choices.
        BackpackGiftAdapter(options) { parent, holder ->
            showItemDesc(parent, holder?.product)
            if (holder != null && f is BackpackDelegate.Action) {
                (f as BackpackDelegate.Action).onChooseItem(parent, holder)
            }
        }
    }

    /**
     * Example with 3x3: 4 lockers gives diff 5, so 9 items and mod 0. 11 lockers gives diff -2,
     * which adds nothing, then mod 2 adds 1, giving 12. An empty list gives 9 placeholders.
     */
    internal fun handlerListData(itemRows: List<GiftLocker>): List<GiftLocker> {
        val datas = mutableListOf<GiftLocker>()
        datas.addAll(0, itemRows)

        // pad up to a full page of columnNum * rowNum cells
        val diff = columnNum * rowNum - datas.size
        datas.addDiffItems(diff)

        // then fill the last row
        val size = datas.size
        val mod = size % columnNum
        if (mod > 0) {
            datas.addDiffItems(columnNum - mod)
        }

        return datas
    }

    private fun MutableList<GiftLocker>.addDiffItems(count: Int) {
        for (i in 0 until count) {
            // Placeholders use locker id -1 with zeroed fields.
            add(GiftLocker(-1L, 0, 0, 0))
        }
    }

    private fun initRecyclerView(ctx: Context) {
        binding.ry.let { ry ->
            ry.layoutManager = GridLayoutManager(ctx, columnNum)
            ry.adapter = giftAdapter
            // The spacing decoration is only added when none is attached, so calling this again on
            // the same RecyclerView does not stack spacing.
            if (ry.itemDecorationCount <= 0) {
                ry.addItemDecoration(
                    GridSpacingItemDecoration.builder().apply {
                        includeEdge(true)
                        horizontalSpacing(ViewHelper.dp2px(10f))
                        verticalSpacing(ViewHelper.dp2px(10f))
                    }.build()
                )
            }

            ry.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Any scroll state change hides the popup so it does not stay pinned over a
                    // moved item.
                    binding.description.dismiss()
                }
            })
        }
    }

    private lateinit var binding: LayoutFarmRyBinding
    private val viewModel: GiftLockerViewModel
            by lazy {
                // Scoped to the activity, so other fragments of the same activity see the same
                // lockers and counts.
                ViewModelProvider(f.requireActivity()).get(GiftLockerViewModel::class.java)
            }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutFarmRyBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val ctx = view.context
        initRecyclerView(ctx)
        // use observe
        if (options and BackpackDelegate.DISPLAY_OPTIONS_SELLABLE != 0) {
            // 可售卖物品
            viewModel.sellableConfigLive.observe(f.viewLifecycleOwner) {
                // 设置到adapter中
                giftAdapter.submitSellableIds(it?.ids)
            }
        }
        // use Flow
        f.viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Collection pauses while the view lifecycle is below RESUMED; every emitted list is
            // padded again before submission.
            val flow = viewModel.lockers
            flow.collect {
                giftAdapter.submit(handlerListData(it))
            }
        }
        f.viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // collectLatest drops an unfinished refresh when a newer count arrives.
            viewModel.countFlow.collectLatest {
                giftAdapter.refreshLeftDuration(it)
            }
        }
    }

    override fun show(animate: Boolean) = Unit

    fun showItemDesc(parent: View, product: GiftRankMember?) {
        // JUST_GIFTS takes precedence over FARM, and FARM over SELLABLE; with SELLABLE alone no
        // description is shown.
        val desc: String? = if (options and BackpackDelegate.DISPLAY_OPTIONS_JUST_GIFTS != 0) {
            // In gift-only mode the product's avatarUrl is used as the description text.
            product?.avatarUrl
        } else if (options and BackpackDelegate.DISPLAY_OPTIONS_FARM != 0) {
            val giftInfo = FarmManager.getLogManager()
                .getBackpackConfig(product?.userId ?: -1)
            // Falls back to the default farm description when there is no config or its desc is
            // blank.
            if (giftInfo == null || giftInfo.desc.isNullOrBlank()) {
                AppState.getString(R.string.vst_string_farm_backpack_gift_desc)
            } else {
                giftInfo.desc
            }
        } else if (options and BackpackDelegate.DISPLAY_OPTIONS_SELLABLE != 0) {
            // Returns before the popup is touched.
            return
        } else {
            null
        }

        // Null or blank text, including the neither-flag case, shows nothing.
        if (desc.isNullOrBlank()) return
        binding.description.setDescription(desc)
        binding.description.showAt(parent)
    }

    /**
     * Looks the locker up in the shared view model, not in the padded adapter list.
     */
    override fun find(lockerId: Int): GiftLocker? = viewModel.findLocker(lockerId)

    override fun onDestroy() = Unit
}
