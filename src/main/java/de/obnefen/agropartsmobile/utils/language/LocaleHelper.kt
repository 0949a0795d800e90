package de.obnefen.agropartsmobile.utils.language

import android.annotation.TargetApi
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.util.Log
import de.obnefen.agropartsmobile.R
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Locale

/**
 * Utility to change the App locale.
 *
 */
object LocaleHelper {
    /**
     * Only SELECTED_LANGUAGE is read back in load. The stored country does not affect the restored
     * locale.
     */
    private const val SELECTED_COUNTRY = "Locale.Helper.Selected.Country"
    private const val SELECTED_LANGUAGE = "Locale.Helper.Selected.Language"
    private val localeDelegate = LocaleHelperActivityDelegateImpl()

    /**
     * Sets the locale.
     *
     * @param context A context.
     */
    fun onAttach(context: Context): Context {
        // Applying the loaded locale also writes it back to preferences. The context returned is
        // the same one that was passed in.
        val lang = load(context)
        return setLocale(context, lang)
    }

    /**
     * Retrieves the actual locale.
     *
     * @param context A context.
     */
    fun getLocale(context: Context): Locale {
        return load(context)
    }

    /**
     * Retrieves the language code.
     *
     * @param context A context.
     */
    fun getLanguage(context: Context): String? {
        return getLocale(context).language
    }

    /**
     * Sets the application locale.
     *
     * @param context A context.
     * @param locale The locale object.
     */
    fun setLocale(context: Context, locale: Locale): Context {
        persist(context, locale)

        return updateResourcesLegacy(context, locale)
    }

    /**
     * Gets a shared preferences.
     *
     * @param context A context.
     */
    private fun getPreferences(context: Context): SharedPreferences {
        // The preference file is named after the fully qualified class name, so moving or renaming
        // LocaleHelper loses the saved choice.
        return context.getSharedPreferences(
            LocaleHelper::class.java.name,
            Context.MODE_PRIVATE,
        )
    }

    /** Persistense of the locale.
     *
     * @param context a context.
     * @param locale the locale to be persisted.
     */
    private fun persist(
        context: Context,
        locale: Locale?,
    ) {
        // A null locale leaves the saved choice unchanged.
        if (locale != null) {
            val preferences = getPreferences(context)
            preferences.edit()
                .putString(SELECTED_LANGUAGE, locale.language)
                .putString(SELECTED_COUNTRY, locale.country)
                .apply()
        }
    }

    /**
     * Loads the locale due to the actual language code.
     *
     * @param context a context.
     */
    fun load(context: Context): Locale {
        val preferences = getPreferences(context)
        // With nothing saved, this falls back to the device language. Any result outside en, de,
        // fr and ru becomes en_US. For example, "es" gives en_US, and "de" always gives de_DE.
        val language = preferences.getString(SELECTED_LANGUAGE, Locale.getDefault().language)
        return when (language) {
            "en" -> Locale("en", "US")
            "de" -> Locale.GERMANY
            "fr" -> Locale.FRANCE
            "ru" -> Locale("ru", "RU")

            // Default is english, failover for any languages
            // not supported.
            else -> Locale("en", "US")
        }
    }

    /**
     * Updates the locale with a new configuration
     * for android version 7 or greater.
     *
     * @param context a context.
     * @param locale the new locale.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private fun updateResources(context: Context, locale: Locale): Context {
        Locale.setDefault(locale)

        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)

        return context.createConfigurationContext(configuration)
    }

    /**
     * Updates the locale with a new configuration
     * generic for any android version.
     *
     * @param context a context.
     * @param locale the new locale.
     */
    @Suppress("deprecation")
    private fun updateResourcesLegacy(context: Context, locale: Locale): Context {
        // This changes the process-wide default locale, which LocaleHelperActivityDelegateImpl
        // compares on resume to decide whether to recreate.
        Locale.setDefault(locale)

        val resources = context.resources

        val configuration = resources.configuration
        configuration.locale = locale
        configuration.setLayoutDirection(locale)

        // This changes the resources of the given context in place, which is why the same context
        // can be returned.
        resources.updateConfiguration(configuration, resources.displayMetrics)

        return context
    }

    /**
     * Creates the URL for retrieving the privacy policy in a webview if
     * load of local file fails.
     *
     * @param context a context.
     */
    fun createPrivacyPolicyURL(context: Context, url: String?): String {
        val failoverUrl: String

        // This needs an exact string match, trailing slash included. Any other value, null
        // included, takes the production failover.
        if (url == "https://demo.vendor.example/connector/app/3.0/") {
            failoverUrl = context.getString(R.string.privacy_policy_url_failover_demo)
        } else {
            failoverUrl = context.getString(R.string.privacy_policy_url_failover)
        }

        val language = getLanguage(context)
        val country = getLocale(context).country

        val builder = Uri.Builder()
        builder.scheme("https")
            .authority(failoverUrl)
            .appendPath("privacy-failover")
            .appendPath(language)
            .appendPath(country)
        val uri = builder.build()

        return uri.toString()
    }

    /**
     * Reads the local privacy policy raw text for the current language.
     *
     * @param context a context.
     */
    fun getPrivacyRawText(context: Context): String {
        var inputStream: InputStream? = null
        val text = StringBuilder()
        val language = getLanguage(context)

        // load only yields en, de, fr or ru, so the else branch is in practice the English case.
        when (language) {
            "de" -> {
                inputStream = context.resources.openRawResource(R.raw.privacy_policy_de)
            }
            "fr" -> {
                inputStream = context.resources.openRawResource(R.raw.privacy_policy_fr)
            }
            "ru" -> {
                inputStream = context.resources.openRawResource(R.raw.privacy_policy_ru)
            }
            else -> { // Default is english, failover for any languages
                inputStream = context.resources.openRawResource(R.raw.privacy_policy_en)
            }
        }

        // With no charset given, the reader uses the platform default charset.
        val reader = BufferedReader(InputStreamReader(inputStream))
        try {
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                text.append(line).append('\n')
            }
        } catch (e: IOException) {
            Log.d("Privacy", "Exception while reading local privacy file: " + e)
        } finally {
            try {
                reader.close()
            } catch (e: IOException) {
                Log.d("Privacy", "Exception while closing local privacy file: " + e)
            }
        }
        return text.toString()
    }
}
