/*
 * Registers two high-importance notification channels, one for the catalog and one for the dealer
 * shop. It then posts notifications to them with a shared title, the launcher icon, sound and
 * vibration. On API 26 and later, initNotificationChannels must run before either posting
 * function, since a notification naming a channel that does not exist is not shown. Catalog
 * notifications reuse one fixed id. Dealer shop notifications take a caller-given id, which
 * notificationIdForBasketName can derive from a basket name.
 */
package de.obnefen.agropartsmobile.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import androidx.core.app.NotificationCompat

import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.R

/**
 * Channel ids are strings, independent of the integer notification ids. Distinct ids make the
 * system keep separate settings for each channel.
 */
const val CATALOG_NOTIFICATION_CHANNEL_ID = "1"

const val DEALERSHOP_NOTIFICATION_CHANNEL_ID = "2"

/**
 * Both helpers read AgropartsApplication.context, so this works only once that context is usable.
 * Creating a channel with an id that already exists adds no duplicate, so repeated calls leave one
 * channel per id.
 */
fun initNotificationChannels() {
    initCatalogNotificationChannel()
    initDealerShopNotificationChannel()
}


private fun initCatalogNotificationChannel() {
    //only if api is >= 26
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        val name        = AgropartsApplication.context.getString(R.string.title_catalog)
        val importance  = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(CATALOG_NOTIFICATION_CHANNEL_ID, name, importance)
        channel.setShowBadge(true)
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        //register channel with system:
        val notificationManager = AgropartsApplication.context.getSystemService(NotificationManager::class.java)
        // The !! throws if the service lookup returns null, instead of skipping registration.
        notificationManager!!.createNotificationChannel(channel)
    }
}

/**
 * Same steps as the catalog channel; only the id and the name resource differ.
 */
private fun initDealerShopNotificationChannel() {
    //only if api is >= 26
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        val name        = AgropartsApplication.context.getString(R.string.dealer_shop)
        val importance  = NotificationManager.IMPORTANCE_HIGH //Set the importance level
        val channel = NotificationChannel(DEALERSHOP_NOTIFICATION_CHANNEL_ID,name,importance)
        channel.setShowBadge(true)
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        //register channel with system:
        val notificationManager = AgropartsApplication.context.getSystemService(NotificationManager::class.java)
        notificationManager!!.createNotificationChannel(channel)
    }
}

fun makeAgropartsNotification(context: Context, notificationText: String) {
    // On API 26 and later, the channel's importance governs how the notification alerts.
    // PRIORITY_MAX and the sound and vibration defaults take effect only on older versions.
    val notification = NotificationCompat.Builder(context, CATALOG_NOTIFICATION_CHANNEL_ID)
    .setSmallIcon(R.mipmap.ic_launcher)
    .setContentTitle(context.getString(R.string.agroparts_mobile))
    .setContentText(notificationText)
    .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
    .setPriority(NotificationCompat.PRIORITY_MAX)
    .build()

    val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // A fixed id means each call replaces the previous notification with id 1.
    // notificationIdForBasketName also returns 1 for "poettinger", so a notification posted with
    // either replaces the other.
    notificationManager.notify(1, notification)
}

fun makeAgropartsDealershopNotification(context: Context, notificationText: String, notificationId: Int) {
    val notification = NotificationCompat.Builder(context, DEALERSHOP_NOTIFICATION_CHANNEL_ID)
        .setSmallIcon(R.mipmap.ic_launcher)
        .setContentTitle(context.getString(R.string.agroparts_mobile))
        .setContentText(notificationText)
        .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
        .setPriority(NotificationCompat.PRIORITY_MAX)
        .build()

    val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Reusing an id replaces the notification already shown under it, so one id per basket keeps
    // one visible notification per basket.
    notificationManager.notify(notificationId, notification)
}

/**
 * Matching ignores case, so "Krone" and "KRONE" both give 8. Every unrecognised name shares 99, so
 * their notifications replace one another.
 */
fun notificationIdForBasketName(basketName: String): Int {
    return when(basketName.toLowerCase()) {
        "poettinger" -> 1
        "siloking" -> 2
        "lemken" -> 3
        "hardi" -> 4
        "kverneland" -> 5
        "vicon" -> 6
        "kubota" -> 7
        "krone" -> 8
        else -> 99
    }
}
