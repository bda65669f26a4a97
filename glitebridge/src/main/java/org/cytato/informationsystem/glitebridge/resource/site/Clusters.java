package org.cytato.informationsystem.glitebridge.resource.site;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for the Clusters data harvested from the BDII; a null field is unset, and the lists start empty.
 */
public class Clusters {

	private List<String> clusterID = new ArrayList<String>();

	public Clusters() {
	}

	/**
	 * Live list of cluster IDs; callers add entries through this reference.
	 */
	public List<String> getClusterID() {
		return clusterID;
	}

}
