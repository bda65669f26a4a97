package org.cytato.informationsystem.glitebridge.resource.site;

import org.cytato.informationsystem.glitebridge.resource.commontype.MainMemoryType;

/**
 * Holder for the MainMemoryFull data harvested from the BDII; a null field is unset.
 */
public class MainMemoryFullType extends MainMemoryType {

	/**
	 * The available amounts are Integer while the inherited ramSize and virtualSize are Long, so
	 * an available figure cannot exceed 2147483647.
	 */
	private Integer ramAvailable;
	private Integer virtualAvailable;

	public MainMemoryFullType() {
	}

	public Integer getRAMAvailable() {
		return ramAvailable;
	}

	public void setRAMAvailable(Integer ramAvailable) {
		this.ramAvailable = ramAvailable;
	}

	public Integer getVirtualAvailable() {
		return virtualAvailable;
	}

	public void setVirtualAvailable(Integer virtualAvailable) {
		this.virtualAvailable = virtualAvailable;
	}

}
