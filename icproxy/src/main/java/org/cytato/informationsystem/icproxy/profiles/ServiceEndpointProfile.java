/*
 * Describes one service endpoint as an XML-bindable bean whose platform is preset to d4science.
 * Category, name, platform and access-point name have public setters, while the access-point
 * address, credentials and host can only be assigned from this package or from subclasses.
 */
package org.cytato.informationsystem.icproxy.profiles;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Marshals to XML under the root element resource rather than a name derived from the class.
 */
@XmlRootElement(name="resource")
public class ServiceEndpointProfile {
	
	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private String category;
	private String name;
	/**
	 * Preset so that an instance never given a platform still reports one; setPlatform replaces
	 * it.
	 */
	private String platform = "d4science"; 
	private String accessPointName;
	private String accessPointAddress;
	private String accessPointUsername;
	private String accessPointPass;
	private String host;
	
	
	public String getPlatform() {
		return platform;
	}
	
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getAccessPointName() {
		return accessPointName;
	}

	public void setAccessPointName(String accessPointName) {
		this.accessPointName = accessPointName;
	}

	public String getAccessPointAddress() {
		return accessPointAddress;
	}

	protected void setAccessPointAddress(String accessPointAddress) {
		this.accessPointAddress = accessPointAddress;
	}

	public String getAccessPointUsername() {
		return accessPointUsername;
	}

	protected void setAccessPointUsername(String accessPointUsername) {
		this.accessPointUsername = accessPointUsername;
	}

	public String getAccessPointPass() {
		return accessPointPass;
	}

	protected void setAccessPointPass(String accessPointPass) {
		this.accessPointPass = accessPointPass;
	}

	public String getHost() {
		return host;
	}

	protected void setHost(String host) {
		this.host = host;
	}
	
	
}
