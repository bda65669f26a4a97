package org.cytato.informationsystem.glitebridge.resource.site;

import org.cytato.informationsystem.glitebridge.resource.commontype.HostArchitectureType;

/**
 * Holder for the HostArchitectureFull data harvested from the BDII; a null field is unset.
 */
public class HostArchitectureFullType extends HostArchitectureType {

	/**
	 * Adds smtSize as an Integer, while the inherited smpSize is a Long.
	 */
	private Integer smtSize;

	public HostArchitectureFullType() {
	}

	public Integer getSMTSize() {
		return smtSize;
	}

	public void setSMTSize(Integer smtSize) {
		this.smtSize = smtSize;
	}

}
