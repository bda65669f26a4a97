package org.cytato.informationsystem.glitebridge.resource.status;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for the Status data harvested from SAM; a null field is unset, and the lists start empty.
 */
public class Status {

	private List<Service> services = new ArrayList<Service>();
	private List<MetricGroup> metricGroups = new ArrayList<MetricGroup>();

	public Status() {
	}

	public List<Service> getServices() {
		return services;
	}

	/**
	 * Both setters replace the empty starting list with whatever is passed, null included, so a
	 * reader can no longer assume a non-null list.
	 */
	public void setServices(List<Service> services) {
		this.services = services;
	}

	public List<MetricGroup> getMetricGroups() {
		return metricGroups;
	}

	public void setMetricGroups(List<MetricGroup> metricGroups) {
		this.metricGroups = metricGroups;
	}

}
