/*
 * Describes one image source that may be a string url, a Uri or a drawable resource id, and
 * resolves it to one Uri for loading. getLoadUri prefers uri, then url, then a resource Uri, while
 * getRemoteUri checks only uri and url. The three fields are parcelled and read back in the same
 * order.
 */
package cn.velmeria.imagepreview.model

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.core.net.toUri

/**
 * Parcelled by hand (url, uri, drawable id in that order), so no Parcelize compiler plugin is needed.
 */
data class ImageUri(val url: String? = null, val uri: Uri? = null, @DrawableRes val drawableRes: Int? = null) :
    Parcelable {
    fun getLoadUri(ctx: Context): Uri {
        return uri
            ?: url?.toUri()
            ?: drawableRes?.let {
                "android.resource://${with(ctx.resources) { "${getResourcePackageName(it)}/${getResourceTypeName(it)}/${getResourceEntryName(it)}" }}".toUri()
            }
            ?: Uri.EMPTY
    }

    fun getRemoteUri(): Uri? {
        return uri ?: url?.toUri()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeParcelable(uri, flags)
        // drawableRes is a nullable Int, so writeValue is used here and must match the readValue
        // in createFromParcel.
        dest.writeValue(drawableRes)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageUri> = object : Parcelable.Creator<ImageUri> {
            override fun createFromParcel(source: Parcel): ImageUri = ImageUri(
                source.readString(),
                source.readParcelable(Uri::class.java.classLoader),
                source.readValue(Int::class.java.classLoader) as Int?
            )

            override fun newArray(size: Int): Array<ImageUri?> = arrayOfNulls(size)
        }
    }
}
