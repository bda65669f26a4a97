/*
 * Describes one storage partition by name, size, rateRate and writeRate, and stores each value
 * exactly as given.
 */
package org.cytato.informationsystem.glitebridge.resource.site;

/**
 * Holder for the StoragePartition data harvested from the BDII; a null field is unset.
 */
public class StoragePartitionType {

	private String name;
	/**
	 * Size is a String here, unlike the Integer size of StorageDeviceType, so callers cannot
	 * assume it parses as a number.
	 */
	private String size;
	private Integer rateRate;
	private Integer writeRate;

	public StoragePartitionType() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public Integer getRateRate() {
		return rateRate;
	}

	public void setRateRate(Integer rateRate) {
		this.rateRate = rateRate;
	}

	public Integer getWriteRate() {
		return writeRate;
	}

	public void setWriteRate(Integer writeRate) {
		this.writeRate = writeRate;
	}

}
