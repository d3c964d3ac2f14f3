/*
 * Holds one backpack entry that Gson parses from underscore-prefixed JSON keys; every field has a
 * default, so a missing key stays zero.
 */
package backpack.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BackpackProduct(
    @SerializedName("_backpackProductID")
    val backpackProductID: Int = 0,
    @SerializedName("_backpackID")
    val backpackID: Long = 0,
    @SerializedName("_productID")
    val productID: Int = 0,
    @SerializedName("_productCnt")
    val productCnt: Int = 0,
    @SerializedName("_leftDur")
    val leftDur: Int = 0
) : Serializable
