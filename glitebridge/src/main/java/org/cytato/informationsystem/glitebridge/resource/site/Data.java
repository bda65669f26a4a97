package org.cytato.informationsystem.glitebridge.resource.site;

/**
 * Holder for the Data data harvested from the BDII; a null field is unset.
 */
public class Data {

	/**
	 * One key/value pair. Nulls and duplicate keys are not checked here.
	 */
	private String key;
	private String value;

	public Data() {
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
