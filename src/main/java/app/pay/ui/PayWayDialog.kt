/*
 * A bottom-anchored dialog that lets the user choose how to pay for one product. The Google Play
 * view hands the product, the user id, the signed uid and expandMap to the revenue SDK's middle
 * pay service. GooglePayCallback then routes the outcome back into dismissIfNeeded and
 * reportPayResult. The second view launches an intent for the SDK's web view activity, with a
 * payment page URL built from the product and expandMap. Click handlers are set once in init, but
 * productInfo and expandMap are only read when a view is tapped.
 */
package app.pay.ui

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.attribution.BaseDialog
import app.sdk.core.analytics.Analytics
import com.gamepublish.sdk.GamePublishManager
import com.gamepublish.sdk.R
import com.yy.mobile.framework.revenuesdk.payapi.PayType
import com.yy.mobile.framework.revenuesdk.payapi.bean.ProductInfo
import tv.athena.core.axis.Axis
import tv.athena.revenue.api.IRevenueService
import tv.athena.revenue.api.pay.IMiddlePayService

/**
 * autoDismissAfterPaid decides whether payment callbacks close the dialog. expandMap is forwarded
 * to the pay SDK and also supplies the order fields for the web URL.
 */
class PayWayDialog(
    val activity: Activity,
    val productInfo: ProductInfo,
    val expandMap: MutableMap<String?, Any?>,
    private val autoDismissAfterPaid: Boolean
) :
    BaseDialog(activity, Gravity.BOTTOM) {

    init {
        setContentView(R.layout.layout_pay_way)
        setCanceledOnTouchOutside(true)
        initViews()
        // Passing null clears any dismiss listener, so closing the dialog runs no callback.
        setOnDismissListener(null)
    }

    override fun initViews() {
        window?.let {
            // The window is made full width and as tall as its content, with no decor padding, so
            // the sheet spans the bottom edge.
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            it.decorView.setPadding(0, 0, 0, 0)
        }
        findViewById<View>(R.id.pay_way_gp_view).setOnClickListener {
            Log.i("PayDialog", "uid : " + GamePublishManager.getUid() + " googleOrder productInfo :" + productInfo)
            Analytics.reportEvent("60079988", "payment_google_pay_click")
            // Each step of this lookup may yield null. If the service is missing, the tap only
            // logs and reports the click event, and no purchase starts.
            val middlePayService = Axis.getService(IRevenueService::class.java)?.middleRevenue?.middlePayService
            middlePayService?.payWithProductInfo(
                activity,
                PayType.GOOGLE_PLAY,
                GamePublishManager.getUid(),
                sign(GamePublishManager.getUid()).toString(Charsets.UTF_8),
                productInfo,
                GamePublishManager.getRevenueUseChannel(),
                GamePublishManager.getRevenueCurrencyType(),
                IMiddlePayService.SubscriptType.NORMAL_CHARGE,
                IMiddlePayService.ChargeSource.WALLET_CHARGE,
                "",
                expandMap,
                GooglePayCallback(this),
                PayStatusCallback(this)
            )
        }

        // A key missing from expandMap is formatted as the text null in the URL, because
        // String.format prints null for a null argument. For example, with no itemId the URL
        // carries iid=null.
        findViewById<View>(R.id.pay_way_momo_view).setOnClickListener {
            val intent = Intent("action.com.gamepublish.sdk.web.WebViewActivity")
            intent.putExtra(
                "target_url", String.format(
                    "https://pay-test.example/newpay?id=YOUR_APP_ID&c=VN&m=13*6&lid=%s&a=3&gameid=2&t=%s&d=%s&goid=%s&iid=%s&in=%s",
                    productInfo.cid,
                    GamePublishManager.getOpt(),
                    GamePublishManager.getHdid(),
                    expandMap["gameOrderId"],
                    expandMap["itemId"],
                    expandMap["itemName"]
                )
            )
            // The web activity is started only while the dialog is still showing.
            if (isShowing) {
                context.startActivity(intent)
            }
        }
    }

    /**
     * Dismissal is skipped when the activity is finishing or destroyed, so a callback that arrives
     * late does not touch a window that is going away.
     */
    fun dismissIfNeeded() {
        if (autoDismissAfterPaid) {
            if (!activity.isDestroyed && !activity.isFinishing) {
                dismiss()
            }
        }
    }

    /**
     * The code is sent as a string parameter, so code 0 becomes result_code "0".
     */
    fun reportPayResult(code: Int) {
        Analytics.reportEventWithParams("60079988", "payment_google_pay_result", HashMap<String, String>().apply {
            put("result_code", code.toString())
        })
    }
}
