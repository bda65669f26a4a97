package org.cytato.informationsystem.glitebridge.resource.site;

import org.cytato.informationsystem.glitebridge.resource.commontype.NetworkAdapterType;

/**
 * Holder for the NetworkAdapterFull data harvested from the BDII; a null field is unset.
 */
public class NetworkAdapterFullType extends NetworkAdapterType {

	private String name;
	/**
	 * ipAddress is kept as a string and is not parsed or validated here.
	 */
	private String ipAddress;
	/**
	 * mtu is a boxed Integer, null when unset.
	 */
	private Integer mtu;

	public NetworkAdapterFullType() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIPAddress() {
		return ipAddress;
	}

	public void setIPAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public Integer getMTU() {
		return mtu;
	}

	public void setMTU(Integer mtu) {
		this.mtu = mtu;
	}

}
