package de.obnefen.agropartsmobile.utils

import android.content.Context
import android.os.Build
import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.database.models.LocalLabel
import de.obnefen.agropartsmobile.utils.language.LocaleHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object Utils {

    /** The label for the app's language; the last one wins when several match, null when none does. */
    fun localLabel(labels: List<LocalLabel>?, context: Context): LocalLabel? {
        val language = LocaleHelper.getLanguage(context).toString()
        return labels?.lastOrNull { it.country == language }
    }

    /** Part numbers are stored without white space (CatalogUtil), so a search text is normalised the same way. */
    fun getPartNumberForSearchFromSearchText(searchText: String): String {
        return searchText.replace("\\s".toRegex(), "")
    }

    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER ?: ""
        val model = Build.MODEL ?: ""
        return if (model.startsWith(manufacturer, ignoreCase = true)) model else "$manufacturer $model".trim()
    }

    /**
     * The licence's expiry as R.string.date_format text: five days from now, or five minutes from
     * now when the developer setting turned the 5-day period off.
     */
    fun computeExpirationDate(licenseValidationPeriod5Days: Boolean): String {
        val period = if (licenseValidationPeriod5Days) TimeUnit.DAYS.toMillis(5) else TimeUnit.MINUTES.toMillis(5)
        val format = SimpleDateFormat(AgropartsApplication.context.getString(R.string.date_format), Locale.getDefault())
        return format.format(Date(System.currentTimeMillis() + period))
    }

    /**
     * A user who had a subscription mode and now gets another one (or none) lost the first one's
     * catalogs. The first login (no mode stored yet) is no downgrade.
     */
    fun didSubscriptionDowngrade(oldSubscriptionMode: String?, newSubscriptionMode: String): Boolean {
        return !oldSubscriptionMode.isNullOrEmpty() && oldSubscriptionMode != newSubscriptionMode
    }
}
