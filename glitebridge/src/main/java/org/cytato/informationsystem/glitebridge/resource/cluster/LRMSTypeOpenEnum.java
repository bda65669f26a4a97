/*
 * Wraps a single mutable string in a holder with one getter and setter.
 */
package org.cytato.informationsystem.glitebridge.resource.cluster;

public class LRMSTypeOpenEnum {
	private String lrmsType;

	public String getLRMSType() {
		return lrmsType;
	}

	public void setLRMSType(String lrmsType) {
		this.lrmsType = lrmsType;
	}
}
