package org.cytato.informationsystem.glitebridge.harvester;

import java.util.ArrayList;
import java.util.List;

import com.novell.ldap.LDAPException;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.informationsystem.glitebridge.harvester.ldap.LDAPManager;
import org.cytato.informationsystem.glitebridge.harvester.resource.ClusterHarvester;
import org.cytato.informationsystem.glitebridge.harvester.resource.SiteHarvester;
import org.cytato.informationsystem.glitebridge.harvester.resource.StorageElementHarvester;
import org.cytato.informationsystem.glitebridge.harvester.sam.SAMSiteParser;
import org.cytato.informationsystem.glitebridge.impl.ServiceContext;
import org.cytato.informationsystem.glitebridge.kimpl.KCluster;
import org.cytato.informationsystem.glitebridge.kimpl.KSite;
import org.cytato.informationsystem.glitebridge.kimpl.KStorageElement;
import org.cytato.informationsystem.glitebridge.util.KeyValueCouple;

/**
 * Harvests from the BDII the sites SAM lists for the VO, each with its clusters and storage
 * elements and their status from SAM. The LDAP manager is shared by every harvester.
 */
public class Harvester {

	protected static final CYTATOLog logger = new CYTATOLog(Harvester.class);

	/**
	 * Must be set through setLDAPManager before initHarvester, which dereferences it.
	 */
	private static LDAPManager ldapManager;

	/**
	 * harvest replaces these lists rather than clearing them, so a list a caller already holds
	 * keeps the previous run's entries.
	 */
	private List<KSite> kSitesTotal = new ArrayList<KSite>();
	private List<KCluster> kClustersTotal = new ArrayList<KCluster>();
	private List<KStorageElement> kStorageElementsTotal = new ArrayList<KStorageElement>();

	public static LDAPManager getLDAPManager() {
		return ldapManager;
	}

	public static void setLDAPManager(LDAPManager manager) {
		ldapManager = manager;
	}

	/** Connects the shared LDAP manager with the login of the service context. */
	public void initHarvester() throws Exception {
		ldapManager.connect(ServiceContext.getContext().getLoginDN(), ServiceContext.getContext().getPassword());
	}

	/**
	 * Fills the three total lists anew, site by site, for each site SAM lists for the VO. A site
	 * the BDII does not hold is logged and left out. A status SAM has no results for is empty;
	 * one that can't be fetched is logged and left null.
	 */
	public void harvest() throws Exception {
		kSitesTotal = new ArrayList<KSite>();
		kClustersTotal = new ArrayList<KCluster>();
		kStorageElementsTotal = new ArrayList<KStorageElement>();
		// Sites are taken in the key order of the map the SAM parser returns.
		for (String siteName : SAMSiteParser.parseXML(SiteHarvester.harvestSitesAvailableOnVO()).keySet()) {
			logger.debug("Harvesting site " + siteName);
			// This one couple selects the site, its clusters and its storage elements.
			KeyValueCouple<String, String> siteCouple = new KeyValueCouple<String, String>("Mds-Vo-name", siteName);
			List<KSite> sites;
			try {
				sites = SiteHarvester.harvestDetails(siteCouple);
			} catch (LDAPException e) {
				// Only an absent entry is skipped. Any other LDAP error ends the whole harvest,
				// leaving the lists with what was gathered so far.
				if (e.getResultCode() != LDAPException.NO_SUCH_OBJECT)
					throw e;
				logger.error("Site " + siteName + " listed by SAM is not in the BDII");
				continue;
			}
			for (KSite site : sites) {
				try {
					site.getSite().setStatus(SiteHarvester.getStatus(siteName));
				} catch (Exception e) {
					logger.error("Not possible to get the status of site " + siteName, e);
				}
				kSitesTotal.add(site);
			}
			// Errors from the cluster and storage element searches are not caught and end the
			// harvest the same way.
			for (KCluster cluster : ClusterHarvester.harvestDetails(siteCouple)) {
				try {
					// SAM is asked once per cluster, each time for the whole site.
					cluster.getCluster().setStatus(ClusterHarvester.getStatus(siteName, cluster.getCluster().getUniqueID()));
				} catch (Exception e) {
					logger.error("Not possible to get the status of cluster " + cluster.getCluster().getUniqueID(), e);
				}
				kClustersTotal.add(cluster);
			}
			for (KStorageElement storageElement : StorageElementHarvester.harvestDetails(siteCouple)) {
				try {
					storageElement.getStorageElement().setStatus(
							StorageElementHarvester.getStatus(siteName, storageElement.getStorageElement().getUniqueID()));
				} catch (Exception e) {
					logger.error("Not possible to get the status of storage element "
							+ storageElement.getStorageElement().getUniqueID(), e);
				}
				kStorageElementsTotal.add(storageElement);
			}
		}
		logger.info("Harvested " + kSitesTotal.size() + " sites, " + kClustersTotal.size() + " clusters and "
				+ kStorageElementsTotal.size() + " storage elements");
	}

	public List<KSite> getKSitesTotal() {
		return kSitesTotal;
	}

	public List<KCluster> getKClustersTotal() {
		return kClustersTotal;
	}

	public List<KStorageElement> getKStorageElementsTotal() {
		return kStorageElementsTotal;
	}
}
