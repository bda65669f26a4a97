/*
 * Identifies a service endpoint to discover by group, name and entry name.
 */
package org.cytato.informationsystem.discovery;

public interface Entry {
	
	public String getGroup() ;
	public String getName();
	public String getEntryName();

}
