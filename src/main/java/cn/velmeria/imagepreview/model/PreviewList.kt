/*
 * Wraps the ordered list of preview pages passed between screens, with helpers for its size, its
 * emptiness and every remote Uri across all pages.
 */
package cn.velmeria.imagepreview.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/** Parcelled by hand as a typed list of [PreviewData]. */
data class PreviewList(val images: List<PreviewData>) : Parcelable {
    fun isNotEmpty(): Boolean {
        return images.isNotEmpty()
    }

    fun getRemoteUris(): List<Uri> {
        return mutableListOf<Uri>().apply {
            // Flattens in page order, origin before thumbnail within each page, and keeps
            // duplicates.
            images.forEach { addAll(it.getRemoteUri()) }
        }
    }

    val size: Int
        get() = images.size

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(images)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreviewList> = object : Parcelable.Creator<PreviewList> {
            override fun createFromParcel(source: Parcel): PreviewList =
                PreviewList(source.createTypedArrayList(PreviewData.CREATOR) ?: emptyList())

            override fun newArray(size: Int): Array<PreviewList?> = arrayOfNulls(size)
        }
    }
}
