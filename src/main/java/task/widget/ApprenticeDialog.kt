/*
 * Shows a non-cancelable dialog with a RookieUser's avatar, name and gender icon, plus a take
 * button and a close button whose label counts down from 10. Taking calls inviteRookie; closing,
 * countdown expiry or any other dismissal calls release instead. A companion flag blocks a second
 * dialog from showing until the shown one is destroyed. dismissReason records which path already
 * handled the close, so onDismiss repeats the close logging and release only when neither button
 * nor countdown did.
 */
package task.widget

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.DialogTakeApprenticeBinding
import common.timer.TaskScheduler
import common.util.AnalyticsLogger
import common.widget.dialog.BaseDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import task.manage.TaskHelper
import task.model2.RookieUser
import app.image.WebImageFacade

class ApprenticeDialog : BaseDialog() {

    companion object {
        /**
         * Shared by every instance; set only in showSafely and cleared only in onDestroy.
         */
        private var showing = false
    }

    private lateinit var userNameView: TextView
    private lateinit var genderIcon: ImageView

    private val timer = TaskScheduler()
    /**
     * Seconds left on the close button; the label starts at 10.
     */
    private var countdown = 10

    // 0: not handled yet, 1: closed by a button, 2: countdown expired
    private var dismissReason = 0

    private lateinit var binding: DialogTakeApprenticeBinding

    var apprentice: RookieUser? = null

    override fun showSafely(activity: FragmentActivity?, tag: String?) {
        if (showing) return

        showing = true
        super.showSafely(activity, tag)
    }

    private fun stopTimers() {
        // Both calls are needed to stop further ticks before the dialog goes away.
        timer.run {
            cancelScheduled()
            clearFuture()
        }
    }

    private fun onTakeClicked(v: View) {
        dismissReason = 1
        AnalyticsLogger.logTraceClick(200)
        stopTimers()
        dismissAllowingStateLoss()
        TaskHelper.INSTANCE.inviteRookie(apprentice)
    }

    private fun onCloseClicked(v: View) {
        dismissReason = 1
        AnalyticsLogger.logTraceClick(201)
        stopTimers()
        dismissAllowingStateLoss()
        TaskHelper.INSTANCE.release()
    }

    private fun onCountdownTick() {
        // Runs on the main dispatcher because it changes the button text and dismisses the dialog.
        GlobalScope.launch(Dispatchers.Main) {
            // Pre-decrement: ticks one to nine show 9 down to 1, and the tenth tick reaches 0 and
            // closes.
            if ((--countdown) <= 0) {
                dismissReason = 2
                stopTimers()
                dismissAllowingStateLoss()
                TaskHelper.INSTANCE.release()
            } else {
                binding.btnClose.text = context?.getString(R.string.take_apprentice_countdown_close, countdown)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogTakeApprenticeBinding.inflate(inflater, container, false)
        userNameView = binding.tvUserName
        genderIcon = binding.iconGender

        apprentice?.let {
            WebImageFacade.getEmptyDisplayCompanion().displaySizedAvatar(
                it.userId,
                binding.avatarView,
                "s"
            )

            userNameView.text = it.userName
            // A genderType of 2 picks the female icon; any other value, including unknown ones,
            // picks the male icon.
            if (it.genderType == 2) genderIcon.setImageResource(R.drawable.moment_gender_female)
            else genderIcon.setImageResource(R.drawable.moment_gender_male)
        }

        binding.btnTakeApprentice.setOnClickListener {
            onTakeClicked(it)
        }

        binding.btnClose.setOnClickListener {
            onCloseClicked(it)
        }

        binding.btnClose.text = context?.getString(R.string.take_apprentice_countdown_close, countdown)
        timer.schedulePeriodic({ onCountdownTick() }, 1000, 1000)

        isCancelable = false

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        showing = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Zero means the dialog was dismissed some other way, which is treated like pressing
        // close.
        if (dismissReason == 0) {
            AnalyticsLogger.logTraceClick(201)
            stopTimers()
            TaskHelper.INSTANCE.release()
        }
    }
}
