package cn.velmeria.imagepreview.model

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PreviewList(val images: List<PreviewData>) : Parcelable {
    fun isNotEmpty(): Boolean {
        return images.isNotEmpty()
    }

    /**
     * Flattened in image order without removing duplicates, so a uri shared by several images
     * appears repeatedly.
     */
    fun getRemoteUris(): List<Uri> {
        return mutableListOf<Uri>().apply {
            images.forEach { addAll(it.getRemoteUri()) }
        }
    }

    val size: Int
        get() = images.size
}
