package de.obnefen.agropartsmobile.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings, kept in one private preference file. The key and value names are properties
 * so that callers read them from the instance they save with.
 */
class SharedPreference(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    val USER_EMAIL = "USER_EMAIL"
    val USER_TYPE = "USER_TYPE"
    val USER_LOGGED_IN = "USER_LOGGED_IN"
    val BASE_URL = "BASE_URL"
    val RESTORE_AVAILABLE = "RESTORE_AVAILABLE"
    val TRY_ME_MODE_AVAILABLE = "TRY_ME_MODE_AVAILABLE"
    val LICENSE_VALIDATION_PERIOD_5_DAYS = "LICENSE_VALIDATION_PERIOD_5_DAYS"
    val DELETE_CATALOGS = "DELETE_CATALOGS"
    val BRAND_SET = "BRAND_SET"
    val DEVELOPMENT_MODE = "DEVELOPMENT_MODE"
    val COUNTRY = "COUNTRY"

    val FARMER = "FARMER"
    val TECHNICIAN = "TECHNICIAN"

    /** FARMER or TECHNICIAN, as saved at login; null before the first login. */
    val userType: String?
        get() = getValueString(USER_TYPE)

    fun save(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun save(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun save(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun getValueString(key: String): String? = preferences.getString(key, null)

    fun getValueBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    /** 0 when nothing was saved under the key. */
    fun getValueInt(key: String): Int = preferences.getInt(key, 0)

    fun remove(key: String) = preferences.edit().remove(key).apply()

    companion object {
        private const val PREFERENCES_NAME = "AgropartsPreferences"
    }
}
