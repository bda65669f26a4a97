package org.cytato.informationsystem.glitebridge.resource.commontype;

/**
 * Holder for the Benchmark data harvested from the BDII; a null field is unset.
 */
public class BenchmarkType {

	/**
	 * Boxed Long, so an absent benchmark stays null rather than reading as zero.
	 */
	private Long si00;
	private Long sf00;

	public BenchmarkType() {
	}

	public Long getSI00() {
		return si00;
	}

	public void setSI00(Long si00) {
		this.si00 = si00;
	}

	public Long getSF00() {
		return sf00;
	}

	public void setSF00(Long sf00) {
		this.sf00 = sf00;
	}

}
