/*
 * Shows a full-screen capture preview of a couple's photo with an optional style overlay, both
 * avatars, the couple name and a live day/hour/minute/second counter, and lets the user save it
 * for sharing. start packs the photo path, cp id, user id and name into the intent. onInitData
 * evicts the photo from the Fresco caches, shows the file, feeds the timer view model's LiveData
 * into the text views and starts the timer. Save snapshots the preview layout, writes a PNG on an
 * IO coroutine, then hands it to SharePicTask on the main thread. onDestroy stops the timer.
 */
package couple

import android.graphics.Bitmap
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.FileUtil
import app.image.FrescoWebImageEngine
import app.image.WebImageFacade
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiCpHouseCaptureBinding
import com.androidisland.vita.VitaOwner
import com.androidisland.vita.vita
import common.ui.BaseActivity2
import common.util.StoragePaths
import couple.adapter.RoomStyleAdapter
import couple.cphouse2.CpHouseInfo
import couple.memo.CoupleTimerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CpHouseCaptureUI : BaseActivity2() {
    private val viewModel: CoupleTimerViewModel by lazy {
        vita.with(VitaOwner.Single(this)).getViewModel<CoupleTimerViewModel>()
    }
    private lateinit var viewBinding: UiCpHouseCaptureBinding
    /**
     * Stays 0 when the intent lacks the extra; it is only passed on to SharePicTask.
     */
    private var cpId: Long = 0L

    private fun onCancelClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        finish()
    }

    private fun showShareDialog(snapshotView: View) {
        // The bitmap is taken here on the main thread, before the coroutine starts, because views
        // are only read on the UI thread.
        val snapshot = ViewHelper.snapshotFromView(snapshotView)
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            val dir = StoragePaths.tempDir()
            // The fixed file name means each save overwrites the previous preview. If saving
            // fails, nothing follows: no share task runs and the button group stays visible.
            if (FileUtil.saveBitmap(snapshot, "$dir/cp_house_capture_preview_tmp.png", Bitmap.CompressFormat.PNG, 100, true)) {
                val absPath = "$dir/cp_house_capture_preview_tmp.png"
                // SharePicTask and the visibility change touch the activity and its views, so they
                // run back on the main dispatcher.
                withContext(Dispatchers.Main) {
                    SharePicTask(this@CpHouseCaptureUI, absPath, cpId)
                        .execute(false) {
                            showPreviewGroup()
                        }
                    // The buttons are hidden once the share task starts and come back only through
                    // the callback passed to execute.
                    viewBinding.viewGroup.visibility = View.GONE
                }
            }
        }
    }

    private fun showPreviewGroup() {
        viewBinding.viewGroup.visibility = View.VISIBLE
    }

    private fun onCoupleBeanChanged(coupleBean: CpHouseInfo?) {
        // A null value is ignored, so the name set from the intent in onInitView stays on screen.
        if (coupleBean != null) {
            WebImageFacade.getImageDisplayHelperCompanion().displayAvatarWithDefaults(coupleBean.userId, viewBinding.leftAvatar)
            WebImageFacade.getImageDisplayHelperCompanion().displayAvatarWithDefaults(coupleBean.partnerId, viewBinding.rightAvatar)
            viewBinding.tvCpRoomName.text = coupleBean.coupleName
        }
    }

    private fun onSecondsChanged(seconds: Int?) {
        // A null value shows as the text "null", because toString on a nullable Int returns that
        // string.
        viewBinding.tvSeconds.text = seconds.toString()
    }

    private fun onMinutesChanged(minutes: Int?) {
        viewBinding.tvMinutes.text = minutes.toString()
    }

    private fun onHoursChanged(hours: Int?) {
        viewBinding.tvHours.text = hours.toString()
    }

    private fun onDaysChanged(days: Int?) {
        viewBinding.tvDays.text = days.toString()
    }

    private fun onSaveClicked(view: View?) {
        showShareDialog(viewBinding.layoutPreview)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The enter transition is set before super.onCreate; fade_in is paired with hold.
        overridePendingTransition(R.anim.fade_in, R.anim.hold)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_cp_house_capture)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the counter that startTimer began in onInitData.
        viewModel.stopTimer()
    }

    override fun onInflateContentView(contentView: View) {
        // viewBinding is lateinit and read by every other callback, so it must be bound here
        // before any of them run.
        viewBinding = UiCpHouseCaptureBinding.bind(contentView)
    }

    override fun onInitData() {
        val imagePath = intent?.getStringExtra(EXTRA_PHOTO_PATH)
        // A missing cp id or user id falls back to 0.
        cpId = intent?.getLongExtra(EXTRA_CP_ID, 0L) ?: 0L
        val id = intent?.getIntExtra(EXTRA_USER_ID, 0) ?: 0

        if (!TextUtils.isEmpty(imagePath)) {
            // Drop cached copies so the current file content is shown
            Uri.parse("file://$imagePath").also {
                FrescoWebImageEngine.INSTANCE.cache.diskCache.remove(it)
                FrescoWebImageEngine.INSTANCE.cache.memoryCache.remove(it)
            }
            // TextUtils.isEmpty is true for null, so imagePath is non-null inside this branch.
            WebImageFacade.getImageDisplayHelper().displayFile(imagePath!!, viewBinding.imgPhoto, null)
        }
        viewModel.statusLiveData.observe(this) { onCoupleBeanChanged(it) }
        viewModel.secondsLiveData.observe(this) { onSecondsChanged(it) }
        viewModel.minutesLiveData.observe(this) { onMinutesChanged(it) }
        viewModel.hoursLiveData.observe(this) { onHoursChanged(it) }
        viewModel.daysLiveData.observe(this) { onDaysChanged(it) }

        viewModel.startTimer(id)
    }

    override fun onInitView() {
        viewBinding.btnCancel.isActivated = true
        viewBinding.btnSave.isActivated = true
        // This initial name is replaced when statusLiveData delivers a non-null CpHouseInfo.
        viewBinding.tvCpRoomName.text = intent?.getStringExtra(EXTRA_CP_HOUSE_NAME).orEmpty()

        viewBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@CpHouseCaptureUI.getContext(), LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(ItemSpacingDecoration(ViewHelper.dp2px(16f)))
            adapter = RoomStyleAdapter(object : RoomStyleAdapter.OnStyleClickListener {

                override fun onStyleSelected(styleId: Int) {
                    // For example, styleId 2 selects cp_capture_style2 and shows the overlay. Any
                    // id outside 1 to 4, such as 0, maps to 0, which hides the overlay.
                    val resId = when (styleId) {
                        1 -> R.drawable.cp_capture_style1
                        2 -> R.drawable.cp_capture_style2
                        3 -> R.drawable.cp_capture_style3
                        4 -> R.drawable.cp_capture_style4
                        else -> 0
                    }
                    if (resId != 0) {
                        WebImageFacade.getImageDisplayHelper().displayResource(resId, viewBinding.imgPhotoStyle, null)
                        viewBinding.imgPhotoStyle.visibility = View.VISIBLE
                    } else {
                        viewBinding.imgPhotoStyle.visibility = View.GONE
                        // Resetting the presenter clears the image the view held, so a hidden
                        // overlay keeps no stale style.
                        FrescoWebImageEngine.INSTANCE.presenter.reset(viewBinding.imgPhotoStyle)
                    }
                }

            })
        }
        viewBinding.btnSave.setOnClickListener { onSaveClicked(it) }
        viewBinding.btnCancel.setOnClickListener { onCancelClicked(it) }
    }

    override fun onPause() {
        super.onPause()
        // Sets the transition used when the activity leaves the foreground.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun handleMessage(msg: Message): Boolean {
        // Handles no messages; returning false reports each one as unhandled.
        return false
    }

    companion object {
        private const val EXTRA_PHOTO_PATH = "extra_photo_path"
        private const val EXTRA_CP_ID = "extra_cp_id"
        private const val EXTRA_USER_ID = "extra_user_id"
        private const val EXTRA_CP_HOUSE_NAME = "extra_cp_house_name"

        /**
         * A null context returns without starting anything. All four extras are read from
         * coupleBean.
         */
        fun start(context: Context?, photoPath: String, coupleBean: CpHouseInfo) {
            context ?: return
            context.startActivity(
                Intent(context, CpHouseCaptureUI::class.java)
                    .apply {
                        putExtra(EXTRA_PHOTO_PATH, photoPath)
                        putExtra(EXTRA_CP_ID, coupleBean.cpId)
                        putExtra(EXTRA_USER_ID, coupleBean.userId)
                        putExtra(EXTRA_CP_HOUSE_NAME, coupleBean.coupleName)
                    }
            )
        }
    }

    /**
     * Adds spacing pixels to the right of every item, the last one included; here that is 16dp,
     * converted by dp2px.
     */
    class ItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.right = spacing
        }
    }

}
