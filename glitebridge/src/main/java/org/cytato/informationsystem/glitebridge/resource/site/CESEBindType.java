/*
 * Plain mutable bean tying a CE unique ID to an SE unique ID, with mount info and a weight; the
 * setters store values without checks.
 */
package org.cytato.informationsystem.glitebridge.resource.site;

/**
 * Holder for the CESEBind data harvested from the BDII; a null field is unset.
 */
public class CESEBindType {

	private String ceUniqueID;
	private String seUniqueID;
	private String mountInfo;
	/**
	 * Boxed Long so that a missing weight is null rather than zero.
	 */
	private Long weight;

	public CESEBindType() {
	}

	public String getCEUniqueID() {
		return ceUniqueID;
	}

	public void setCEUniqueID(String ceUniqueID) {
		this.ceUniqueID = ceUniqueID;
	}

	public String getSEUniqueID() {
		return seUniqueID;
	}

	public void setSEUniqueID(String seUniqueID) {
		this.seUniqueID = seUniqueID;
	}

	public String getMountInfo() {
		return mountInfo;
	}

	public void setMountInfo(String mountInfo) {
		this.mountInfo = mountInfo;
	}

	public Long getWeight() {
		return weight;
	}

	public void setWeight(Long weight) {
		this.weight = weight;
	}

}
