// Stand-in for the Globus WSRF ResourceException, which can't be had.
package org.globus.wsrf;

public class ResourceException extends Exception {

	private static final long serialVersionUID = 1L;
}
