/*
 * Adds four cache sizes to the processor fields it inherits. Each size is a boxed Integer with its
 * own getter and setter, and a value is stored exactly as given, with no check, conversion or link
 * to the other sizes.
 */
package org.cytato.informationsystem.glitebridge.resource.site;

import org.cytato.informationsystem.glitebridge.resource.commontype.ProcessorType;

/**
 * Holder for the ProcessorFull data harvested from the BDII; a null field is unset.
 */
public class ProcessorFullType extends ProcessorType {

	/**
	 * The four cache values are independent: setting one never changes another, and nothing
	 * compares them or checks a total.
	 */
	private Integer cacheL1;
	private Integer cacheL1I;
	private Integer cacheL1D;
	private Integer cacheL2;

	public ProcessorFullType() {
	}

	public Integer getCacheL1() {
		return cacheL1;
	}

	public void setCacheL1(Integer cacheL1) {
		this.cacheL1 = cacheL1;
	}

	public Integer getCacheL1I() {
		return cacheL1I;
	}

	public void setCacheL1I(Integer cacheL1I) {
		this.cacheL1I = cacheL1I;
	}

	public Integer getCacheL1D() {
		return cacheL1D;
	}

	public void setCacheL1D(Integer cacheL1D) {
		this.cacheL1D = cacheL1D;
	}

	public Integer getCacheL2() {
		return cacheL2;
	}

	public void setCacheL2(Integer cacheL2) {
		this.cacheL2 = cacheL2;
	}

}
