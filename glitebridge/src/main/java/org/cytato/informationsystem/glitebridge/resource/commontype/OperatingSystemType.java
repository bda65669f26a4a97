package org.cytato.informationsystem.glitebridge.resource.commontype;

/**
 * Holder for the OperatingSystem data harvested from the BDII; a null field is unset.
 */
public class OperatingSystemType {

	/**
	 * Name, release and version are independent strings. None is parsed or checked, and any may be
	 * null while the others are set.
	 */
	private String name;
	private String release;
	private String version;

	public OperatingSystemType() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRelease() {
		return release;
	}

	public void setRelease(String release) {
		this.release = release;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
