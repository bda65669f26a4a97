package org.cytato.informationsystem.glitebridge.resource.site;

/**
 * Holder for the Load data harvested from the BDII; a null field is unset.
 */
public class LoadType {

	/**
	 * Three boxed Integers for the 1, 5 and 15 minute figures; each is null when unreported, not
	 * zero.
	 */
	private Integer last1Min;
	private Integer last5Min;
	private Integer last15Min;

	public LoadType() {
	}

	public Integer getLast1Min() {
		return last1Min;
	}

	public void setLast1Min(Integer last1Min) {
		this.last1Min = last1Min;
	}

	public Integer getLast5Min() {
		return last5Min;
	}

	public void setLast5Min(Integer last5Min) {
		this.last5Min = last5Min;
	}

	public Integer getLast15Min() {
		return last15Min;
	}

	public void setLast15Min(Integer last15Min) {
		this.last15Min = last15Min;
	}

}
