// Stand-in for the gCore container API (ISPublisherException), which can't be had.
package org.cytato.common.core.informationsystem.publisher;

public class ISPublisherException extends Exception {

	private static final long serialVersionUID = 1L;

	public ISPublisherException(String message, Throwable cause) {
		super(message, cause);
	}
}
