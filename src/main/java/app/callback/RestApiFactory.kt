/*
 * Builds Retrofit clients for one mail backend, pointed at one of two hosts: mobUrl for free users
 * and papiUrl otherwise, or chosen by an explicit premium flag. Every public factory goes through
 * a private create*Api helper into buildRestApi, which sets the timeouts, the HTTP log level, a
 * header interceptor, Gson conversion and RxJava2 adaptation. No client is cached, so each factory
 * call builds a fresh OkHttpClient and Retrofit instance. RestApiClient lists the endpoints: RPC
 * calls post typed bodies to /rpc/, while mailbox and message calls authenticate through an
 * Authorization header.
 */
package app.callback

import android.content.Context
import app.autofill.hints.AppConfig
import app.autofill.hints.EmailDomainParser
import app.autofill.hints.Logger
import com.google.gson.GsonBuilder
import com.renrario.pro.api.models.answers.ActivationWrapper
import com.renrario.pro.api.models.answers.AddPrivateDomainWrapper
import com.renrario.pro.api.models.answers.DomainsWrapper
import com.renrario.pro.api.models.answers.EmptyResultWrapper
import com.renrario.pro.api.models.answers.GetAttachmentWrapper
import com.renrario.pro.api.models.answers.GetMailSourceWrapper
import com.renrario.pro.api.models.answers.GetMailWrapper
import com.renrario.pro.api.models.answers.GetPrivateDomainsWrapper
import com.renrario.pro.api.models.answers.NewMailboxWrapper
import com.renrario.pro.api.models.answers.RpcWrapper
import com.renrario.pro.api.models.answers.SidWrapper
import com.renrario.pro.api.models.answers.new_free.GetMailboxWrapper
import com.renrario.pro.api.models.answers.new_free.GetMessagesWrapper
import com.renrario.pro.api.models.answers.new_free.MailFree
import com.renrario.pro.api.models.answers.new_free.VerifyMailboxWrapper
import com.renrario.pro.api.models.requests.ActivationBody
import com.renrario.pro.api.models.requests.AddDomainBody
import com.renrario.pro.api.models.requests.DeleteEmailBody
import com.renrario.pro.api.models.requests.DeletePrivateDomainBody
import com.renrario.pro.api.models.requests.DomainsBody
import com.renrario.pro.api.models.requests.EmailListBody
import com.renrario.pro.api.models.requests.GetAttachmentBody
import com.renrario.pro.api.models.requests.GetMailBody
import com.renrario.pro.api.models.requests.GetMailSourceBody
import com.renrario.pro.api.models.requests.GetPrivateDomainBody
import com.renrario.pro.api.models.requests.NewMailboxBody
import com.renrario.pro.api.models.requests.PushUpdateBody
import com.renrario.pro.api.models.requests.RemoveAdBody
import com.renrario.pro.api.models.requests.RemoveAdSubscriptionBody
import com.renrario.pro.api.models.requests.SubscriptionUpdateBody
import com.renrario.pro.api.models.requests.VerifyOtsBody
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

object RestApiFactory {
    /**
     * Both levels are fixed once, in init, from Logger.isEnabled(): BODY when logging is enabled
     * and NONE otherwise.
     */
    private val logLevel: HttpLoggingInterceptor.Level
    private val quietLogLevel: HttpLoggingInterceptor.Level

    // The two hosts are settings, read once: a run or a test points them at a server of its own.
    private val mobUrl = System.getProperty("mail.backend.free.url", "https://mob2.backend.example")
    private val papiUrl = System.getProperty("mail.backend.rpc.url", "https://papi2.backend.example")

    init {
        logLevel = if (Logger.isEnabled())
            HttpLoggingInterceptor.Level.BODY
        else
            HttpLoggingInterceptor.Level.NONE
        quietLogLevel = if (Logger.isEnabled())
            HttpLoggingInterceptor.Level.BODY
        else
            HttpLoggingInterceptor.Level.NONE
    }

    /**
     * Returns a new list on each call holding the path segments used by the non-RPC routes of
     * RestApiClient: /mailbox and /messages, plus the attachment and source segments under a
     * message.
     */
    @JvmStatic
    fun getApiPaths(): List<String> {
        return ArrayList<String>().apply {
            add("/mailbox")
            add("/messages")
            add("/attachment")
            add("/source")
        }
    }

    /**
     * Free users, as AppConfig.isFreeUser reports them, get the mobUrl host and everyone else gets
     * papiUrl; both use 10-second timeouts and logLevel.
     */
    @JvmStatic
    fun create(context: Context): RestApiClient {
        val isMobapp = AppConfig.isFreeUser(context)
        return if (isMobapp) createMobApi(context) else createPapiApi(context)
    }

    /**
     * The caller decides instead of AppConfig: isPremium true picks papiUrl and false picks
     * mobUrl.
     */
    @JvmStatic
    fun createForPlan(context: Context, isPremium: Boolean): RestApiClient {
        return if (isPremium) createPapiApi(context) else createMobApi(context)
    }

    @JvmStatic
    fun createWithLogs(context: Context, withLogs: Boolean): RestApiClient {
        // Same host choice as create, but with 20-second timeouts. withLogs picks logLevel over
        // quietLogLevel.
        val isMobapp = AppConfig.isFreeUser(context)
        return if (isMobapp) createMobApiWithLogs(context, withLogs)
        else createPapiApiWithLogs(context, withLogs)
    }

    /**
     * Build rest adapter with specified timeout seconds
     *
     * @return rest adapter
     */
    private fun buildRestApi(
        context: Context,
        endPoint: String,
        logLevel: HttpLoggingInterceptor.Level,
        connectTimeout: Int,
        writeTimeout: Int,
        readTimeout: Int
    ): RestApiClient {
        // Every OkHttp log line goes to Logger under the tag OkHttp; at BODY level that covers the
        // headers and bodies of each call.
        val logging = HttpLoggingInterceptor { message -> Logger.log("OkHttp", message) }
        logging.setLevel(logLevel)
        val gson = GsonBuilder().create()
        val builder = OkHttpClient.Builder()
        // Timeouts are in seconds; createMobApi, for example, passes 10 for all three. The header
        // interceptor is added before the logging one, so OkHttp runs it first and the logged
        // request already carries the User-Agent and default Accept.
        builder.connectTimeout(connectTimeout.toLong(), TimeUnit.SECONDS)
            .readTimeout(readTimeout.toLong(), TimeUnit.SECONDS)
            .writeTimeout(writeTimeout.toLong(), TimeUnit.SECONDS)
            .addInterceptor { chain: Interceptor.Chain -> addDefaultHeaders(context, chain) }
            .addInterceptor(logging)
        val okHttpClient = builder.build()
        // Every route in RestApiClient starts with a slash, so Retrofit resolves it against the
        // host root and drops any path inside endPoint; a base ending in /api/ still sends RPC
        // calls to /rpc/ at the root.
        return Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson)).baseUrl(endPoint)
            .client(okHttpClient).build().create(RestApiClient::class.java)
    }

    /**
     * Runs for every request of a client built here. It copies the request's headers, appends a
     * User-Agent from EmailDomainParser, and adds Accept: application/json only when the request
     * has no Accept, so the octet-stream Accept on downloadSource and downloadAttachment is kept.
     */
    private fun addDefaultHeaders(
        context: Context,
        chain: Interceptor.Chain
    ): Response {
        val request = chain.request()
        val builder = request.headers().newBuilder()
            .add("User-Agent", EmailDomainParser.getUserAgent(context))
        val headerAccept = request.headers().get("Accept")
        // headerAccept is null for the JSON routes and application/octet-stream for the two
        // download routes.
        Logger.log(RestApiFactory::class.java.simpleName, "headerAccept $headerAccept")
        if (headerAccept == null) {
            builder.add("Accept", "application/json")
        }
        // The request is rebuilt with the merged header set; its method, URL and body stay
        // unchanged.
        return chain.proceed(request.newBuilder().headers(builder.build()).build())
    }

    /**
     * The host follows the free-user check and timeouts are 10 seconds, with HTTP logging off
     * whatever Logger.isEnabled() returns.
     */
    @JvmStatic
    fun createQuiet(context: Context): RestApiClient {
        return createWithLevel(context, HttpLoggingInterceptor.Level.NONE)
    }

    /**
     * Builds the same client as createQuiet.
     */
    @JvmStatic
    fun createMinimal(context: Context): RestApiClient {
        return createWithLevel(context, HttpLoggingInterceptor.Level.NONE)
    }

    private fun createMobApi(context: Context): RestApiClient {
        return buildRestApi(context, mobUrl, logLevel, 10, 10, 10)
    }

    /**
     * Mob host with 20-second connect, read and write timeouts; fullLogs chooses logLevel,
     * otherwise quietLogLevel.
     */
    private fun createMobApiWithLogs(context: Context, fullLogs: Boolean): RestApiClient {
        val level = if (fullLogs) {
            logLevel
        } else {
            quietLogLevel
        }
        return buildRestApi(context, mobUrl, level, 20, 20, 20)
    }

    /**
     * Mob host with 10-second timeouts and the level passed down from createWithLevel.
     */
    private fun createMobApiWithLevel(
        context: Context,
        logLevel: HttpLoggingInterceptor.Level
    ): RestApiClient {
        return buildRestApi(context, mobUrl, logLevel, 10, 10, 10)
    }


    /**
     * Counterpart of createMobApi for the papiUrl host.
     */
    private fun createPapiApi(context: Context): RestApiClient {
        return buildRestApi(context, papiUrl, logLevel, 10, 10, 10)
    }

    /**
     * Public papiUrl variant of createMobApiWithLogs that skips the free-user check: 20-second
     * timeouts, with fullLogs picking logLevel or quietLogLevel.
     */
    @JvmStatic
    fun createPapiApiWithLogs(context: Context, fullLogs: Boolean): RestApiClient {
        val level = if (fullLogs) {
            logLevel
        } else {
            quietLogLevel
        }
        return buildRestApi(context, papiUrl, level, 20, 20, 20)
    }

    /**
     * Counterpart of createMobApiWithLevel for the papiUrl host.
     */
    private fun createPapiApiWithLevel(
        context: Context,
        logLevel: HttpLoggingInterceptor.Level
    ): RestApiClient {
        return buildRestApi(context, papiUrl, logLevel, 10, 10, 10)
    }


    /**
     * The host follows the free-user check as in create, with 10-second timeouts and the given
     * log level.
     */
    fun createWithLevel(
        context: Context,
        logLevel: HttpLoggingInterceptor.Level
    ): RestApiClient {
        val isMobapp = AppConfig.isFreeUser(context)
        return if (isMobapp) createMobApiWithLevel(context, logLevel)
        else createPapiApiWithLevel(context, logLevel)
    }

    interface RestApiClient {
        /**
         * Every RPC method shares POST /rpc/, so only the serialized body type tells the server
         * which call is meant; Gson parses the reply into the declared wrapper.
         */
        @POST("/rpc/")
        fun activate(@Body body: ActivationBody?): Observable<ActivationWrapper>
        /**
         * Posts an EmailListBody but parses the reply as ActivationWrapper, the same as activate.
         */
        @POST("/rpc/")
        fun getEmailList(@Body body: EmailListBody?): Observable<ActivationWrapper>

        /**
         * Both callers pass (mailbox, token), so the token goes in the Authorization header. A null
         * after or authorization is left out of the request.
         */
        @GET("/messages")
        fun getMessages(
            @Query("after") after: String?,
            @Header("Authorization") authorization: String?
        ): Observable<GetMessagesWrapper>

        /**
         * GET /mailbox parses into VerifyMailboxWrapper, while openMailbox sends POST to the same
         * path and parses GetMailboxWrapper.
         */
        @GET("/mailbox")
        fun verifyMailbox(@Header("Authorization") authorization: String?): Observable<VerifyMailboxWrapper>

        @POST("/mailbox")
        fun openMailbox(@Header("Authorization") authorization: String?): Observable<GetMailboxWrapper>

        /**
         * The authorization value here is non-null, unlike the other header routes, and the
         * trailing slash is part of the request path.
         */
        @GET("/messages/{emailId}/")
        fun getMessage(
            @Header("Authorization") authorization: String,
            @Path("emailId") emailId: String?
        ): Observable<MailFree>

        @POST("/rpc/")
        fun getDomains(@Body domainsBody: DomainsBody?): Observable<DomainsWrapper>

        @POST("/rpc/")
        fun newMailbox(@Body newMailboxBody: NewMailboxBody?): Observable<NewMailboxWrapper>

        @POST("/rpc/")
        fun deleteEmail(@Body deleteEmailBody: DeleteEmailBody?): Observable<SidWrapper>

        @POST("/rpc/")
        fun verifyOtp(@Body body: VerifyOtsBody?): Observable<RpcWrapper>

        @POST("/rpc/")
        fun getMail(@Body activationBody: GetMailBody?): Observable<GetMailWrapper>

        @POST("/rpc/")
        fun updatePushToken(@Body body: PushUpdateBody?): Observable<SidWrapper>

        @POST("/rpc/")
        fun removeAdSubscription(@Body body: RemoveAdSubscriptionBody?): Observable<EmptyResultWrapper>

        @POST("/rpc/")
        fun removeAd(@Body body: RemoveAdBody?): Observable<EmptyResultWrapper>

        @POST("/rpc/")
        fun updateSubscription(@Body body: SubscriptionUpdateBody?): Observable<SidWrapper>

        @POST("/rpc/")
        fun addPrivateDomain(@Body addDomainBody: AddDomainBody?): Observable<AddPrivateDomainWrapper>

        @POST("/rpc/")
        fun getPrivateDomains(@Body getPrivateDomainBody: GetPrivateDomainBody?): Observable<GetPrivateDomainsWrapper>

        @POST("/rpc/")
        fun deletePrivateDomain(@Body getPrivateDomainBody: DeletePrivateDomainBody?): Observable<EmptyResultWrapper>

        /**
         * The fixed Accept: application/octet-stream stops addDefaultHeaders from adding JSON, and
         * the raw ResponseBody bypasses Gson, so the subscriber must read and close it.
         */
        @GET("/messages/{emailId}/source")
        @Headers("Accept: application/octet-stream")
        fun downloadSource(
            @Header("Authorization") authorization: String?,
            @Path("emailId") emailId: String?
        ): Observable<ResponseBody>

        /**
         * attachmentId is written into the path as decimal text; for example, 3 gives
         * /messages/{emailId}/attachment/3/.
         */
        @GET("/messages/{emailId}/attachment/{attachmentId}/")
        @Headers("Accept: application/octet-stream")
        fun downloadAttachment(
            @Header("Authorization") authorization: String?,
            @Path("emailId") emailId: String?,
            @Path("attachmentId") attachmentId: Int
        ): Observable<ResponseBody>

        /**
         * RPC routes for attachment and source that return Gson-parsed wrappers rather than the
         * raw bytes of the download routes.
         */
        @POST("/rpc/")
        fun getAttachment(@Body getAttachmentBody: GetAttachmentBody?): Observable<GetAttachmentWrapper>

        @POST("/rpc/")
        fun getMailSource(@Body getMailSourceBody: GetMailSourceBody?): Observable<GetMailSourceWrapper>
    }
}
