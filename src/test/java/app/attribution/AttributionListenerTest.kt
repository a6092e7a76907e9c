/*
 * Checks that AttributionListener logs one line per conversion attribute, tagged
 * "AppsFlyerManager", in the map's insertion order, and logs nothing for a null map.
 */
package app.attribution

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AttributionListenerTest {
    @Test
    fun logsEachConversionAttributeAndNothingForNull() {
        val listener = AttributionListener()
        listener.onConversionDataSuccess(mapOf("media_source" to "ads", "campaign" to "winter"))
        listener.onConversionDataSuccess(null)
        // The expected lines must match exactly, including the two spaces after the colon.
        assertEquals(
            listOf("conversion_attribute:  media_source = ads", "conversion_attribute:  campaign = winter"),
            ShadowLog.getLogsForTag("AppsFlyerManager").map { it.msg }
        )
    }
}
