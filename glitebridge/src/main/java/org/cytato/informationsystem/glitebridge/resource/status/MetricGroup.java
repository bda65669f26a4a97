package org.cytato.informationsystem.glitebridge.resource.status;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for the MetricGroup data harvested from SAM; a null field is unset, and the lists start empty.
 */
public class MetricGroup {

	private String groupBy;
	private String value;
	/**
	 * There is no setter. Metrics are added through the list that getMetrics returns and keep the
	 * order they were appended in.
	 */
	private List<Metric> metrics = new ArrayList<Metric>();

	public MetricGroup() {
	}

	public String getGroupBy() {
		return groupBy;
	}

	public void setGroupBy(String groupBy) {
		this.groupBy = groupBy;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public List<Metric> getMetrics() {
		return metrics;
	}

}
