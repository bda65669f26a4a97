// Stand-in for the gCore container API (CYTATOGenericResource), which can't be had: a generic resource profile.
package org.cytato.common.core.resources;

public class CYTATOGenericResource {

	private String id;
	private String name;
	private String description;
	private String secondaryType;
	private String body;

	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setSecondaryType(String secondaryType) {
		this.secondaryType = secondaryType;
	}

	/** The body is XML and goes into the profile as it is. */
	public void setBody(String body) {
		this.body = body;
	}

	/** The resource profile as XML. */
	public String toXML() {
		return "<Resource><ID>" + text(id) + "</ID><Type>GenericResource</Type><Profile><SecondaryType>" + text(secondaryType)
				+ "</SecondaryType><Name>" + text(name) + "</Name><Description>" + text(description) + "</Description><Body>"
				+ (body == null ? "" : body) + "</Body></Profile></Resource>";
	}

	private static String text(String value) {
		return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;");
	}
}
