package com.elnolio.yjy.order

/**
 * ufee is the only numeric field; the others are strings.
 */
data class PostageResponse (
		// 续重运费价格
		var continueUFee: String? = "",
		// 首重重量
		var firstWeight: String? = "",
		// 首重运费价格
		var firstWeightUFee: String? = "",
		// 重量汇总
		var totalweight: String? = "",
		// 运费价格
		var ufee: Float? = 0F
)
