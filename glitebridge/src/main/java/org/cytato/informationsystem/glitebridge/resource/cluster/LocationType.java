package org.cytato.informationsystem.glitebridge.resource.cluster;

/**
 * Holder for the Location data harvested from the BDII; a null field is unset.
 */
public class LocationType {

	/**
	 * All four fields are plain strings with no validation. The setters store each value as given,
	 * including null.
	 */
	private String localID;
	private String name;
	private String version;
	private String path;

	public LocationType() {
	}

	public String getLocalID() {
		return localID;
	}

	public void setLocalID(String localID) {
		this.localID = localID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

}
