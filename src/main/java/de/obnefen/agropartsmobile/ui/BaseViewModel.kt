/*
 * Holds the logout flow that fragments share. It asks the server to end the session, then clears
 * the stored login whatever the outcome and signals completion through loggedOut. It also looks up
 * users by email in the local repository.
 */
package de.obnefen.agropartsmobile.ui

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.database.UserRepository
import de.obnefen.agropartsmobile.database.models.UserInfo
import de.obnefen.agropartsmobile.network.Api
import de.obnefen.agropartsmobile.utils.SharedPreference
import de.obnefen.agropartsmobile.utils.tryme.TryMeUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    private val sharedPreference = SharedPreference(AgropartsApplication.context)
    private var userRepository = UserRepository()
    private val isLoading = MutableLiveData<Boolean>()
    var loggedOut = MutableLiveData<Boolean>()

    fun getUser(email: String): UserInfo {
        return userRepository.getUserByEmail(email)
    }

    fun logout(token: String) {
        // In try-me mode no request is sent and only the local state is cleared.
        if (TryMeUtils.isInTryMeMode()) {
            logout()
            return
        }

        isLoading.postValue(true)

        // Uses the cached general Retrofit, so the stored base URL applies only if the instance
        // was first built with it or rebuilt after resetUrl.
        val api = AgropartsApplication.retrofitModule.provideRetrofit(
                sharedPreference.getValueString(sharedPreference.BASE_URL))
                .create(Api::class.java)

        val call = api.logout(token)
        call.enqueue(object : Callback<Void> {
            // Any HTTP status arrives here, so an error response also ends the local session, just
            // as a failed request does below.
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                logout()
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                Log.d("SplashScreenViewModel", "Status Code = " + t.localizedMessage)
                logout()
            }
        })
    }

    /**
     * Setting loggedOut.value directly needs the main thread. That holds here because Retrofit
     * callbacks use the main-thread executor, and in the shown caller the try-me path starts from
     * the dialog's click listener.
     */
    private fun logout() {
        val sharedPreference = SharedPreference(AgropartsApplication.context)
        sharedPreference.save(sharedPreference.USER_EMAIL, "")
        sharedPreference.save(sharedPreference.USER_LOGGED_IN, false)
        loggedOut.value = true
        isLoading.postValue(false)
    }
}
