package net.ip.prefix

import android.os.Build
import android.system.Os
import android.system.OsConstants

import java.net.InetAddress
import java.util.Objects

import util.AddressUtils

/**
 * An IP network in the format prefix/prefixSize, where prefixSize is the number of leading bits
 * of the prefix that belong to the network.
 */
class IpNetwork(@JvmField val address: InetAddress, @JvmField val prefixSize: Int) : Comparable<IpNetwork> {

    init {
        require(prefixSize in 0..maxPrefixLength()) {
            "prefixSize $prefixSize not in 0..${maxPrefixLength()}"
        }
    }

    /**
     * Gives 32 for a 4-byte IPv4 address and 128 for a 16-byte IPv6 one.
     */
    fun maxPrefixLength() = address.address.size * Byte.SIZE_BITS

    override fun compareTo(other: IpNetwork): Int {
        val addr1 = address.address
        val addr2 = other.address.address

        // IPv4 sorts before IPv6 because shorter byte arrays compare lower.
        var r = addr1.size.compareTo(addr2.size)
        if (r == 0) {
            val size = addr1.size
            for (i in 0 until size) {
                // Masking with 0xff compares the bytes as unsigned values, so 200 sorts after 10
                // instead of becoming -56.
                r = (addr1[i].toInt() and 0xff).compareTo(addr2[i].toInt() and 0xff)
                if (r != 0) {
                    return r
                }
            }
            r = prefixSize.compareTo(other.prefixSize)
        }
        return r
    }

    override fun equals(other: Any?) =
        other is IpNetwork &&
            address == other.address &&
            prefixSize == other.prefixSize

    override fun hashCode() = Objects.hash(address, prefixSize)

    override fun toString(): String {
        return if (prefixSize == maxPrefixLength()) address.hostAddress else "${address.hostAddress}/$prefixSize"
    }

    companion object Parser {
        @JvmStatic
        fun parse(value: String): IpNetwork? {
            val parts = value.split('/', limit = 2)
            val address = parts[0]

            // numeric IPv4 first, then IPv6; before Android Q the IPv6 result is parsed again reflectively
            val inetAddr = Os.inet_pton(OsConstants.AF_INET, address) ?: (Os.inet_pton(OsConstants.AF_INET6, address)?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) it else AddressUtils.numericAddressParser.invoke(null, address) as InetAddress
            })
            if (inetAddr != null) {

                return if (parts.size == 2) {
                    try {
                        val prefixSize = parts[1].toInt()
                        // Checking the range here returns null instead of letting the constructor
                        // throw IllegalArgumentException.
                        if (prefixSize in 0..inetAddr.address.size * Byte.SIZE_BITS) {
                            IpNetwork(inetAddr, prefixSize)
                        } else {
                            null
                        }
                    } catch (_: NumberFormatException) {
                        null
                    }
                } else {
                    IpNetwork(inetAddr, inetAddr.address.size * Byte.SIZE_BITS)
                }
            }
            return null
        }
    }
}
