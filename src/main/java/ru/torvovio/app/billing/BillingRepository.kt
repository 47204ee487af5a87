/*
 * Singleton data source for BillingViewModel with two calls. It passes a deposit start result to
 * TorvovioClient to get the payment URL as an Rx Observable. It also fetches the resume parameters
 * of an existing bill from TorvovioApi, using the API token read from Settings on each call.
 */
package ru.torvovio.app.billing

import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton
import ru.torvovio.app.api.TorvovioApi
import ru.torvovio.app.api.TorvovioClient
import ru.torvovio.app.api.billing.DepositStartResult
import ru.torvovio.app.api.billing.PaymentUrlAndData
import ru.torvovio.app.core.settings.Settings
import ru.torvovio.app.utils.apiToken

@Singleton
class BillingRepository @Inject constructor(
        private val settings: Settings,
        private val torvovioApi: TorvovioApi,
        private val torvovioClient: TorvovioClient
){
    fun getPaymentUrl(depositStartResult: DepositStartResult): Observable<PaymentUrlAndData> {
        return torvovioClient.getPaymentUrl(depositStartResult)
    }

    suspend fun getPaymentResumeParams(billId: Long): DepositStartResult {
        return torvovioApi.getPaymentResumeParams(settings.apiToken, billId)
    }

}
