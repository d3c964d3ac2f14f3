/*
 * Transaction record that Gson fills from underscore-prefixed keys, which a diff routine tracks by
 * transID and treats as changed when any of its nine fields differs.
 */
package trading.model

import com.google.gson.annotations.SerializedName

import common.diff.DiffItem

data class TransItem(
		@SerializedName("_transID") val transID: Long = 0,
		@SerializedName("_userID") val userID: Int = 0,
		@SerializedName("_productID") val productID: Int = 0,
		@SerializedName("_productCnt") var productCnt: Int = 0,
		@SerializedName("_price") var price: Int = 0,
		@SerializedName("_leftDur") var leftDur: Int = 0,
		@SerializedName("_sendDT") var sendDT: Int = 0,
		@SerializedName("_sellerID") var sellerID: Int = 0,
		@SerializedName("_type") var type: Int = 0
) : DiffItem {
	/**
	 * Identity rests on transID alone, so an entry whose count, price or other fields changed
	 * still matches here, and areContentTheSame then reports the change.
	 */
	override fun areItemTheSame(newItem: DiffItem): Boolean {
		if(newItem is TransItem) {
			return transID == newItem.transID
		}
		return false
	}

	override fun areContentTheSame(newItem: DiffItem): Boolean {
		if(newItem is TransItem) {
			return transID == newItem.transID && userID == newItem.userID && productID == newItem.productID && productCnt == newItem.productCnt && price == newItem.price && leftDur == newItem.leftDur && sendDT == newItem.sendDT && sellerID == newItem.sellerID && type == newItem.type
		}
		return false
	}
}
