package org.cytato.informationsystem.glitebridge.harvester;

import java.util.ArrayList;
import java.util.List;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.informationsystem.glitebridge.harvester.ldap.LDAPManager;
import org.cytato.informationsystem.glitebridge.harvester.resource.ClusterHarvester;
import org.cytato.informationsystem.glitebridge.harvester.resource.SiteHarvester;
import org.cytato.informationsystem.glitebridge.harvester.resource.StorageElementHarvester;
import org.cytato.informationsystem.glitebridge.impl.ServiceContext;
import org.cytato.informationsystem.glitebridge.kimpl.KCluster;
import org.cytato.informationsystem.glitebridge.kimpl.KSite;
import org.cytato.informationsystem.glitebridge.kimpl.KStorageElement;
import org.cytato.informationsystem.glitebridge.util.KeyValueCouple;

/**
 * Harvests the sites of the BDII, each with its clusters and storage elements and their status
 * from SAM. The LDAP manager is shared by every harvester.
 */
public class Harvester {

	protected static final CYTATOLog logger = new CYTATOLog(Harvester.class);

	private static LDAPManager ldapManager;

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
	 * Fills the three total lists anew, site by site. A status SAM does not give is logged and
	 * left unset.
	 */
	public void harvest() throws Exception {
		kSitesTotal = new ArrayList<KSite>();
		kClustersTotal = new ArrayList<KCluster>();
		kStorageElementsTotal = new ArrayList<KStorageElement>();
		for (KSite site : SiteHarvester.harvestDetails()) {
			String siteName = site.getSite().getName();
			logger.debug("Harvesting site " + siteName);
			try {
				site.getSite().setStatus(SiteHarvester.getStatus(siteName));
			} catch (Exception e) {
				logger.error("Not possible to get the status of site " + siteName, e);
			}
			kSitesTotal.add(site);
			KeyValueCouple<String, String> siteCouple = new KeyValueCouple<String, String>("Mds-Vo-name", siteName);
			for (KCluster cluster : ClusterHarvester.harvestDetails(siteCouple)) {
				try {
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
