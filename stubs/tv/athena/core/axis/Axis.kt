// Stand-in for the framework's service lookup (tv.athena.core.axis): it knows only the billing stand-in.
package tv.athena.core.axis

import tv.athena.revenue.api.IRevenueService
import tv.athena.revenue.api.RevenueService

object Axis {
    fun <T> getService(service: Class<T>): T? =
        if (service == IRevenueService::class.java) service.cast(RevenueService) else null
}
