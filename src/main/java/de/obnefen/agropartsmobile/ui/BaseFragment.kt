/*
 * Tracks whether the device has a network connection, in state shared by all fragments, and offers
 * dialogs and a logout path to subclasses. onCreate stores the application context, creates a new
 * ConnectivityMonitor and registers it with the system. From then on, its callbacks write the
 * shared isInternetConnectionAvailable flag, which onViewCreated also refreshes. Each fragment
 * remembers the monitor it registered so that onDestroy unregisters that same instance. The logout
 * dialog passes the session to BaseViewModel, whose loggedOut LiveData subclasses observe through
 * getLoggedOutLiveData.
 */
package de.obnefen.agropartsmobile.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import de.obnefen.agropartsmobile.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

open class BaseFragment : Fragment() {

    companion object {

        /**
         * setContext replaces this each time a fragment is created, so it holds the monitor made
         * for the newest fragment.
         */
        var connectivityMonitor: ConnectivityMonitor? = null

        @SuppressLint("StaticFieldLeak")
        private var appContext: Context? = null

        /**
         * Initialized when the companion loads, while appContext is still null, so
         * verifyAvailableNetwork(null) makes it start as false until onViewCreated or a monitor
         * callback sets it.
         */
        var isInternetConnectionAvailable: Boolean = verifyAvailableNetwork(appContext)

        fun setContext(context: Context) {
            appContext = context.applicationContext
            connectivityMonitor = ConnectivityMonitor(context.applicationContext)
        }

        /**
         * Gives true only when an active network exists and is connected; a null context or a
         * missing connectivity service yields false.
         */
        fun verifyAvailableNetwork(context: Context?): Boolean {
            val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val networkInfo = connectivityManager?.activeNetworkInfo
            return networkInfo != null && networkInfo.isConnected
        }
    }

    private var viewModel: BaseViewModel? = null
    private var connectivityManager: ConnectivityManager? = null
    /**
     * Kept per fragment because later fragments may replace connectivityMonitor; unregistering
     * this instance removes exactly the callback this fragment added.
     */
    private var registeredMonitor: ConnectivityMonitor? = null

    override fun onDestroy() {
        super.onDestroy()
        // Any exception from unregistering is ignored, so fragment teardown still completes.
        try {
            connectivityManager?.unregisterNetworkCallback(registeredMonitor)
        } catch (e: Exception) {
            //DO NOTHING
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContext has to run before setupListeners, because setupListeners registers the
        // monitor that setContext has just created.
        activity?.let { setContext(it) }
        setupListeners()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Scoped to this fragment; viewModel stays null before this runs, so logoutErrorAlert and
        // getLoggedOutLiveData do nothing useful until then.
        viewModel = ViewModelProviders.of(this).get(BaseViewModel::class.java)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isInternetConnectionAvailable = verifyAvailableNetwork(activity)
    }

    fun logoutErrorAlert(text: String, session: String) {
        val listener = DialogInterface.OnClickListener { _, i ->
            if (i == DialogInterface.BUTTON_POSITIVE && isInternetConnectionAvailable) {
                viewModel?.logout(session)
             }
        }
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle("PartsPortal")
        builder.setMessage(text)
        builder.setPositiveButton("OK", listener)
        builder.show()
    }

    fun noInternetConnectionDialog() {
        // Skipped unless the fragment is resumed, so no dialog appears for a fragment that is not
        // in the foreground.
        if (isResumed) {
            val alertDialog = AlertDialog.Builder(context!!, R.style.AlertDialogTheme)
            alertDialog.setTitle(getString(R.string.internet))
            alertDialog.setMessage(getString(R.string.internet_connection))
                    .setPositiveButton(getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
                    .show()
        }
    }

    fun getLoggedOutLiveData(): MutableLiveData<Boolean>? {
        return viewModel?.loggedOut
    }

    private fun setupListeners() {
        connectivityManager = activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        registeredMonitor = connectivityMonitor
        // From API 24 the callback follows the system default network; on older versions it
        // listens for networks that match a request built without extra settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager?.registerDefaultNetworkCallback(connectivityMonitor)
        } else {
            val builder = NetworkRequest.Builder()
            connectivityManager?.registerNetworkCallback(builder.build(), connectivityMonitor)
        }
    }

    class ConnectivityMonitor(var context: Context? = null) :
            ConnectivityManager.NetworkCallback() {

        /**
         * Holds the pending five-second timer started by onLost, which onAvailable disposes.
         */
        var networkTimeout: Disposable? = null

        override fun onAvailable(network: Network?) {
            super.onAvailable(network)
            Log.d("DEBUG", "Network available")
            // Recomputed from the active network rather than simply set to true, so the flag
            // reflects the active network instead of whichever network this callback reports.
            isInternetConnectionAvailable = verifyAvailableNetwork(context)
            networkTimeout?.dispose()
        }

        /**
         * Marks the connection as gone as soon as the network is about to be lost, even though it
         * may keep working for up to maxMsToLive milliseconds.
         */
        override fun onLosing(network: Network?, maxMsToLive: Int) {
            super.onLosing(network, maxMsToLive)
            Log.d("DEBUG", "onLosing")
            isInternetConnectionAvailable = false
        }

        override fun onLost(network: Network?) {
            super.onLost(network)
            Log.d("DEBUG", "onLost")
            isInternetConnectionAvailable = false

            // Logs "Network lost" only if no onAvailable disposes the timer within five seconds.
            // For example, a loss at 0 s followed by a return at 3 s produces no log.
            networkTimeout = Single.timer(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { _ ->
                        Log.d("DEBUG", "Network lost")
                    }
            isInternetConnectionAvailable = false
        }

        override fun onUnavailable() {
            super.onUnavailable()
            Log.d("DEBUG", "Network unavailable")
            isInternetConnectionAvailable = false
        }
    }
}
