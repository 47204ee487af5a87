/*
 * Declares the app's HTTP endpoints as a Retrofit interface, grouped by feature. The older calls
 * return RxJava Observable<Response<T>>, which delivers an error status as an ordinary Response
 * that callers must check. getPromoUrl's bare Single and the suspend calls other than setTeam fail
 * instead, with an HttpException on a non-2xx status. Paths that start with a slash resolve from
 * the host root, while logPush's relative path is appended to the base URL's own path. Callers
 * build each Authorization header value themselves; getAppVersion and restorePassword send none.
 */
package ru.torvovio.app.api

import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Singleton

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import ru.torvovio.app.api.app.AppVersionDto
import ru.torvovio.app.api.app.GaParams
import ru.torvovio.app.api.billing.DepositStartResult
import ru.torvovio.app.api.billing.PaymentType
import ru.torvovio.app.api.fastcall.FastCallParams
import ru.torvovio.app.api.profile.PasswordRecoveryParams
import ru.torvovio.app.api.profile.catalogcalls.categories.CatalogCategory
import ru.torvovio.app.api.profile.education.EducationType
import ru.torvovio.app.api.push.PushLogParams
import ru.torvovio.app.api.push.PushParams
import ru.torvovio.app.api.regions.Region
import ru.torvovio.app.api.subscription.Subscription
import ru.torvovio.app.api.subscription.SubscriptionInfo
import ru.torvovio.app.api.subscription.SubscriptionOption
import ru.torvovio.app.database.ContractorItem
import ru.torvovio.app.database.FilterItem
import ru.torvovio.app.database.OrderItemV2
import ru.torvovio.app.profile.NotificationSettings
import ru.torvovio.app.superleads.LeadItem

/**
 * Suspend methods must be called from a coroutine; the rest return cold RxJava sources, so no
 * request goes out until they are subscribed. registerForFcmPushes accepts a null Authorization
 * value, and Retrofit then sends no header at all.
 */
@Singleton
interface TorvovioApi {

    //app
    @GET("/api/v1/mobile_apps/versions/")
    fun getAppVersion(@Query("platform") platform: String, @Query("app_type") appType: String): Observable<Response<AppVersionDto>>

    //push
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("api/v1/mobile_notifications/event/{push_uuid}")
    suspend fun logPush(@Header("Authorization") authentication: String, @Path("push_uuid") pushId: String, @Body body: PushLogParams)

    //devices
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("/api/v1/mobile_notifications/gcm_devices/")
    fun registerForFcmPushes(@Header("Authorization") authentication: String?, @Body body: PushParams): Observable<Response<PushParams>>

    /**
     * Retrofit URL-encodes the registration id placed in the path; Response<Void> keeps only the
     * status and headers and drops any body.
     */
    @DELETE("/api/v1/mobile_notifications/gcm_devices/{registration_id}")
    fun unregisterFromFcm(@Header("Authorization") authentication: String, @Path("registration_id") iid: String): Observable<Response<Void>>

    //notifications
    @POST("/notification/usersetting/")
    fun setNotificationSettings(@Header("Authorization") authentication: String): Observable<Response<NotificationSettings>>

    //stats
    @FormUrlEncoded
    @POST("/api/v2/stats/google_analytic")
    fun setGaClientId(@Header("Authorization") authentication: String, @Field("client_id") gaClientId: String): Observable<Response<GaParams>>

    //regions
    @GET("/api/v2/directory/regions/{region_id}")
    fun getRegion(@Header("Authorization") authentication: String, @Path("region_id") regionId: Long): Observable<Response<Region>>

    //promo
    @GET("/api/v1/variables/{constant_name}")
    fun getPromoUrl(@Header("Authorization") authentication: String, @Path("constant_name") constantName: String): Single<Map<String, String>>

    //fastCall
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("/api/v1/orders/{order_id}/make_fast_call/")
    fun makeFastCall(@Header("Authorization") authentication: String, @Path("order_id") orderId: Long, @Body body: FastCallParams): Observable<Response<LeadItem>>

    /**
     * A PUT with only a path parameter, so Retrofit sends an empty request body; the outcome is
     * read from the Response status alone.
     */
    @PUT("/api/v1/orders/{order_id}/make_fast_call/activate")
    fun activateFastCalls(@Header("Authorization") authentication: String, @Path("order_id") orderId: Long): Observable<Response<Void>>

    /**
     * Same shape as activateFastCalls; only the final path segment differs.
     */
    @PUT("/api/v1/orders/{order_id}/make_fast_call/deactivate")
    fun deactivateFastCalls(@Header("Authorization") authentication: String, @Path("order_id") orderId: Long): Observable<Response<Void>>

    //orders v2
    @GET("/api/v2/orders/filters/{filter_id}")
    fun getFilter(@Header("Authorization") authentication: String, @Path("filter_id") filterId: Long): Observable<Response<FilterItem>>

    //subscription info
    @GET("/api/v1/deposit/subscription/calculate")
    suspend fun getSubscriptionInfo(
            @Header("Authorization") authentication: String,
            @Query(value = "categories", encoded = true) categories: List<Long>,
            @Query("option") option: Long
    ) : SubscriptionInfo

    /**
     * An error status arrives as a Response that callers must test with isSuccessful, not through
     * onError.
     */
    @GET("/api/v2/orders/{order_id}")
    fun getOrderV2(@Header("Authorization") authentication: String, @Path("order_id") orderId: Long): Observable<Response<OrderItemV2>>

    /**
     * A form-encoded PUT whose team field is an Int, so 1 gives team=1. Because it returns
     * Response<Void>, an error status comes back as a value instead of throwing, unlike
     * getContractor below.
     */
    @PUT("/api/v1/catalog/contractors/{contractor_id}/team/")
    @FormUrlEncoded
    suspend fun setTeam(@Header("Authorization") authentication: String,
                        @Path("contractor_id") catalogNum: Long,
                        @Field("team") isTeam: Int
    ) : Response<Void>

    //contractor
    @GET("/api/v1/catalog/contractors/{contractor_id}")
    suspend fun getContractor(@Header("Authorization") authentication: String, @Path("contractor_id") catalogNum: Long): ContractorItem

    /**
     * Deletes by two path ids; deletePortfolioImage below needs no contractor id and reaches the
     * image through its portfolio alone.
     */
    @DELETE("/api/v1/catalog/contractors/{contractor_id}/portfolio/{portfolio_id}")
    fun deletePortfolio(@Header("Authorization") authentication: String, @Path("contractor_id") catalogNum: Long, @Path("portfolio_id") portfolioId: Long): Observable<Response<Void>>

    @DELETE("/api/v1/catalog/contractors/portfolio/{portfolio_id}/image/{image_id}")
    fun deletePortfolioImage(@Header("Authorization") authentication: String, @Path("portfolio_id") portfolioId: Long, @Path("image_id") imageId: Long): Observable<Response<Void>>

    /**
     * Follows the same two-id path pattern as deletePortfolio, here for an education entry;
     * success is judged from the Response status.
     */
    @DELETE("/api/v1/catalog/contractors/{contractor_id}/educations/{education_id}")
    fun deleteEducation(@Header("Authorization") authentication: String, @Path("contractor_id") catalogNum: Long, @Path("education_id") educationId: Long): Observable<Response<Void>>

    //education types
    @GET("/api/v1/directory/education_types/")
    fun getEducationTypes(@Header("Authorization") authorization: String): Observable<Response<List<EducationType>>>

    //payments types
    @GET("/api/v1/payments/types/")
    fun getPaymentTypes(@Header("Authorization") authentication: String, @Query("platform") platform: String): Observable<Response<List<PaymentType>>>

    //deposit
    @FormUrlEncoded
    @POST("/api/v1/billing/deposit/start")
    fun depositStartWithGooglePay(
            @Header("Authorization") authentication: String,
            @Field("payment_type") paymentType: String,
            @Field("google_pay_transaction_id") googlePayTransactionId: String,
            @Field("google_pay_token") googlePayToken: String
    ): Observable<Response<DepositStartResult>>

    /**
     * Keys are declared as Int, so the JSON object's numeric string keys must be converted: {"1":
     * "x"} yields 1 mapped to "x".
     */
    @GET("/api/v1/billing/transactions/types/")
    fun getTransactionsTypes(@Header("Authorization") authentication: String): Observable<Response<Map<Int, String>>>

    //updating password
    @POST("/api/v1/account/auth/api_recovery")
    fun restorePassword(@Body body: PasswordRecoveryParams): Observable<Response<Void>>


    //Phones
    @DELETE("/api/v1/profile/contacts/phone/{phone}")
    fun deletePhone(@Header("Authorization") authentication: String, @Path("phone") phone: String): Observable<Response<Void>>

    //services
    @GET("/api/v1/services/categories")
    suspend fun getCategories(@Header("Authorization") authentication: String): List<CatalogCategory>

    //subscriptionOption
    @GET("/api/v1/deposit/subscription/options")
    suspend fun getSubscriptionOptions(@Header("Authorization") authentication: String): List<SubscriptionOption>

    //bill resume params
    @GET("/api/v1/billing/bill/{bill_id}/resume_params/")
    suspend fun getPaymentResumeParams(
            @Header("Authorization") authentication: String,
            @Path("bill_id") billId: Long
    ): DepositStartResult

    //subscriptions
    @GET("/api/v1/services/subscription?is_active=True")
    suspend fun getActiveSubscriptions(@Header("Authorization") authentication: String): List<Subscription>

    /**
     * Uses the same path as getActiveSubscriptions but without the fixed is_active=True query, so
     * this call sends no activity filter.
     */
    @GET("/api/v1/services/subscription")
    suspend fun getPurchasedSubscriptions(@Header("Authorization") authentication: String): List<Subscription>

    /**
     * A list field repeats once per element, so categories [3, 7] gives categories=3&categories=7,
     * just as getSubscriptionInfo does for its query. phone defaults to null, and Retrofit leaves
     * a null field out of the body.
     */
    @FormUrlEncoded
    @POST("/api/v1/deposit/subscription/start")
    suspend fun startSubscription(
            @Header("Authorization") authentication: String,
            @Field("categories") categories: List<Long>,
            @Field("option") subscriptionOption: Long,
            @Field("amount") amount: Long,
            @Field("payment_type") paymentType: String,
            @Field("phone_number") phone: String? = null
    ) : DepositStartResult

}
