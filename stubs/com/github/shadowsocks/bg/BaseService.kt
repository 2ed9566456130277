// Stand-in for the Shadowsocks-style VPN core, which is not served here: what its three services share.
// It opens no tunnel and makes no connection to a profile's host: a start moves it Connecting ->
// Connected, a stop Stopping -> Stopped, and each state goes to the connections bound to it.
package com.github.shadowsocks.bg

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import connection.VpnServiceStub
import state.ConnectionState

abstract class BaseService : Service() {

    private val binder = VpnServiceStub()
    private val handler = Handler(Looper.getMainLooper())

    override fun onBind(intent: Intent): IBinder? = if (intent.action == ACTION_SERVICE) binder else null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val state = ConnectionState.values()[binder.state]
        if (intent?.action == ACTION_STOP) {
            if (state == ConnectionState.Connecting || state == ConnectionState.Connected) {
                binder.changeState(ConnectionState.Stopping)
                handler.post {
                    binder.changeState(ConnectionState.Stopped)
                    stopSelf()
                }
            }
        } else if (state == ConnectionState.Idle || state == ConnectionState.Stopped) {
            binder.changeState(ConnectionState.Connecting)
            handler.post { if (binder.state == ConnectionState.Connecting.ordinal) binder.changeState(ConnectionState.Connected) }
        }
        return START_NOT_STICKY
    }

    companion object {
        /** The action a connection binds with. */
        const val ACTION_SERVICE = "com.github.shadowsocks.SERVICE"

        /** The action of the start command that stops the service. */
        const val ACTION_STOP = "com.github.shadowsocks.STOP"
    }
}
