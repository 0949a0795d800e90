/*
 * Robolectric unit tests of Utils: an expiry date that must parse back with the app's date format,
 * the rule for when a change of subscription mode counts as a downgrade, choosing a label in the
 * app's language, and turning search text into a part number.
 */
package de.obnefen.agropartsmobile.utils

import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.utils.language.LocaleHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class UtilsTest {

    /** The licence's expiry is written and read back with R.string.date_format. */
    @Test
    fun expirationDateParsesBack() {
        // The parser uses the app's own date_format resource in the default locale, so the asserts
        // below fail if the string Utils writes doesn't match that pattern.
        val format = SimpleDateFormat(AgropartsApplication.context.getString(R.string.date_format), Locale.getDefault())
        val fiveDays = format.parse(Utils.computeExpirationDate(true))!!.time - System.currentTimeMillis()
        val fiveMinutes = format.parse(Utils.computeExpirationDate(false))!!.time - System.currentTimeMillis()
        // true should give five days and false five minutes; a result up to one minute short of
        // the span passes, but one past it fails.
        assertTrue(fiveDays in TimeUnit.DAYS.toMillis(5) - 60_000..TimeUnit.DAYS.toMillis(5))
        assertTrue(fiveMinutes in TimeUnit.MINUTES.toMillis(5) - 60_000..TimeUnit.MINUTES.toMillis(5))
    }

    @Test
    fun subscriptionDowngradeOnlyWhenAKnownModeChanges() {
        // A null or empty old mode never counts as a downgrade; any change away from a known mode
        // does, even a change to an empty one.
        assertFalse(Utils.didSubscriptionDowngrade(null, "BASIC"))
        assertFalse(Utils.didSubscriptionDowngrade("", "BASIC"))
        assertFalse(Utils.didSubscriptionDowngrade("PREMIUM", "PREMIUM"))
        assertTrue(Utils.didSubscriptionDowngrade("PREMIUM", "BASIC"))
        assertTrue(Utils.didSubscriptionDowngrade("PREMIUM", ""))
    }

    @Test
    fun localLabelPicksTheAppLanguageAndSearchTextLosesSpaces() {
        val context = AgropartsApplication.context
        // With the locale set to German, the "de" label has to win over the English one that comes
        // first in the list.
        LocaleHelper.setLocale(context, Locale.GERMAN)
        val labels = listOf(de.obnefen.agropartsmobile.database.models.LocalLabel("Bolt", "en"),
            de.obnefen.agropartsmobile.database.models.LocalLabel("Schraube", "de"))
        assertEquals("Schraube", Utils.localLabel(labels, context)?.text)
        // With only an English label left, the result is null rather than a label in another
        // language.
        assertEquals(null, Utils.localLabel(labels.take(1), context))
        // The spaces and the tab are dropped and the characters keep their order: " 12 34\tAB"
        // becomes "1234AB".
        assertEquals("1234AB", Utils.getPartNumberForSearchFromSearchText(" 12 34\tAB"))
    }
}
