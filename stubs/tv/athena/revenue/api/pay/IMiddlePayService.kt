// Stand-in for the billing service's pay API (tv.athena.revenue.api.pay): no store is here.
// MiddlePayService answers unpaid unless a test's own call sets `paid`.
package tv.athena.revenue.api.pay

import android.app.Activity
import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean
import com.yy.mobile.framework.revenuesdk.baseapi.PurchaseStatus
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.IPayStatusCallback
import com.yy.mobile.framework.revenuesdk.payapi.PayType
import com.yy.mobile.framework.revenuesdk.payapi.bean.ProductInfo
import java.util.UUID

/**
 * Settles each payment at once, on the calling thread: onPayStart, then the status, then onSuccess
 * with a new random order id, or onFail with NOT_PAID and a bean built from null.
 */
interface IMiddlePayService {
    enum class SubscriptType { NORMAL_CHARGE }
    enum class ChargeSource { WALLET_CHARGE }

    fun payWithProductInfo(
        activity: Activity,
        payType: PayType,
        uid: Long,
        token: String,
        productInfo: ProductInfo,
        channel: String,
        currencyType: String,
        subscriptType: SubscriptType,
        chargeSource: ChargeSource,
        payload: String,
        expandMap: MutableMap<String?, Any?>,
        callback: IPayCallback<String>,
        statusCallback: IPayStatusCallback
    )
}

object MiddlePayService : IMiddlePayService {
    const val NOT_PAID = 1

    var paid = false

    override fun payWithProductInfo(
        activity: Activity,
        payType: PayType,
        uid: Long,
        token: String,
        productInfo: ProductInfo,
        channel: String,
        currencyType: String,
        subscriptType: IMiddlePayService.SubscriptType,
        chargeSource: IMiddlePayService.ChargeSource,
        payload: String,
        expandMap: MutableMap<String?, Any?>,
        callback: IPayCallback<String>,
        statusCallback: IPayStatusCallback
    ) {
        callback.onPayStart()
        val bean = PayCallBackBean(if (paid) UUID.randomUUID().toString() else null)
        statusCallback.onPayStatus(if (paid) PurchaseStatus.PAY_SUCCESS else PurchaseStatus.PAY_FAIL, bean)
        if (paid) callback.onSuccess(bean.orderId, bean) else callback.onFail(NOT_PAID, "not paid", bean)
    }
}
