/*
 * Describes one storage device by a name, a type string and two boxed Integer figures, transfer
 * rate and size. Values are stored as given, with no unit handling, range check or link between
 * fields.
 */
package org.cytato.informationsystem.glitebridge.resource.site;

/**
 * Holder for the StorageDevice data harvested from the BDII; a null field is unset.
 */
public class StorageDeviceType {

	private String name;
	private String type;
	private Integer transferRate;
	private Integer size;

	public StorageDeviceType() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getTransferRate() {
		return transferRate;
	}

	public void setTransferRate(Integer transferRate) {
		this.transferRate = transferRate;
	}

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

}
