/*
 * Shows the fleet screen when the signed-in user has no fleets, and offers to create one or to
 * restore a cloud backup. When the view is created, the user is loaded by the stored email and the
 * license is decoded from that user. Observers are attached to the settings view model's dialog,
 * restore-button and loading streams, and a restore starts at once. When loading ends, the main
 * activity's initial fragment is refreshed if fleets may now exist. A logout signal sends the user
 * to the login screen.
 */
package de.obnefen.agropartsmobile.ui.fleet

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.data.License
import de.obnefen.agropartsmobile.database.models.UserInfo
import de.obnefen.agropartsmobile.ui.BaseFragment
import de.obnefen.agropartsmobile.ui.MainActivity
import de.obnefen.agropartsmobile.ui.login.LoginActivity
import de.obnefen.agropartsmobile.ui.settings.SettingsViewModel
import de.obnefen.agropartsmobile.utils.SharedPreference
import de.obnefen.agropartsmobile.utils.tryme.TryMeUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class EmptyFleetListFragment : BaseFragment() {

    companion object {
        fun newInstance() = EmptyFleetListFragment()
    }

    private lateinit var userEmail: String
    private lateinit var user: UserInfo
    private lateinit var viewModel: SettingsViewModel
    /**
     * Set in addListeners from the user's Base64 license text. Every restoreBackup call reads its
     * session, so it must be assigned before any of them runs.
     */
    private lateinit var license: License
    private val sharedPreference = SharedPreference(AgropartsApplication.context)
    /**
     * uiScope defaults to the main dispatcher; launch(Dispatchers.IO) overrides that for a single
     * coroutine.
     */
    val job = Job()
    val uiScope = CoroutineScope(Dispatchers.Main + job)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_empty_fleet_list, container, false)
        viewModel = ViewModelProviders.of(this).get(SettingsViewModel::class.java)
        userEmail = sharedPreference.getValueString(sharedPreference.USER_EMAIL).toString()
        // The double-bang throws if no user matches the stored email, so this screen needs a
        // stored record for the logged-in user.
        user = viewModel.getUser(userEmail)!!
        return view
    }

    override fun onResume() {
        super.onResume()
        activity?.title = getString(R.string.fleet)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any coroutine still running in uiScope, such as the try-me restore, when the
        // fragment is destroyed.
        job.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // addListeners must run first because it assigns license, which both restore calls below
        // read.
        addListeners()
        observeLogout()
        // In try-me mode the restore runs on the IO dispatcher for the current user id
        if (TryMeUtils.isInTryMeMode()) {
            // Only this branch passes true and the user id and runs off the main thread. The other
            // branch calls restoreBackup directly on the calling thread with false.
            uiScope.launch(Dispatchers.IO) {
                viewModel.restoreBackup(
                    license.session,
                    "1",
                    user.email,
                    true,
                    this@EmptyFleetListFragment.context!!,
                    user.id
                )
            }
        } else viewModel.restoreBackup(
            license.session,
            "1",
            user.email,
            false,
            this@EmptyFleetListFragment.context!!
        )

        // Show the Restore button if the restore is available
        if (sharedPreference.getValueBoolean(sharedPreference.RESTORE_AVAILABLE, false)) {
            // Covers a restore flagged in preferences before this view existed. The
            // showRestoreButton observer handles signals that arrive later.
            requireView().findViewById<Button>(R.id.restoreFromCloud).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.restoreFromCloudButton).visibility =
                View.VISIBLE
        }
    }

    private fun observeLogout() {
        // The safe call leaves logout unobserved when no live data is returned. Using
        // viewLifecycleOwner ends the observation when the view is destroyed.
        getLoggedOutLiveData()?.observe(viewLifecycleOwner, Observer {
            if (it) {
                val intent = Intent(activity, LoginActivity::class.java)
                // NEW_TASK together with CLEAR_TASK removes the existing activities, so back
                // cannot return to screens of the logged-out session.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }
        })
    }

    private fun addListeners() {

        val mapper = jacksonObjectMapper()
        // The license field holds Base64 text that decodes to JSON, which Jackson maps into
        // License. A malformed value throws here.
        license =
            mapper.readValue<License>(Base64.decode(user.license, Base64.DEFAULT), License::class.java)

        viewModel.showDialog.observe(viewLifecycleOwner, Observer {
            // "OK" makes the main activity rebuild its start fragment. Any other message goes to
            // logoutErrorAlert together with the license session.
            if (it == "OK") {
                (activity as MainActivity).refreshInitialFragment()
            } else {
                logoutErrorAlert(it, license.session)
            }
        })

        viewModel.showRestoreButton.observe(viewLifecycleOwner, Observer {
            if (it) {
                requireView().findViewById<Button>(R.id.restoreFromCloud).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.restoreFromCloudButton).visibility =
                    View.VISIBLE
                // isFirstInstall also records the run, so this restore prompt appears only while
                // the stored flag is still unset.
                if (isFirstInstall()) {
                    restoreBackupAlert()
                }
            }
        })

        viewModel.isLoading.observe(viewLifecycleOwner, Observer {
            // The double-bang throws if the live data emits null.
            if (it!!) {
                requireView().findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
                if (TryMeUtils.isInTryMeMode())
                    requireView().findViewById<ConstraintLayout>(R.id.no_data_wrapper).visibility =
                        View.GONE
            } else {
                // When loading ends, try-me mode always refreshes. Otherwise a refresh happens
                // only for a technician with a set user id who now has at least one fleet, for
                // example after a restore brought back 2 fleets.
                requireView().findViewById<View>(R.id.progressBar).visibility = View.GONE
                if (TryMeUtils.isInTryMeMode())
                    (activity as MainActivity).refreshInitialFragment()
                else {
                    user.id?.let { userId ->
                        if (sharedPreference.userType == sharedPreference.TECHNICIAN &&
                            viewModel.getNumberOfFleetsForUser(userId) > 0
                        )
                            (activity as MainActivity).refreshInitialFragment()
                    }
                }
            }
        })

        // The layout has a button and a surrounding row for each action. Both are wired to the
        // same handler, so a tap on either works.
        requireView().findViewById<LinearLayout>(R.id.createFleetButton).setOnClickListener {
            createFleetClicked()
        }
        requireView().findViewById<Button>(R.id.createFleet).setOnClickListener {
            createFleetClicked()
        }
        requireView().findViewById<Button>(R.id.restoreFromCloud).setOnClickListener {
            // A manual restore uses the four-argument call, without the try-me flag or the user
            // id.
            viewModel.restoreBackup(
                license.session,
                "1",
                user.email,
                this@EmptyFleetListFragment.context!!
            )
        }
        requireView().findViewById<LinearLayout>(R.id.restoreFromCloudButton).setOnClickListener {
            viewModel.restoreBackup(
                license.session,
                "1",
                user.email,
                this@EmptyFleetListFragment.context!!
            )
        }
    }

    private fun createFleetClicked() {
        // Replaces the content of gardenNavFragment and pushes the change onto the back stack, so
        // back returns to this screen. If fragmentManager is null, nothing happens.
        fragmentManager?.beginTransaction()
            ?.replace(
                R.id.gardenNavFragment,
                CreateFleetFragment.newInstance(),
                "Create fleet"
            )
            ?.addToBackStack(null)
            ?.commit()
    }

    private fun restoreBackupAlert() {
        val dialogClickListener =
            DialogInterface.OnClickListener { dialog, which ->
                when (which) {
                    // Only the positive button starts a restore. Any other button falls through
                    // the when with no action.
                    DialogInterface.BUTTON_POSITIVE -> {
                        viewModel.restoreBackup(
                            license.session,
                            "1",
                            user.email,
                            this@EmptyFleetListFragment.context!!
                        )
                    }
                }
            }
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(this@EmptyFleetListFragment.context!!, R.style.AlertDialogTheme)
        builder.setTitle(getString(R.string.app_name))
        builder.setMessage(getString(R.string.first_install_restore))
            .setPositiveButton(getString(R.string.restore), dialogClickListener)
            .setNegativeButton(getString(R.string.cancel)) { dialog, id ->
                dialog.dismiss()
            }
        builder.show()
    }

    private fun isFirstInstall(): Boolean {
        // The run counts as first only when the stored int reads 0. Saving a nonzero value right
        // after makes later calls return false for as long as the preference keeps it.
        val isFirstRun = sharedPreference.getValueInt("FIRSTTIMERUN") == 0
        sharedPreference.save("FIRSTTIMERUN", 62)
        return isFirstRun
    }
}
