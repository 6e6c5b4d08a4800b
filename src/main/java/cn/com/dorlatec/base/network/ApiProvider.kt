package cn.com.dorlatec.base.network

import okhttp3.OkHttpClient

import retrofit2.Retrofit

/**
 * Base class for building Retrofit services: subclasses adjust the OkHttp and Retrofit builders,
 * and createService applies both hooks and creates the service for a base URL.
 */
abstract class ApiProvider {

    private val mOkHttpClient: OkHttpClient
        get() {
            val build = OkHttpClient.Builder()
            return configOkHttp(build).build()
        }
    abstract fun configOkHttp(builder: OkHttpClient.Builder):OkHttpClient.Builder

    abstract fun configRetrofit(builder: Retrofit.Builder):Retrofit.Builder


    fun <T> createService(serviceClass: Class<T>, baseUrl: String): T {
        val build = Retrofit.Builder().baseUrl(baseUrl)
            .client(mOkHttpClient)
        return configRetrofit(build).build().create(serviceClass)
    }

}
