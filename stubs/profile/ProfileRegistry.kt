// Stand-in for the Shadowsocks-style VPN core, which is not served here: its profile manager.
package profile

import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.database.Profile

object ProfileRegistry {
    /** Stores [profile] after the last one and returns it with its new id. */
    fun add(profile: Profile): Profile {
        profile.q = 0
        profile.J = PrivateDatabase.m.a().f() ?: 0
        profile.q = PrivateDatabase.m.a().b(profile)
        return profile
    }
}
