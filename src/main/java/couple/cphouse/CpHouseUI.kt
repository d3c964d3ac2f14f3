/*
 * Screen that shows a couple's house for two user ids passed as intent extras. onCreate copies
 * those extras, plus a source code and a flag for whether the signed-in user is one of the pair,
 * into the shared view model. Once the layout is bound, a fixed list of use cases is built, one
 * per layout section. House info is loaded and observed, and an invalid cpId closes the screen. A
 * screen-capture permission result hides some sections, waits, grabs a bitmap, restores the
 * sections, saves a PNG and opens a capture preview screen.
 */
package couple.cphouse

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.velmeria.common.architecture.usecase.UseCase
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutCpHouseBinding
import common.log.LogUtil
import common.ui.BaseActivity2
import common.util.ScreenCapture
import common.util.StoragePaths
import common.toast.ToastUtil
import couple.CpHouseCaptureSmallUI
import couple.CpHouseCaptureUI
import couple.cphouse.actionbar.CpHouseActionBarUseCase
import couple.cphouse.header.CpHouseHeaderUseCase
import couple.cphouse.heart.CpHouseCpValueUseCase
import couple.cphouse.house.CpHouseUseCase
import couple.cphouse.house.CpHouseViewModel
import couple.cphouse.house.barrage.CpHouseBarrageUseCase
import couple.cphouse.house.ornament.CpHouseOrnamentUseCase
import couple.cphouse.house.spread.CpHouseSpreadUseCase
import couple.cphouse.unlock.CpHouseUnlockUseCase
import couple.cphouse2.CpHouseInfo
import app.FileUtil
import android.graphics.Bitmap
import kotlinx.coroutines.delay
import login.widget.ScreenUtils

class CpHouseUI : BaseActivity2() {
    companion object {

        @JvmStatic
        fun start(context: Context, userId: Int, otherUserId: Int) {
            startWithExtras(context, userId, otherUserId)
        }

        @JvmStatic
        fun startWithExtras(context: Context, userId: Int, otherUserId: Int, jumpFrom: Int = 0) {
            Intent(context, CpHouseUI::class.java).apply {
                putExtra("EXTRA_KEY_USER_ID", userId)
                putExtra("EXTRA_KEY_OTHER_USER_ID", otherUserId)
                putExtra("EXTRA_KEY_JUMP_FROM", jumpFrom)
            }.also {
                context.startActivity(it)
            }
        }

    }

    //view
    private lateinit var mViewBinding: LayoutCpHouseBinding

    /**
     * Public lateinit set in initFromIntent during onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var commonViewModel: couple.cphouse.CpHouseViewModel

    //viewModel
    private val cpHouseViewModel by lazy {
        ViewModelProvider(this).get(CpHouseViewModel::class.java)
    }

    private fun initFromIntent() {
        val houseOwnerId = intent.getIntExtra("EXTRA_KEY_USER_ID", 0)
        val otherUserId = intent.getIntExtra("EXTRA_KEY_OTHER_USER_ID", 0)
        val jumpFrom = intent.getIntExtra("EXTRA_KEY_JUMP_FROM", 0)
        // The last argument is 1 when the master id matches either user, else 0; e.g. owner 5,
        // other 9, master 9 gives 1.
        commonViewModel = ViewModelProvider(this).get(couple.cphouse.CpHouseViewModel::class.java).apply {
            setParams(
                CpHouseParams(
                    houseOwnerId, otherUserId, jumpFrom,
                    if (houseOwnerId == MasterManager.getMasterId() || otherUserId == MasterManager.getMasterId()) 1 else 0
                )
            )
        }
    }

    private val useCases = mutableListOf<UseCase<*>>()

    /**
     * Each use case gets its own section of the binding and this activity for both remaining
     * arguments, so mViewBinding must already be bound.
     */
    private fun initUseCases() {
        useCases.addAll(
            listOf(
                CpHouseUseCase(mViewBinding.layoutCpHouseMain, this, this),
                CpHouseHeaderUseCase(mViewBinding.layoutCpHouseHeader, this, this),
                CpHouseActionBarUseCase(mViewBinding.layoutCpHouseActionBar, this, this),
                CpHouseOrnamentUseCase(mViewBinding.layoutDressUpList,this,this),
                CpHouseCpValueUseCase(mViewBinding.layoutCpHouseLoveHeart, this, this),
                CpHouseUnlockUseCase(mViewBinding.layoutUnlockMaskLayer, this, this),
                CpHouseSpreadUseCase(mViewBinding.layoutCpHouseSpread, this, this),
                CpHouseBarrageUseCase(mViewBinding.layoutBarrage, this, this),
            )
        )
    }

    private fun observeCpHouseInfo() {
        commonViewModel.getHouseInfo().observe(this, this::onCpHouseInfoChanged)
    }

    private fun onCpHouseInfoChanged(cpHouseInfo: CpHouseInfo) {
        // A cpId of 0 or below closes the screen; the isFinishing check keeps repeated updates
        // from calling finish again.
        if (cpHouseInfo.cpId <= 0 && !isFinishing) {
            finish()
        }
    }

    private fun loadData() {
        commonViewModel.refreshHouseInfo()
        commonViewModel.queryWarmValue()
    }

    /**
     * Only the header, barrage, action bar and heart sections are toggled; the main house,
     * dress-up, unlock and spread layouts stay as they are.
     */
    private fun setSectionsVisible(isVisible: Boolean) {
        if (isVisible) {
            mViewBinding.layoutCpHouseHeader.root.visibility = View.VISIBLE
            mViewBinding.layoutBarrage.root.visibility = View.VISIBLE
            mViewBinding.layoutCpHouseActionBar.root.visibility = View.VISIBLE
            mViewBinding.layoutCpHouseLoveHeart.root.visibility = View.VISIBLE
        } else {
            mViewBinding.layoutCpHouseHeader.root.visibility = View.GONE
            mViewBinding.layoutBarrage.root.visibility = View.GONE
            mViewBinding.layoutCpHouseActionBar.root.visibility = View.GONE
            mViewBinding.layoutCpHouseLoveHeart.root.visibility = View.GONE
        }
    }

    private fun captureAndShare() {
        // The bitmap is taken while onActivityResult has the sections hidden; the next two lines
        // restore that state.
        val bitmap = ScreenCapture.getInstance().captureBitmap()
        setSectionsVisible(true)
        cpHouseViewModel.postUnlockResult(true)
        CaptureScreenServiceCompat.stopCaptureService(context)

        // Every capture uses the same file name, so the path is the directory plus that name, e.g.
        // "/dir" gives "/dir/cp_house_capture_tmp.png".
        val outPut = StoragePaths.cpHouseCaptureDir().also {
            FileUtil.saveBitmap(bitmap, "$it/cp_house_capture_tmp.png", Bitmap.CompressFormat.PNG, 100, true)
        }.run {
            this + "/cp_house_capture_tmp.png"
        }

        // If house info has not loaded, no preview opens even though the file was saved.
        commonViewModel.getHouseInfo().value?.apply {
            if (ScreenUtils.isSmallScreen(context)) {
                CpHouseCaptureSmallUI.start(context, outPut, this)
            } else {
                CpHouseCaptureUI.start(context, outPut, this)
            }
        }
    }

    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            // Both message ids count as success only when arg1 is 0 and arg2 equals the current
            // partnerId; any other pair shows a failure toast, and with no house info nothing
            // happens.
            40710007, 40710014 -> commonViewModel.getHouseInfo().value?.apply {
                if (msg.arg1 == 0 && msg.arg2 == partnerId) {
                    finish()
                } else {
                    ToastUtil.showToast("删除失败")
                }
            }
        }

        // Returns false for every message, including those handled above.
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code 1 is treated as the screen-capture permission result; a cancel is only
            // logged.
            1 ->
                if (resultCode != Activity.RESULT_OK) {
                    LogUtil.d3("CpHouseUI", "onActivityResult capture screen cancel")
                } else {
                    data?.apply {
                        LogUtil.d3("CpHouseUI", "onActivityResult capture screen")
                        // Hidden before capturing so the sections are left out of the image;
                        // captureAndShare reverses both steps.
                        setSectionsVisible(false)
                        cpHouseViewModel.postUnlockResult(false)

                        // launchWhenResumed holds the capture until the activity is resumed again
                        // after the permission dialog.
                        lifecycleScope.launchWhenResumed {
                            // Below Android Q the result goes straight to ScreenCapture with a 200
                            // ms wait; on Q and above a capture service is started instead with a
                            // 500 ms wait, and captureAndShare stops it.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                ScreenCapture.getInstance().onPermissionResult(resultCode, this@apply)
                                delay(200)
                                captureAndShare()
                            } else {
                                CaptureScreenServiceCompat.startCaptureService(context, requestCode, resultCode, this@apply)
                                delay(500)
                                captureAndShare()
                            }
                        }
                    }
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is configured from the intent before the layout is set.
        initFromIntent()
        setContentView(R.layout.layout_cp_house)
    }

    override fun onInflateContentView(contentView: View) {
        mViewBinding = LayoutCpHouseBinding.bind(contentView)
    }

    override fun onInitData() {
        loadData()
        observeCpHouseInfo()
    }

    override fun onInitView() {
        // Subscribes to the two deletion-result ids that handleMessage reacts to.
        registerMessages(
            40710007,
            40710014,
        )
        initUseCases()
    }
}
