// Stand-in for the discovery client library's DiscoveryException (outside code that can't be had).
package org.cytato.resources.discovery.client.api;

public class DiscoveryException extends Exception {

	private static final long serialVersionUID = 1L;

	public DiscoveryException(String message, Throwable cause) {
		super(message, cause);
	}
}
