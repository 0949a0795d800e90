/*
 * Shows the screen for a user who has no vehicles, and starts a cloud backup restore as soon as
 * the view exists. onCreateView loads the user from the stored e-mail. onViewCreated then
 * registers observers, decodes the license and starts a restore, whose progress comes back through
 * the SettingsViewModel LiveData. When loading finishes, the fragment asks MainActivity to refresh
 * its initial fragment in try-me mode, or for a farmer whose first fleet holds vehicles; otherwise
 * it stays and offers vehicle creation or a manual restore. The user, license and coroutine scope
 * are shared state that the later listeners and dialogs read.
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
import de.obnefen.agropartsmobile.ui.vehicle.CreateVehicleFragment
import de.obnefen.agropartsmobile.utils.SharedPreference
import de.obnefen.agropartsmobile.utils.tryme.TryMeUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class EmptyVehicleListFragment : BaseFragment() {

    private lateinit var viewModel: SettingsViewModel
    private lateinit var userEmail: String
    private lateinit var user: UserInfo
    /**
     * Assigned only in addListeners, so every use of license.session must come after that call or
     * the lateinit access throws.
     */
    private lateinit var license: License
    private val sharedPreference: SharedPreference = SharedPreference(
        AgropartsApplication.context
    )

    /**
     * Parent of uiScope; cancelling it in onDestroy stops coroutines this fragment started that
     * are still running, such as the try-me restore.
     */
    val job = Job()
    val uiScope = CoroutineScope(Dispatchers.Main + job)

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val rootView = inflater.inflate(
            R.layout.fragment_empty_vehicle_list, container, false
        )

        viewModel = ViewModelProviders.of(this).get(SettingsViewModel::class.java)

        // The string template turns a missing preference into the text "null" instead of passing
        // null on.
        userEmail = "${sharedPreference.getValueString(sharedPreference.USER_EMAIL)}"
        // If no user matches the e-mail, the !! operator throws here and the view is never
        // returned.
        user = viewModel.getUser(userEmail)!!

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // addListeners must run before the restore calls below, because it is where license is
        // assigned.
        addListeners()
        observeLogout()

        // Try-me restores run on the IO dispatcher inside uiScope and pass the user's id; the
        // other branch calls restoreBackup on the calling thread with a null id and two extra
        // false flags.
        if(TryMeUtils.isInTryMeMode()) {
            uiScope.launch(Dispatchers.IO) {
                viewModel.restoreBackup(
                    license.session,
                    "1",
                    user.email,
                    true,
                    context!!,
                    user.id
                )
            }
        } else {
            viewModel.restoreBackup(
                license.session,
                "1",
                user.email,
                false,
                context!!,
                null,
                false,
                false
            )
        }

        // Shows the restore controls at once when the RESTORE_AVAILABLE preference is set, without
        // waiting for showRestoreButton to emit.
        if (sharedPreference.getValueBoolean(sharedPreference.RESTORE_AVAILABLE, false)) {
            requireView().findViewById<Button>(R.id.restoreFromCloud).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.restoreFromCloudButton).visibility = View.VISIBLE
        }
    }

    private fun observeLogout() {
        getLoggedOutLiveData()?.observe(viewLifecycleOwner, {
            if (it) {
                val intent = Intent(activity, LoginActivity::class.java)
                // Together these flags start login as a fresh task and clear the existing one, so
                // Back cannot return to this screen.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }
        })
    }

    private fun addListeners() {
        val mapper = jacksonObjectMapper()
        // The stored license is Base64-encoded JSON that Jackson maps onto License; a malformed
        // value throws here, before any observer is registered.
        license = mapper.readValue(Base64.decode(user.license, Base64.DEFAULT), License::class.java)


        viewModel.showRestoreButton.observe(viewLifecycleOwner, {
            if (it) {
                requireView().findViewById<Button>(R.id.restoreFromCloud).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.restoreFromCloudButton).visibility = View.VISIBLE
                // The first-install prompt can appear only once, because isFirstInstall overwrites
                // its marker on every call.
                if (isFirstInstall()) {
                    restoreBackupAlert()
                }
            }
        })

        viewModel.showDialog.observe(viewLifecycleOwner, {
            // "OK" means the restore finished and the initial fragment is rebuilt; any other text
            // is passed with the session to logoutErrorAlert as an error message.
            if (it == "OK") {
                (activity as MainActivity).refreshInitialFragment()
            } else {
                logoutErrorAlert(it, license.session)
            }
        })

        viewModel.isLoading.observe(viewLifecycleOwner, {
            // isLoading carries a nullable Boolean, and a null value throws at the !! operator.
            if (it!!) {
                requireView().findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
                if (TryMeUtils.isInTryMeMode()) {
                    requireView().findViewById<ConstraintLayout>(R.id.no_data_wrapper).visibility =
                        View.GONE
                }
            } else {
                requireView().findViewById<View>(R.id.progressBar).visibility = View.GONE

                //The fleet check is only done for farmers.
                if (TryMeUtils.isInTryMeMode()) {
                    (activity as MainActivity).refreshInitialFragment()
                } else {
                    // Users without an id, and users of any type other than FARMER, stay on this
                    // screen when loading ends.
                    user.id?.let { userId ->
                        if (sharedPreference.userType == sharedPreference.FARMER) {

                            //Check if farmer has a fleet. If so, then check if they also have a vehicle
                            // in that fleet.
                            val fleets = viewModel.getFleetByUserId(userId)

                            //No fleet for farmer
                            if (!fleets.isNullOrEmpty()) {
                                // Only the first fleet is examined; a farmer with no fleet, a null
                                // fleet id or zero vehicles stays here. For example, with two
                                // fleets where only the second holds vehicles, nothing is
                                // refreshed.
                                fleets[0]?.vehicleFleetId?.let { fleetId ->
                                    val vehicleCount = viewModel.getNumberOfVehiclesForFleet(fleetId)

                                    if (vehicleCount > 0) {
                                        (activity as MainActivity).refreshInitialFragment()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })

        // Each action has two views, a button and its surrounding layout, and both trigger the
        // same handler.
        requireView().findViewById<LinearLayout>(R.id.createVehicleButton).setOnClickListener {
            createVehicleButtonClicked()
        }

        requireView().findViewById<Button>(R.id.createVehicle).setOnClickListener {
            createVehicleButtonClicked()
        }

        requireView().findViewById<Button>(R.id.restoreFromCloud).setOnClickListener {
            viewModel.restoreBackup(
                license.session,
                "1",
                user.email,
                context!!
            )
        }

        requireView().findViewById<LinearLayout>(R.id.restoreFromCloudButton).setOnClickListener {
            viewModel.restoreBackup(
                license.session,
                "1",
                user.email,
                context!!
            )
        }
    }

    /**
     * Replaces this fragment through the host; the cast throws if the host activity is not
     * MainActivity.
     */
    private fun createVehicleButtonClicked() {
        (activity as MainActivity).replaceFragment(
            CreateVehicleFragment.newInstance(0)
        )
    }

    private fun restoreBackupAlert() {
        val dialogClickListener = DialogInterface.OnClickListener { _, which ->
            when (which) {
                // Only the positive button starts a restore; the negative button just dismisses
                // the dialog.
                DialogInterface.BUTTON_POSITIVE -> {
                    viewModel.restoreBackup(
                        license.session,
                        "1",
                        user.email,
                        context!!
                    )
                }
            }
        }

        val builder: AlertDialog.Builder = AlertDialog.Builder(context!!,
            R.style.AlertDialogTheme
        )
        builder.setTitle(getString(R.string.app_name))
        builder.setMessage(getString(R.string.first_install_restore))
            .setPositiveButton(getString(R.string.restore), dialogClickListener)
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun isFirstInstall(): Boolean {
        // True only while the stored value reads 0. The save below writes a value other than 0, so
        // every later call returns false.
        val isFirstRun = sharedPreference.getValueInt("FIRSTTIMERUN") == 0
        sharedPreference.save("FIRSTTIMERUN", '>'.code)

        return isFirstRun
    }

    companion object {
        fun newInstance() = EmptyVehicleListFragment()
    }
}
