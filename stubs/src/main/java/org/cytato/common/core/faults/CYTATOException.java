// Stand-in for the gCore container API (CYTATOException), which can't be had: a service error that turns into a fault.
package org.cytato.common.core.faults;

public class CYTATOException extends Exception {

	private static final long serialVersionUID = 1L;

	public CYTATOException(String message, Throwable cause) {
		super(message, cause);
	}

	public CYTATOFault toFault() {
		return new CYTATOFault(getMessage(), getCause());
	}
}
