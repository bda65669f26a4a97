/*
 * Resolves the endpoint addresses of a service identified by an Entry. discover checks the shared
 * static cache first. On a miss it runs a named query template on the resource registry. If that
 * yields nothing, it runs a condition query over gCore endpoint profiles. The result is cached
 * under the Entry even when empty. Both lookups log their failures and return an empty list.
 */
package org.cytato.informationsystem.client.discovery;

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
    /**
     * Each format fills one string argument into a condition; the entry-name format tests the
     * $entry variable bound in getAddressViaGCoreIS.
     */
    private static String classFormat = "$resource/Profile/ServiceClass/text() eq '%1s'";
    private static String nameFormat = "$resource/Profile/ServiceName/text() eq '%1s'";
    private static String statusFormat = "$resource/Profile/DeploymentData/Status/text() eq 'ready'";
    private static String containsFormatEntryName = "$entry/@EntryName eq '%1s'";
    private static final String QUERY_TEMPLATE_NAME = "cytato-eservice-accesspoint-by-group-and-name";

    private final Entry entry;

    public Discovery(Entry entry) {
        this.entry = entry;
    }

    /**
     * Keeps only access points whose entry name equals the Entry's, so a null entry name keeps
     * nothing here, while the gCore path then drops the entry-name condition.
     */
    private List<String> getAddressViaGraphIS() {
        List<String> addresses = new ArrayList<>();
        try {
            ResourceRegistryClient rrClient = ResourceRegistryClientFactory.create();

            ObjectMapper mapper = new ObjectMapper();
            ObjectNode paramsNode = mapper.createObjectNode();
            paramsNode.put("$group", entry.getGroup());
            paramsNode.put("$name", entry.getName());

            String ret = rrClient.runQueryTemplate(QUERY_TEMPLATE_NAME, paramsNode);
            List<AccessPointFacet> accessPoints = ElementMapper.unmarshalList(AccessPointFacet.class, ret);
            for (AccessPointFacet apf : accessPoints) {
                String entryName = apf.getEntryName();
                String endpointString = apf.getEndpoint().toString();
                if (entryName != null && endpointString != null && !endpointString.isEmpty() &&
                        entryName.equals(entry.getEntryName())) {
                    addresses.add(endpointString);
                }
            }
        } catch (Exception e) {
            // SLF4J fills the three placeholders and treats the trailing exception as the
            // throwable, so its stack trace is logged.
            logger.error("Error while retrieving {}:{} {} addresses via Graph IS",
                    entry.getGroup(), entry.getName(), entry.getEntryName(), e);
        }
        return addresses;
    }

    /**
     * Matches endpoints of ready instances with the Entry's group and name and returns each
     * matched endpoint's text.
     */
    private List<String> getAddressViaGCoreIS() {
        try {
            SimpleQuery query = ICFactory.queryFor(GCoreEndpoint.class)
                    .addCondition(String.format(classFormat, entry.getGroup()))
                    .addCondition(String.format(nameFormat, entry.getName()))
                    .addCondition(String.format(statusFormat))
                    .addVariable("$entry", "$resource/Profile/AccessPoint/RunningInstanceInterfaces/Endpoint");
            if (entry.getEntryName() != null) {
                query = query.addCondition(String.format(containsFormatEntryName, entry.getEntryName()));
            }
            query = query.setResult("$entry/text()");

            return ICFactory.client().submit(query);
        } catch (Exception e) {
            logger.error("Error while retrieving {}:{} {} addresses via gCore IS",
                    entry.getGroup(), entry.getName(), entry.getEntryName(), e);
            return new ArrayList<>();
        }
    }

    /**
     * Discover the endpoints for the given Entry.
     * Attempts to retrieve the addresses using Graph IS first, then falls back to gCore IS if necessary.
     * Results are cached for future use.
     *
     * @return a List of discovered endpoint addresses
     * @throws RuntimeException if an unexpected error occurs during the discovery process
     */
    public List<String> discover() {
        try {
            List<String> addresses = DiscoveryCache.get(entry);
            // An empty cached list counts as a miss, so an Entry with no known endpoints is
            // queried again on every call.
            if (addresses == null || addresses.isEmpty()) {
                addresses = getAddressViaGraphIS();
                if (addresses == null || addresses.isEmpty()) {
                    logger.debug("No addresses found for {}:{} using Graph IS." +
                                    " Going to query gCore IS.",
                            entry.getGroup(), entry.getName());
                    addresses = getAddressViaGCoreIS();
                }
                // There is no locking between get and put, so concurrent misses for one Entry may
                // each query, and the last put wins.
                DiscoveryCache.put(entry, addresses);
            }
            return addresses;
        } catch (Exception e) {
            // Both lookups catch their own exceptions, so this mainly wraps cache failures, such
            // as the NullPointerException the concurrent map raises for a null Entry.
            throw new RuntimeException(e);
        }
    }

}
