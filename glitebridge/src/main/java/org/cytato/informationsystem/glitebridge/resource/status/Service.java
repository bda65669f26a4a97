package org.cytato.informationsystem.glitebridge.resource.status;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for the Service data harvested from SAM; a null field is unset, and the lists start empty.
 */
public class Service {

	private String type;
	/**
	 * endpoint is a String here, unlike the URI in the BDII service holder, so it is neither
	 * parsed nor checked.
	 */
	private String endpoint;
	private List<MetricGroup> metricGroups = new ArrayList<MetricGroup>();

	public Service() {
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getEndpoint() {
		return endpoint;
	}

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	public List<MetricGroup> getMetricGroups() {
		return metricGroups;
	}

}
