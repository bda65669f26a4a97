/*
 * Defines three direction constants: in, out and both.
 */
package org.cytato.informationsystem.resourceregistry.client;

public enum Direction {
	
	/**
	 * name() and valueOf() use these lowercase names exactly.
	 */
	in, out, both;

}
