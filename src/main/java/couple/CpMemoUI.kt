/*
 * Shows a couple's memo screen: pinned and daily memo lists, a days/hours/minutes/seconds display,
 * four stat values and both partners' avatars. start() packs the couple's data into intent extras,
 * and onInitData reads them, binds every PinnedMemoViewModel LiveData to its view and starts
 * loading daily memos, accompany info and stats. Pinned memos are built only when message 40030019
 * arrives with arg1 equal to 0, using the start time from the intent. Scrolling the daily list can
 * request another page, and the view model's timer runs only between onStart and onStop.
 */
package couple

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiCpMemoBinding
import cn.velmeria.withu.model.WithuCard
import com.androidisland.vita.VitaOwner
import com.androidisland.vita.vita
import common.ui.BaseActivity
import couple.adapter.DailyMemoAdapter
import couple.adapter.PinnedMemoAdapter
import couple.cphouse2.CpHouseInfo
import couple.memo.PinnedMemoViewModel
import app.image.WebImageFacade

class CpMemoUI: BaseActivity() {

    private var cpId: Long = 0

    /**
     * Kept from the intent so handleMessage can pass it to buildPinnedMemos later.
     */
    private var startDt = 0

    /**
     * Any access before onInflateContentView binds it throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: UiCpMemoBinding

    private val pinnedAdapter: PinnedMemoAdapter by lazy { PinnedMemoAdapter() }

    private val dailyAdapter: DailyMemoAdapter by lazy { DailyMemoAdapter() }

    /**
     * Lazily obtained from vita with a Single owner for this activity, so every use here shares
     * one instance.
     */
    private val viewModel: PinnedMemoViewModel by lazy {
        vita.with(VitaOwner.Single(this)).getViewModel<PinnedMemoViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_cp_memo)
    }

    override fun onInflateContentView(contentView: View) {
        viewBinding = UiCpMemoBinding.bind(contentView)
    }

    override fun onInitData() {
        // Registration is what lets handleMessage receive pinned-memo data.
        registerMessages(40030019)

        // Null emissions are ignored, so the adapters keep their last list.
        viewModel.dailyMemosLiveData.observe(this) {
            if (it != null) {
                dailyAdapter.setMemos(it)
            }
        }

        viewModel.pinnedMemosLiveData.observe(this) {
            if (it != null) {
                pinnedAdapter.setMemos(it)
            }
        }

        viewModel.secondsLiveData.observe(this) {
            viewBinding.tvSeconds.text = it.toString()
        }

        viewModel.minutesLiveData.observe(this) {
            viewBinding.tvMinutes.text = it.toString()
        }

        viewModel.hoursLiveData.observe(this) {
            viewBinding.tvHours.text = it.toString()
        }

        viewModel.daysLiveData.observe(this) {
            viewBinding.tvDays.text = it.toString()
        }

        viewModel.stat3.observe(this) {
            viewBinding.tvClockCpValue.text = it
        }

        viewModel.stat1.observe(this) {
            viewBinding.tvChatCpValue.text = it
        }

        viewModel.stat0.observe(this) {
            viewBinding.tvRoomCpValue.text = it
        }

        viewModel.stat2.observe(this) {
            viewBinding.tvGiftCpValue.text = it
        }

        // Missing extras default to 0, so an activity launched without start() loads with id 0.
        cpId = intent.getLongExtra("cp_id", 0)

        val cpUserId = intent.getIntExtra("cp_user_id", 0);

        val duration = intent.getIntExtra("cp_duration", 0)

        startDt = intent.getIntExtra("cp_start_dt", 0)

        WebImageFacade.getImageDisplayHelperCompanion().displayAvatarWithDefaults(
            MasterManager.getMasterId(),
            viewBinding.avatarLeftCp
        )
        WebImageFacade.getImageDisplayHelperCompanion().displayAvatarWithDefaults(
            cpUserId,
            viewBinding.avatarRightCp
        )

        // The false argument requests the first page; loadMoreIfNeeded passes true for later
        // pages.
        viewModel.loadDailyMemos(cpId, false)

        viewModel.fetchAccompanyInfo(cpUserId)

        viewModel.loadStats(cpId)
    }

    override fun onInitView() {
        viewBinding.apply {
            pinnedMemoList.layoutManager = LinearLayoutManager(context)
            pinnedMemoList.adapter = pinnedAdapter
            dailyMemoList.layoutManager = LinearLayoutManager(context)
            dailyMemoList.adapter = dailyAdapter
            // Runs on every scroll-state change, not on each scrolled pixel.
            dailyMemoList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (viewModel.isHasMore) return

                    loadMoreIfNeeded()
                }
            })
        }

        viewBinding.btnClose.setOnClickListener {
            finish()
        }
    }

    private fun loadMoreIfNeeded() {
        val layoutManager = viewBinding.dailyMemoList.layoutManager as LinearLayoutManager

        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

        val totalItemCount = dailyAdapter.itemCount

        // Loads the next page when the last visible item is the final one: 20 items with index 19
        // visible gives 20 - 19 = 1. With no visible item the position is -1, so an empty list
        // gives 0 - (-1) = 1 and also loads.
        if (totalItemCount - lastVisiblePosition <= 1) {
            viewModel.loadDailyMemos(cpId,true)
        }
    }

    override fun handleMessage(msg: Message?): Boolean {
        if (msg?.what == 40030019 && msg.arg1 == 0) {
            // A message with no obj becomes null here and is still passed on.
            val pannel = msg.obj as WithuCard?

            viewModel.buildPinnedMemos(pannel, startDt)
        }
        return false
    }

    override fun onStart() {
        super.onStart()
        // Starting in onStart and stopping in onStop keeps the timer running only while the screen
        // is visible.
        viewModel.startTimer(MasterManager.getMasterId())
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopTimer()
    }

    companion object {

        @JvmStatic
        fun start(context: Context?, coupleBean: CpHouseInfo) {
            // A null context means nothing is started; the extra keys must match those read in
            // onInitData.
            context?.startActivity(Intent(context, CpMemoUI::class.java).apply {
                putExtra("cp_id", coupleBean.cpId)
                putExtra("cp_user_id", coupleBean.userId)
                putExtra("cp_duration", coupleBean.duration)
                putExtra("cp_start_dt", coupleBean.startDt)
            })
        }
    }
}
