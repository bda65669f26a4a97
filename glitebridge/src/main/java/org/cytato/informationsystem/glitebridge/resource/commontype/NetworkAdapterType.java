package org.cytato.informationsystem.glitebridge.resource.commontype;

/**
 * Holder for the NetworkAdapter data harvested from the BDII; a null field is unset.
 */
public class NetworkAdapterType {

	private Boolean outboundIP;
	private Boolean inboundIP;

	public NetworkAdapterType() {
	}

	/**
	 * Returns a boxed Boolean that is null when unset, so unboxing it in a condition throws
	 * NullPointerException.
	 */
	public Boolean isOutboundIP() {
		return outboundIP;
	}

	public void setOutboundIP(Boolean outboundIP) {
		this.outboundIP = outboundIP;
	}

	public Boolean isInboundIP() {
		return inboundIP;
	}

	public void setInboundIP(Boolean inboundIP) {
		this.inboundIP = inboundIP;
	}

}
