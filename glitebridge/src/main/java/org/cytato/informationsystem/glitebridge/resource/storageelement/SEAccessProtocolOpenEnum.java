/*
 * Holds one protocol string, null until the setter runs; any value, including null, is stored as
 * given.
 */
package org.cytato.informationsystem.glitebridge.resource.storageelement;

public class SEAccessProtocolOpenEnum {
	
	private String seAccessProtocolOpenEnum;

	
	/**
	 * Get and Set method
	 */
	public String getSEAccessProtocolOpenEnum() {
		return seAccessProtocolOpenEnum;
	}

	public void setSEAccessProtocolEnum(String seAccessProtocolOpenEnum) {
		this.seAccessProtocolOpenEnum = seAccessProtocolOpenEnum;
	}
	
}
