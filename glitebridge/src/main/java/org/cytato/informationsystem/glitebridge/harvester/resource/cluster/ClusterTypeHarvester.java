/*
 * Maps BDII search results into a tree of cluster objects in nested passes. harvestDetails runs
 * the "Cluster" query, clusterConsumer maps each cluster entry and runs the "ComputingElement" and
 * "SubCluster" queries for it, and computingElementConsumer asks CEVOViewTypeHarvester for each
 * CE's VO views. Every query goes through search, which prefixes the configured base DN with
 * key-value couples and passes the results to a consumer through the LDAP manager from Harvester.
 * Queries are looked up in QueryPool at call time, so the pool must hold all three keys by then.
 * Entries without a unique ID are skipped, and a failed sub-search only leaves its own part unset.
 */
package org.cytato.informationsystem.glitebridge.harvester.resource.cluster;

import com.novell.ldap.LDAPAttribute;
import com.novell.ldap.LDAPEntry;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPSearchResults;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.informationsystem.glitebridge.harvester.Harvester;
import org.cytato.informationsystem.glitebridge.harvester.VOFilter;
import org.cytato.informationsystem.glitebridge.harvester.ldap.LDAPManager;
import org.cytato.informationsystem.glitebridge.harvester.ldap.QueryObject;
import org.cytato.informationsystem.glitebridge.harvester.ldap.QueryPool;
import org.cytato.informationsystem.glitebridge.impl.ServiceContext;
import org.cytato.informationsystem.glitebridge.resource.Cluster;
import org.cytato.informationsystem.glitebridge.resource.cluster.CEVOViewType;
import org.cytato.informationsystem.glitebridge.resource.cluster.ClusterType;
import org.cytato.informationsystem.glitebridge.resource.cluster.ComputingElementType;
import org.cytato.informationsystem.glitebridge.resource.cluster.LRMSTypeOpenEnum;
import org.cytato.informationsystem.glitebridge.resource.cluster.SubClusterType;
import org.cytato.informationsystem.glitebridge.resource.commontype.ACLType;
import org.cytato.informationsystem.glitebridge.resource.commontype.BenchmarkType;
import org.cytato.informationsystem.glitebridge.resource.commontype.HostArchitectureType;
import org.cytato.informationsystem.glitebridge.resource.commontype.MainMemoryType;
import org.cytato.informationsystem.glitebridge.resource.commontype.NetworkAdapterType;
import org.cytato.informationsystem.glitebridge.resource.commontype.OperatingSystemType;
import org.cytato.informationsystem.glitebridge.resource.commontype.ProcessorType;
import org.cytato.informationsystem.glitebridge.resource.commontype.RunTimeEnvType;
import org.cytato.informationsystem.glitebridge.util.KeyValueCouple;

/**
 * Turns GlueCluster entries into ClusterType objects. Each cluster's computing elements (those
 * whose foreign key names the cluster, each with its VO views) and sub-clusters come from further
 * searches scoped to the cluster's site.
 */
public class ClusterTypeHarvester {

	protected static final CYTATOLog logger = new CYTATOLog(ClusterTypeHarvester.class);

	/** The attribute's first value, or null when it is missing or empty. */
	private static String value(LDAPEntry entry, String name) {
		LDAPAttribute attribute = entry.getAttribute(name);
		// Logs the raw attribute, which prints as null when the entry lacks it.
		logger.debug(name + " : " + attribute);
		// Folding blank text into null lets longValue skip parsing it, so an attribute holding ""
		// yields null rather than a NumberFormatException.
		return attribute != null && !attribute.getStringValue().equals("") ? attribute.getStringValue() : null;
	}

	private static Long longValue(LDAPEntry entry, String name) {
		String value = value(entry, name);
		// Long.valueOf takes an optional sign and decimal digits, so "42" gives 42, while "4.2" or
		// "n/a" throws NumberFormatException out of the consume method that called it and ends
		// that result loop.
		return value != null ? Long.valueOf(value) : null;
	}

	/**
	 * Maps each GlueCluster entry and runs the two child searches for it; the returned list holds
	 * only entries that had a unique ID.
	 */
	private static LDAPManager.LDAPSyncSearchConsumer<ClusterType> clusterConsumer = new LDAPManager.LDAPSyncSearchConsumer<ClusterType>() {

		@Override
		public List<ClusterType> consume(LDAPSearchResults ldapSearchResults) throws Exception {
			// Counter used only to number entries in the debug log.
			int i = 0;
			List<ClusterType> clusters = new ArrayList<ClusterType>();
			while (ldapSearchResults.hasMore()) {
				ClusterType clusterType = new ClusterType();
				logger.debug("Entry n. " + (i++));
				LDAPEntry entry = ldapSearchResults.next();
				String dn = entry.getDN();
				logger.debug("DN = " + dn);
				// DN like GlueClusterUniqueID=<cluster>,mds-vo-name=<site>,mds-vo-name=local,o=grid
				String siteName = dn.split(",")[1].split("=")[1];
				String uniqueID = value(entry, "GlueClusterUniqueID");
				// Without an ID the cluster cannot be named in child filters or base DNs, so the
				// entry is dropped before any child search runs.
				if (uniqueID == null) {
					logger.error("Cluster Unique ID cannot be null");
					continue;
				}
				clusterType.setUniqueID(uniqueID);
				clusterType.setName(value(entry, "GlueClusterName"));
				clusterType.setTmpDir(value(entry, "GlueClusterTmpDir"));
				clusterType.setWNTmpDir(value(entry, "GlueClusterWNTmpDir"));

				// These couples go in front of the child queries' base DNs; siteName is the value
				// of the DN's second component, so "GlueClusterUniqueID=c1,mds-vo-name=SITE-A,..."
				// scopes them to SITE-A.
				KeyValueCouple<String, String> siteCouple = new KeyValueCouple<String, String>("Mds-Vo-name", siteName);
				KeyValueCouple<String, String> clusterCouple = new KeyValueCouple<String, String>("GlueClusterUniqueID", uniqueID);
				// Each sub-harvest fails on its own; the cluster is still added.
				try {
					// If the pool has no "ComputingElement" key, query is null, and the exception
					// from using it is caught below like a search failure.
					QueryObject query = QueryPool.getQueryPool().get("ComputingElement");
					// ANDs the configured filter with a foreign-key test: "(objectClass=GlueCE)"
					// and ID c1 give
					// "(&(objectClass=GlueCE)(GlueForeignKey=GlueClusterUniqueID=c1))", so only
					// CEs that name this cluster match.
					String filter = "(&" + query.getQueryFilter() + "(GlueForeignKey=GlueClusterUniqueID=" + uniqueID + "))";
					clusterType.setComputingElement(search(query, filter, computingElementConsumer, siteCouple));
				} catch (Exception e) {
					logger.error("Not possibile to harvest Computing Element", e);
				}
				try {
					QueryObject query = QueryPool.getQueryPool().get("SubCluster");
					// Sub-clusters are matched by location, not by filter: with couples (site,
					// cluster) the base DN becomes the cluster couple, then the site couple, then
					// the configured base.
					clusterType.setSubCluster(search(query, query.getQueryFilter(), subClusterConsumer, siteCouple, clusterCouple));
				} catch (Exception e) {
					logger.error("Not possibile to harvest Sub Cluster", e);
				}
				// Added even when both child harvests failed; its CE and sub-cluster fields then
				// keep their initial values.
				clusters.add(clusterType);
			}
			return clusters;
		}
	};

	/**
	 * Maps CE entries. Besides the ID check, it drops any CE whose ACL attribute exists but has no
	 * rule that VOFilter accepts for the context VO, while a CE with no ACL attribute is kept
	 * without an ACL.
	 */
	private static LDAPManager.LDAPSyncSearchConsumer<ComputingElementType> computingElementConsumer = new LDAPManager.LDAPSyncSearchConsumer<ComputingElementType>() {

		@Override
		public List<ComputingElementType> consume(LDAPSearchResults ldapSearchResults) throws Exception {
			List<ComputingElementType> computingElements = new ArrayList<ComputingElementType>();
			while (ldapSearchResults.hasMore()) {
				ComputingElementType ce = new ComputingElementType();
				LDAPEntry entry = ldapSearchResults.next();
				String dn = entry.getDN();
				logger.debug("DN = " + dn);
				LDAPAttribute acl = entry.getAttribute("GlueCEAccessControlBaseRule");
				if (acl != null && acl.getStringValueArray() != null) {
					ACLType aclType = new ACLType();
					boolean voFound = false;
					for (String vo : acl.getStringValueArray()) {
						// voFound only goes from false to true, so one matching rule among many is
						// enough; every rule is still copied into aclType.
						voFound = VOFilter.compareContextVO(vo) ? true : voFound;
						aclType.getRule().add(vo);
					}
					if (!voFound) {
						logger.info("CE with DN " + dn + " not available for " + ServiceContext.getContext().getVO() + " VO");
						continue;
					}
					ce.setACL(aclType);
				}
				// The VO check runs first, so a CE rejected for its VO is logged as unavailable
				// even if it also lacks an ID.
				String uniqueID = value(entry, "GlueCEUniqueID");
				if (uniqueID == null) {
					logger.error("CE Unique ID cannot be null");
					continue;
				}
				ce.setUniqueID(uniqueID);
				ce.setName(value(entry, "GlueCEName"));
				String informationServiceURL = value(entry, "GlueInformationServiceURL");
				if (informationServiceURL != null) {
					try {
						// URI.create throws IllegalArgumentException on malformed text; it is
						// caught so the CE is kept with no information-service URL.
						ce.setInformationServiceURL(URI.create(informationServiceURL));
					} catch (Exception e) {
						logger.error("Not possible create URI from " + informationServiceURL);
					}
				}
				String lrmsType = value(entry, "GlueCEInfoLRMSType");
				if (lrmsType != null) {
					LRMSTypeOpenEnum lrms = new LRMSTypeOpenEnum();
					lrms.setLRMSType(lrmsType);
					ce.setLRMSType(lrms);
				}
				ce.setLRMSVersion(value(entry, "GlueCEInfoLRMSVersion"));
				ce.setGRAMVersion(value(entry, "GlueCEInfoGRAMVersion"));
				ce.setHostName(value(entry, "GlueCEInfoHostName"));
				ce.setGateKeeperPort(longValue(entry, "GlueCEInfoGatekeeperPort"));
				ce.setJobManager(value(entry, "GlueCEInfoJobManager"));
				LDAPAttribute contactString = entry.getAttribute("GlueCEInfoContactString");
				if (contactString != null && contactString.getStringValueArray() != null) {
					// All values of the multi-valued contact-string attribute are kept, copied
					// into a modifiable ArrayList.
					ce.setContactString(new ArrayList<String>(Arrays.asList(contactString.getStringValueArray())));
				}
				ce.setApplicationDir(value(entry, "GlueCEInfoApplicationDir"));
				ce.setDataDir(value(entry, "GlueCEInfoDataDir"));
				ce.setDefaultSE(value(entry, "GlueCEInfoDefaultSE"));
				String status = value(entry, "GlueCEStateStatus");
				if (status != null) {
					try {
						// Text that CEStatusEnum.valueOf rejects is logged and the status left
						// unset, rather than dropping the CE.
						ce.setStatus(Cluster.CEStatusEnum.valueOf(status));
					} catch (Exception e) {
						logger.error("Not possible create CEStatusEnum from " + status);
					}
				}
				ce.setRunningJobs(longValue(entry, "GlueCEStateRunningJobs"));
				ce.setWaitingJobs(longValue(entry, "GlueCEStateWaitingJobs"));
				ce.setTotalJobs(longValue(entry, "GlueCEStateTotalJobs"));
				ce.setEstimatedResponseTime(longValue(entry, "GlueCEStateEstimatedResponseTime"));
				ce.setWorstResponseTime(longValue(entry, "GlueCEStateWorstResponseTime"));
				ce.setFreeJobSlots(longValue(entry, "GlueCEStateFreeJobSlots"));
				ce.setMaxWallClockTime(longValue(entry, "GlueCEPolicyMaxWallClockTime"));
				ce.setMaxCPUTime(longValue(entry, "GlueCEPolicyMaxCPUTime"));
				ce.setMaxTotalJobs(longValue(entry, "GlueCEPolicyMaxTotalJobs"));
				ce.setMaxRunningJobs(longValue(entry, "GlueCEPolicyMaxRunningJobs"));
				ce.setPriority(longValue(entry, "GlueCEPolicyPriority"));
				ce.setAssignedJobSlots(longValue(entry, "GlueCEPolicyAssignedJobSlots"));

				// DN like GlueCEUniqueID=<ce>,mds-vo-name=<site>,mds-vo-name=local,o=grid
				String siteName = dn.split(",")[1].split("=")[1];
				try {
					// VO views are searched under this CE's site and ID couples; on failure or an
					// empty result the CE keeps no VO view but is still added.
					List<CEVOViewType> voViews = CEVOViewTypeHarvester.harvestDetails(
							new KeyValueCouple<String, String>("Mds-Vo-name", siteName),
							new KeyValueCouple<String, String>("GlueCEUniqueID", uniqueID));
					if (voViews != null && !voViews.isEmpty()) {
						ce.setVOView(voViews);
					}
				} catch (Exception e) {
					logger.error("Not possibile to harvest CE VO View");
				}
				computingElements.add(ce);
			}
			return computingElements;
		}
	};

	/**
	 * Maps sub-cluster entries. The six hardware and OS parts are always created and attached even
	 * when all their attributes are missing, while the runtime environment is attached only if its
	 * attribute exists.
	 */
	private static LDAPManager.LDAPSyncSearchConsumer<SubClusterType> subClusterConsumer = new LDAPManager.LDAPSyncSearchConsumer<SubClusterType>() {

		@Override
		public List<SubClusterType> consume(LDAPSearchResults ldapSearchResults) throws Exception {
			List<SubClusterType> subClusters = new ArrayList<SubClusterType>();
			while (ldapSearchResults.hasMore()) {
				SubClusterType subCluster = new SubClusterType();
				LDAPEntry entry = ldapSearchResults.next();
				logger.debug("DN = " + entry.getDN());
				String uniqueID = value(entry, "GlueSubClusterUniqueID");
				if (uniqueID == null) {
					logger.error("Sub Cluster Unique ID cannot be null");
					continue;
				}
				subCluster.setUniqueID(uniqueID);
				subCluster.setName(value(entry, "GlueSubClusterName"));
				subCluster.setPhysicalCPUs(longValue(entry, "GlueSubClusterPhysicalCPUs"));
				subCluster.setLogicalCPUs(longValue(entry, "GlueSubClusterLogicalCPUs"));
				subCluster.setTmpDir(value(entry, "GlueSubClusterTmpDir"));
				subCluster.setWNTmpDir(value(entry, "GlueSubClusterWNTmpDir"));

				OperatingSystemType operatingSystem = new OperatingSystemType();
				operatingSystem.setName(value(entry, "GlueHostOperatingSystemName"));
				operatingSystem.setRelease(value(entry, "GlueHostOperatingSystemRelease"));
				operatingSystem.setVersion(value(entry, "GlueHostOperatingSystemVersion"));
				subCluster.setOperatingSystem(operatingSystem);

				ProcessorType processor = new ProcessorType();
				processor.setVendor(value(entry, "GlueHostProcessorVendor"));
				processor.setModel(value(entry, "GlueHostProcessorModel"));
				processor.setClockSpeed(longValue(entry, "GlueHostProcessorClockSpeed"));
				subCluster.setProcessor(processor);

				MainMemoryType mainMemory = new MainMemoryType();
				mainMemory.setRAMSize(longValue(entry, "GlueHostMainMemoryRAMSize"));
				mainMemory.setVirtualSize(longValue(entry, "GlueHostMainMemoryVirtualSize"));
				subCluster.setMainMemory(mainMemory);

				NetworkAdapterType networkAdapter = new NetworkAdapterType();
				String inboundIP = value(entry, "GlueHostNetworkAdapterInboundIP");
				String outboundIP = value(entry, "GlueHostNetworkAdapterOutboundIP");
				// Boolean.valueOf gives true only for "true" in any letter case, so "TRUE" maps to
				// true, "yes" or "1" to false, and an absent attribute stays null.
				networkAdapter.setInboundIP(inboundIP != null ? Boolean.valueOf(inboundIP.toLowerCase()) : null);
				networkAdapter.setOutboundIP(outboundIP != null ? Boolean.valueOf(outboundIP.toLowerCase()) : null);
				subCluster.setNetworkAdapter(networkAdapter);

				HostArchitectureType architecture = new HostArchitectureType();
				architecture.setPlatformType(value(entry, "GlueHostArchitecturePlatformType"));
				architecture.setSMPSize(longValue(entry, "GlueHostArchitectureSMPSize"));
				subCluster.setArchitecture(architecture);

				BenchmarkType benchmark = new BenchmarkType();
				benchmark.setSI00(longValue(entry, "GlueHostBenchmarkSI00"));
				benchmark.setSF00(longValue(entry, "GlueHostBenchmarkSF00"));
				subCluster.setBenchmark(benchmark);

				LDAPAttribute runTimeEnv = entry.getAttribute("GlueHostApplicationSoftwareRunTimeEnvironment");
				if (runTimeEnv != null && runTimeEnv.getStringValueArray() != null) {
					RunTimeEnvType runTimeEnvType = new RunTimeEnvType();
					// Each runtime-environment value becomes one entry of the variable list, in
					// the order the attribute returns them.
					runTimeEnvType.getVariable().addAll(Arrays.asList(runTimeEnv.getStringValueArray()));
					subCluster.setRunTimeEnv(runTimeEnvType);
				}
				subClusters.add(subCluster);
			}
			return subClusters;
		}
	};

	/** Searches under the query's base DN with the couples prepended, the last couple leftmost. */
	@SafeVarargs
	private static <T> List<T> search(QueryObject query, String filter, LDAPManager.LDAPSyncSearchConsumer<T> consumer,
			KeyValueCouple<String, String>... couples) throws Exception {
		String baseDN = query.getBaseDN();
		// Each couple's text is prepended in turn, so couples a, b over base B build "a,B" and
		// then "b,a,B"; with no couples the configured base DN is used as is.
		for (KeyValueCouple<String, String> keyValueCouple : couples) {
			baseDN = keyValueCouple.toString() + "," + baseDN;
		}
		logger.debug("Search with BaseDN = " + baseDN + " - Query Filter = " + filter);
		return Harvester.getLDAPManager().syncSearchAndConsume(baseDN, filter, consumer);
	}

	/**
	 * Couples are put in front of the configured "Cluster" base DN, the last couple leftmost.
	 * LDAPException is logged and rethrown.
	 */
	@SuppressWarnings("unchecked")
	public static List<ClusterType> harvestDetails(KeyValueCouple<String, String>... couples) throws Exception {
		try {
			// Runs the "Cluster" query with its configured filter. Only LDAPException is logged
			// here; other failures, such as a missing "Cluster" key, propagate without a log
			// entry.
			QueryObject query = QueryPool.getQueryPool().get("Cluster");
			return search(query, query.getQueryFilter(), clusterConsumer, couples);
		} catch (LDAPException e) {
			logger.error(e);
			throw e;
		}
	}
}
