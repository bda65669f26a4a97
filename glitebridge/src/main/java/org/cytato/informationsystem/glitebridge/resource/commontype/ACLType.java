package org.cytato.informationsystem.glitebridge.resource.commontype;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for the ACL data harvested from the BDII; a null field is unset, and the lists start empty.
 */
public class ACLType {

	private List<String> rule = new ArrayList<String>();

	public ACLType() {
	}

	/**
	 * Returns the live list, so callers add rules to it directly; there is no setter.
	 */
	public List<String> getRule() {
		return rule;
	}

}
