/*
 * Gives the splash screen access to stored users and sends the logout request for a session token.
 * logout builds a Retrofit service for the given base URL and enqueues the call, so it returns at
 * once and the result arrives later in a callback.
 */
package de.obnefen.agropartsmobile.ui.splash

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.database.UserRepository
import de.obnefen.agropartsmobile.database.models.UserInfo
import de.obnefen.agropartsmobile.network.Api
import de.obnefen.agropartsmobile.utils.SharedPreference
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class
SplashScreenViewModel(application: Application) : AndroidViewModel(application) {

    private var userRepository = UserRepository()

    // Returns the stored user for the email; the splash screen reads its license field.
    fun getUser(email: String): UserInfo {
        return userRepository.getUserByEmail(email)
    }


    fun logout(token: String, baseUrl: String?) {
        val service = AgropartsApplication.retrofitModule.provideRetrofit(baseUrl).create(Api::class.java)
        service.logout(token).enqueue(object : Callback<Void?> {
            // Retrofit calls onResponse for any HTTP status, so the logged-in flag and the saved
            // email are cleared even on an error code; only the status is logged.
            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                val sharedPreference = SharedPreference(AgropartsApplication.context!!)
                sharedPreference.save(sharedPreference.USER_LOGGED_IN, false)
                sharedPreference.save(sharedPreference.USER_EMAIL, "")
                Log.d("SplashScreenViewModel", "Status Code = ${response.code()}")
            }

            // A network failure only logs the message and leaves the stored login state unchanged.
            override fun onFailure(call: Call<Void?>, t: Throwable) {
                Log.d("SplashScreenViewModel", "Status Code = ${t.localizedMessage}")
            }
        })
    }
}
