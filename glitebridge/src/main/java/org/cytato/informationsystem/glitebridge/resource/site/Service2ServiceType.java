package org.cytato.informationsystem.glitebridge.resource.site;

/**
 * Holder for the Service2Service data harvested from the BDII; a null field is unset.
 */
public class Service2ServiceType {

	/**
	 * The two IDs are stored as given. Nothing here checks that either one names a harvested
	 * service.
	 */
	private String service1UniqueID;
	private String service2UniqueID;

	public Service2ServiceType() {
	}

	public String getService1UniqueID() {
		return service1UniqueID;
	}

	public void setService1UniqueID(String service1UniqueID) {
		this.service1UniqueID = service1UniqueID;
	}

	public String getService2UniqueID() {
		return service2UniqueID;
	}

	public void setService2UniqueID(String service2UniqueID) {
		this.service2UniqueID = service2UniqueID;
	}

}
