/*
 * Builds and caches four Retrofit instances. All four parse XML responses and deliver callbacks on
 * the main thread: a general one that logs full bodies, one that logs headers only, one with
 * five-minute timeouts, and one for the dealer shop whose host is derived from the catalog URL.
 * Each provide method builds a fresh OkHttpClient on every call but creates its Retrofit only
 * while the matching cached field is null. Later calls therefore return the cached instance and
 * ignore the URL they are given. resetUrl clears all four caches, so the next provide call
 * rebuilds with the URL it receives.
 */
package de.obnefen.agropartsmobile.network

import android.os.Handler
import android.os.Looper
import de.obnefen.agropartsmobile.utils.logging.CustomHttpLogger
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

class RetrofitModule : RetrofitComponent {

    /**
     * These clients are reassigned on every provide call, but a cached Retrofit keeps the client
     * it was first built with, so timeout or logging changes take effect only after resetUrl.
     */
    private lateinit var okHttpClient: OkHttpClient
    private lateinit var okHttpClientLimitedLogs: OkHttpClient
    private lateinit var dealerShopOkHttpClient: OkHttpClient
    private lateinit var catalogOkHttpClient: OkHttpClient
    /**
     * Null means not built yet; the provide methods fill these lazily and resetUrl sets them back
     * to null.
     */
    private var retrofit: Retrofit? = null
    private var retrofitLimitedLogs: Retrofit? = null
    private var dealerShopRetrofit: Retrofit? = null
    private var catalogRetrofit: Retrofit? = null
    // Callbacks run on the main thread, as Retrofit does by itself on Android, so they may set LiveData values.
    private val mainThreadExecutor = Executor { Handler(Looper.getMainLooper()).post(it) }

    override fun provideRetrofit(baseUrlString: String?): Retrofit {
        val logging = HttpLoggingInterceptor(CustomHttpLogger())

        var baseUrlString = baseUrlString

        if (baseUrlString == null) {
            baseUrlString = "https://www.parts-portal.example/parts-connector/app/3.0/"
        }

        logging.level = HttpLoggingInterceptor.Level.BODY

        okHttpClient = OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .build()

        // The check looks only at the cache, not at the URL, which is why a changed base URL needs
        // resetUrl first.
        if (retrofit == null)
            // Retrofit requires the base URL to end in "/", as the defaults do; a stored URL
            // without it makes this build throw.
            retrofit = Retrofit.Builder()
                    .baseUrl(baseUrlString)
                    .client(okHttpClient)
                    .addConverterFactory(SimpleXmlConverterFactory.create())
                    .callbackExecutor(mainThreadExecutor)
                    .build()

        return retrofit!!
    }

    /**
     * Same flow as provideRetrofit but cached separately; HEADERS level logs request and response
     * lines and headers and leaves bodies out of the log.
     */
    override fun provideRetrofitWithLimitedLogs(baseUrlString: String?): Retrofit {
        val logging = HttpLoggingInterceptor(CustomHttpLogger())

        var baseUrlString = baseUrlString

        if (baseUrlString == null) {
            baseUrlString = "https://www.parts-portal.example/parts-connector/app/3.0/"
        }

        logging.level = HttpLoggingInterceptor.Level.HEADERS

        okHttpClientLimitedLogs = OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .build()

        if (retrofitLimitedLogs == null)
            retrofitLimitedLogs = Retrofit.Builder()
                    .baseUrl(baseUrlString)
                    .client(okHttpClientLimitedLogs)
                    .addConverterFactory(SimpleXmlConverterFactory.create())
                    .callbackExecutor(mainThreadExecutor)
                    .build()

        return retrofitLimitedLogs!!
    }

    /**
     * Uses header-only logging but allows five minutes each for connecting, reading and writing
     * instead of 120 seconds, and is cached in catalogRetrofit.
     */
    override fun provideRetrofitWithLongerTimeout(baseUrlString: String?): Retrofit {
        val logging = HttpLoggingInterceptor(CustomHttpLogger())

        var baseUrlString = baseUrlString

        if (baseUrlString == null) {
            baseUrlString = "https://www.parts-portal.example/parts-connector/app/3.0/"
        }

        logging.level = HttpLoggingInterceptor.Level.HEADERS

        catalogOkHttpClient = OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .build()

        if (catalogRetrofit == null)
            catalogRetrofit = Retrofit.Builder()
                    .baseUrl(baseUrlString)
                    .client(catalogOkHttpClient)
                    .addConverterFactory(SimpleXmlConverterFactory.create())
                    .callbackExecutor(mainThreadExecutor)
                    .build()

        return catalogRetrofit!!
    }

    override fun provideDealerShopRetrofit(baseUrlString: String?): Retrofit {
        val logging = HttpLoggingInterceptor(CustomHttpLogger())

        var baseUrlString = baseUrlString

        // Pick the dealer shop environment that matches the catalog host
        when {
            baseUrlString != null && baseUrlString.contains("demo.parts-portal.example") -> baseUrlString = "https://demo.dealershop.parts-portal.example/api/"
            baseUrlString != null && baseUrlString.contains("dev.parts-portal.example") -> baseUrlString = "https://dev.dealershop.parts-portal.example/api/"
            baseUrlString != null && baseUrlString.contains("qs.parts-portal.example") -> baseUrlString = "https://qs.dealershop.parts-portal.example/api/"
            else -> baseUrlString = "https://dealershop.parts-portal.example/api/"
        }

        logging.level = HttpLoggingInterceptor.Level.BODY

        // Redirects are not followed, so a 3xx response reaches the caller as it is instead of
        // being replaced by the response from its target.
        dealerShopOkHttpClient = OkHttpClient.Builder()
                .addInterceptor(logging)
                .followRedirects(false)
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .build()


        if (dealerShopRetrofit == null)
            dealerShopRetrofit = Retrofit.Builder()
                    .baseUrl(baseUrlString)
                    .client(dealerShopOkHttpClient)
                    .addConverterFactory(SimpleXmlConverterFactory.create())
                    .callbackExecutor(mainThreadExecutor)
                    .build()

        return dealerShopRetrofit!!
    }

    /**
     * Only the Retrofit caches are cleared; each one is rebuilt, together with a new client, on
     * its next provide call.
     */
    override fun resetUrl() {
        retrofit = null
        retrofitLimitedLogs = null
        dealerShopRetrofit = null
        catalogRetrofit = null
    }
}
