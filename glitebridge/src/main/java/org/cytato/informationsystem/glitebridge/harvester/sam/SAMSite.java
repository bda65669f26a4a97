/*
 * Holds the services reported for one SAM site as pairs of service type and endpoint, the way
 * SAMSiteParser fills them. The list starts empty so the parser can add to it through getServices,
 * and setServices replaces it.
 */
package org.cytato.informationsystem.glitebridge.harvester.sam;

import java.util.ArrayList;
import java.util.List;

import org.cytato.informationsystem.glitebridge.util.KeyValueCouple;

public class SAMSite {

	private List<KeyValueCouple<String, String>> services;

	public SAMSite() {
		services = new ArrayList<KeyValueCouple<String, String>>();
	}

	/**
	 * @return the services
	 */
	public List<KeyValueCouple<String, String>> getServices() {
		return services;
	}

	/**
	 * @param services
	 *            the services to set
	 */
	public void setServices(List<KeyValueCouple<String, String>> services) {
		this.services = services;
	}

}
