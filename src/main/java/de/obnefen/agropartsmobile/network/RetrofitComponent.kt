/*
 * Declares factories that each return a Retrofit for a nullable base URL string, one per named
 * variant, plus resetUrl, which takes no input and returns nothing.
 */
package de.obnefen.agropartsmobile.network

import retrofit2.Retrofit

interface RetrofitComponent {

    fun provideRetrofit(baseUrlString:String?): Retrofit

    fun provideRetrofitWithLimitedLogs(baseUrlString: String?): Retrofit

    fun provideDealerShopRetrofit(baseUrlString: String?):Retrofit

    fun provideRetrofitWithLongerTimeout(baseUrlString: String?):Retrofit

    fun resetUrl()
}
