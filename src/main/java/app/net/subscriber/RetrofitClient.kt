/*
 * Builds Retrofit service proxies over OkHttp clients for two backends: ApiService at
 * ApiService.productUrl and JavaApiService at ApiService.productJavaUrl. Each path sets up an
 * OkHttp builder with 30-second connect, read and write timeouts, a chain of interceptors and
 * custom TLS settings. It then wraps that client in Retrofit with scalar and Gson converters and
 * an RxJava call adapter. The service property caches one ApiService in the object's fields, while
 * createApiService, cpService and createCpService build a fresh client and proxy on every call.
 * All four paths lock on the RetrofitClient class, so concurrent builds run one at a time.
 */
package app.net.subscriber

import app.util.NetworkUtils
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.io.IOException
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager

/**
 *  Retrofit客户端
 */
object RetrofitClient {

    /**
     * Cached proxy returned by service and getApiService. It is null until service is first read
     * and is reused after that; createApiService never reads or writes it.
     */
    private var apiService: ApiService? = null
    /**
     * Assigned only inside service's guarded block. The other factory methods build with their own
     * local builders and leave this field alone.
     */
    private var clientBuilder: OkHttpClient.Builder? = null
    /**
     * 创建ApiService实例
     */

    val service: ApiService // 核心服务
        get() {

            if (apiService == null) {
                synchronized(RetrofitClient::class.java) {
                    if (apiService == null) {
                        clientBuilder = OkHttpClient.Builder()
                        clientBuilder?.also {
                            it.connectTimeout(30L, TimeUnit.SECONDS)
                            it.readTimeout(30L, TimeUnit.SECONDS)
                            it.writeTimeout(30L, TimeUnit.SECONDS)
                            // OkHttp runs application interceptors in the order they are added, so
                            // the header interceptor sees each request before the connectivity
                            // check. If the check throws, the request never reaches the network
                            // and the IOException surfaces as the observable's error.
                            it.addInterceptor(RequestHeaderInterceptor())//设置请求头信息，全局拦截
                            it.addInterceptor(NetworkCheckInterceptor2())
                            // Https配置
                            val sslContext: SSLContext //忽略证书
                            var sslSocketFactory: SSLSocketFactory? = null
                            try {
                                sslContext = SSLContext.getInstance("TLS")
                                sslContext.init(
                                    null, arrayOf<TrustManager>(NoCheckTrustManager()),
                                    SecureRandom()
                                )
                                sslSocketFactory = sslContext.socketFactory
                            } catch (e: Exception) {
                            }

                            if (sslSocketFactory != null) {
                                it.sslSocketFactory(sslSocketFactory, NoCheckTrustManager())
                            }
                            it.hostnameVerifier(AllowAllHostnameVerifier())
                        }

                        val okHttpClient = clientBuilder!!.build()
                        // Retrofit asks converter factories in the order they are added. The
                        // scalars converter therefore claims String and primitive bodies, and
                        // Gson, which accepts any type, gets everything else; swapping them would
                        // send String responses through Gson.
                        val retrofit = Retrofit.Builder().baseUrl(ApiService.productUrl)
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .client(okHttpClient)
                            .build()
                        apiService = retrofit.create(ApiService::class.java)
                    }
                }
            }

            // Reached only after apiService has been assigned, either by this call or by an
            // earlier one, because any failure while building propagates out of the block above.
            return apiService!!
        }


    /** The core service under the name most callers use. */
    @JvmStatic
    fun getApiService(): ApiService = service

    /**
     * Unlike service, this builds and returns a new client and proxy on each call and leaves the
     * cached fields untouched. It adds NetworkCheckInterceptor where service adds
     * NetworkCheckInterceptor2; the two have identical bodies.
     */
    fun createApiService(): ApiService { // 核心服务
        return synchronized(RetrofitClient::class.java) {
            var clientBuilder: OkHttpClient.Builder?
            val apiService: ApiService
            clientBuilder = OkHttpClient.Builder()
            clientBuilder?.also {
                it.connectTimeout(30L, TimeUnit.SECONDS)
                it.readTimeout(30L, TimeUnit.SECONDS)
                it.writeTimeout(30L, TimeUnit.SECONDS)
                it.addInterceptor(RequestHeaderInterceptor())//设置请求头信息，全局拦截
                // Uses the same order as in service: headers first, then the connectivity check.
                it.addInterceptor(NetworkCheckInterceptor())

                // Https配置
                val sslContext: SSLContext //忽略证书
                var sslSocketFactory: SSLSocketFactory? = null
                try {
                    sslContext = SSLContext.getInstance("TLS")
                    sslContext.init(null, arrayOf<TrustManager>(NoCheckTrustManager()), SecureRandom())
                    sslSocketFactory = sslContext.socketFactory
                } catch (e: Exception) {
                }

                if (sslSocketFactory != null) {
                    it.sslSocketFactory(sslSocketFactory, NoCheckTrustManager())
                }
                it.hostnameVerifier(AllowAllHostnameVerifier())
            }

            val okHttpClient = clientBuilder!!.build()
            val retrofit = Retrofit.Builder().baseUrl(ApiService.productUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build()
            // This proxy is the value of the synchronized block, which the method then returns.
            apiService = retrofit.create(ApiService::class.java)
            apiService
        }



    }

    /**
     * Fails a request early with an IOException when NetworkUtils reports no connectivity;
     * otherwise it passes the request on unchanged. createApiService adds this one.
     */
    class NetworkCheckInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            if (!NetworkUtils.isNetworkAvailable()) {
                throw IOException("网络连接异常，请检查网络！")
            }
            return chain.proceed(chain.request())
        }
    }

    /**
     * Has the same body as NetworkCheckInterceptor; the service getter adds it.
     */
    class NetworkCheckInterceptor2: Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            if (!NetworkUtils.isNetworkAvailable()) {
                throw IOException("网络连接异常，请检查网络！")
            }
            return chain.proceed(chain.request())
        }
    }

    /**
     * Has the same body as NetworkCheckInterceptor; createCpService adds it.
     */
    class NetworkCheckInterceptor3: Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            if (!NetworkUtils.isNetworkAvailable()) {
                throw IOException("网络连接异常，请检查网络！")
            }
            return chain.proceed(chain.request())
        }
    }

    /**
     * Has the same body as NetworkCheckInterceptor; the cpService getter adds it.
     */
    class NetworkCheckInterceptor4: Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            if (!NetworkUtils.isNetworkAvailable()) {
                throw IOException("网络连接异常，请检查网络！")
            }
            return chain.proceed(chain.request())
        }
    }


    /**
     * Builds a new OkHttpClient and JavaApiService proxy on every read, because the getter has no
     * backing field, so two reads return distinct instances. Its chain is TokenInterceptor
     * followed by NetworkCheckInterceptor4, with no EncryptInterceptor.
     */
    val cpService: JavaApiService // 中控服务
        get() { return synchronized(RetrofitClient::class.java) {
            val clientBuilder = OkHttpClient.Builder()
                clientBuilder?.also {
                    it.connectTimeout(30L, TimeUnit.SECONDS)
                    it.readTimeout(30L, TimeUnit.SECONDS)
                    it.writeTimeout(30L, TimeUnit.SECONDS)
                    it.addInterceptor(TokenInterceptor())
                    it.addInterceptor(NetworkCheckInterceptor4())


                    // Https配置
                    val sslContext: SSLContext //忽略证书
                    var sslSocketFactory: SSLSocketFactory? = null
                    try {
                        sslContext = SSLContext.getInstance("TLS")
                        sslContext.init(
                            null, arrayOf<TrustManager>(NoCheckTrustManager()),
                            SecureRandom()
                        )
                        sslSocketFactory = sslContext.socketFactory
                    } catch (e: Exception) {
                    }

                    if (sslSocketFactory != null) {
                        it.sslSocketFactory(sslSocketFactory, NoCheckTrustManager())
                    }
                    it.hostnameVerifier(AllowAllHostnameVerifier())
                }

                val okHttpClient = clientBuilder!!.build()
                // Both JavaApiService builders use ApiService.productJavaUrl rather than
                // productUrl, although they read the address from ApiService.
                val retrofit = Retrofit.Builder().baseUrl(ApiService.productJavaUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build()
            retrofit.create(JavaApiService::class.java)

        }

        }
    /**
     * Works like cpService but puts EncryptInterceptor first. It therefore sees each outgoing
     * request before TokenInterceptor and the connectivity check, and sees each response last on
     * the way back.
     */
    fun createCpService(): JavaApiService { // 中控服务
        return synchronized(RetrofitClient::class.java) {
            val clientBuilder = OkHttpClient.Builder()
            clientBuilder?.also {
                it.connectTimeout(30L, TimeUnit.SECONDS)
                it.readTimeout(30L, TimeUnit.SECONDS)
                it.writeTimeout(30L, TimeUnit.SECONDS)
                // 混合加密解密
                it.addInterceptor(EncryptInterceptor())
                it.addInterceptor(TokenInterceptor())
                // Added last, so the connectivity check runs only after the two earlier
                // interceptors have handled the request, and a failure here skips the network
                // call.
                it.addInterceptor(NetworkCheckInterceptor3())


                // Https配置
                val sslContext: SSLContext //忽略证书
                var sslSocketFactory: SSLSocketFactory? = null
                try {
                    sslContext = SSLContext.getInstance("TLS")
                    sslContext.init(
                        null, arrayOf<TrustManager>(NoCheckTrustManager()),
                        SecureRandom()
                    )
                    sslSocketFactory = sslContext.socketFactory
                } catch (e: Exception) {
                }

                if (sslSocketFactory != null) {
                    it.sslSocketFactory(sslSocketFactory, NoCheckTrustManager())
                }
                it.hostnameVerifier(AllowAllHostnameVerifier())
            }

            val okHttpClient = clientBuilder!!.build()
            val retrofit = Retrofit.Builder().baseUrl(ApiService.productJavaUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build()
            // Because synchronized is inline, this return exits createCpService directly, and the
            // lock is released as the block exits.
            return retrofit.create(JavaApiService::class.java)
        }
    }



}
