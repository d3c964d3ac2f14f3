package cn.velmeria.imagepreview.model

import android.content.Context
import android.net.Uri
import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageUri(val url: String? = null, val uri: Uri? = null, @DrawableRes val drawableRes: Int? = null) :
    Parcelable {
    fun getLoadUri(ctx: Context): Uri {
        return uri
            ?: url?.let { Uri.parse(it) }
            ?: drawableRes?.let {
                "android.resource://${with(ctx.resources) { "${getResourcePackageName(it)}/${getResourceTypeName(it)}/${getResourceEntryName(it)}" }}".let { Uri.parse(it) }
            }
            ?: Uri.EMPTY
    }

    /**
     * Drawable resources are left out, so null means only uri and url were null.
     */
    fun getRemoteUri(): Uri? {
        return uri ?: url?.let { Uri.parse(it) }
    }
}
