/*
 * Adds BigImageView overloads that accept drawable resource ids or strings, turn each into a Uri,
 * and hand the thumbnail Uri, main Uri and progress flag to showImage. A missing thumbnail becomes
 * Uri.EMPTY.
 */
package cn.velmeria.imagepreview.extend

import android.annotation.SuppressLint
import android.net.Uri
import androidx.annotation.DrawableRes
import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView

/**
 * 设置图片加载失败状态图片资源
 */
@SuppressLint("UseCompatLoadingForDrawables")
fun BigImageView.setFailureImage(@DrawableRes resId: Int) {
    // Loads the drawable without a theme and passes it to the Drawable overload of
    // setFailureImage.
    setFailureImage(context.resources.getDrawable(resId))
}

/**
 *  显示图片资源
 *
 *  @param progressResId 缩略图资源
 *  @param imageResId 图片
 *  @param isDisplayProgress 是否展示进度
 */
fun BigImageView.showImage(@DrawableRes progressResId: Int? = null, @DrawableRes imageResId: Int, isDisplayProgress: Boolean = false) {
    val defaultUri = Uri.EMPTY
    val resourceResources = context.resources
    val thumbnailUri = progressResId?.let { Uri.parse("android.resource://${resourceResources.getResourcePackageName(it)}/${resourceResources.getResourceTypeName(it)}/${resourceResources.getResourceEntryName(it)}") } ?: defaultUri
    val mainUri = Uri.parse("android.resource://${resourceResources.getResourcePackageName(imageResId)}/${resourceResources.getResourceTypeName(imageResId)}/${resourceResources.getResourceEntryName(imageResId)}")
    showImage(thumbnailUri, mainUri, isDisplayProgress)
}

/**
 *  显示图片资源
 *
 *  @param progressResId 缩略图资源
 *  @param main 图片地址
 *  @param isDisplayProgress 是否展示进度
 */
fun BigImageView.showImage(@DrawableRes progressResId: Int? = null, main: String, isDisplayProgress: Boolean = false) {
    val defaultUri = Uri.EMPTY
    val resourceResources = context.resources
    val thumbnailUri = progressResId?.let { Uri.parse("android.resource://${resourceResources.getResourcePackageName(it)}/${resourceResources.getResourceTypeName(it)}/${resourceResources.getResourceEntryName(it)}") } ?: defaultUri
    // The string is parsed without checks, so any string becomes a Uri.
    val mainUri = Uri.parse(main)
    showImage(thumbnailUri, mainUri, isDisplayProgress)
}

/**
 *  显示图片资源
 *
 *  @param progressUri 缩略图 URI
 *  @param main 图片 URI
 *  @param isDisplayProgress 是否展示进度
 */
fun BigImageView.showImage(progressUri: Uri? = Uri.EMPTY, main: Uri, isDisplayProgress: Boolean = false) {
    // A null thumbnail is replaced by Uri.EMPTY so the call below always gets a non-null Uri.
    showImage(progressUri ?: Uri.EMPTY, main, isDisplayProgress)
}

/**
 *  显示图片资源
 *
 *  @param thumbnail 缩略图地址
 *  @param main 图片地址
 *  @param isDisplayProgress 是否展示进度
 */
fun BigImageView.showImage(thumbnail: String, main: String, isDisplayProgress: Boolean = false) {
    // Unlike the resource overloads, the thumbnail here is required and is parsed as given.
    val progressUri = thumbnail.let { Uri.parse(it) }
    val mainUri = main.let { Uri.parse(it) }
    showImage(progressUri, mainUri, isDisplayProgress)
}
