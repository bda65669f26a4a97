package org.cytato.informationsystem.glitebridge.resource.status;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for the Site data harvested from SAM; a null field is unset, and the lists start empty.
 */
public class Site {

	private String name;
	/**
	 * Neither list has a setter. Both are filled only through the same lists their getters return.
	 */
	private List<Service> services = new ArrayList<Service>();
	private List<MetricGroup> metricGroups = new ArrayList<MetricGroup>();

	public Site() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Service> getServices() {
		return services;
	}

	public List<MetricGroup> getMetricGroups() {
		return metricGroups;
	}

}
