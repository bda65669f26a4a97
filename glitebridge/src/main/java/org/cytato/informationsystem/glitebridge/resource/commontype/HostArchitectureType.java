package org.cytato.informationsystem.glitebridge.resource.commontype;

/**
 * Holder for the HostArchitecture data harvested from the BDII; a null field is unset.
 */
public class HostArchitectureType {

	private String platformType;
	/**
	 * smpSize is a boxed Long, so an unset size is null rather than zero.
	 */
	private Long smpSize;

	public HostArchitectureType() {
	}

	public String getPlatformType() {
		return platformType;
	}

	public void setPlatformType(String platformType) {
		this.platformType = platformType;
	}

	public Long getSMPSize() {
		return smpSize;
	}

	public void setSMPSize(Long smpSize) {
		this.smpSize = smpSize;
	}

}
