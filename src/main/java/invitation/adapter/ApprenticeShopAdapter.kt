/*
 * Binds each ornament item in the apprentice shop grid. convert fills in the name, a type label
 * taken from groupId, a price line, an icon whose layout depends on whether groupId is 10000, an
 * exchange button and a click on the icon area. Item width is computed once per adapter from the
 * display width. Every icon container is made square when its holder is created, and bubble icons
 * are fitted inside it. Because holders are recycled, each bind step sets both the shown and the
 * hidden state of its views. Button and icon clicks cast the adapter context to FragmentActivity
 * to show dialogs.
 */
package invitation.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.exchange.ExchangeHelper
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import common.util.AnalyticsLogger
import image.view.WebImageProxyView
import app.image.WebImageFacade
import ornament.OrnamentDetailDialog
import ornament.OrnamentDialog
import ornament.shop.model.OrnamentItem
import app.AppState.getString

class ApprenticeShopAdapter(layoutResId: Int, datas: List<OrnamentItem>) :
    BaseQuickAdapter<OrnamentItem, BaseViewHolder>(layoutResId, datas) {
    //计算item实际宽度
    private val itemWidth by lazy {
        (ViewHelper.getDefaultDisplayWidth(mContext) - ViewHelper.dp2px(32F) * 3) / 2
    }

    override fun convert(holder: BaseViewHolder?, item: OrnamentItem?) {
        // Binding is skipped entirely when a null holder or item arrives, so the recycled views
        // keep whatever they last showed.
        if (holder == null || item == null) return

        holder.getView<TextView>(R.id.tvOrnamentName).text = item.name
        //装饰类型
        item.groupId.let {
            // groupId drives this label and also the icon layout and click dialog below, so codes
            // such as 10000 and 4 must stay consistent across those methods.
            holder.getView<TextView>(R.id.tvOrnamentType).bindOrnamentType(it)
        }
        //价格
        holder.getView<TextView>(R.id.tvPrice).setPriceText(item)
        //图标
        holder.getView<WebImageProxyView>(R.id.ivBubbleIcon).let { bubbleIcon ->
            holder.getView<WebImageProxyView>(R.id.ivNormalIcon).let { normalIcon ->
                holder.getView<ViewGroup>(R.id.flIconContainer).let {
                    item.bindIcons(bubbleIcon,normalIcon,it)
                }
            }
        }
        //按钮
        holder.getView<Button>(R.id.btnExchange).let {container->
            container.bindExchangeButton(item)
        }
        //设置点击
        holder.getView<View>(R.id.flIconContainer).bindItemClick(item)
    }

    /**
     * 装饰物价格
     */
    private fun TextView.setPriceText(item: OrnamentItem){
            // Price text is only set for subType 5; otherwise it is cleared.
            text = ""
            // The text is cleared first so a recycled row does not keep an old price. For subType
            // 5 each option overwrites the text, so the last option's string is what stays; an
            // empty options list leaves it blank.
            if (item.subType == 5) {
                item.options.forEach {
                    // Unranked options use the permanent format with size only. Ranked ones pass
                    // size then rank, so the limit-days resource must take its arguments in that
                    // order.
                    val priceText = if (it.isUnranked) {
                        String.format(
                            getString(R.string.apprentice_shop_pay_with_permanent),
                            it.size
                        )
                    } else {
                        String.format(
                            getString(R.string.apprentice_shop_pay_with_limit_days),
                            it.size,
                            it.rank
                        )
                    }
                    text = priceText
                }
            }
    }

    /**
     * 装饰物类型
     */
    private fun TextView.bindOrnamentType(type:Int){
            // Any groupId not listed maps to an empty string, which hides the label below rather
            // than leaving stale text visible.
            val typeResId = when (type) {
                10000 -> getString(R.string.bubble)
                4 -> getString(R.string.auto)
                3 -> getString(R.string.homepage)
                2 -> getString(R.string.pendant)
                1 -> getString(R.string.headwear)
                else -> ""
            }
            //文本为空，隐藏类型标签
            if (typeResId.isNullOrBlank()) visibility = View.GONE else {
                        visibility = View.VISIBLE
                        text = (typeResId)
            }
    }

    /**
     * 绑定图标
     */
    private fun OrnamentItem.bindIcons(
        bubbleIcon:WebImageProxyView,
        normalIcon:WebImageProxyView,
        container: ViewGroup,
    ){
        // Bubbles (groupId 10000) get a wide icon padded to sit centered in the square container,
        // with the background removed. Every other type restores zero padding and the rounded
        // background, so a recycled container that switches type is reset. The two branches also
        // load through different image companions.
        if (groupId == 10000) {
            bubbleIcon.visibility = View.VISIBLE
            normalIcon.visibility = View.GONE
            container.applyIconSize(bubbleIcon)
            WebImageFacade.getImageDisplayCompanion().loadImage(itemId, bubbleIcon)
        } else {
            bubbleIcon.visibility = View.GONE
            normalIcon.visibility = View.VISIBLE
            container.resetIconContainer()
            WebImageFacade.getPlaceholderDisplayCompanion().displayImage(itemId, normalIcon)
        }
    }

    /**
     *  兑换按钮
     */
    private fun Button.bindExchangeButton(item: OrnamentItem){
        // Enabled state is overwritten for each option, so only the last option's size decides it.
        // With no options, the button keeps the isEnabled value it already had.
        item.options.forEach {
            isEnabled = ExchangeHelper.isShardAvailable(it.size)
        }
        if (isEnabled){
            setOnClickListener {
                AnalyticsLogger.logTraceTemp(185)
                // Requires the adapter's context to be a FragmentActivity; any other context
                // throws ClassCastException on click.
                ExchangeHelper.showExchangeConfirm(item, mContext as FragmentActivity)
            }
        }
    }

    /**
     * 设置点击
     */
    private fun View.bindItemClick(item: OrnamentItem){
        val dialogTag = 1
            setOnClickListener {
                // Groups 10000 and 4 open the detail dialog with state 1. Every other group opens
                // the ornament dialog in mode 1, and each dialog uses its own fragment tag.
                when(item.groupId){
                    //气泡
                    10000,
                    4->{
                        OrnamentDetailDialog(mContext ,item).apply { setState(dialogTag) }.showSafely(
                            mContext as FragmentActivity,
                            "MY_OTHER_DIALOG"
                        )
                    }
                    else ->{
                        OrnamentDialog(item).apply { setMode(1) }.showSafely(
                            mContext as FragmentActivity,
                            "MY_ORNAMENT_DIALOG"
                        )
                    }
                }

            }
    }

    /**
     *  创建的时候就设置宽高
     */
    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        // Sizing is done once per holder at creation because itemWidth does not change for this
        // adapter; binds then only adjust padding and the bubble icon.
        val baseViewHolder = super.onCreateDefViewHolder(parent, viewType)
        baseViewHolder.getView<FrameLayout>(R.id.flIconContainer).let {
           it.setContainerSize()
        }
        return baseViewHolder
    }

    /**
     * 动态计算并应用图标容器尺寸
     */
    private fun FrameLayout.setContainerSize(){
            // itemWidth is the display width minus three 32dp gaps, halved. For example, with a
            // 1080px display and dp2px(32F) giving 96, it is (1080 - 288) / 2 = 396, and the
            // container becomes 396 by 396.
            val width = itemWidth
            val height = width
            val layoutParams = layoutParams
            layoutParams.width = width
            layoutParams.height = height
            this.layoutParams = layoutParams
    }

    /**
     * 气泡的设置
     */
    private fun ViewGroup.applyIconSize(imgView: WebImageProxyView) {
            val width = itemWidth
            // The bubble is 0.58 of the width tall. With width 396 that is 229 after truncation,
            // and the padding below is (396 - 229) / 2 = 83 on top and bottom. This centers the
            // bubble in the square container, whose background is then cleared.
            val height = (width * 0.58).toInt()
            //imgView布局
            imgView.let {
                val layoutParams = it.layoutParams
                layoutParams.width = width
                layoutParams.height = height
                it.layoutParams = layoutParams
            }
            //根据实际高度计算需要的padding，使图片垂直居中
            val totalHeight = width
            val paddingVertical = (totalHeight - height) / 2

            //设置ViewGroup的padding，只设置上下padding实现垂直居中
            this.setPadding(0, paddingVertical, 0, paddingVertical)
            //ViewGroup的背景清除
            this.setBackgroundResource(0)

    }
    /**
     * 其他类型重置
     */
    private fun ViewGroup.resetIconContainer(){
            //重置 padding
            this.setPadding(0, 0, 0, 0)
            // Restores the zero padding and the rounded background that applyIconSize removes for
            // bubbles.
            this.setBackgroundResource(R.drawable.shape_master_apprentice_shop_corners10dp_icon_bg)
    }


}
