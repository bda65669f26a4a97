/*
 * Describes one control protocol of a storage element. It has the same fields as the
 * access-protocol holder: local ID, a type of SEControlProtocolOpenEnum, version, endpoint URI and
 * a capability list that starts empty.
 */
package org.cytato.informationsystem.glitebridge.resource.storageelement;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Holder for the SEControlProtocol data harvested from the BDII; a null field is unset, and the lists start empty.
 */
public class SEControlProtocolType {

	private String localID;
	private SEControlProtocolOpenEnum type;
	private String version;
	/**
	 * A java.net.URI endpoint. The harvesting test compares its toString with the expected httpg
	 * endpoint text of the DESY-ZN storage element.
	 */
	private URI endpoint;
	private List<String> capability = new ArrayList<String>();

	public SEControlProtocolType() {
	}

	public String getLocalID() {
		return localID;
	}

	public void setLocalID(String localID) {
		this.localID = localID;
	}

	public SEControlProtocolOpenEnum getType() {
		return type;
	}

	public void setType(SEControlProtocolOpenEnum type) {
		this.type = type;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public URI getEndpoint() {
		return endpoint;
	}

	public void setEndpoint(URI endpoint) {
		this.endpoint = endpoint;
	}

	public List<String> getCapability() {
		return capability;
	}

	/**
	 * Stores the given list itself, so later edits by the caller show here. A null argument is
	 * kept and returned by getCapability.
	 */
	public void setCapability(List<String> capability) {
		this.capability = capability;
	}

}
