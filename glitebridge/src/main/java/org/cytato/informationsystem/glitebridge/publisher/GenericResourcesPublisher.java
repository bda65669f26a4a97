/*
 * Publishes gLite sites, clusters and storage elements into a scope as generic resources, lists
 * generic resources by secondary type, and removes them by ID. publishResources builds one creator
 * per item and hands it to publishGliteResource, which builds the resource and registers it
 * through the ISPublisher kept in a static field. The constructor sets that field, so an instance
 * must be built before publishing or removing, and all instances share the implementation fetched
 * last. getGenericResourcesID fetches its own ISClient on each call and does not touch the
 * publisher.
 */
package org.cytato.informationsystem.glitebridge.publisher;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.cytato.common.core.contexts.GHNContext;
import org.cytato.common.core.informationsystem.client.ISClient;
import org.cytato.common.core.informationsystem.client.XMLResult;
import org.cytato.common.core.informationsystem.client.queries.CYTATOGenericQuery;
import org.cytato.common.core.informationsystem.publisher.ISPublisher;
import org.cytato.common.core.informationsystem.publisher.ISPublisherException;
import org.cytato.common.core.resources.CYTATOGenericResource;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.informationsystem.glitebridge.impl.ServiceContext;
import org.cytato.informationsystem.glitebridge.kimpl.KCluster;
import org.cytato.informationsystem.glitebridge.kimpl.KSite;
import org.cytato.informationsystem.glitebridge.kimpl.KStorageElement;

/**
 * Registers and removes gLite-derived generic resources in a cytaTo scope, using the IS publisher
 * and client obtained from GHNContext.
 */
public class GenericResourcesPublisher {

	protected static final CYTATOLog logger = new CYTATOLog(
			GenericResourcesPublisher.class);

	/**
	 * Shared by all instances and null until the first constructor call succeeds;
	 * publishGliteResource and removeGenericResource both call methods on it.
	 */
	private static ISPublisher publisher = null;

	/**
	 * Fetches the publisher implementation from GHNContext. If that throws, the exception
	 * propagates unchanged and the static field keeps whatever value it had before.
	 */
	public GenericResourcesPublisher() throws Exception {

		try {
			publisher = (ISPublisher) GHNContext
					.getImplementation(ISPublisher.class);
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Supplies the resource lazily: createResource runs inside publishGliteResource, and any
	 * exception it throws propagates from there without being logged.
	 */
	public interface CYTATOGenericResourceCreator<T> {
		CYTATOGenericResource createResource() throws Exception;
	};

	/**
	 * The resource is built before anything is logged or registered, so a creator failure skips
	 * registration. Only an ISPublisherException from registration is logged here, and it is then
	 * rethrown.
	 */
	public <T> void publishGliteResource(
			CYTATOGenericResourceCreator<T> creator, CYTATOScope cytaToScope)
			throws Exception {
		CYTATOGenericResource genericResource = creator.createResource();

		logger.debug("Registering Generic Resource on "
				+ cytaToScope.toString());

		try {
			publisher.registerCYTATOResource(genericResource, cytaToScope,
					ServiceContext.getContext());
		} catch (ISPublisherException e) {
			String error = "";

			logger.error(error, e);
			throw e;
		}

	}
	
	/**
	 * Runs an XQuery over stored generic resource profiles in the scope. It returns the ID text of
	 * each profile whose SecondaryType equals secondaryType, in the order the results come back.
	 * An empty list means no profile matched.
	 */
	public List<String> getGenericResourcesID(CYTATOScope cytaToScope, String secondaryType)
	throws Exception {

		ISClient isClient = null;
		try {
			isClient = (ISClient) GHNContext.getImplementation(ISClient.class);
		} catch (Exception e) {
			logger.error(e);
			throw e;
		}
		
		List<String> ids = new ArrayList<String>();
		
		CYTATOGenericQuery query = isClient.getQuery(CYTATOGenericQuery.class);
		
		// escape the value for use inside an XQuery string literal
		String escapedType = secondaryType == null ? null
				: secondaryType.replace("&", "&amp;").replace("'", "''");
		// For O'Brien & Co the literal becomes 'O''Brien &amp; Co'. A null secondaryType is
		// concatenated as the text null.
		query.setExpression("for $query in collection(\"/db/Profiles/GenericResource\")//Document/Data/child::*[local-name()='Profile']/Resource where $query/Profile/SecondaryType/string() eq '" + escapedType + "' return <Result>{$query/ID}</Result>");
		
		List<XMLResult> result = isClient
				.execute(query, cytaToScope);
		// Keeps only the first value that the ID path yields for each result.
		for (XMLResult res : result){
			ids.add(res.evaluate("/Result/ID/text()").get(0));
		}
		
		logger.debug("The number of Generic Resource already present in scope " + cytaToScope.toString() + " with Secondary Type " + secondaryType + " is " + ids.size());
		
		return ids;
	}
	
	/**
	 * Removes by ID with the fixed resource type GenericResource. The success message is logged
	 * only after removal returns; a failure is logged at debug level and rethrown.
	 */
	public void removeGenericResource (String id, CYTATOScope cytaToScope) throws Exception{
		try {
			publisher.removeCYTATOResource(id, "GenericResource", cytaToScope, ServiceContext.getContext());
			logger.debug("Profile with ID " + id + " has been succesfully removed");
		} catch (Exception e) {
			logger.debug("Cannot remove resource with ID " + id, e);
			throw e;
			
		}
	}
	
	/**
	 * Publishes sites, then clusters, then storage elements. A failed registration is logged and
	 * skipped, so the returned list holds only the IDs that were registered, in that order.
	 */
	public List<String> publishResources(List<KSite> kSitesTotal,
			List<KCluster> kClustersTotal,
			List<KStorageElement> kStorageElementsTotal, CYTATOScope cytatoScope) throws Exception {
		// Collects IDs in input order: all sites first, then clusters, then storage elements.
		List<String> ids = new ArrayList<String>();
		for (final KSite site : kSitesTotal) {
			// The ID is the kind prefix plus the unique ID, so a site with unique ID X becomes
			// Site-X. A null unique ID gives Site-null, while the name falls back to gLite Site.
			final String id = "Site-" + site.getSite().getUniqueID();
			// site and id are final so that the anonymous creator can capture them.
			CYTATOGenericResourceCreator<KSite> creator = new CYTATOGenericResourceCreator<KSite>() {
				@Override
				public CYTATOGenericResource createResource() throws Exception {
					CYTATOGenericResource genericResource = (CYTATOGenericResource) GHNContext
							.getImplementation(CYTATOGenericResource.class);
					StringWriter writer = new StringWriter();
					// Serializes the site into the writer under the element name Site; that text
					// becomes the resource body.
					site.store(writer, "Site");
					genericResource.setID(id);
					genericResource.setBody(writer.toString());
					genericResource.setDescription("gLite Site");
					// All three kinds share the secondary type GridResource, so passing
					// GridResource to getGenericResourcesID matches every kind this method
					// publishes.
					genericResource.setSecondaryType("GridResource");
					genericResource
							.setName(site.getSite().getUniqueID() != null ? site
									.getSite().getUniqueID()
									: "gLite Site");
					return genericResource;
				}
			};
			// A failure for one site is logged and its ID is not added, and the loop moves on to
			// the next item.
			try {
				publishGliteResource(creator, cytatoScope);
				ids.add(id);
			}catch (Exception e) {
				logger.error("Not possible to publish " + id, e);
			}
		}

		for (final KCluster cluster : kClustersTotal) {
			// Same scheme as sites: Cluster- followed by the cluster's unique ID, which is
			// Cluster-null when that ID is null.
			final String id = "Cluster-" + cluster.getCluster().getUniqueID();
			CYTATOGenericResourceCreator<KCluster> creator = new CYTATOGenericResourceCreator<KCluster>() {
				@Override
				public CYTATOGenericResource createResource() throws Exception {
					CYTATOGenericResource genericResource = (CYTATOGenericResource) GHNContext
							.getImplementation(CYTATOGenericResource.class);
					StringWriter writer = new StringWriter();
					// The cluster is serialized under the element name Cluster to form the body.
					cluster.store(writer, "Cluster");
					genericResource.setID(id);
					genericResource.setBody(writer.toString());
					genericResource.setDescription("gLite Cluster");
					genericResource.setSecondaryType("GridResource");
					genericResource
							.setName(cluster.getCluster().getUniqueID() != null ? cluster
									.getCluster().getUniqueID()
									: "gLite Cluster");
					return genericResource;
				}
			};
			try {
				publishGliteResource(creator, cytatoScope);
				ids.add(id);
			}catch (Exception e) {
				logger.error("Not possible to publish " + id, e);
			}
		}

		for (final KStorageElement storageElement : kStorageElementsTotal) {
			// StorageElement- followed by the unique ID; the name falls back to gLite
			// StorageElement when that ID is null.
			final String id = "StorageElement-" + storageElement.getStorageElement().getUniqueID();
			CYTATOGenericResourceCreator<KStorageElement> creator = new CYTATOGenericResourceCreator<KStorageElement>() {
				@Override
				public CYTATOGenericResource createResource() throws Exception {
					CYTATOGenericResource genericResource = (CYTATOGenericResource) GHNContext
							.getImplementation(CYTATOGenericResource.class);
					StringWriter writer = new StringWriter();
					storageElement.store(writer, "StorageElement");
					genericResource.setID(id);
					genericResource.setBody(writer.toString());
					genericResource
							.setDescription("gLite StorageElement");
					genericResource.setSecondaryType("GridResource");
					genericResource
							.setName(storageElement.getStorageElement()
									.getUniqueID() != null ? storageElement
									.getStorageElement().getUniqueID()
									: "gLite StorageElement");
					return genericResource;
				}
			};
			
			try {
				publishGliteResource(creator, cytatoScope);
				ids.add(id);
			}catch (Exception e) {
				logger.error("Not possible to publish " + id, e);
			}
		}
		// The list can be shorter than the three inputs combined when some registrations fail; it
		// is never null.
		return ids;
	}
}
