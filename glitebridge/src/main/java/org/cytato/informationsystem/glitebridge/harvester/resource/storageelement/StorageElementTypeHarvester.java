/*
 * Builds storage element records from an LDAP directory. harvestDetails narrows the configured SE
 * base DN with the given key-value pairs and runs a synchronous search, whose results the shared
 * static consumer turns into StorageElementType objects. For each entry the consumer copies the
 * unique ID, sizes, architecture and information-service URL, then asks the storage area, access
 * protocol and control protocol harvesters for child records, keyed by the site name and unique
 * ID. Many other Glue attributes are only logged at debug level.
 */
package org.cytato.informationsystem.glitebridge.harvester.resource.storageelement;

import com.novell.ldap.LDAPAttribute;
import com.novell.ldap.LDAPEntry;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPSearchResults;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.informationsystem.glitebridge.harvester.Harvester;
import org.cytato.informationsystem.glitebridge.harvester.ldap.LDAPManager;
import org.cytato.informationsystem.glitebridge.harvester.ldap.QueryPool;
import org.cytato.informationsystem.glitebridge.resource.StorageElement;
import org.cytato.informationsystem.glitebridge.resource.storageelement.SEAccessProtocolType;
import org.cytato.informationsystem.glitebridge.resource.storageelement.SEControlProtocolType;
import org.cytato.informationsystem.glitebridge.resource.storageelement.StorageAreaType;
import org.cytato.informationsystem.glitebridge.resource.storageelement.StorageElementType;
import org.cytato.informationsystem.glitebridge.util.KeyValueCouple;

public class StorageElementTypeHarvester {

	protected static final CYTATOLog logger = new CYTATOLog(
			StorageElementTypeHarvester.class);

	/**
	 * Holds no state between calls, so this one static instance serves every search; the entry
	 * counter lives inside each consume call.
	 */
	private static LDAPManager.LDAPSyncSearchConsumer<StorageElementType> storageElementConsumer = new LDAPManager.LDAPSyncSearchConsumer<StorageElementType>() {

		// Takes the second comma-separated component of the DN and returns its value part, so
		// GlueSEUniqueID=se1,mds-vo-name=SiteA,o=grid yields SiteA. A DN without a comma raises
		// ArrayIndexOutOfBoundsException, which consume does not catch, so the whole harvest ends.
		private String getSiteNameFromDN(String DN) {
			// getting site - DN like this:
			// GlueSEUniqueID=<se>,mds-vo-name=<site>,mds-vo-name=resource,o=grid
			String siteAttribute = DN.split(",")[1];
			String siteName = siteAttribute.split("=")[1];
			return siteName;
		}

		@Override
		public List<StorageElementType> consume(
				LDAPSearchResults ldapSearchResults) throws Exception {
			int i = 0;
			List<StorageElementType> storageElements = new ArrayList<StorageElementType>();
			while (ldapSearchResults.hasMore()) {
				StorageElementType storageElementType = new StorageElementType();
				// The counter advances for every entry read, including entries dropped below for
				// lacking a unique ID.
				logger.debug("Entry n. " + (i++));

				LDAPEntry entry = ldapSearchResults.next();
				String dn = entry.getDN();
				logger.debug("DN = " + dn);
				// The site name is taken before the unique ID check, so a DN of the wrong shape
				// stops the harvest even for an entry that would be skipped.
				String siteName = getSiteNameFromDN(dn);
				LDAPAttribute uniqueID = entry.getAttribute("GlueSEUniqueID");
				logger.debug("GlueSEUniqueID : " + uniqueID);
				// An entry whose unique ID is missing or empty is logged and dropped. It never
				// reaches the result list, and no child harvest runs for it.
				if (uniqueID != null
						&& !uniqueID.getStringValue().equals("")) {
					storageElementType.setUniqueID(uniqueID.getStringValue());
				} else {
					String error = "Storage Element Unique ID cannot be null";
					logger.error(error);
					continue;
				}

				logger.debug("GlueSEName : "
						+ entry.getAttribute("GlueSEName"));
				logger.debug("GlueSEPort : "
						+ entry.getAttribute("GlueSEPort"));
				logger.debug("GlueSEHostingSL : "
						+ entry.getAttribute("GlueSEHostingSL"));

				LDAPAttribute sizeTotal = entry.getAttribute("GlueSESizeTotal");
				logger.debug("GlueSESizeTotal : " + sizeTotal);
				if (sizeTotal != null
						&& !sizeTotal.getStringValue().equals("")) {

					// A missing or empty size leaves the field unset. Non-numeric text makes
					// Long.valueOf throw NumberFormatException, which nothing here catches, so it
					// ends consume for the whole search.
					storageElementType.setSizeTotal(Long.valueOf(sizeTotal
							.getStringValue()));
				}
				LDAPAttribute sizeFree = entry.getAttribute("GlueSESizeFree");
				logger.debug("GlueSESizeFree : " + sizeFree);
				if (sizeFree != null
						&& !sizeFree.getStringValue().equals("")) {
					storageElementType.setSizeFree(Long.valueOf(sizeFree
							.getStringValue()));
				}
				LDAPAttribute architecture = entry
						.getAttribute("GlueSEArchitecture");
				logger.debug("GlueSEArchitecture : " + architecture);
				if (architecture != null
						&& !architecture.getStringValue()
								.equals("")) {
					// An architecture name with no matching enum constant makes valueOf throw.
					// Unlike a bad size, this is caught and logged, and the architecture stays
					// unset.
					try {
						storageElementType.setArchitecture(StorageElement.SEArchitectureEnum
								.valueOf(architecture.getStringValue()));
					} catch (Exception e) {
						logger.error("Not possible create SEArchitectureEnum from "
								+ architecture.getStringValue());
					}
				}
				logger.debug("GlueSEType : "
						+ entry.getAttribute("GlueSEType"));
				logger.debug("GlueSEImplementationName : "
						+ entry.getAttribute("GlueSEImplementationName"));
				logger.debug("GlueSEImplementationVersion : "
						+ entry.getAttribute("GlueSEImplementationVersion"));
				logger.debug("GlueSEStatus : "
						+ entry.getAttribute("GlueSEStatus"));
				logger.debug("GlueSETotalOnlineSize : "
						+ entry.getAttribute("GlueSETotalOnlineSize"));
				logger.debug("GlueSETotalNearlineSize : "
						+ entry.getAttribute("GlueSETotalNearlineSize"));
				logger.debug("GlueSEUsedOnlineSize : "
						+ entry.getAttribute("GlueSEUsedOnlineSize"));
				logger.debug("GlueSEUsedNearlineSize : "
						+ entry.getAttribute("GlueSEUsedNearlineSize"));
				logger.debug("GlueSchemaVersionMajor : "
						+ entry.getAttribute("GlueSchemaVersionMajor"));
				logger.debug("GlueSchemaVersionMinor : "
						+ entry.getAttribute("GlueSchemaVersionMinor"));
				logger.debug("GlueSEStateCurrentIOLoad : "
						+ entry.getAttribute("GlueSEStateCurrentIOLoad"));

				LDAPAttribute informationServiceURL = entry
						.getAttribute("GlueInformationServiceURL");
				logger.debug("GlueInformationServiceURL : "
						+ informationServiceURL);
				if (informationServiceURL != null
						&& !informationServiceURL.getStringValue()
								.equals("")) {
					// URI.create throws on malformed syntax. The error is logged and the URL field
					// stays unset, so the entry is still kept.
					try {
						storageElementType.setInformationServiceURL(URI
								.create(informationServiceURL
										.getStringValue()));
					} catch (Exception e) {
						logger.error("Not possible create URI from "
								+ informationServiceURL.getStringValue());
					}
				}

				// These two pairs are the lookup keys for all three child harvesters. uniqueID is
				// non-null here because the missing case already hit continue.
				KeyValueCouple<String, String> siteCouple = new KeyValueCouple<String, String>(
						"Mds-Vo-name", siteName);

				KeyValueCouple<String, String> storageElementCouple = new KeyValueCouple<String, String>(
						"GlueSEUniqueID",
						uniqueID.getStringValue());

				// Each child harvest is isolated: a failure is logged and the storage element is
				// still added. A null or empty list leaves the field unset rather than setting an
				// empty list.
				try {
					List<StorageAreaType> storageArea = StorageAreaTypeHarvester
							.harvestDetails(siteCouple, storageElementCouple);
					if (storageArea != null && !storageArea.isEmpty()) {
						storageElementType.setStorageArea(storageArea);
					}
				} catch (Exception e) {
					logger.error("Not possibile to harvest Storage Area");
				}

				try {
					List<SEAccessProtocolType> accessProtocol = SEAccessProtocolTypeHarvester
							.harvestDetails(siteCouple, storageElementCouple);
					if (accessProtocol != null && !accessProtocol.isEmpty()) {
						storageElementType.setAccessProtocol(accessProtocol);
					}
				} catch (Exception e) {
					logger.error("Not possibile to harvest SE Access Protocol");
				}

				try {
					List<SEControlProtocolType> controlProtocol = SEControlProtocolTypeHarvester
							.harvestDetails(siteCouple, storageElementCouple);
					if (controlProtocol != null
							&& !controlProtocol.isEmpty()) {
						storageElementType
								.setControlProtocol(controlProtocol);
					}
				} catch (Exception e) {
					logger.error("Not possibile to harvest SE Control Protocol");
				}

				logger.debug("GlueChunkKey : "
						+ entry.getAttribute("GlueChunkKey"));
				logger.debug("GlueForeignKey : "
						+ entry.getAttribute("GlueForeignKey"));
				storageElements.add(storageElementType);

			}

			return storageElements;
		}

	};

	/**
	 * Prepends each pair's string form and a comma to the configured SE base DN, so later pairs
	 * end up leftmost: pairs A then B over base D give B,A,D. The SE query filter from QueryPool
	 * is used unchanged. LDAP failures are logged and rethrown, and other exceptions are rethrown
	 * without logging. The unchecked suppression covers the generic varargs array.
	 */
	@SuppressWarnings("unchecked")
	public static List<StorageElementType> harvestDetails(
			KeyValueCouple<String, String>... couples) throws Exception {
		try {
			String baseDN = QueryPool.getQueryPool().get("SE").getBaseDN();
			String queryFilter = QueryPool.getQueryPool().get("SE").getQueryFilter();

			for (KeyValueCouple<String, String> keyValueCouple : couples) {
				baseDN = keyValueCouple.toString() + "," + baseDN;
			}
			logger.debug("Search with BaseDN = " + baseDN
					+ " - Query Filter = " + queryFilter);
			return Harvester.getLDAPManager().syncSearchAndConsume(baseDN,
					queryFilter, storageElementConsumer);
		} catch (LDAPException e) {
			logger.error(e);

			throw e;
		} catch (Exception e) {

			throw e;
		}

	}
}
