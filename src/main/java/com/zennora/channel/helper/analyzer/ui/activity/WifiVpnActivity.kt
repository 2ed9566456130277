/*
 * Runs the VPN home screen. It binds the shadowsocks service chosen by
 * PreferenceStore.serviceMode, turns reported service states into UI through updateState, and
 * shows the connection timer and native ads. startAnimator drives a connect or disconnect spin
 * whose end passes through AnimatorEndCoroutine to a finish action such as ConnectedUiAction,
 * which reads the companion connectionState. WifiApp.remoteConfigReady is the shared connected
 * flag: updateState sets and clears it, and onResume, the spin and the ad listeners read it. The
 * timer counts on mHandler from WifiApp.lastFetchTime, so setupViews must run before any timer
 * call.
 */
package com.zennora.channel.helper.analyzer.ui.activity

import app.ads.NativeAdManager
import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import base.ActivityHolder
import com.github.shadowsocks.bg.ProxyService
import com.github.shadowsocks.bg.TransproxyService
import com.github.shadowsocks.bg.VpnService
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.database.Profile
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.zennora.channel.helper.analyzer.R
import com.zennora.channel.helper.analyzer.base.WifiApp
import connection.TrafficStats
import connection.VpnServiceConnection
import connection.VpnServiceStub
import contract.ServiceStartContract
import launcher.AppLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.IOException
import android.database.SQLException
import wifi.channel.dialog.ConnectClickListener
import wifi.channel.dialog.DismissClickListener
import wifi.channel.dialog.RememberPasswordClickListener
import app.log.Logger
import preference.PreferenceStore
import app.prefs.AppSettings
import state.ConnectionState
import app.click.VpnClickListener
import app.click.VpnPermissionCallback
import app.click.vpnStateCoroutine

class WifiVpnActivity : ActivityHolder(R.layout.activity_wifi_vpn_home), VpnServiceConnection.Callback {

    /**
     * The current spin. Each startAnimator replaces it, RotationAnimatorListener reads its play
     * time and cancels it, and onPause cancels it if it is still running.
     */
    var rotationAnimator: ObjectAnimator? = null

    /**
     * Created and bound once in setupViews while null; onDestroy unregisters its service callback
     * and unbinds it.
     */
    var vpnConnection: VpnServiceConnection? = null

    /**
     * Chosen in setupViews from the database and replaced by ProfileChangeHandler; when random
     * line is off, its r is shown as the server label.
     */
    var currentProfile: Profile? = null

    /**
     * Set true 500 ms after each onResume and false in onPause; AnimatorEndCoroutine and the
     * native ad callback require it before acting.
     */
    var resumed = false

    /**
     * True while a native ad is on screen, as reported by the onDone callbacks; onPause clears it,
     * and the ad-show paths skip while it is set.
     */
    @JvmField
    var adShowing = false

    /** Set once a VPN-permission result has arrived. */
    @JvmField
    var permissionChecked = false

    /**
     * Main-thread handler created in setupViews; resetTimer, startTimer and onDestroy use it, so
     * calling them before setupViews throws because the property is lateinit.
     */
    lateinit var mHandler: Handler

    /**
     * Milliseconds since startMillis at the last tick; resetTimer sets it back to 0.
     */
    var elapsedMillis: Long = 0

    /**
     * Start point of the timer in uptimeMillis, taken from WifiApp.lastFetchTime or from the
     * current time.
     */
    var startMillis: Long = 0

    // 视图缓存
    val viewCache = mutableMapOf<Int, View>()

    /**
     * Read once from the GUIDE_D extra: null when the intent has no extras, false when the extras
     * lack the key; only true makes setupViews press the connect button.
     */
    val guideDisplayed: Boolean? by lazy {
        intent.extras?.getBoolean("GUIDE_D")
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, which the
     * activity result API requires; results go to VpnPermissionCallback.
     */
    @JvmField
    val vpnPermissionLauncher = registerForActivityResult(
        ServiceStartContract(),
        VpnPermissionCallback(this)
    )

    /**
     * Tick that redraws the connection time as hh:mm:ss once per second on mHandler.
     */
    val timerTask = object : Runnable {
        override fun run() {
            val now = SystemClock.uptimeMillis()

            elapsedMillis = now - startMillis

            // Example: elapsedMillis 3,725,400 gives 3725 s, shown as 01:02:05; hours are not
            // wrapped, so 100 h or more shows three digits.
            val elapsedTotalSeconds = elapsedMillis / 1000

            val seconds = elapsedTotalSeconds % 60

            val minutes = (elapsedTotalSeconds / 60) % 60

            val hours = elapsedTotalSeconds / 3600

            val formattedTime =
                String.format(
                    "%02d:%02d:%02d",
                    hours,
                    minutes,
                    seconds
                )

            cachedView<TextView>(R.id.tv_wifi_home_time).text = formattedTime
            // Reposting keeps the counter running; removeCallbacks in resetTimer is the only place
            // that stops it while the screen lives, and onDestroy stops it with the screen.
            mHandler.postDelayed(this, 1000)
        }
    }

    /**
     * Builds the screen: fills the native ad container, picks a profile, sets the server label,
     * binds the VPN service, wires the controls and registers the ad-cache callback. An unopenable
     * database surfaces as IOException and an unknown serviceMode as UnknownError, both thrown out
     * of this method.
     */
    override fun setupViews() {
        NativeAdManager.populateBigNativeView(
            this,
            clAdData = WifiApp.adBean.clVHomeNative,
            nativeAd = null,
            isSecondAd = true,
            adContainer = cachedView<NativeAdView>(R.id.nv_v_home_native)
        )



        // 获取可用的VPN配置文件
        val availableProfiles = try {
            // Other SQLExceptions are logged and turn into null, which skips profile selection and
            // leaves currentProfile unset.
            PrivateDatabase.m.a().c()
        } catch (e: SQLiteCantOpenDatabaseException) {
            throw IOException(e)
        } catch (e: SQLException) {
            Logger.log(e)
            null
        }

        // 如果有可用配置文件，选择第一个作为默认配置
        availableProfiles?.apply {
            if (isNotEmpty()) {
                // 选择第一个配置文件作为当前配置
                val profiles = try {
                    PrivateDatabase.m.a().c()
                } catch (e: SQLiteCantOpenDatabaseException) {
                    throw IOException(e)
                } catch (e: SQLException) {
                    Logger.log(e)
                    null
                }
                // The first entry's q is the key for the lookup on the next line.
                val firstProfileId = profiles!![0].q
                val storedProfile = try {
                    PrivateDatabase.m.a().g(firstProfileId)
                } catch (e: SQLiteCantOpenDatabaseException) {
                    throw IOException(e)
                } catch (e: SQLException) {
                    Logger.log(e)
                    null
                }
                // When the lookup gives null, a fresh Profile is built: q starts at 0, J comes
                // from f() or 0 when that is null, and q is then replaced by what b returns for
                // this profile.
                val profile = storedProfile ?: run {
                    // 如果配置文件为空，则创建默认配置
                    Profile().apply {
                        q = 0
                        J = PrivateDatabase.m.a().f()?.toLong() ?: 0
                        q = PrivateDatabase.m.a().b(this)
                    }
                }
                // 将配置文件ID存储到PreferenceStore
                PreferenceStore.publicStore.putLong(
                    "profileId", profile.q
                )
                // Saved under profileId just above, this profile is what the server label below
                // reads.
                currentProfile = profile
            }
        }


        mHandler = Handler(Looper.getMainLooper())

        // With random line off, the label shows currentProfile's r, which is empty text when no
        // profile was chosen.
        if (AppSettings.INSTANCE.isRandomLine()) {
            cachedView<ImageView>(R.id.iv_wifi_vpn_server_logo).setImageResource(R.mipmap.ic_wifi_vpn_default_logo)
            cachedView<TextView>(R.id.tv_wifi_vpn_server).text = "Fastest Server"
        } else {
            cachedView<ImageView>(R.id.iv_wifi_vpn_server_logo).setImageResource(R.mipmap.ic_wifi_vpn_us_logo)
            cachedView<TextView>(R.id.tv_wifi_vpn_server).text = currentProfile?.r
        }

        if (vpnConnection == null) {
            vpnConnection = VpnServiceConnection().also { vpnConnection ->
                try {
                    vpnConnection.service?.startListeningForBandwidth(vpnConnection.serviceCallback, 500)
                } catch (e: RemoteException) {
                }
                vpnConnection.bandwidthTimeout = 500
                // connectionActive guards against binding twice; check throws
                // IllegalStateException if another callback is already attached, and then this
                // activity becomes the callback.
                if (!vpnConnection.connectionActive) {
                    vpnConnection.connectionActive = true
                    check(vpnConnection.callback == null)
                    vpnConnection.callback = this
                    // The service class follows PreferenceStore.serviceMode; any value other than
                    // vpn, proxy or transproxy throws UnknownError.
                    Intent(
                        this,
                        when (PreferenceStore.serviceMode) {
                            "vpn" -> VpnService::class.java
                            "proxy" -> ProxyService::class.java
                            "transproxy" -> TransproxyService::class.java
                            else -> throw UnknownError()
                        }
                    ).setAction("com.github.shadowsocks.SERVICE").also {
                        // BIND_AUTO_CREATE creates the service if it is not running; onDestroy
                        // undoes this bind.
                        bindService(it, vpnConnection, Context.BIND_AUTO_CREATE)
                    }
                }
            }
        }

        cachedView<TextView>(R.id.tv_wifi_vpn_server).setOnClickListener(VpnClickListener(this))

        // 点击连接区域
        cachedView<TextView>(R.id.tv_wifi_vpn_btn).setOnClickListener(
            DismissClickListener(this, 1)
        )
        // 点击中心按钮区域
        cachedView<ImageView>(R.id.iv_wifi_vpn_center).setOnClickListener(
            ConnectClickListener(this, 1)
        )

        // onBackPressed calls this view's click, so system back and the on-screen back share this
        // listener.
        cachedView<TextView>(R.id.tv_wifi_vpn_back).setOnClickListener(
            RememberPasswordClickListener(this, 1)
        )

        // Stored in the companion, where any code can reach it; onDestroy clears it only while it
        // still belongs to this instance.
        profileListener = ProfileChangeHandler(this)

        // With GUIDE_D true, the connect button is tapped as soon as the views are set up.
        if (guideDisplayed == true) {

            cachedView<TextView>(R.id.tv_wifi_vpn_btn).callOnClick()

        }

        // Shared ad-cache callback taking a type, a result flag, an optional NativeAd and an
        // unused flag. A false result for clVHomeNative shows the given ad from vHomeNativeCache
        // without reloading, or the paired ad when none is given. A true result of any type starts
        // WifiVpnHomeNativeLoader while resumed, and other false results do nothing.
        val resultCallback = { type: String, result: Boolean, native: NativeAd?, _: Boolean ->
            if (!result && type == "clVHomeNative") {
                if (native != null) {
                    // Both show paths need no ad on screen and the resumed flag, and they record
                    // the new showing state in adShowing.
                    if (!adShowing && resumed) {
                        NativeAdManager.showNativeAd(
                            this@WifiVpnActivity,
                            clAdData = WifiApp.adBean.clVHomeNative,
                            nativeCache = NativeAdManager.vHomeNativeCache,
                            isNeedLoad = false,
                            adContainer = cachedView<NativeAdView>(R.id.nv_v_home_native),
                            onDone = { isShowing: Boolean ->
                                adShowing = isShowing
                            }
                        )
                    }
                } else {
                    if (!adShowing && resumed) {
                        NativeAdManager.showPareNativeAd(
                            this@WifiVpnActivity,
                            clAdData = WifiApp.adBean.clVHomeNative,
                            adContainer = cachedView<NativeAdView>(R.id.nv_v_home_native),
                            onDone = { isShowing ->
                                adShowing = isShowing
                            }
                        )
                    }
                }
            } else if (result) {
                lifecycleScope.launchWhenResumed(WifiVpnHomeNativeLoader(this@WifiVpnActivity, null) as suspend CoroutineScope.() -> Unit)
            }
        }

        // The same callback goes to both native caches and to cacheListener, so results from
        // either cache take the branches above.
        NativeAdManager.vHomeNativeCache.resultCallback = resultCallback
        NativeAdManager.pareNativeCache.resultCallback = resultCallback
        cacheListener = resultCallback

    }

    /**
     * Records the service state in the companion, where ConnectedUiAction reads it at the end of
     * the spin, then updates the flag and the UI for that state.
     */
    fun updateState(state: ConnectionState) {

        connectionState = state

        when (state) {
            ConnectionState.Connected -> {

                // onResume uses this flag for the screen look and the timer, and
                // reConnectCoroutine uses it for the spin direction.
                WifiApp.remoteConfigReady = true

            }

            // Shows the disconnect ad from vResultCache; after dismissal the result screen opens
            // with CONN_TYPE false.
            ConnectionState.Stopping -> {

                NativeAdManager.showAd(
                    this,
                    clAdData = WifiApp.adBean.clDisconnect,
                    adCache = NativeAdManager.vResultCache,
                    onAdDismissed = {
                        startActivity(Intent(this, WifiVpnResultActivity::class.java).apply {
                            putExtra("CONN_TYPE", false)
                        })
                    }
                )

            }

            // Restores the idle screen and clickable controls, matching ResetUiAction without its
            // ad, and clears remoteConfigReady; Idle and other states are only stored.
            ConnectionState.Stopped -> {

                resetTimer()

                cachedView<TextView>(R.id.tv_wifi_vpn_btn).text = "Connect"
                cachedView<TextView>(R.id.tv_wifi_vpn_server).isClickable = true
                cachedView<ImageView>(R.id.iv_wifi_vpn_center).isClickable = true
                cachedView<TextView>(R.id.tv_wifi_vpn_btn).isClickable = true

                cachedView<ImageView>(R.id.iv_wifi_vpn_small_center).visibility = View.VISIBLE
                cachedView<ImageView>(R.id.iv_wifi_vpn_small_center).setImageResource(R.mipmap.ic_wifi_vpn_small_logo_disconn)

                cachedView<ImageView>(R.id.iv_wifi_vpn_center).setImageResource(R.mipmap.img_wifi_vpn_center)
                cachedView<ConstraintLayout>(R.id.cl_vpn_home_bg).setBackgroundResource(R.drawable.shape_wifi_main_top_not_bg)

                WifiApp.remoteConfigReady = false
            }

            else -> Unit
        }
    }

    /**
     * Stops the ticking and clears lastFetchTime, so the next startTimer counts from its own call
     * time instead of an old connection.
     */
    fun resetTimer() {
        elapsedMillis = 0
        WifiApp.lastFetchTime = 0
        mHandler.removeCallbacks(timerTask)
        cachedView<TextView>(R.id.tv_wifi_home_time).text = "00:00:00"
    }

    /**
     * Counts from WifiApp.lastFetchTime so a screen resumed later continues the same connection
     * time; 0 means nothing is recorded, so counting starts now. Example: lastFetchTime 100000 and
     * a call at uptime 160000 show 00:01:00 on the first tick, which runs at once.
     */
    fun startTimer() {

        startMillis = WifiApp.lastFetchTime
        if (startMillis == 0L) {
            startMillis = SystemClock.uptimeMillis()
        }
        // A run still queued from an earlier resume is dropped, so only one timer reposts itself.
        mHandler.removeCallbacks(timerTask)
        mHandler.postDelayed(timerTask, 0)
    }

    /**
     * Refreshes the native ad and redraws the screen for remoteConfigReady; the texts and images
     * set here leave clickability untouched.
     */
    override fun onResume() {
        super.onResume()

        // resumed becomes true 500 ms after resuming, so checks of it fail in that first
        // half-second.
        lifecycleScope.launch {
            delay(500)
            resumed = true
        }

        // Half a second into the resumed state, the home native ad is shown unless one is already
        // showing; ResumeFlagUpdater writes back the showing state.
        lifecycleScope.launchWhenResumed {
            delay(500)
            if (!adShowing) {
                NativeAdManager.showNativeAd(
                    this@WifiVpnActivity,
                    WifiApp.adBean.clVHomeNative,
                    NativeAdManager.vHomeNativeCache,
                    true,
                    cachedView<NativeAdView>(R.id.nv_v_home_native),
                    ResumeFlagUpdater(this@WifiVpnActivity)
                )
            }
        }

        // With remoteConfigReady set, the timer restarts from lastFetchTime and continues the
        // count while the screen was away.
        if (WifiApp.remoteConfigReady) {
            startTimer()
        }

        if (WifiApp.remoteConfigReady) {

            cachedView<TextView>(R.id.tv_wifi_vpn_btn).text = "Connected"

            cachedView<ImageView>(R.id.iv_wifi_vpn_small_center).visibility = View.GONE
            cachedView<ImageView>(R.id.iv_wifi_vpn_center).setImageResource(R.mipmap.ic_wifi_vpn_conn)
            cachedView<ConstraintLayout>(R.id.cl_vpn_home_bg).setBackgroundResource(R.drawable.shape_wifi_main_top_bg)

        } else {

            cachedView<TextView>(R.id.tv_wifi_vpn_btn).text = "Connect"

            cachedView<ImageView>(R.id.iv_wifi_vpn_small_center).visibility = View.VISIBLE
            cachedView<ImageView>(R.id.iv_wifi_vpn_small_center).setImageResource(R.mipmap.ic_wifi_vpn_small_logo_disconn)
            cachedView<ImageView>(R.id.iv_wifi_vpn_center).setImageResource(R.mipmap.img_wifi_vpn_center)
            cachedView<ConstraintLayout>(R.id.cl_vpn_home_bg).setBackgroundResource(R.drawable.shape_wifi_main_top_not_bg)

        }
    }

    /**
     * Hits come from viewCache, misses fall back to findViewById, and only found views are stored,
     * so an absent id is looked up again each time.
     */
    override fun findCachedView(id: Int): View? {
        var view: View? = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * Casts to the requested type; a missing id or a view of another type throws at the cast
     * instead of returning null.
     */
    inline fun <reified T : View> cachedView(id: Int): T {
        return findCachedView(id) as T
    }

    /**
     * Starts the spin for a connect run (isConnected false) or a disconnect run (true). The three
     * controls stay unclickable until a later reset turns them back on, such as ConnectedUiAction,
     * updateState Stopped or onPause. shouldStart matters only for a connect run, where it asks
     * AppLauncher to start the VPN. repeats adds turns of 1000 ms, so 20 allows up to 21 s unless
     * RotationAnimatorListener cancels early; either end leads to AnimatorEndCoroutine and then
     * onFinish.
     */
    fun startAnimator(repeats: Int, isConnected: Boolean, shouldStart: Boolean, onFinish: () -> Unit) {

        cachedView<TextView>(R.id.tv_wifi_vpn_server).isClickable = false
        cachedView<ImageView>(R.id.iv_wifi_vpn_center).isClickable = false
        cachedView<TextView>(R.id.tv_wifi_vpn_btn).isClickable = false

        if (!isConnected) {
            cachedView<ImageView>(R.id.iv_wifi_vpn_small_center).visibility = View.VISIBLE
            cachedView<ImageView>(R.id.iv_wifi_vpn_small_center).setImageResource(R.mipmap.ic_wifi_vpn_small_logo_disconn)
            cachedView<ImageView>(R.id.iv_wifi_vpn_center).setImageResource(R.mipmap.img_wifi_vpn_center)
            cachedView<ConstraintLayout>(R.id.cl_vpn_home_bg).setBackgroundResource(R.drawable.shape_wifi_main_top_not_bg)
            cachedView<TextView>(R.id.tv_wifi_vpn_btn).text = "Connecting…"
            if (shouldStart) {
                AppLauncher.startVpn()
            }
            // One second in, vHomeCache, searchCache and vResultNativeCache start loading, passing
            // remoteConfigReady as it is at that moment.
            lifecycleScope.launch {
                delay(1000L)
                NativeAdManager.vHomeCache.loadAd(
                    this@WifiVpnActivity,
                    WifiApp.adBean.clSuccessOrFailed,
                    NativeAdManager.vHomeCache,
                    WifiApp.remoteConfigReady,
                    0,
                    true
                )
                NativeAdManager.searchCache.loadAd(
                    this@WifiVpnActivity,
                    WifiApp.adBean.clBack,
                    NativeAdManager.searchCache,
                    WifiApp.remoteConfigReady,
                    0,
                    true
                )
                NativeAdManager.vResultNativeCache.loadAd(
                    this@WifiVpnActivity,
                    WifiApp.adBean.clVResultNative,
                    NativeAdManager.vResultNativeCache,
                    WifiApp.remoteConfigReady,
                    0,
                    true
                )
            }
        } else {
            cachedView<ImageView>(R.id.iv_wifi_vpn_small_center).visibility = View.VISIBLE
            cachedView<ImageView>(R.id.iv_wifi_vpn_small_center).setImageResource(R.mipmap.ic_wifi_vpn_small_logo_conn)
            cachedView<ImageView>(R.id.iv_wifi_vpn_center).setImageResource(R.mipmap.img_wifi_vpn_center)
            cachedView<ConstraintLayout>(R.id.cl_vpn_home_bg).setBackgroundResource(R.drawable.shape_wifi_main_top_bg)
            cachedView<TextView>(R.id.tv_wifi_vpn_btn).text = "Disconnecting…"
            // A disconnect run loads vResultCache instead of vHomeCache, after 500 ms, because the
            // disconnect ad and RotationAnimatorListener use that cache.
            lifecycleScope.launch {
                delay(500)
                NativeAdManager.vResultCache.loadAd(
                    this@WifiVpnActivity,
                    WifiApp.adBean.clDisconnect,
                    NativeAdManager.vResultCache,
                    WifiApp.remoteConfigReady,
                    0,
                    true
                )
                NativeAdManager.searchCache.loadAd(
                    this@WifiVpnActivity,
                    WifiApp.adBean.clBack,
                    NativeAdManager.searchCache,
                    WifiApp.remoteConfigReady,
                    0,
                    true
                )
                NativeAdManager.vResultNativeCache.loadAd(
                    this@WifiVpnActivity,
                    WifiApp.adBean.clVResultNative,
                    NativeAdManager.vResultNativeCache,
                    WifiApp.remoteConfigReady,
                    0,
                    true
                )
            }
        }

        rotationAnimator = ObjectAnimator.ofFloat(
            cachedView<ImageView>(R.id.iv_wifi_vpn_center),
            "rotation",
            0f,
            360f
        ).apply {

            duration = 1000L
            repeatCount = repeats

            // isConnected becomes the listener's flag, choosing which cache it checks before
            // cancelling early.
            addListener(RotationAnimatorListener(isConnected, this@WifiVpnActivity))

            addListener(object : Animator.AnimatorListener {

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {

                    // Android calls onAnimationEnd after a cancel too, so early cancels and the
                    // onPause cancel land here; launchWhenResumed holds the follow-up until the
                    // screen is resumed.
                    lifecycleScope.launchWhenResumed {

                        AnimatorEndCoroutine(this@WifiVpnActivity, isConnected, onFinish)

                    }

                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })

            start()
        }

    }

    override fun onServiceDisconnected() {}

    override fun onBinderDied() {}

    override fun onTrafficPersisted() {}

    override fun onStateChanged(stats: TrafficStats) {}

    /**
     * State changes go to vpnStateCoroutine, which runs only while the lifecycle is resumed and
     * waits otherwise.
     */
    override fun onServiceStateChanged(state: ConnectionState) {
        lifecycleScope.launchWhenResumed { vpnStateCoroutine(this@WifiVpnActivity, state) }
    }

    /**
     * super is not called, so back does only what the back view's listener does.
     */
    override fun onBackPressed() {
        cachedView<TextView>(R.id.tv_wifi_vpn_back).callOnClick()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer, the service binding and the profile listener go with the screen.
        mHandler.removeCallbacks(timerTask)
        // The service callback is removed before unbinding, and callback is nulled so the
        // connection no longer calls into this activity.
        vpnConnection?.let {
            it.service?.unregisterCallback(it.serviceCallback)
            it.callback = null
            unbindService(it)
        }
        // A newer instance may already have replaced profileListener; the identity check leaves
        // that handler in place.
        if (profileListener?.activity === this) profileListener = null
    }

    /**
     * Marks the screen as not resumed, which blocks AnimatorEndCoroutine's callback, and clears
     * adShowing so the next resume can show the native ad again.
     */
    override fun onPause() {
        super.onPause()

        resumed = false

        adShowing = false

        // Cancelling a running spin still ends in onAnimationEnd, whose follow-up waits for
        // resume, so the controls are made clickable here directly.
        rotationAnimator?.let { animator ->
            if (animator.isRunning) {

                animator.cancel() // 停止动画

                cachedView<TextView>(R.id.tv_wifi_vpn_server).isClickable = true
                cachedView<ImageView>(R.id.iv_wifi_vpn_center).isClickable = true
                cachedView<TextView>(R.id.tv_wifi_vpn_btn).isClickable = true
            }
        }
    }

    /**
     * Reads the service's numeric state as an index into ConnectionState.values() and passes it to
     * updateState; a RemoteException during the read counts as Idle.
     */
    override fun onServiceStatus(service: VpnServiceStub) {

        val state = try {
            ConnectionState.values()[service.state]
        } catch (e: RemoteException) {
            ConnectionState.Idle
        }

        updateState(state)
    }

    companion object {
        /**
         * Shared by all instances and outliving them; updateState and AnimatorEndCoroutine write
         * it, and ConnectedUiAction reads it.
         */
        var connectionState = ConnectionState.Idle
        /**
         * Set to this activity's ProfileChangeHandler in setupViews and cleared in onDestroy.
         */
        @JvmField
        var profileListener: ProfileChangeHandler? = null
    }
}
