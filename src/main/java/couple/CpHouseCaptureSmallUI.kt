/*
 * A preview screen for a captured couple-house photo. The user picks one of four overlay styles,
 * and the screen then saves the composed preview as a PNG and hands it to SharePicTask for
 * sharing. start() packs the photo path and house fields into intent extras, and onInitData()
 * reads them back. onInitData() also shows the photo and subscribes to CoupleTimerViewModel, whose
 * couple info and day/hour/minute/second values fill the views. Saving snapshots layoutPreview on
 * the main thread, writes the bitmap on the IO dispatcher, then returns to the main thread to
 * share it.
 */
package couple

import android.graphics.Bitmap
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.FileUtil
import app.image.FrescoWebImageEngine
import app.image.WebImageFacade
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiCpHouseCaptureSmallBinding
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

/**
 * CP屋截图预览：选择样式后保存截图并分享
 */
class CpHouseCaptureSmallUI : BaseActivity2() {
    companion object {
        private const val EXTRA_PHOTO_PATH = "extra_photo_path"
        private const val EXTRA_CP_ID = "extra_cp_id"
        private const val EXTRA_CP_HOUSE_NAME = "extra_cp_house_name"
        private const val EXTRA_USER_ID = "extra_user_id"

        /**
         * A null context makes this a no-op. The house info is flattened into extras, so the
         * screen gets only the id, user id and name, not the whole object.
         */
        fun start(context: Context?, photoPath: String, coupleBean: CpHouseInfo) {
            context?.let {
                val intent = Intent(it, CpHouseCaptureSmallUI::class.java)
                intent.putExtra(EXTRA_PHOTO_PATH, photoPath)
                intent.putExtra(EXTRA_CP_ID, coupleBean.cpId)
                intent.putExtra(EXTRA_USER_ID, coupleBean.userId)
                intent.putExtra(EXTRA_CP_HOUSE_NAME, coupleBean.coupleName)
                it.startActivity(intent)
            }
        }
    }

    private lateinit var binding: UiCpHouseCaptureSmallBinding

    /**
     * Stays 0 when the extra is missing. It is used only when building the SharePicTask.
     */
    private var cpId: Long = 0
    /**
     * Created on the first access, which is in onInitData. It is obtained through vita with this
     * activity as the single owner.
     */
    private val viewModel by lazy {
        vita.with(VitaOwner.Single(this)).getViewModel<CoupleTimerViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.fade_in, R.anim.hold)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_cp_house_capture_small)
    }

    override fun onInflateContentView(contentView: View) {
        binding = UiCpHouseCaptureSmallBinding.bind(contentView)
    }

    override fun onInitData() {
        val photoPath = intent?.getStringExtra(EXTRA_PHOTO_PATH)
        cpId = intent?.getLongExtra(EXTRA_CP_ID, 0) ?: 0
        val userId = intent?.getIntExtra(EXTRA_USER_ID, 0) ?: 0

        if (!photoPath.isNullOrEmpty()) {
            // The cache key is this file URI. Evicting it from the disk and memory caches makes
            // displayFile read the file's current contents, not an image cached earlier under the
            // same path.
            val uri = Uri.parse("file://$photoPath")
            //不缓存
            FrescoWebImageEngine.INSTANCE.cache.diskCache.remove(uri)
            FrescoWebImageEngine.INSTANCE.cache.memoryCache.remove(uri)

            WebImageFacade.getImageDisplayHelper().displayFile(photoPath, binding.imgPhoto, null)
        }

        // Each observer is tied to this activity's lifecycle and writes one value into its own
        // view.
        viewModel.statusLiveData.observe(this) {
            bindCoupleInfo(it)
        }

        viewModel.secondsLiveData.observe(this) {
            bindSeconds(it)
        }

        viewModel.minutesLiveData.observe(this) {
            bindMinutes(it)
        }

        viewModel.hoursLiveData.observe(this) {
            bindHours(it)
        }

        viewModel.daysLiveData.observe(this) {
            bindDays(it)
        }

        // Starts the timer with the user id from the extras, or 0 when it is absent.
        viewModel.startTimer(userId)
    }

    override fun onInitView() {
        binding.btnCancel.isActivated = true
        binding.btnSave.isActivated = true

        // Shows the name from the extras right away. bindCoupleInfo overwrites it once status data
        // arrives.
        val cpRoomName = intent?.getStringExtra(EXTRA_CP_HOUSE_NAME) ?: ""
        binding.tvCpRoomName.text = cpRoomName

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@CpHouseCaptureSmallUI.context, RecyclerView.HORIZONTAL, false)
            // Every item, the last one included, gets 16dp of right spacing through
            // SpacingDecoration.
            val spacing = ViewHelper.dp2px(16f)
            addItemDecoration(SpacingDecoration(spacing))
            adapter = RoomStyleAdapter(object : RoomStyleAdapter.OnStyleClickListener {
                override fun onStyleSelected(styleId: Int) {
                    // Only ids 1 to 4 map to an overlay; for example, 3 shows style3. Any other id
                    // gives 0, which hides the overlay and resets the image view so the previous
                    // style does not linger.
                    val resId = when (styleId) {
                        1 -> R.drawable.cp_capture_small_style1
                        2 -> R.drawable.cp_capture_small_style2
                        3 -> R.drawable.cp_capture_small_style3
                        4 -> R.drawable.cp_capture_small_style4
                        else -> 0
                    }
                    if (resId != 0) {
                        WebImageFacade.getImageDisplayHelper().displayResource(
                            resId,
                            binding.imgPhotoStyle,
                            null
                        )
                        binding.imgPhotoStyle.visibility = View.VISIBLE
                    } else {
                        binding.imgPhotoStyle.visibility = View.GONE
                        FrescoWebImageEngine.INSTANCE.presenter.reset(binding.imgPhotoStyle)
                    }
                }
            })
        }

        binding.btnSave.setOnClickListener { onSaveClicked(it) }
        binding.btnCancel.setOnClickListener { onCancelClicked(it) }
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    private fun onSaveClicked(view: View) {
        // The whole preview layout is captured, so the overlay, avatars, name and timer text
        // appear as they look at click time.
        saveAndShare(binding.layoutPreview)
    }

    private fun onCancelClicked(view: View) {
        finish()
    }

    private fun bindCoupleInfo(info: CpHouseInfo?) {
        info?.let {
            WebImageFacade.getImageDisplayHelperCompanion().displayAvatarWithDefaults(
                it.userId,
                binding.leftAvatar
            )
            WebImageFacade.getImageDisplayHelperCompanion().displayAvatarWithDefaults(
                it.partnerId,
                binding.rightAvatar
            )
            binding.tvCpRoomName.text = it.coupleName
        }
    }

    private fun bindSeconds(seconds: Int?) {
        // Any?.toString() turns a null value into the text "null". The same holds for the three
        // binders below.
        binding.tvSeconds.text = seconds.toString()
    }

    private fun bindMinutes(minutes: Int?) {
        binding.tvMinutes.text = minutes.toString()
    }

    private fun bindHours(hours: Int?) {
        binding.tvHours.text = hours.toString()
    }

    private fun bindDays(days: Int?) {
        binding.tvDays.text = days.toString()
    }

    private fun saveAndShare(contentView: View) {
        // The view is drawn into a bitmap here on the main thread, before the coroutine starts.
        // Only the file write runs on IO.
        val bitmap = ViewHelper.snapshotFromView(contentView)
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            val tempDir = StoragePaths.tempDir()
            // The path is fixed, so each save overwrites the same
            // tempDir/cp_house_capture_preview_tmp.png. If saveBitmap returns false, nothing is
            // shared and the view group stays visible.
            val fileName = "cp_house_capture_preview_tmp"
            if (FileUtil.saveBitmap(bitmap, "$tempDir/$fileName.png", Bitmap.CompressFormat.PNG, 100, true)) {
                val filePath = "$tempDir/$fileName.png"
                // View changes and the share task must run on the main thread.
                withContext(Dispatchers.Main) {
                    val sharePicTask = SharePicTask(this@CpHouseCaptureSmallUI, filePath, cpId)
                    // The callback passed to execute calls showShareGroup, which makes viewGroup
                    // visible again.
                    sharePicTask.execute(false) {
                        showShareGroup()
                    }
                    // Hides viewGroup as soon as the share task has been started.
                    binding.viewGroup.visibility = View.GONE
                }
            }
        }
    }

    private fun showShareGroup() {
        binding.viewGroup.visibility = View.VISIBLE
    }

}

/**
 * Adds rightSpacing pixels only to the right side of each item. The other sides keep their default
 * offsets.
 */
private class SpacingDecoration(private val rightSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.right = rightSpacing
    }
}
