// Stand-in for the VPN core's address helper (not served here): net.ip.prefix.IpNetwork uses its
// numericAddressParser to turn an IPv6 literal into an InetAddress before Android Q, where the platform has no
// public android.net.InetAddresses.parseNumericAddress yet. It is the platform's own hidden
// InetAddress.parseNumericAddress(String), looked up once, on first use.
package util

import java.lang.reflect.Method
import java.net.InetAddress

object AddressUtils {
    val numericAddressParser: Method by lazy {
        InetAddress::class.java.getDeclaredMethod("parseNumericAddress", String::class.java).apply {
            isAccessible = true
        }
    }
}
