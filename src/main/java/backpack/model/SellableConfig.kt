/*
 * A Gson-mapped code plus a list of sellable product ids; an absent id list parses as empty.
 */
package backpack.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SellableConfig(
    val code: Int = 0,
    @SerializedName("product_id_list")
    val ids: List<Int> = listOf()
): Serializable
