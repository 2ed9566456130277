// Stand-in for the Shadowsocks-style VPN core, which is not served here: its set-up of global settings.
package proxy

import preference.PreferenceStore

object ProxyConfig {
    /** Stores the defaults of the core's settings, so they are kept as chosen from now on. */
    fun prepare() {
        PreferenceStore.serviceMode = PreferenceStore.serviceMode
    }
}
