/*
 * Product entry with count and price that a diff routine matches by productID, and that also works
 * as a Comparator sorting entries by price, then productID, highest first.
 */
package trading.model

import com.google.gson.annotations.SerializedName

import common.diff.DiffItem

/**
 * When Gson deserializes this class, productID accepts either the _productID key or the product_id
 * key.
 */
data class TransClassifies(
		@SerializedName(value = "_productID", alternate = ["product_id"]) val productID: Int = 0,
		@SerializedName("_productCnt") val productCnt: Int = 0,
		@SerializedName("product_price") var product_price: Int = 0
): DiffItem, Comparator<Any> {
	override fun areItemTheSame(newItem: DiffItem): Boolean {
		if(newItem is TransClassifies) {
			return newItem.productID == productID
		}
		return false
	}

	override fun areContentTheSame(newItem: DiffItem): Boolean {
		if(newItem is TransClassifies) {
			return productID == newItem.productID && productCnt == newItem.productCnt && product_price == newItem.product_price
		}
		return false
	}

	override fun compare(left: Any?, right: Any?): Int {
		/* 내림차순, 아이디 내림차순*/
		if(left is TransClassifies && right is TransClassifies) {
			val leftPrice = left.product_price
			val rightPrice = right.product_price
			val leftID = left.productID
			val rightID = right.productID
			// For example, prices 500 vs 300 give -1, so left sorts first, and equal prices with
			// IDs 7 vs 3 also give -1.
			return if (leftPrice == rightPrice) {
				if (leftID == rightID)
					0
				else if (leftID > rightID)
					-1
				else
					1
			} else if (leftPrice > rightPrice)
				-1
			else
				1
		}
		// If either argument is not a TransClassifies, the pair counts as equal.
		return 0
	}
}
