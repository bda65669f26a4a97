package org.cytato.informationsystem.glitebridge.resource.status;

/**
 * Holder for the Metric data harvested from SAM; a null field is unset.
 */
public class Metric {

	private String name;
	private String abbreviation;
	/**
	 * measurement starts null, so reading its status through getMeasurement() without a check
	 * throws NullPointerException when it is unset.
	 */
	private Measurement measurement;

	public Metric() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public Measurement getMeasurement() {
		return measurement;
	}

	public void setMeasurement(Measurement measurement) {
		this.measurement = measurement;
	}

}
