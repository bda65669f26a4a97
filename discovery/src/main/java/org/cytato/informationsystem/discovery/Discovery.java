/*
 * Resolves endpoint addresses for a service identified by an Entry's group, name and entry name.
 * discover first asks the Graph IS through a named query template and filters the returned access
 * point facets by entry name. Only when that yields nothing does it query the gCore IS for
 * endpoints of ready instances. Each lookup logs and swallows its own errors and returns a list,
 * so a failing registry leads to the fallback instead of an exception.
 */
package org.cytato.informationsystem.discovery;

import java.util.ArrayList;
import java.util.List;

import org.cytato.com.fasterxml.jackson.databind.ObjectMapper;
import org.cytato.com.fasterxml.jackson.databind.node.ObjectNode;
import org.cytato.common.resources.gcore.GCoreEndpoint;
import org.cytato.informationsystem.resourceregistry.client.ResourceRegistryClient;
import org.cytato.informationsystem.resourceregistry.client.ResourceRegistryClientFactory;
import org.cytato.informationsystem.serialization.ElementMapper;
import org.cytato.resourcemanagement.model.reference.entities.facets.AccessPointFacet;
import org.cytato.resources.discovery.client.queries.api.SimpleQuery;
import org.cytato.resources.discovery.icclient.ICFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Discovery {

	private static final Logger logger = LoggerFactory.getLogger(Discovery.class);

	// gCore Simple Query constants
	private static String classFormat = "$resource/Profile/ServiceClass/text() eq '%1s'";
	/**
	 * Each format yields one query condition. The group or name fills the %1s slot, and the status
	 * condition is fixed to ready.
	 */
	private static String nameFormat = "$resource/Profile/ServiceName/text() eq '%1s'";
	private static String statusFormat = "$resource/Profile/DeploymentData/Status/text() eq 'ready'";
	/**
	 * Refers to the $entry variable bound in getAddressViaGCoreIS, so it only applies once that
	 * variable has been added.
	 */
	private static String containsFormatEntryName = "$entry/@EntryName eq '%1s'";

	// Graph Template Query constants
	private static final String QUERY_TEMPLATE_NAME = "get-eservice-accesspoint-by-group-and-name";

	private final Entry entry;

	public Discovery(Entry entry) {
		this.entry = entry;
	}
	
	
	// Query the Graph IS
	private List<String> getAddressViaGraphIS() {
		List<String> addresses = new ArrayList<String>();

		try {
			ResourceRegistryClient rrClient = ResourceRegistryClientFactory.create();
			
			ObjectMapper mapper = new ObjectMapper();

			// Only $group and $name are passed to the template. The entry name is matched locally
			// below.
			ObjectNode paramsNode = mapper.createObjectNode();
			paramsNode.put("$group", entry.getGroup());
			paramsNode.put("$name", entry.getName());

			
			String ret = rrClient.runQueryTemplate(QUERY_TEMPLATE_NAME, paramsNode);
			
			List<AccessPointFacet> accessPoints = ElementMapper.unmarshalList(AccessPointFacet.class, ret);
			
			for (AccessPointFacet apf : accessPoints) {
				String entryName = apf.getEntryName();
				// The entry name must match exactly. If the entry's entry name is null, no facet
				// matches, the list stays empty and discover falls back to gCore.
				if (entryName != null && entryName.equals(entry.getEntryName())) {
					if (apf.getEndpoint() != null) {
						addresses.add(apf.getEndpoint().toString());
					}
				}
			}
		} catch (Exception e) {
			// Any failure, such as in client creation or unmarshalling, is only logged, and
			// whatever was collected before it is returned.
			logger.error("Error while retrieving {}:{} {} addresses via Graph IS", entry.getGroup(), entry.getName(), e);
		}

		return addresses;
	}

	
	// Query the gCore IS
	private List<String> getAddressViaGCoreIS() {
		try {
			SimpleQuery query = ICFactory.queryFor(GCoreEndpoint.class)
					.addCondition(String.format(classFormat, entry.getGroup()))
					.addCondition(String.format(nameFormat, entry.getName()))
					.addCondition(String.format(statusFormat)).addVariable("$entry",
							"$resource/Profile/AccessPoint/RunningInstanceInterfaces/Endpoint");

			// Restrict to the requested entry name, if any
			if (entry.getEntryName() != null) {
				query = query.addCondition(String.format(containsFormatEntryName, entry.getEntryName()));
			}

			// Return only the endpoint text
			query = query.setResult("$entry/text()");

			// Gives one string per matching endpoint text. With no entry name set, endpoints under
			// every entry name of the matching ready instances are included.
			return ICFactory.client().submit(query);
		} catch (Exception e) {
			logger.error("Error while retrieving {}:{} {} addresses via gCore IS", entry.getGroup(), entry.getName(), entry.getEntryName(), e);
			return new ArrayList<String>();
		}
	}

	
	/**
	 * Returns the Graph IS addresses if any exist, otherwise the gCore result. An empty list means
	 * neither source produced an endpoint.
	 */
	public List<String> discover() {
		
		try {
			
			// First, try Graph IS
			List<String> addresses = getAddressViaGraphIS();
			
			if (addresses == null || addresses.isEmpty()) {
				logger.debug("No addresses found for {}:{} using Graph IS. Going to query gCore IS.", entry.getGroup(), entry.getName());
				
				// Nothing found in Graph IS, try gCore
				addresses = getAddressViaGCoreIS();
			}
			
			return addresses;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		
	}

}
