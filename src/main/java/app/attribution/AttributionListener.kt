package app.attribution

import android.util.Log

import com.appsflyer.AppsFlyerConversionListener

/**
 * Every callback here only logs under the "AppsFlyerManager" tag; nothing is stored or forwarded.
 */
class AttributionListener : AppsFlyerConversionListener {

    /**
     * Logs every attribute of the AppsFlyer conversion data.
     */
    override fun onConversionDataSuccess(conversionData: Map<String, Any>?) {

        // Null data logs nothing.
        conversionData?.forEach {
            Log.i("AppsFlyerManager", "conversion_attribute:  ${it.key} = ${it.value}")
        }
    }

    /**
     * Logs a failure to get the AppsFlyer conversion data.
     *
     * @param attributionErrorMessage An optional error message
     */
    override fun onConversionDataFail(attributionErrorMessage: String?) {
        // A null message is concatenated as the text "null".
        Log.e("AppsFlyerManager", "error onAttributionFailure :  " + attributionErrorMessage)
    }

    /**
     * Logs every attribute of the AppsFlyer app open attribution data.
     */
    override fun onAppOpenAttribution(data: Map<String, String>?) {
        data?.forEach {
            Log.d("AppsFlyerManager", "onAppOpen_attribute: ${it.key} = ${it.value}")
        }
    }


    /**
     * Logs a failure to get the AppsFlyer app open attribution data.
     *
     * @param attributionErrorMessage An optional error message
     */
    override fun onAttributionFailure(attributionErrorMessage: String?) {
        Log.e("AppsFlyerManager", "error onAttributionFailure :  " + attributionErrorMessage)
    }

}
