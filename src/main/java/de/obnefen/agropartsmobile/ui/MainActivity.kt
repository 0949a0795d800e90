/*
 * Hosts the app's main screen: a bottom navigation bar swaps fragments in the gardenNavFragment
 * container, and a toolbar cart icon reflects the shopping cart state. Startup in onCreate applies
 * the locale, wipes catalog data when a stored flag asks for it, picks the first fragment from the
 * launching intent and the user's fleet data, then wires LiveData observers for the cart badge,
 * logout and subscription downgrades. While resumed, a timer asks the view model to check
 * confirmed baskets; pausing cancels it. Fragment changes either clear the back stack first or,
 * for the cart, add to it so Back returns.
 */
package de.obnefen.agropartsmobile.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.data.repository.CatalogDescriptorRepository
import de.obnefen.agropartsmobile.data.repository.CatalogRepository
import de.obnefen.agropartsmobile.data.repository.FleetRepository
import de.obnefen.agropartsmobile.data.repository.VehicleRepository
import de.obnefen.agropartsmobile.database.UserRepository
import de.obnefen.agropartsmobile.database.models.ShoppingCart
import de.obnefen.agropartsmobile.ui.favorites.FavoritesFragment
import de.obnefen.agropartsmobile.ui.fleet.EmptyFleetListFragment
import de.obnefen.agropartsmobile.ui.fleet.EmptyVehicleListFragment
import de.obnefen.agropartsmobile.ui.fleet.FleetListFragment
import de.obnefen.agropartsmobile.ui.login.LoginActivity
import de.obnefen.agropartsmobile.ui.privacy.PrivacyFragment
import de.obnefen.agropartsmobile.ui.search.SearchFragment
import de.obnefen.agropartsmobile.ui.settings.SettingsFragment
import de.obnefen.agropartsmobile.ui.shopping_cart.ShoppingCartFragment
import de.obnefen.agropartsmobile.ui.vehicle.VehicleListFragment
import de.obnefen.agropartsmobile.utils.SharedPreference
import de.obnefen.agropartsmobile.utils.language.LocaleHelper
import de.obnefen.agropartsmobile.utils.language.LocaleHelperActivityDelegateImpl
import de.obnefen.agropartsmobile.utils.tryme.TryMeUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * The activity stays in the app's current locale through localeDelegate, which is hooked into
 * attachBaseContext, onResume and onPause.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var viewModel: MainActivityViewModel
    private var textShoppingCartItemsCount: TextView? = null

    private var shoppingCartIcon: ImageView? = null
    /**
     * Starts as an empty list, so the first menu inflation uses the plain header until the cart
     * observer delivers data.
     */
    private var shoppingCartItems: List<ShoppingCart?>? = emptyList()

    val TAG = "Agroparts"
    /**
     * Built from the application context because it is needed during construction, before this
     * activity has its own context.
     */
    val sharedPreference: SharedPreference = SharedPreference(AgropartsApplication.context)

    private val fleetRepository= FleetRepository()
    private val vehicleRepository= VehicleRepository()
    private val catalogRepository= CatalogRepository()
    private val catalogDescriptorRepository= CatalogDescriptorRepository()
    private val userRepository= UserRepository()
    private lateinit var onNavigationItemSelectedListener: BottomNavigationView.OnNavigationItemSelectedListener
    /**
     * Property initializers run in declaration order, so this call must stay below
     * sharedPreference and the repositories it reads. It runs at construction, before onCreate,
     * and needs a stored user email.
     */
    private var listFragment: Fragment = initializeListFragment()

    private val localeDelegate = LocaleHelperActivityDelegateImpl()
    /**
     * A cancelled java.util.Timer cannot be scheduled again, so onResume replaces this instance
     * instead of reusing it.
     */
    private var orderConfirmationTimer: Timer = Timer()


    /**
     * Returning false keeps the tapped tab unselected. In try-me mode this is how favorites and
     * search stay inactive behind the full-version dialog.
     */
    private fun createOnNavigationItemSelectedListener(){
        onNavigationItemSelectedListener = object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.navigation_favorites -> {
                        if (TryMeUtils.isInTryMeMode()) {
                            TryMeUtils.showFullVersionDialog(this@MainActivity)
                            return false
                        }
                        clearBackStack()
                        replaceFragment(FavoritesFragment.newInstance(false, 0))
                        return true
                    }
                    R.id.navigation_fleet -> {
                        // Rebuilt on every tap so the choice between empty and filled fleet or
                        // vehicle lists reflects the current database contents.
                        listFragment = initializeListFragment()
                        clearBackStack()
                        replaceFragment(listFragment)
                        return true
                    }
                    R.id.navigation_privacy -> {
                        clearBackStack()
                        replaceFragment(PrivacyFragment.newInstance(LocaleHelper.getPrivacyRawText(this@MainActivity)))
                        return true
                    }
                    R.id.navigation_search -> {
                        if (TryMeUtils.isInTryMeMode()) {
                            TryMeUtils.showFullVersionDialog(this@MainActivity)
                            return false
                        }
                        clearBackStack()
                        replaceFragment(SearchFragment.newInstance())
                        return true
                    }
                    R.id.navigation_settings -> {
                        clearBackStack()
                        replaceFragment(SettingsFragment.newInstance())
                        return true
                    }

                }
                return false
            }
        }
    }
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(localeDelegate.attachBaseContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The stored locale is applied before the layout is inflated.
        updateLocale(LocaleHelper.load(this))

        setContentView(R.layout.activity_main)
        val navView: BottomNavigationView = findViewById(R.id.navView)

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        viewModel = ViewModelProviders.of(this).get(MainActivityViewModel::class.java)

        val menu = navView.menu
        val navigationFleetPart = menu.findItem(R.id.navigation_fleet)

        // Farmers get a different title for the fleet tab. The fragment behind it is chosen in
        // initializeListFragment.
        if(sharedPreference.userType ==  sharedPreference.FARMER){
            navigationFleetPart.title = getString(R.string.fleet_details)
        }

        Log.d("User", sharedPreference.getValueString(sharedPreference.USER_TYPE) )

        // The flag is reset after the wipe, so the dialog and deletion happen once per time the
        // flag is set.
        if (sharedPreference.getValueBoolean(sharedPreference.DELETE_CATALOGS, false)) {
            showSubscriptionChangedDialog()
            catalogDescriptorRepository.deleteAllData()
            catalogRepository.deleteAll()
            sharedPreference.save(sharedPreference.DELETE_CATALOGS, false)
        }

        // True if the intent has either flag, because containFlags tests for any shared bit. The
        // tab is selected before the listener is attached, so this only highlights it and the
        // settings fragment is placed explicitly.
        if (containFlags(intent, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)) {
            navView.selectedItemId = R.id.navigation_settings
            createOnNavigationItemSelectedListener()
            replaceFragment(SettingsFragment.newInstance())
        } else {
            createOnNavigationItemSelectedListener()
            replaceFragment(listFragment)
        }

        navView.setOnNavigationItemSelectedListener (onNavigationItemSelectedListener)

        // Reads all brands on the IO scheduler and logs their names on the main thread. Nothing
        // else uses the result.
        AgropartsApplication.databaseModule.provideBrandDao().readAll()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { brands -> brands.forEach { Log.d("Brand", it.brandName) } }

        // These observers animate the cart icon. The set registered from onCreateOptionsMenu does
        // not, and both sets stay active.
        setupBadge(true)

        // In try-me mode no storage permission is requested and the old log file is kept.
        if (!TryMeUtils.isInTryMeMode()) {
            cleanupOldLogFile()
            isStoragePermissionGranted()
        }

        observeLogout()
        observeSubscriptionDowngrade()
    }

    /**
     * When the view model reports a downgrade, the list fragment is rebuilt from current data and
     * the back stack is cleared before the dialog is shown.
     */
    private fun observeSubscriptionDowngrade() {
        viewModel.subscriptionDowngraded.observe(this@MainActivity,
            Observer {
                if (it) {
                    listFragment = initializeListFragment()
                    clearBackStack()
                    replaceFragment(listFragment)

                    showSubscriptionChangedDialog()
                }
            }
        )
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returns from the background, not only on first creation.
        viewModel.makeProvideSessionCall()
    }

    override fun onResume() {
        super.onResume()
        localeDelegate.onResumed(this)

        orderConfirmationTimer.cancel()
        orderConfirmationTimer = Timer()
        // Delay 0 makes the first basket check run immediately, then once per
        // TWO_MINUTES_IN_MILLIS. The task runs on the timer's own background thread, not the main
        // thread.
        orderConfirmationTimer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                viewModel.checkAndUpdateConfirmedBaskets()
            }
        }, 0, MainActivityViewModel.TWO_MINUTES_IN_MILLIS)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AgropartsApplication.refreshLogsProcessIfNeeded(applicationContext)
        }
    }

    override fun onPause() {
        super.onPause()
        localeDelegate.onPaused()
        // Stops basket checks while the activity is not in the foreground. onResume starts a fresh
        // timer.
        orderConfirmationTimer.cancel()
    }

    private fun observeLogout() {
        viewModel.loggedOut.observe(this,
            Observer {
                if (it) {
                    val intent = Intent(this, LoginActivity::class.java)
                    // CLEAR_TASK with NEW_TASK removes this activity from the task, so Back from
                    // login cannot return here.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                }
            }
        )
    }

    private fun showSubscriptionChangedDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.subscription_changed_title))
        builder.setMessage(getString(R.string.subscription_changed_message))
        builder.setPositiveButton(getString(R.string.ok), null)
        builder.show()
    }

    fun updateLocale(locale: Locale) {
        localeDelegate.setLocale(this, locale)
    }

    fun getLocale(context: Context) {
        localeDelegate.getLocale(context)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        // The header chosen depends on the last list the cart observer stored. An empty or null
        // list gives the plain header.
        if (shoppingCartItems != null && !shoppingCartItems!!.isEmpty()) {
            inflater.inflate(R.menu.menu_header_active, menu)
        } else {
            inflater.inflate(R.menu.menu_header, menu)
        }
        val menuItem = menu?.findItem(R.id.action_shopping_cart)
        if (menuItem != null) {
            // The icon reference is kept so the badge observer can swap its drawable. Until the
            // menu exists, shoppingCartIcon stays null and the observer leaves it alone.
            shoppingCartIcon = menuItem.actionView.findViewById<View>(R.id.cart_image) as ImageView
            setupBadge(false)
            // A custom action view consumes its own clicks, so the tap is forwarded to
            // onOptionsItemSelected by hand.
            menuItem.actionView.setOnClickListener { onOptionsItemSelected(menuItem) }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_shopping_cart) {
            // Added to the back stack under a tag, so Back pops the cart and shows the previous
            // fragment again.
            replaceFragment(ShoppingCartFragment.newInstance(false, 0), "ShoppingCartFragment")
        } else {
            return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    private fun replaceNavViewFragment(id: Int) {
        when (id) {
            R.id.navigation_favorites -> {
                clearBackStack()
                replaceFragment(FavoritesFragment.newInstance(false, 0))
            }
            R.id.navigation_fleet -> {
                listFragment = initializeListFragment()
                clearBackStack()
                replaceFragment(listFragment)
            }
            R.id.navigation_search -> {
                clearBackStack()
                replaceFragment(SearchFragment.newInstance())
            }
            R.id.navigation_settings -> {
                clearBackStack()
                replaceFragment(SettingsFragment.newInstance())
            }
        }
    }

    /**
     * Tests for any shared bit, not all of them. Example: flags holding only
     * FLAG_ACTIVITY_NEW_TASK against NEW_TASK or CLEAR_TOP give a nonzero AND, so the result is
     * true.
     */
    private fun containFlags(intent: Intent, flag: Int): Boolean {
        return intent.flags and flag != 0
    }

    /**
     * No back stack entry is added, so Back cannot restore the fragment this one replaces.
     */
    fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.gardenNavFragment, fragment).commit()
    }

    fun replaceFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction().replace(R.id.gardenNavFragment, fragment, tag).addToBackStack(tag).commit()
    }

    /**
     * Same steps the fleet tab runs, but without changing which navigation item is selected.
     */
    fun refreshInitialFragment() {
        listFragment = initializeListFragment()
        clearBackStack()
        replaceFragment(listFragment)
    }

    /**
     * popBackStack only queues each pop, so a replace committed right after is ordered behind
     * them.
     */
    fun clearBackStack() {
        val count: Int = supportFragmentManager.backStackEntryCount
        if (count >= 0) {
            for (i in 0..count) {
                supportFragmentManager.popBackStack()
            }
        }
    }

    /**
     * Does nothing below API 23, when storage is not mounted, or without write permission.
     * Otherwise it deletes AgroParts/log.txt in the external storage root if present.
     */
    private fun cleanupOldLogFile() {
        if (isExternalStorageWritable()
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        ) {

            val sdCard: File = Environment.getExternalStorageDirectory()
            val dir = File(sdCard, "/AgroParts")
            val file = File(dir, "log.txt")

            if (dir.exists() && file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * Request code 1 is not checked in onRequestPermissionsResult. onCreate ignores the returned
     * value.
     */
    private fun isStoragePermissionGranted(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted")
                cleanupOldLogFile()
                true
            } else {
                Log.v(TAG, "Permission is revoked")
                ActivityCompat.requestPermissions(this, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
                false
            }
        } else {
            Log.v(TAG, "Permission is granted")
            true
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A grant is only logged. The old log file is not cleaned up until the next onCreate.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v(TAG, "Permission: " + permissions[0] + " was " + grantResults[0])
        }
    }

    private fun isExternalStorageWritable(): Boolean {
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    private fun isExternalStorageReadable(): Boolean {
        val state: String = Environment.getExternalStorageState()
        return state == Environment.MEDIA_MOUNTED || state == Environment.MEDIA_MOUNTED_READ_ONLY
    }

    /**
     * Technicians: no fleets gives EmptyFleetListFragment, otherwise or with an unknown user id
     * FleetListFragment. Other users: only the first fleet's vehicles count. Example: fleets [id
     * 7] with no vehicles in 7 gives EmptyVehicleListFragment. No fleets also gives
     * EmptyVehicleListFragment.
     */
    private fun initializeListFragment(): Fragment{

        // The !! throws if no email is stored, so a logged-in user is a precondition for
        // constructing this activity.
        val userEmail = sharedPreference.getValueString(sharedPreference.USER_EMAIL)!!
        val currentUserId = userRepository.getUserByEmail(userEmail) .id

        return if (sharedPreference.userType == sharedPreference.TECHNICIAN) {
            if (currentUserId != null) {
                if (fleetRepository.getNumberOfFleets(currentUserId) == 0) {
                    EmptyFleetListFragment.newInstance()
                } else {
                    FleetListFragment.newInstance()
                }
            } else {
                FleetListFragment.newInstance()
            }
        } else {
            val fleetList =  if (currentUserId != null) fleetRepository.getFleetListByUser( currentUserId) else null

            if (fleetList != null && fleetList.isNotEmpty()) {
                val vehicleFleetId = fleetList[0].vehicleFleetId

                if (vehicleFleetId != null) {
                    if (vehicleRepository.getVehiclesByFleet(vehicleFleetId).size == 0) {
                        EmptyVehicleListFragment.newInstance()
                    } else {
                        VehicleListFragment.newInstance()
                    }
                } else {
                    // A first fleet without an id is treated as having vehicles.
                    VehicleListFragment.newInstance()
                }
            } else {
                EmptyVehicleListFragment.newInstance()
            }
        }

    }

    private fun setupBadge(showAnimation: Boolean) {
        // The inner observer is registered inside the outer one, so cart updates are only received
        // after basketItemsTotalCount has emitted. Later emissions add the same observer to the
        // same cart list again, which LiveData ignores.
        val cartObserver = Observer<List<ShoppingCart?>?> {
            shoppingCartItems = it
            if (shoppingCartIcon != null) {
                if (it != null && it.isNotEmpty()) {
                    setLabelVisible(true)
                    if (showAnimation) {
                        setLabelAnimation(true)
                    }
                } else {
                    setLabelVisible(false)
                    if (showAnimation) {
                        setLabelAnimation(false)
                    }
                }
            }
        }
        val cartList = viewModel.shoppingCartList
        viewModel.basketItemsTotalCount.observe(this,
            Observer {
                cartList.observe(this, cartObserver)
            }
        )
    }

    /**
     * The filled or empty cart drawable marks whether the cart holds items. Calls before the menu
     * exists are no-ops because the icon is still null.
     */
    internal fun setLabelVisible(visible: Boolean) {
        if (visible) {
            shoppingCartIcon?.setImageDrawable(ContextCompat.getDrawable(this,
                R.drawable.ic_cart_white_filled
            ))
        } else {
            shoppingCartIcon?.setImageDrawable(ContextCompat.getDrawable(this,
                R.drawable.ic_cart_white_empty
            ))
        }
    }

    /**
     * Grows the icon to 1.5 times for a non-empty cart and shrinks it to 0.75 times for an empty
     * one. scaleView returns it to normal size afterward.
     */
    internal fun setLabelAnimation(expand: Boolean) {
        if (expand) {
            shoppingCartIcon?.let { scaleView(it, 1f, 1.5f) }
        } else {
            shoppingCartIcon?.let { scaleView(it, 1f, 0.75f) }
        }

    }

    override fun onBackPressed() {
        // Fragment entries are popped first. The default behavior runs only once the back stack is
        // empty.
        if(supportFragmentManager.backStackEntryCount == 0){
            super.onBackPressed()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    // Scale the view
    fun scaleView(v: View, startScale: Float, endScale: Float) {
        // RELATIVE_TO_SELF with 1.0 puts the pivot at the view's bottom-right corner, so the icon
        // scales toward and away from that corner.
        val scaleAnim: Animation = ScaleAnimation(
            startScale, endScale,
            startScale, endScale,
            Animation.RELATIVE_TO_SELF, 1.0f,
            Animation.RELATIVE_TO_SELF, 1.0f
        )
        // Without fillAfter the view snaps back to its original size when the 500 ms animation
        // ends.
        scaleAnim.fillAfter = false
        scaleAnim.duration = 500
        v.startAnimation(scaleAnim)
    }
}
