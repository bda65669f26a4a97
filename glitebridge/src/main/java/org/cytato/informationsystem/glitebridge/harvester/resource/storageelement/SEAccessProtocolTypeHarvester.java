/*
 * Turns LDAP search results for storage-element access protocols into SEAccessProtocolType
 * objects. harvestDetails reads the base DN and filter stored under "SEAccessProtocol" in
 * QueryPool and prefixes the base DN with the given couples. It then hands the search and the
 * shared static consumer to the LDAPManager obtained from Harvester. The consumer walks every
 * returned entry and keeps only entries with a non-empty local ID. From those it copies version,
 * endpoint, capabilities and type into the object, and the remaining Glue attributes are only
 * written to the debug log.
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
import org.cytato.informationsystem.glitebridge.resource.storageelement.SEAccessProtocolOpenEnum;
import org.cytato.informationsystem.glitebridge.resource.storageelement.SEAccessProtocolType;
import org.cytato.informationsystem.glitebridge.util.KeyValueCouple;

public class SEAccessProtocolTypeHarvester {
	
	protected static final CYTATOLog logger = new CYTATOLog(SEAccessProtocolTypeHarvester.class);
	
	/**
	 * The consumer has no fields of its own; the counter and result list are locals created per
	 * call, so one static instance serves every harvestDetails call.
	 */
	private static LDAPManager.LDAPSyncSearchConsumer<SEAccessProtocolType> accessProtocolConsumer = new LDAPManager.LDAPSyncSearchConsumer<SEAccessProtocolType>() {

		/* (non-Javadoc)
		 * @see org.cytato.informationsystem.glitebridge.harvester.ldap.LDAPManager.LDAPSyncSearchConsumer#consume(com.novell.ldap.LDAPSearchResults)
		 */
		public List<SEAccessProtocolType> consume(
				LDAPSearchResults ldapSearchResults) throws Exception {
			// Numbers entries only for the debug log; it counts skipped entries as well as kept
			// ones.
			int i = 0;
			List<SEAccessProtocolType> accessProtocols = new ArrayList<SEAccessProtocolType>();
			while(ldapSearchResults.hasMore()){
				SEAccessProtocolType accessProtocolType = new SEAccessProtocolType();
				logger.debug("Entry n. "+(i++));
				LDAPEntry entry = ldapSearchResults.next();
				String dn = entry.getDN();
				logger.debug("DN = "+dn);
				// Id
				LDAPAttribute localID = entry.getAttribute("GlueSEAccessProtocolLocalID");
				logger.debug("GlueSEAccessProtocolLocalID : "+localID);
				// The local ID gates the whole entry. When the attribute is missing or its first
				// string value is empty, nothing else is read, an error is logged and the entry is
				// left out of the result.
				if(localID != null && !localID.getStringValue().equals("")){
					accessProtocolType.setLocalID(localID.getStringValue());
					// GlueSEAccessProtocolPort
					logger.debug("GlueSEAccessProtocolPort : "+entry.getAttribute("GlueSEAccessProtocolPort"));
					// GlueSEAccessProtocolVersion
					LDAPAttribute version = entry.getAttribute("GlueSEAccessProtocolVersion");
					logger.debug("GlueSEAccessProtocolVersion : "+version);
					if(version != null && !version.getStringValue().equals("")){
						accessProtocolType.setVersion(version.getStringValue());
					}
					// GlueSEAccessProtocolSupportedSecurity
					logger.debug("GlueSEAccessProtocolSupportedSecurity : "+entry.getAttribute("GlueSEAccessProtocolSupportedSecurity"));
					// GlueSEAccessProtocolAccessTime
					logger.debug("GlueSEAccessProtocolAccessTime : "+entry.getAttribute("GlueSEAccessProtocolAccessTime"));
					// GlueSEAccessProtocolEndpoint
					LDAPAttribute endpoint = entry.getAttribute("GlueSEAccessProtocolEndpoint");
					logger.debug("GlueSEAccessProtocolEndpoint : "+endpoint);
					// A malformed endpoint makes the URI constructor throw; catching it here keeps
					// the entry, which is still added, just without an endpoint.
					if(endpoint != null && !endpoint.getStringValue().equals("")){
						try {
							accessProtocolType.setEndpoint(new URI(endpoint.getStringValue()));
						} catch (Exception e) {
							String error = "Impossible create an URI from "+endpoint.getStringValue()+"\nThe Endpoint will not be set.";
							logger.error(error);
						}
					}
					// GlueSEAccessProtocolCapability
					LDAPAttribute capabilities = entry.getAttribute("GlueSEAccessProtocolCapability");
					logger.debug("GlueSEAccessProtocolCapability : "+capabilities);
					// Unlike the single-valued fields, which use only getStringValue, every value
					// of this attribute is copied, in the order the array returns them.
					if(capabilities != null && capabilities.getStringValueArray() != null){
						List<String> capabilitiesList = new ArrayList<String>();
						String[] capabilitiesArray = capabilities.getStringValueArray();
						for (String capability : capabilitiesArray) {
							capabilitiesList.add(capability);
						}
						accessProtocolType.setCapability(capabilitiesList);
					}
					// GlueSEAccessProtocolType
					LDAPAttribute type = entry.getAttribute("GlueSEAccessProtocolType");
					logger.debug("GlueSEAccessProtocolType : "+type);
					if(type != null && !type.getStringValue().equals("")){
						// The raw type text goes into the open enum wrapper as-is; no check
						// against known protocol names happens here.
						SEAccessProtocolOpenEnum seAccessProtocolOpenEnum = new SEAccessProtocolOpenEnum();
						seAccessProtocolOpenEnum.setSEAccessProtocolEnum(type.getStringValue());
						accessProtocolType.setType(seAccessProtocolOpenEnum);
					}
					// GlueSEAccessProtocolMaxStreams
					logger.debug("GlueSEAccessProtocolMaxStreams : "+entry.getAttribute("GlueSEAccessProtocolMaxStreams"));
					// GlueChunkKey
					logger.debug("GlueChunkKey : "+entry.getAttribute("GlueChunkKey"));
					// GlueForeignKey
					logger.debug("GlueForeignKey : "+entry.getAttribute("GlueForeignKey"));
					// GlueSchemaVersionMajor
					logger.debug("GlueSchemaVersionMajor : "+entry.getAttribute("GlueSchemaVersionMajor"));
					// GlueSchemaVersionMinor
					logger.debug("GlueSchemaVersionMinor : "+entry.getAttribute("GlueSchemaVersionMinor"));
					
					// Only entries that passed the local-ID check reach this add, so the list can
					// be shorter than the number of entries logged.
					accessProtocols.add(accessProtocolType);
				}else{
					String error = "Access Protocol Local ID cannot be null";
					logger.error(error);
				}
			}
			return accessProtocols;
		}
	};
	
	/**
	 * Each couple's toString text is prepended to the base DN, so later couples end up leftmost:
	 * with base B and couples c1 then c2, the search base becomes "c2,c1,B". With no couples, the
	 * configured base is used unchanged. LDAP failures are logged and rethrown; other exceptions
	 * propagate without logging.
	 */
	public static List<SEAccessProtocolType> harvestDetails(KeyValueCouple<String, String>... couples) throws Exception {
		try{
			String baseDN = QueryPool.getQueryPool().get("SEAccessProtocol").getBaseDN();
			String queryFilter = QueryPool.getQueryPool().get("SEAccessProtocol").getQueryFilter();
			for (KeyValueCouple<String, String> keyValueCouple : couples) {
				baseDN = keyValueCouple.toString()+","+baseDN;
			}
			logger.debug("Search with BaseDN = "+baseDN+" - Query Filter = "+queryFilter);
			return Harvester.getLDAPManager().syncSearchAndConsume(baseDN, queryFilter, accessProtocolConsumer);
		}catch (LDAPException e) {
			logger.error(e);	
			throw e;
		}catch (Exception e) {
			throw e;
		}
	}
	
}
