package org.cytato.informationsystem.glitebridge.resource.commontype;

/**
 * Holder for the MainMemory data harvested from the BDII; a null field is unset.
 */
public class MainMemoryType {

	/**
	 * Both sizes are boxed Longs, so null means not reported, which differs from a reported size
	 * of zero.
	 */
	private Long ramSize;
	private Long virtualSize;

	public MainMemoryType() {
	}

	public Long getRAMSize() {
		return ramSize;
	}

	public void setRAMSize(Long ramSize) {
		this.ramSize = ramSize;
	}

	public Long getVirtualSize() {
		return virtualSize;
	}

	public void setVirtualSize(Long virtualSize) {
		this.virtualSize = virtualSize;
	}

}
