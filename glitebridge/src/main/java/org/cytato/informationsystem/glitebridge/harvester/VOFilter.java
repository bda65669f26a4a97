package org.cytato.informationsystem.glitebridge.harvester;

import org.cytato.informationsystem.glitebridge.impl.ServiceContext;

/**
 * Checks GLUE access control rules against the VO of the service context.
 */
public class VOFilter {

	/**
	 * True when the rule names the context VO as GLUE writes it: "VO:name", or a VOMS attribute
	 * "VOMS:/name" or "VOMS:/name/...". False when no VO is set.
	 */
	public static boolean compareContextVO(String rule) {
		String vo = ServiceContext.getContext().getVO();
		if (vo == null || rule == null) {
			return false;
		}
		// For VO "atlas": "VOMS:/atlas/Role=x" matches, "VOMS:/atlasx" does not; the trailing
		// slash keeps other VOs that share the prefix out.
		return rule.equals("VO:" + vo) || rule.equals("VOMS:/" + vo) || rule.startsWith("VOMS:/" + vo + "/");
	}
}
