/*
 * Plain mutable bean describing one processor; each field starts null and the setters store values
 * without checks.
 */
package org.cytato.informationsystem.glitebridge.resource.commontype;

/**
 * Holder for the Processor data harvested from the BDII; a null field is unset.
 */
public class ProcessorType {

	/**
	 * Vendor, model and clock speed are the fields the cluster harvester fills, from the
	 * GlueHostProcessor attributes.
	 */
	private String vendor;
	private String model;
	/**
	 * Boxed Long so an absent clock speed stays null instead of reading as zero.
	 */
	private Long clockSpeed;
	private String instructionSet;
	private String otherDescription;

	public ProcessorType() {
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public Long getClockSpeed() {
		return clockSpeed;
	}

	public void setClockSpeed(Long clockSpeed) {
		this.clockSpeed = clockSpeed;
	}

	public String getInstructionSet() {
		return instructionSet;
	}

	public void setInstructionSet(String instructionSet) {
		this.instructionSet = instructionSet;
	}

	public String getOtherDescription() {
		return otherDescription;
	}

	public void setOtherDescription(String otherDescription) {
		this.otherDescription = otherDescription;
	}

}
