/*
 * Plain mutable bean for one file system; every field starts null and the setters store values
 * without checks.
 */
package org.cytato.informationsystem.glitebridge.resource.site;

/**
 * Holder for the FileSystem data harvested from the BDII; a null field is unset.
 */
public class FileSystemType {

	private String name;
	private String root;
	/**
	 * Integer, unlike the Long fields elsewhere, so size and free space top out at 2147483647 in
	 * the source's unit.
	 */
	private Integer size;
	private Integer availableSpace;
	private Boolean readOnly;
	private String type;

	public FileSystemType() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRoot() {
		return root;
	}

	public void setRoot(String root) {
		this.root = root;
	}

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	public Integer getAvailableSpace() {
		return availableSpace;
	}

	public void setAvailableSpace(Integer availableSpace) {
		this.availableSpace = availableSpace;
	}

	/**
	 * Returns a Boolean that may be null, so callers that unbox it into a boolean must check for
	 * null first.
	 */
	public Boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(Boolean readOnly) {
		this.readOnly = readOnly;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
