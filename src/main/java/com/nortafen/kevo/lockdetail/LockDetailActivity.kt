/*
 * Shows the detail screen for one lock. onCreate reads the lock id, permission id, upgrade flag,
 * name and hardware type from the intent extras, injects dependencies through a subcomponent built
 * for that lock id, then searches the lock's permissions to decide whether the key is admin-level.
 * That flag decides the rest: admin or owner keys get a visible three-tab pager plus the send-key
 * and upgrade menu items, and other keys get only the dashboard page. A local broadcast receiver
 * and a lock-name observer are set up after injection and removed together in onDestroy.
 */
package com.nortafen.kevo.lockdetail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.nortafen.kevo.R
import com.nortafen.kevo.activities.AnimTransitionParentActivity
import com.nortafen.kevo.activities.MyEKeyActivity
import com.nortafen.kevo.application.Application
import com.nortafen.kevo.fragments.sendekey.dagger.SendEkeyIntentProvider
import com.nortafen.kevo.fragments.welcome.FragmentProvider
import com.nortafen.kevo.lockdetail.dashboard.LockDashboardSubcomponent
import com.nortafen.kevo.lockdetail.ekeys.LockEkeysFragment
import com.nortafen.kevo.lockdetail.settings.LockSettingActivity
import com.nortafen.kevo.lockhistory.LockHistoryFragment
import com.nortafen.sdk.common.persistence.Database
import com.nortafen.sdk.residential.ObserverInterface
import com.nortafen.sdk.residential.persistence.LockInterface
import com.nortafen.sdk.support.logging.Unilog
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import kotlin.UninitializedPropertyAccessException

/**
 * Shows the details of a single lock. At the top of the activity, there is a viewpager which
 * controls which fragment the user is on.
 */
class LockDetailActivity() : AnimTransitionParentActivity(), HasAndroidInjector {
    companion object {
        /**
         * Shared by the tab bar and the adapter's getPageTitle, so its order must match the
         * getItem positions 0, 1 and 2.
         */
        private val TAB_TITLES = arrayOf("Dashboard", "eKeys", "History")
    }

    /* app */
    @Inject
    lateinit var lockDashboardFragmentProvider: FragmentProvider<*>

    @Inject
    lateinit var lockDashboardSubcomponentBuilderProvider: Provider<LockDashboardSubcomponent.Builder>

    @Inject
    lateinit var sendEkeyIntentProvider: SendEkeyIntentProvider

    /* residential */
    @Inject
    lateinit var lock: LockInterface

    /* database */
    @Inject
    lateinit var database: Database

    /**
     * Registers and unregisters the receiver; it is usable only after initializeWith has run the
     * injection.
     */
    @Inject
    lateinit var localBroadcastManager: LocalBroadcastManager

    /**
     * Handed out by androidInjector; it stays uninitialized until initializeWith calls
     * inject(this).
     */
    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Any>

    var viewPager: ViewPager? = null // TODO: Do not leave public
    /**
     * Comes from the extras and defaults to an empty string; it goes only to the pager adapter,
     * while the toolbar title is read from the injected lock.
     */
    private var lockName = "";

    /**
     * Stays null until initBroadcastReceiver runs, so onDestroy can tell whether onCreate got
     * through setup.
     */
    private var receiver: BroadcastReceiver? = null

    /**
     * Set in initializeWith; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit private var lockId: UUID
    private var permissionId: String? = null
    private var granteeId: String? = null
    /**
     * Stays false when no permission of the lock matches permissionId.
     */
    private var isAdminKey: Boolean = false
    private var needsUpdate = false
    private var hardwareType = 0
    /**
     * Keeps the title in step with lock renames; it is registered in setupToolbar only when an
     * action bar exists.
     */
    private val lockObserver = ObserverInterface<LockInterface> { li -> updateTitle(li.name) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultAnimSet(VerticalSlideAnimSet())
        setContentView(R.layout.activity_lock_detail)

        if (savedInstanceState != null) {
            // Restore intent extras
            intent?.extras?.putAll(savedInstanceState)
        }

        // Without intent extras the activity has already called finish(); returning here skips
        // injection and the receiver, which onDestroy then leaves alone.
        val extras = getExtrasOrFinish() ?: return
        // Must come before bindView, which reads isAdminKey, lockId and the injected fields set
        // here.
        initializeWith(extras)
        bindView()
        initBroadcastReceiver()
    }

    /**
     * The saved bundle carries all launch extras so a recreated activity can merge them back in
     * onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putAll(intent.extras)
    }

    override fun onDestroy() {
        // The receiver is registered in onCreate only after extras are found and injection ran,
        // so it is null when onCreate returned early.
        receiver?.let {
            localBroadcastManager.unregisterReceiver(it)
            // Unregistered together with the receiver because both are set up only on the full
            // onCreate path.
            lock.unregisterObserver(lockObserver)
        }
        super.onDestroy()
    }

    private fun bindView() {
        setupToolbar()

        val adapter: LockPagerAdapter

        // The layout must contain tab_layout; the !! throws otherwise.
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)!!
        viewPager = findViewById(R.id.pager)

        if (isAdminKey) {
            viewPager?.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
            // A limit of 3 with three pages keeps all three fragments alive while the user swipes.
            viewPager?.setOffscreenPageLimit(3) // number of tabs
            tabLayout.visibility = View.VISIBLE
            adapter = LockPagerAdapter(supportFragmentManager, permissionId, 3, lockDashboardFragmentProvider,
                lockId, lockName, hardwareType)

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    val tabIndex = tab.position

                    // Signal an verbose error before protecting against very un-likely case
                    if (tabIndex >= adapter.count) {
                        Unilog.i("Tried to select a tab that doesn't exist!")
                    }

                    // The modulo wraps an out-of-range index instead of failing, e.g. position 3
                    // with count 3 selects page 0.
                    viewPager?.setCurrentItem(tabIndex % adapter.count)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {

                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                }
            })


            // setupWithViewPager at the end rebuilds the tabs from the adapter's page titles,
            // which read the same array.
            for (tabTitle in TAB_TITLES) {
                tabLayout.addTab(tabLayout.newTab().setText(tabTitle))
            }
        } else {
            tabLayout.visibility = View.GONE
            viewPager?.setOffscreenPageLimit(1)
            // The adapter's default of 0 is used for hardware type here, and with a count of 1
            // only the dashboard page exists.
            adapter = LockPagerAdapter(supportFragmentManager, permissionId, 1, lockDashboardFragmentProvider,
                lockId, lockName)
        }
        viewPager?.setAdapter(adapter)
        tabLayout.setupWithViewPager(viewPager)
    }


    //TODO: just use back press?
    private fun setupToolbar() {
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            if (isAdminKey) {
                actionBar.setElevation(0f)
            }
            // Sets the current name at once; the observer then updates it on later changes.
            updateTitle(lock.getName())
            lock.registerObserver(lockObserver)
        }
    }

    private fun updateTitle(newTitle: String) {
        // runOnUiThread runs at once when already on the main thread and posts otherwise, so
        // observer callbacks from any thread can call this.
        runOnUiThread { setTitle(newTitle) }
    }

    private fun initBroadcastReceiver() {
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onReceiveBroadcast(context, intent)
            }
        }
        val filter = IntentFilter()
        filter.addAction("com.nortafen.kevo.request.UserGetLocksRequest.SUCCESS")
        localBroadcastManager.registerReceiver(receiver!!, filter)
    }

    private fun onReceiveBroadcast(context: Context, intent: Intent) {
        // After a lock list refresh, the stored permission row is checked again for a role change.
        if (intent.action == "com.nortafen.kevo.request.UserGetLocksRequest.SUCCESS") {
            // If success, only restart if the new role is guest but still have admin role
            val c = database.query(
                "permissions", null,
                "_id='" + permissionId?.replace("'", "''") + "'"
            )
            // Single quotes are doubled so the id stays one SQL literal; a null permissionId turns
            // the clause into _id='null'.
            if (c != null && c.moveToFirst()) {
                val type = c.getString(c.getColumnIndex("type"))
                // A screen built for an admin key whose permission is now Guest restarts the app
                // so the UI is rebuilt with the new role.
                if (type == "Guest" && isAdminKey) {
                    Application.restart(context)
                }
            }
            // The cursor is closed whether or not a row was found.
            c?.close()
        }
    }


    /**
     * Inflates the options menu in the ActionBar if it is present.
     *
     * @param menu Menu to inflate.
     * @return boolean
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.lock_detail, menu)

        val settingsIcon = menu.findItem(R.id.action_lock_settings)
        val settingsNeedsUpdate = menu.findItem(R.id.action_lock_settings_with_update)
        val sendIcon = menu.findItem(R.id.action_send_key)
        sendIcon.isVisible = isAdminKey

        // The settings item with the upgrade marker replaces the plain one only for admins whose
        // extras reported a pending update.
        if (needsUpdate && isAdminKey) {
            settingsIcon.isVisible = false
            settingsNeedsUpdate.isVisible = true
        } else {
            settingsIcon.isVisible = true
            settingsNeedsUpdate.isVisible = false
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Both settings items use the same path: admins go to lock settings along with the
            // upgrade flag, and other keys go to the eKey screen.
            R.id.action_lock_settings, R.id.action_lock_settings_with_update -> {
                val intent: Intent

                if (isAdminKey) {
                    intent = Intent(this, LockSettingActivity::class.java)
                    intent.putExtra("com.nortafen.kevo.LOCK_UPGRADE_STATUS", needsUpdate)
                } else {
                    intent = Intent(this, MyEKeyActivity::class.java)
                }

                intent.putExtra("com.nortafen.kevo.lock_id_key", lockId)
                // Reads the name from the lock at click time, so a renamed lock is passed under
                // its current name.
                intent.putExtra("com.nortafen.kevo.lock_name_key", lock.name)
                intent.putExtra("com.nortafen.kevo.permission_id_key", permissionId)
                intent.putExtra("com.nortafen.kevo.permission_user_id_key", granteeId)

                startActivity(intent)
                return true
            }
            R.id.action_send_key -> {
                startActivity(sendEkeyIntentProvider.getRoutingIntent(this, lockId))
                return true
            }
            else -> return super.onOptionsItemSelected(item)

        }
    }

    /**
     * Finishes the activity and returns null when either the intent or its extras are missing;
     * onCreate then stops before injection.
     */
    private fun getExtrasOrFinish(): Bundle? {
        val intent = getIntent() ?: run {
            finish()
            return null
        }

        return intent.getExtras() ?: run {
            finish()
            return null
        }
    }

    private fun initializeWith(extras: Bundle) {
        // LOCK_ID_KEY is required: a missing or non-UUID value makes this cast throw.
        lockId = extras.getSerializable("com.nortafen.kevo.LOCK_ID_KEY") as UUID
        permissionId = extras.getString("com.nortafen.kevo.LOCK_PERMISSION_ID_KEY")
        needsUpdate = extras.getBoolean("com.nortafen.kevo.LOCK_UPGRADE_STATUS")
        lockName = extras.getString("com.nortafen.kevo.lock_name_key", "")
        hardwareType = extras.getInt("com.nortafen.kevo.lock_hardware_type_key", 0)
        (application as Application).lockDetailSubcomponentBuilder
            .lockId(lockId)
            .build()
            .inject(this)

        // Runs after injection because the lock comes from it; the first permission whose id
        // matches case-insensitively wins, and Admin or Owner types count as admin.
        for (currentPermission in lock.permissions) {
            if (currentPermission.id.equals(permissionId, ignoreCase = true)) {
                val type = currentPermission.type
                isAdminKey = type.equals("Admin", ignoreCase = true) ||
                        type.equals("Owner", ignoreCase = true)
                granteeId = currentPermission.granteeId
                break
            }
        }
    }

    /**
     * If injection is requested before initializeWith has run, for instance by fragments restored
     * during super.onCreate, the field access throws. The activity then relaunches itself with the
     * same intent and hands out a no-op injector.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        return try {
            fragmentInjector
        } catch (e: UninitializedPropertyAccessException) {
            Unilog.e(e)
            finish()
            startActivity(intent)

            // this view is dying, just give it an android injector so the view dies successfully
            AndroidInjector { }
        }
    }

    /**
     * Builds one fragment per page and gives every page the same lock arguments; the count passed
     * in, 3 or 1, limits which pages exist.
     */
    class LockPagerAdapter(
        fm: FragmentManager,
        private val mPermissionId: String?,
        private val mTabCount: Int,
        private val lockDashboardFragmentProvider: FragmentProvider<*>?,
        private val lockId: UUID?,
        private val lockName: String = "",
        private val lockHardwareType: Int = 0
    ) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return mTabCount
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Positions above 2 would go past the end of TAB_TITLES.
            return TAB_TITLES[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)
        }

        /**
         * Positions 0 to 2 map to dashboard, eKeys and history; any other position is logged and
         * gets an empty Fragment.
         */
        override fun getItem(position: Int): Fragment {
            val fragment = when (position) {
                0 -> {
                    // The dashboard provider must be non-null here even though the parameter type
                    // allows null.
                    lockDashboardFragmentProvider!!.get()
                }
                1 -> {
                    LockEkeysFragment()
                }
                2 -> {
                    LockHistoryFragment()
                }
                else -> {
                    Unilog.wtf("Illegal pager index: $position")
                    Fragment()
                }
            } as Fragment
            // Replaces any arguments the fragment already had with the permission id, lock id,
            // name and hardware type.
            fragment.arguments = bundleOf(
                "com.nortafen.kevo.LOCK_PERMISSION_ID_KEY" to mPermissionId,
                "com.nortafen.kevo.LOCK_ID_KEY" to lockId,
                "com.nortafen.kevo.lock_name_key" to lockName,
                "com.nortafen.kevo.lock_hardware_type_key" to lockHardwareType
            )
            return fragment
        }
    }
}
