package org.cytato.informationsystem.glitebridge.resource.site;

/**
 * Holder for the ServiceTypeOpenEnum data harvested from the BDII; a null field is unset.
 */
public class ServiceTypeOpenEnum {

	/**
	 * A plain string, so any service type value is kept exactly as given, with no check against a
	 * fixed set.
	 */
	private String serviceType;

	public ServiceTypeOpenEnum() {
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

}
