/*
 * Holds one control protocol string, null until set, storing whatever value the setter receives
 * without checks.
 */
package org.cytato.informationsystem.glitebridge.resource.storageelement;

public class SEControlProtocolOpenEnum {
	
	private String SEControlProtocolOpenEnum;

	/**
	 * Get and Set method
	 */
	public String getSEControlProtocolOpenEnum() {
		return SEControlProtocolOpenEnum;
	}
	
	public void setSEControlProtocolOpenEnum(String controlProtocolOpenEnum) {
		SEControlProtocolOpenEnum = controlProtocolOpenEnum;
	}
	
}
