/*
 * Defines a fixed set of three constants: in, out and both.
 */
package org.cytato.informationsystem.resourceregistry.client.proxy;

public enum Direction {
	
	in,
	out,
	both;

}
