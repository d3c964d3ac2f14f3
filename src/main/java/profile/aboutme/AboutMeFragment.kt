/*
 * Shows the "about me" part of a profile for one user id, which comes from the shared profile view
 * model: name, age, constellation, signature, registration date, werewolf stats, accompany and
 * match percentages, and a medal entry. Data arrives two ways. One is LiveData from the shared
 * profile model and from this fragment's own view model. The other is app messages, registered in
 * onCreate and dispatched in handleMessage. Message handlers bind only when the message's user id
 * matches this fragment's user. onCreateView inflates the binding, then onViewCreated sets up
 * layout, listeners and observers and ends with a first data load.
 */
package profile.aboutme

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.AppContextHolder
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.lmkit.utils.ConstellationUtil
import cn.velmeria.lmkit.utils.DateUtil
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutAboutMeBinding
import cn.velmeria.withu.model.AccompanyInfo
import common.log.LogUtil
import common.ui.BaseFragment
import profile.ProfileFinder
import profile.ProfileTitleFormatter
import profile.ProfileViewModel
import profile.aboutme.ProfileViewModel as AboutMeViewModel
import profile.functionui.ProfileAccompanyUI
import setting.session.LocationReporter
import task.MedalUI
import task.manage.TaskManager
import renlalia.manager.RenlaliaManager
import werewolf.role.model.PlayerState
import java.util.Date

class AboutMeFragment : BaseFragment() {
    /**
     * Assigned in onCreateView, and reading a lateinit property earlier throws, so every bind
     * method expects the view to exist.
     */
    private lateinit var binding: LayoutAboutMeBinding

    private val viewModelLazy = lazy {
        ViewModelProvider(this).get(AboutMeViewModel::class.java)
    }
    private val profileServiceLazy = lazy {
        ProfileFinder.INSTANCE.findViewModel(this)
    }

    /**
     * Read once, on first use, from the shared profile model, so every id comparison here sees the
     * same value for the fragment's lifetime.
     */
    private val userIdLazy = lazy {
        profileService.profileModel.userId
    }

    // Message ids handled in handleMessage
    private val medalWhats = intArrayOf(
        40140032,
        40030017,
        40030054,
        40000020,
        40000019
    )

    private val profileService: ProfileViewModel
        get() = profileServiceLazy.value

    private val userId: Int
        get() = userIdLazy.value

    private val viewModel: AboutMeViewModel
        get() = viewModelLazy.value

    private fun logInfo(logText: String) {
        LogUtil.e2("AboutMeFragment", logText)
    }

    /**
     * The owner sees the registration time, while other users' profiles show the accompany and
     * match section instead.
     */
    private fun updateOwnerVisibility() {
        if (userId == MasterManager.getMasterId()) {
            binding.tvRegisterTime.visibility = View.VISIBLE
            binding.tvAccompanyMatchTitle.visibility = View.GONE
            binding.rlAccompanyMatch.visibility = View.GONE
        } else {
            binding.tvRegisterTime.visibility = View.GONE
            binding.tvAccompanyMatchTitle.visibility = View.VISIBLE
            binding.rlAccompanyMatch.visibility = View.VISIBLE
        }
    }

    private fun bindUserCard(card: UserCard) {
        ProfileTitleFormatter.INSTANCE.setUserName(binding.tvUserName, userId)
        binding.tvUserAge.text = DateUtil.birthdayToAge(card.birthday).toString()
        binding.tvConstellation.text = String.format(
            AppContextHolder.getString(R.string.profile_constellation_content),
            ConstellationUtil.get(DateUtil.parseDate(card.birthday))
        )

        if (userId == MasterManager.getMasterId()) {
            logInfo("registerDT = " + card.registerDT)
            // registerDT is multiplied by 1000, which treats it as seconds; for example
            // 1,500,000,000 becomes 1,500,000,000,000 ms before it is formatted as year-month-day.
            binding.tvRegisterTime.text =
                DateUtil.parseString(Date(card.registerDT * 1000L), "yyyy-MM-dd")
            binding.groupRegisterTime.visibility = View.VISIBLE
        } else {
            binding.groupRegisterTime.visibility = View.GONE
        }

        // An empty signature hides the whole group rather than leaving a blank row.
        if (card.signature.isNotEmpty()) {
            binding.tvSignature.text = card.signature
            binding.groupSignature.visibility = View.VISIBLE
        } else {
            binding.groupSignature.visibility = View.GONE
        }
    }

    /**
     * The section shows only when a state is present and bindSettings has set isLoaded; passing
     * null, as bindSettings does, always hides it.
     */
    private fun bindWerewolf(state: PlayerState?) {
        if (state != null && viewModel.isLoaded) {
            binding.tvWerewolfTitle.visibility = View.VISIBLE
            binding.llWerewolfInfo.visibility = View.VISIBLE
            binding.tvWerewolfTotalCount.text = state.denominator.toString()
            binding.tvWerewolfWinRate.text = state.percentText
            binding.tvWerewolfPoint.text = state.voteCount.toString()
            binding.tvWerewolfStar.text = state.rank.toString()
        } else {
            binding.tvWerewolfTitle.visibility = View.GONE
            binding.llWerewolfInfo.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindAccompany(userID: Int, accompanyInfo: AccompanyInfo?) {
        if (userID == userId && accompanyInfo != null) {
            // Saved so the accompany row's click listener can choose between opening the detail
            // screen and showing a toast.
            viewModel.targetId = accompanyInfo.accompanyValue
            // defeatNum is divided by 10 using integer division, so 537 shows as 53% and sets the
            // progress to 53.
            binding.tvAccompanyValue.text = (accompanyInfo.defeatNum / 10).toString() + "%"
            binding.progressAccompanyValue.progress = accompanyInfo.defeatNum / 10
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindMatch(userID: Int, match: Int) {
        if (userID == userId) {
            binding.tvMatchValue.text = match.toString() + "%"
            binding.progressMatchValue.progress = match
        }
    }

    /**
     * The toast event is posted for every medal message, even one for another user. For this user,
     * the medal row shows only if TaskManager returns at least one task and either the viewer is
     * the owner or medalStatus is not 255. For example, another user with status 255 hides it.
     */
    private fun bindMedal(userId: Int, medalStatus: Int) {
        profileService.postToastEvent()
        if (userId == this.userId) {
            val tasks = TaskManager.getTopThreeTasks(this.userId)
            if (tasks.size > 0) {
                if (this.userId == MasterManager.getMasterId()) {
                    binding.clItemMedal.visibility = View.VISIBLE
                } else if (medalStatus != 255) {
                    binding.clItemMedal.visibility = View.VISIBLE
                } else {
                    binding.clItemMedal.visibility = View.GONE
                }
            } else {
                binding.clItemMedal.visibility = View.GONE
            }
        }
    }

    /**
     * Ignored unless result is 0 and the id matches. The fourth entry of shortToBits' array sets
     * isLoaded. Any value but 1 calls loadUserInfo, whose result reaches bindWerewolf through the
     * userInfo observer. A value of 1 hides the werewolf section directly.
     */
    private fun bindSettings(result: Int, userId: Int, settingsValue: Int) {
        if (result == 0 && userId == this.userId) {
            val bits = LocationReporter.shortToBits(settingsValue.toShort())
            viewModel.isLoaded = bits[3] != 1.toByte()
            if (viewModel.isLoaded) {
                viewModel.loadUserInfo(this.userId)
            } else {
                bindWerewolf(null)
            }
        }
    }

    private fun refreshData() { // 有网没网,控制遮罩的显示
        // When showNetworkUnavailableIfNeed returns true, no loads are issued and only the toast
        // event is posted.
        if (!showNetworkUnavailableIfNeed()) {
            viewModel.loadUserData(userId)
            viewModel.loadAccompanyFrequency(userId)
            viewModel.unfollow(userId)
            viewModel.notifyRoom(userId)
        } else {
            profileService.postToastEvent()
        }
    }

    private fun adjustBottomMargin() {
        if (userId != MasterManager.getMasterId()) { // extra bottom margin on other users' profiles
            val layoutParams = binding.clAboutMe.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = ViewHelper.dp2px(84f)
            binding.clAboutMe.layoutParams = layoutParams
        }
    }

    private fun bindClickListeners() {
        binding.clItemMedal.setOnClickListener { //查看勋章
            MedalUI.startActivity(context, userId)
        }
        binding.rlAccompanyValue.setOnClickListener {
            // targetId comes from the last accompany message, so 0 or less, including before any
            // message arrives, shows the toast.
            if (viewModel.targetId > 0) {
                ProfileAccompanyUI.start(context, userId)
            } else {
                showToast(resources.getText(R.string.profile_about_me_accompany_zero))
            }
        }
        binding.rlMatchValue.setOnClickListener {
            RenlaliaManager.openMatching(context, userId)
        }
    }

    private fun observeData() {
        profileService.cardData.observe(viewLifecycleOwner) { card ->
            bindUserCard(card)
        }

        profileService.refreshFlag.observe(viewLifecycleOwner) {
            // Refresh signals are acted on only while userVisibleHint is true.
            if (userVisibleHint) {
                refreshData()
            }
        }

        viewModel.userInfo.observe(viewLifecycleOwner) { info ->
            bindWerewolf(info)
        }

        // Runs once after the observers are attached, so the first load does not wait for a
        // refresh signal.
        refreshData()
    }

    /**
     * Returns false for a null message, for each handled id and for any unknown id alike.
     */
    override fun handleMessage(msg: Message?): Boolean {
        if (msg == null) {
            return false
        }
        when (msg.what) {
            40030054 -> {
                bindMatch(msg.arg1, msg.arg2)
            }
            40030017 -> {
                bindAccompany(msg.arg1, msg.obj as? AccompanyInfo)
            }
            40000019 -> {
                // This message carries no user id, so the fragment's own id is passed and the id
                // check in bindSettings always passes.
                bindSettings(msg.arg1, userId, msg.arg2)
            }
            40000020 -> {
                // Here the user id comes in msg.obj rather than in an arg field.
                bindSettings(msg.arg1, msg.obj as Int, msg.arg2)
            }
            40140032 -> {
                bindMedal(msg.arg1, msg.arg2)
            }
        }
        return false
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Registers all five ids that handleMessage dispatches on.
        registerMessages(*medalWhats)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        binding = LayoutAboutMeBinding.inflate(inflater, viewGroup, false)
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Runs after onCreateView has set binding. observeData goes last because it starts the
        // first refreshData.
        adjustBottomMargin()
        updateOwnerVisibility()
        bindClickListeners()
        observeData()
    }
}
