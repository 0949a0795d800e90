/*
 * Sets up the app process: the base context is wrapped by a locale delegate, and onCreate stores
 * the app, a DatabaseModule and a RetrofitModule in companion lateinit fields that other code
 * reads through the accessor functions. It also clears logcat and starts a logcat process that
 * writes to a rotating file under the app's files directory. refreshLogsProcessIfNeeded restarts
 * that process once it has exited. Reading a lateinit field before it is assigned throws.
 */
package de.obnefen.agropartsmobile

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.annotation.RequiresApi
import com.google.firebase.analytics.FirebaseAnalytics
import de.obnefen.agropartsmobile.database.DaoModule
import de.obnefen.agropartsmobile.database.DatabaseModule
import de.obnefen.agropartsmobile.network.RetrofitModule
import de.obnefen.agropartsmobile.utils.initNotificationChannels
import de.obnefen.agropartsmobile.utils.language.LocaleHelperApplicationDelegate
import de.obnefen.agropartsmobile.utils.tryme.TryMeUtils
import java.io.File
import java.io.IOException

class AgropartsApplication : Application() {
    private val localeAppDelegate = LocaleHelperApplicationDelegate()

    override fun attachBaseContext(newBase: Context) {
        // The delegate wraps newBase before super stores it, so the base context uses the locale
        // the delegate chooses.
        super.attachBaseContext(localeAppDelegate.attachBaseContext(newBase))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This runs after super, so the delegate applies its locale to the already-updated
        // configuration.
        localeAppDelegate.onConfigurationChanged(this)
    }

    companion object {
        lateinit var logsProcess: Process
        lateinit var context: AgropartsApplication
            private set
        lateinit var firebaseAnalytics: FirebaseAnalytics
        lateinit var databaseModule: DatabaseModule
        lateinit var retrofitModule: RetrofitModule

        fun app(): DatabaseModule {
            return databaseModule
        }

        fun retrofit(): RetrofitModule {
            return retrofitModule
        }

        fun getFirebaseAnalyticsSingleton(): FirebaseAnalytics {
            return firebaseAnalytics
        }

        /**
         * Clears logcat and starts a process that writes it into a rotating file under the given directory.
         */
        private fun createLogFile(parentLogsFilesDir: File) {
            val logsFilesDir = File(parentLogsFilesDir, "/AgroParts")
            val logsFile = File(logsFilesDir, "log.txt")

            if (!logsFilesDir.exists()) {
                logsFilesDir.mkdir()
            }

            try {
                logsProcess = Runtime.getRuntime().exec("logcat -c")
                // This second exec replaces the clearing process in logsProcess; "-r 200" rotates
                // the file at 200 kilobytes.
                logsProcess = Runtime.getRuntime().exec("logcat -f $logsFile -r 200")
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        /**
         * Process.isAlive needs API 26.
         */
        @RequiresApi(Build.VERSION_CODES.O)
        fun refreshLogsProcessIfNeeded(context: Context) {
            if (!logsProcess.isAlive) {
                createLogFile(context.filesDir)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // This is assigned before the modules and TryMeUtils.init run, so they can reach the
        // application.
        context = this

        databaseModule = DatabaseModule(daoModule = DaoModule())
        retrofitModule = RetrofitModule()

        initNotificationChannels()
        createLogFile(filesDir)
        TryMeUtils.init(context)
    }
}
