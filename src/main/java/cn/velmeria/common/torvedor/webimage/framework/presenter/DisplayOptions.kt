package cn.velmeria.common.torvedor.webimage.framework.presenter

import android.graphics.drawable.Drawable
import android.net.Uri

/**
 * Description :
 * 展示配置
 *
 * @property scaleType 缩放类型
 * @property grayscale 是否灰度处理
 * @property fadeDuration 渐变效果
 * @property placeholderImageResID 网络加载中默认占位图srcID
 * @property placeholderDrawable 网络加载中默认占位图
 * @property failureImageResID 网络加载失败占位图srcID
 * @property autoPlayAnimation 自动播放动画
 * @property blurRadius 模糊半径
 * @property resizeOptions 缩放配置
 * @property disableMemoryCache 设置后不储存到内存
 * @property overlayImage 前景图
 * @property listener 监听事件
 * @property lowResUri 低分辨率uri
 * @property multiUri 多uri匹配
 */
data class DisplayOptions(
    var scaleType: DisplayScaleType = DisplayScaleType.CENTER_INSIDE,
    var grayscale: Boolean = false,
    var fadeDuration: Int = 0,
    var placeholderImageResID: Int = 0,
    var placeholderDrawable: Drawable? = null,
    var failureImageResID: Int = 0,
    var autoPlayAnimation: Boolean = false,
    var blurRadius: Int = 0,
    var resizeOptions: DisplayResizeOptions? = null,
    var disableMemoryCache: Boolean = false,
    var overlayImage: Drawable? = null,
    var listener: DisplayListener? = null,
    var lowResUri: Uri? = null,
    var multiUri: List<Uri>? = null
)
