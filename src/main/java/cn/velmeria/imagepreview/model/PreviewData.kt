/*
 * Holds what one preview page needs: the full image, an optional thumbnail, an optional failure
 * drawable and the scale types for the thumbnail and failure states. A weakly held transition view
 * and its corner radius sit beside these but never cross a parcel. getRemoteUri gathers the origin
 * and thumbnail Uris for remote loading and drops any that are absent.
 */
package cn.velmeria.imagepreview.model

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import cn.velmeria.common.DrawableKt
import java.lang.ref.WeakReference

/**
 * Parcelled by hand: only the constructor values travel; the transition view and its radius are
 * left behind, as they belong to the screen that started the preview.
 */
data class PreviewData(
    val origin: ImageUri,
    val thumbnail: ImageUri? = null,
    @DrawableRes val failure: Int? = null,
    val thumbnailScaleType: ImageView.ScaleType? = null,
    val failureScaleType: ImageView.ScaleType? = null
) : Parcelable {
    /**
     * Held weakly so this object does not keep the starting screen's view alive; the getter
     * returns null if no view was set or the view has been collected.
     */
    private var transitionsViewWeakReference: WeakReference<View?>? = null

    var transitionsView: View?
        get() = transitionsViewWeakReference?.get()
        set(value) {
            transitionsViewWeakReference = WeakReference(value)
        }
    var transitionsViewRadius: Float? = null

    @SuppressLint("UseCompatLoadingForDrawables")
    fun getFailureDrawable(ctx: Context): Drawable? {
        return failure?.let { DrawableKt.toDrawable(it, ctx) }
    }

    fun getRemoteUri(): List<Uri> {
        val list = mutableListOf<Uri>()

        // Skips missing and empty uris
        fun add(uri: Uri?) {
            if (uri != null && uri != Uri.EMPTY) {
                list.add(uri)
            }
        }
        // Origin always goes before thumbnail, so the list holds zero to two Uris; an origin url
        // with a drawable-only thumbnail gives one entry.
        add(origin.getRemoteUri())
        add(thumbnail?.getRemoteUri())
        return list
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(origin, flags)
        dest.writeParcelable(thumbnail, flags)
        dest.writeValue(failure)
        // Scale types travel as enum names and come back through valueOf; a null name stays null.
        dest.writeString(thumbnailScaleType?.name)
        dest.writeString(failureScaleType?.name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreviewData> = object : Parcelable.Creator<PreviewData> {
            override fun createFromParcel(source: Parcel): PreviewData = PreviewData(
                source.readParcelable(ImageUri::class.java.classLoader)!!,
                source.readParcelable(ImageUri::class.java.classLoader),
                source.readValue(Int::class.java.classLoader) as Int?,
                source.readString()?.let { ImageView.ScaleType.valueOf(it) },
                source.readString()?.let { ImageView.ScaleType.valueOf(it) }
            )

            override fun newArray(size: Int): Array<PreviewData?> = arrayOfNulls(size)
        }
    }
}
