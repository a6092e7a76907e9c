// Stand-in for the billing service (tv.athena.revenue.api): no store is here.
package tv.athena.revenue.api

import tv.athena.revenue.api.pay.IMiddlePayService
import tv.athena.revenue.api.pay.MiddlePayService

interface IRevenueService {
    val middleRevenue: MiddleRevenue
}

class MiddleRevenue(val middlePayService: IMiddlePayService)

object RevenueService : IRevenueService {
    override val middleRevenue = MiddleRevenue(MiddlePayService)
}
