/*
 * Maps each return preference to the exact token sent on the wire, read through wireValue().
 */
package org.cytato.informationsystem.resourceregistry.api.client;

/** HTTP Prefer return preference. */
public enum PreferReturn {
	MINIMAL("minimal"), REPRESENTATION("representation");

	private final String wireValue;

	PreferReturn(String wireValue) {
		this.wireValue = wireValue;
	}

	public String wireValue() {
		return wireValue;
	}
}
