/*
 * Holds a shared, mutable map from each Entry to a cached endpoint string.
 */
package org.cytato.informationsystem.discovery;

import java.util.HashMap;
import java.util.Map;

class DiscoveryCache {
	
	public static Map<Entry, String> endpointCache = new HashMap<>();
	
	
}
