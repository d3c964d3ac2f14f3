package profile.label

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.androidisland.vita.VitaOwner
import com.androidisland.vita.vita
import com.ogaclejapan.smarttablayout.SmartTabLayout
import cn.velmeria.pengpeng.R
import common.adapter.BannerAdapter
import common.config.UserSettings
import common.toast.ToastUtil
import common.ui.BaseActivity
import common.ui.HeaderMode
import common.util.AnalyticsLogger
import common.widget.dialog.AlertDialog2
import profile.label.model.Label

class LabelEditUI : BaseActivity(), LabelSelectedLayout.OnLabelDeleteListener {

    private val viewModel by lazy {
        vita.with(VitaOwner.Multiple(this)).getViewModel<LabelViewModel>()
    }

    private val selectedLayout by lazy {
        `$`(R.id.label_flow_layout) as LabelSelectedLayout
    }

    private lateinit var scrollView: ScrollView

    private lateinit var tabLayout: SmartTabLayout

    companion object {
        @JvmStatic
        fun startActivity(context: Context?) {
            if (context == null)
                return
            context.startActivity(Intent(context, LabelEditUI::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_label_edit)
    }

    override fun onHeaderLeftButtonClick(v: View) {
        confirmExit()
    }

    override fun onHeaderRightButtonClick(v: View) {
        if (viewModel.isSelectionChanged()) {
            submitLabels()
        } else {
            confirmExit()
        }
    }

    private fun confirmExit() {
        if (viewModel.isSelectionChanged()) {
            val builder =  AlertDialog2.AlertDialogBuilder().apply {
                setTitleRes(R.string.profile_my_custom_label_not_save)
                setNegativeButtonRes(R.string.exit_edit_label) { _, _ ->
                    viewModel.restoreLabelState()
                    finish()
                }
                setPositiveButtonRes(R.string.profile_my_custom_label_edit) { _, _ ->
                    submitLabels()
                }
                setNeutralButton { _, _: Boolean-> }
            }
            builder.build(false).showSafely(this, "alert_edit_label")
        } else {
            finish()
        }
    }

    private fun submitLabels() {
        if (showNetworkUnavailableIfNeed()) {
            return
        }
        showWaitingDialog(R.string.common_submitting)
        viewModel.saveLabel()
    }

    override fun onInitData() {
        viewModel.changed.observe(this, Observer {isChanged ->
            if (isChanged == true) {
                selectedLayout.setLabels(viewModel.selectedLabels.toList())
            }
        })
        viewModel.pageRequestEvent.observe(this, Observer { event ->
            event.consume()?.let { direction ->
                scrollView.postDelayed({ scrollView.fullScroll(direction) }, 200)
            }
        })
        viewModel.loadMyLabels()
    }

    override fun onInitView() {
        registerMessages(40030001, 40030052)
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT)
        header.titleView.text = getString(R.string.profile_edit_my_label_title)
        header.rightButton.text = getString(R.string.common_done)

        scrollView = `$`(R.id.layoutMyLabels)

        val tabContainer: FrameLayout = `$`(R.id.tabContainer)
        tabContainer.addView(LayoutInflater.from(context)
            .inflate(R.layout.common_header_tab_layout, tabContainer, false))

        tabLayout = tabContainer.findViewById(R.id.tab_layout)
        val viewPager: ViewPager = `$`(R.id.viewPager)
        val groupNames = viewModel.getGroupNames()

        val config = LabelTabConfig(viewModel.getGroupIds(), groupNames, 3)
        viewPager.adapter = BannerAdapter(supportFragmentManager, config)
        tabLayout.setViewPager(viewPager)
        tabLayout.setOnTabClickListener { position ->
            AnalyticsLogger.logTextEvent(groupNames[position], 2, 3)
        }
        selectedLayout.setOnLabelDeleteListener(this)
    }

    override fun onLabelDelete(label: Label?) {
        label?.let {
            viewModel.removeLabel(label)
        }
    }

    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            40030052 -> {
                dismissWaitingDialog()
                showToast(R.string.profile_label_set_success)
                finish()
            }
            40030001 -> {
                dismissWaitingDialog()
                when (msg.arg1) {
                    0 -> {
                        UserSettings.setLabelFristEnterTag(false)
                        showToast(R.string.profile_save_label_success)
                        finish()
                    }
                    1020047 -> {
                        ToastUtil.show(R.string.common_contain_sensitive_word)
                    }
                    else -> {
                        showToast(R.string.profile_save_label_fail)
                    }
                }
            }
        }
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit()
            false
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
}
