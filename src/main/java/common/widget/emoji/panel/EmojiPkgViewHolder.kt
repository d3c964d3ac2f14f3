/*
 * Binds one emoji package row: it shows the icon and name, dims the download button and shows a
 * tip when the package is not finished, and reattaches a running download's progress to this row's
 * bar. A click on the button fetches the package's emoji list, saves the raw JSON, builds
 * EmojiInfo items and hands them to EmojiDownloadManager with a listener tied to the progress bar.
 * Visibility callbacks swap between two sets of colors and drawables.
 */
package common.widget.emoji.panel

import android.content.Context
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import app.webapi.EmojiWebApi
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutEmojiDownloadViewBinding
import common.ServerUrls
import common.toast.ToastUtil
import common.ui.BrowserUI
import common.util.StoragePaths
import common.util.UserCardManager
import common.util.VersionManager
import common.widget.emoji.EmojiVisibilityListener
import common.widget.emoji.download.EmojiDownloadManager
import common.widget.emoji.download.ProgressBarDownloadListener
import common.widget.emoji.image.EmojiImageLoader
import common.widget.emoji.model.EmojiDownloadItem
import common.widget.emoji.model.EmojiInfo
import org.json.JSONArray
import org.json.JSONException
import app.FileUtil

/**
 * Holds only the binding; per-item values such as pkgId and hasDownloaded live in bind's click
 * closures, so each bind call replaces them.
 */
class EmojiPkgViewHolder(private val binding: LayoutEmojiDownloadViewBinding) : EmojiVisibilityListener {
    fun bind(pkg: EmojiDownloadItem) {
        EmojiImageLoader.showCustomEmojiWeb(binding.ivEmojiPkgIcon, pkg)
        binding.tvEmojiPkgName.text = pkg.filePath ?: ""

        // pkg.type is the package id used for the download manager, the web API and the storage
        // path.
        val pkgId = pkg.type
        val hasDownloaded = pkg.isFinished

        // For example, a package with isFinished false gets a 0.4 alpha button and a visible tip.
        if (hasDownloaded) {
            binding.btnDownload.alpha = 1F
            binding.llGetEmojiPkgTips.visibility = INVISIBLE
        } else {
            binding.btnDownload.alpha = 0.4F
            binding.llGetEmojiPkgTips.visibility = VISIBLE
        }

        //如果在下载中则直接显示进度条
        if (EmojiDownloadManager.isDownloading(pkgId)) {
            binding.btnDownload.visibility = GONE
            binding.progressBar.visibility = VISIBLE
            (EmojiDownloadManager.getListener(pkgId) as ProgressBarDownloadListener).bindProgressBar(binding.progressBar)
        }

        // Uses hasDownloaded as captured at bind time: true starts the download, false shows the
        // no-permission toast.
        binding.btnDownload.setOnClickListener {
            if (hasDownloaded) {
                startDownload(pkgId)
            } else {
                showNoPermission()
            }
        }

        binding.tvGoGet.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                val url = "${ServerUrls.getWwwBaseUrl()}playyuwan/getdoll.html"
                BrowserUI.openUrlLegacy(
                    requireContext(),
                    url,
                    false,
                    true,
                    VersionManager.getCurrentVersion(),
                    MasterManager.getMasterId(),
                    UserCardManager.isSpecialUserId(MasterManager.getMasterId()),
                )
            }
        })
    }

    /**
     * Visible selects the day resources, hidden selects the night ones.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            applyDayTheme()
        } else {
            applyNightTheme()
        }
    }

    /**
     * The button is hidden and the bar shown before the request, so the bar stands in while the
     * emoji list is fetched.
     */
    private fun startDownload(pkgId: Int) {
        binding.btnDownload.visibility = GONE
        binding.progressBar.visibility = VISIBLE
        EmojiWebApi.getEmojiInfo(pkgId) {
            if (it.isSuccess) {
                val data = it.result
                val emojiArr: JSONArray? = data
                if (emojiArr != null) {
                    // The raw array is written before parsing, so the info file holds the server's
                    // JSON even if parsing below throws.
                    FileUtil.writeStream(StoragePaths.getEmojiInfoFile(pkgId), emojiArr.toString().byteInputStream())
                    val emojiList = mutableListOf<EmojiInfo>()
                    try {
                        val emojiArrLen = emojiArr.length()
                        // An empty array still reaches startDownload with an empty list.
                        if (emojiArrLen > 0) {
                            for (i in 0 until emojiArrLen) {
                                // getJSONObject throws on a non-object element, and the catch then
                                // skips startDownload for the whole package; optInt gives 0 and
                                // optString gives an empty string for missing keys.
                                val emoji = emojiArr.getJSONObject(i)
                                val emojiId = emoji.optInt("emoji_id")
                                val emojiName = emoji.optString("emoji_name")
                                emojiList.add(EmojiInfo(pkgId, emojiId, emojiName))
                            }
                        }

                        //开始下载表情
                        EmojiDownloadManager.startDownload(pkgId, emojiList, ProgressBarDownloadListener(pkgId, binding.progressBar))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }

    }

    private fun showNoPermission() {
        ToastUtil.show(R.string.emoji_no_permission)
    }

    /**
     * Uses the base title and sub_content colors; applyDayTheme sets the same four views with the
     * _for_day resources.
     */
    private fun applyNightTheme() {
        binding.tvEmojiPkgName.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.title
            )
        )
        binding.btnDownload.setBackgroundResource(R.drawable.emoji_download_bt_able)
        binding.btnDownload.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.title
            )
        )

        binding.ivEmojiTips.setImageResource(R.drawable.ic_emoji_tips)

        binding.description.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                cn.velmeria.lmkit.R.color.sub_content
            )
        )
    }

    private fun applyDayTheme() {
        binding.tvEmojiPkgName.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.title_for_day
            )
        )
        binding.btnDownload.setBackgroundResource(R.drawable.emoji_download_bt_able_for_day)
        binding.btnDownload.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.title_for_day
            )
        )

        binding.ivEmojiTips.setImageResource(R.drawable.ic_emoji_tips_for_day)

        binding.description.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.sub_content_for_day
            )
        )
    }

    /**
     * All color lookups resolve against the root view's context.
     */
    private fun requireContext(): Context {
        return binding.root.context
    }
}
