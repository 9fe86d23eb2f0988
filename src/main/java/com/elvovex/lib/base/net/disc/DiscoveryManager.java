package com.elvovex.lib.base.net.disc;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Finds the addresses of this host on the local network.
 */
public final class DiscoveryManager {

	private DiscoveryManager() {
	}

	/**
	 * Returns the first IPv4 address of this host that is not a loopback address, or the loopback
	 * address when there is none.
	 */
	public static String getLocalAddress() {
		try {
			// Interfaces are taken in the order the platform lists them, so on a host with several
			// networks that order decides the result.
			for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(face.getInetAddresses())) {
					if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			// none found
		}
		// A failure to list the interfaces gives loopback, the same as finding no address.
		return "127.0.0.1";
	}
}
