package org.cytato.informationsystem.glitebridge.resource.commontype;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for the RunTimeEnv data harvested from the BDII; a null field is unset, and the lists start empty.
 */
public class RunTimeEnvType {

	private List<String> variable = new ArrayList<String>();

	public RunTimeEnvType() {
	}

	/**
	 * Live list with no setter; entries are added through the returned reference.
	 */
	public List<String> getVariable() {
		return variable;
	}

}
