// Stand-in for the gCore container API (CYTATOFault), which can't be had: the fault a port-type operation throws.
package org.cytato.common.core.faults;

public class CYTATOFault extends Exception {

	private static final long serialVersionUID = 1L;

	public CYTATOFault(String message, Throwable cause) {
		super(message, cause);
	}
}
