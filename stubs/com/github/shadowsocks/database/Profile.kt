// Stand-in for the Shadowsocks-style VPN core, which is not served here: its stored server profile.
// Field names are the ones the app's code uses (q id, J order, r name).
package com.github.shadowsocks.database

class Profile() {
    /** Row id in the profile store; 0 until the store has assigned one. */
    var q: Long = 0

    /** Position in the list; the store hands out the next one. */
    var J: Long = 0

    /** Name shown for the server. */
    var r: String? = null

    var host: String = ""
    var port: Int = 0
    var password: String = ""
    var method: String = ""

    /**
     * [defaults] is the core's mask of the arguments it fills with defaults; this stand-in has no
     * further fields to fill, so the value is not kept.
     */
    constructor(name: String?, host: String, port: Int, password: String, method: String, defaults: Long) : this() {
        r = name
        this.host = host
        this.port = port
        this.password = password
        this.method = method
    }
}
