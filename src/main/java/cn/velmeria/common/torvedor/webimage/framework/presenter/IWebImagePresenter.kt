/*
 * Defines a presenter contract that shows a Uri or a resource id on a view of type V, with
 * optional display options, and resets that view.
 */
package cn.velmeria.common.torvedor.webimage.framework.presenter

import android.net.Uri
import cn.velmeria.common.torvedor.webimage.framework.view.IWebImageView

/**
 * Description :
 * 网络图片显示展示类
 */
interface IWebImagePresenter<in V: IWebImageView>
{
    fun display(uri: Uri,view: V)

    /**
     * A two-argument call binds to the overload above, so this null default is used only when
     * options is passed by name.
     */
    fun display(uri: Uri,view: V,options: DisplayOptions? = null)

    fun displayResource(resId:Int,view: V)

    fun displayResource(resId:Int,view: V,options: DisplayOptions? = null)

    fun reset(view: V)
}
