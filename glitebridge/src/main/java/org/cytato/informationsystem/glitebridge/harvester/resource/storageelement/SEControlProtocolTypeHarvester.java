/*
 * Builds SEControlProtocolType objects from LDAP entries describing storage-element control
 * protocols. harvestDetails takes the base DN and filter registered under "SEControlProtocol" in
 * QueryPool, prefixes the base DN with the caller's couples, and runs the search through
 * Harvester's LDAPManager with the static consumer below. For each entry that has a non-empty
 * local ID, the consumer fills in version, endpoint, capabilities and type. Chunk key, foreign key
 * and schema version are only logged.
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
import org.cytato.informationsystem.glitebridge.resource.storageelement.SEControlProtocolOpenEnum;
import org.cytato.informationsystem.glitebridge.resource.storageelement.SEControlProtocolType;
import org.cytato.informationsystem.glitebridge.util.KeyValueCouple;

public class SEControlProtocolTypeHarvester {

	protected static final CYTATOLog logger = new CYTATOLog(SEControlProtocolTypeHarvester.class);

	/**
	 * Shared by all calls; all per-search state lives in locals of consume, so repeated harvests
	 * start from an empty list.
	 */
	private static LDAPManager.LDAPSyncSearchConsumer<SEControlProtocolType> controlProtocolConsumer = new LDAPManager.LDAPSyncSearchConsumer<SEControlProtocolType>() {

		/* (non-Javadoc)
		 * @see org.cytato.informationsystem.glitebridge.harvester.ldap.LDAPManager.LDAPSyncSearchConsumer#consume(com.novell.ldap.LDAPSearchResults)
		 */
		public List<SEControlProtocolType> consume(
				LDAPSearchResults ldapSearchResults) throws Exception {
			// Debug-only entry counter; it advances for every entry read, including rejected ones.
			int i = 0;
			List<SEControlProtocolType> controlProtocols = new ArrayList<SEControlProtocolType>();
			while(ldapSearchResults.hasMore()){
				SEControlProtocolType controlProtocolType = new SEControlProtocolType();
				logger.debug("Entry n. "+(i++));
				LDAPEntry entry = ldapSearchResults.next();
				String dn = entry.getDN();
				logger.debug("DN = "+dn);
				// GlueSEControlProtocolLocalID
				LDAPAttribute localID = entry.getAttribute("GlueSEControlProtocolLocalID");
				logger.debug("GlueSEControlProtocolLocalID : "+localID);
				// An entry without a usable local ID, meaning the attribute is absent or its first
				// value is "", is dropped after an error log, and none of its other attributes are
				// read.
				if(localID != null && !localID.getStringValue().equals("")){
					controlProtocolType.setLocalID(localID.getStringValue());
					// GlueSEControlProtocolVersion
					LDAPAttribute version = entry.getAttribute("GlueSEControlProtocolVersion");
					logger.debug("GlueSEControlProtocolVersion : "+version);
					if(version != null && !version.getStringValue().equals("")){
						controlProtocolType.setVersion(version.getStringValue());
					}
					// GlueSEControlProtocolEndpoint
					LDAPAttribute endpoint = entry.getAttribute("GlueSEControlProtocolEndpoint");
					logger.debug("GlueSEControlProtocolEndpoint : "+endpoint);
					// If the endpoint text is not a valid URI, the exception is caught and logged.
					// The entry still goes into the list with its endpoint left unset.
					if(endpoint != null && !endpoint.getStringValue().equals("")){
						try {
							controlProtocolType.setEndpoint(new URI(endpoint.getStringValue()));
						} catch (Exception e) {
							String error = "Impossible create an URI from "+endpoint.getStringValue()+"\nThe Endpoint will not be set.";
							logger.error(error);
						}
					}
					// GlueSEControlProtocolCapability
					LDAPAttribute capabilities = entry.getAttribute("GlueSEControlProtocolCapability");
					logger.debug("GlueSEControlProtocolCapability : "+capabilities);
					// Copies all values of the multi-valued capability attribute; when the
					// attribute is absent, setCapability is never called and the object keeps its
					// default.
					if(capabilities != null && capabilities.getStringValueArray() != null){
						List<String> capabilitiesList = new ArrayList<String>();
						String[] capabilitiesArray = capabilities.getStringValueArray();
						for (String capability : capabilitiesArray) {
							capabilitiesList.add(capability);
						}
						controlProtocolType.setCapability(capabilitiesList);
					}
					// GlueSEControlProtocolType
					LDAPAttribute type = entry.getAttribute("GlueSEControlProtocolType");
					logger.debug("GlueSEControlProtocolType : "+type);
					if(type != null && !type.getStringValue().equals("")){
						// The type string is wrapped without validation, so any text the directory
						// holds is accepted.
						SEControlProtocolOpenEnum seControlProtocolOpenEnum = new SEControlProtocolOpenEnum();
						seControlProtocolOpenEnum.setSEControlProtocolOpenEnum(type.getStringValue());
						controlProtocolType.setType(seControlProtocolOpenEnum);
					}
					// GlueChunkKey
					logger.debug("GlueChunkKey : "+entry.getAttribute("GlueChunkKey"));
					// GlueForeignKey
					logger.debug("GlueForeignKey : "+entry.getAttribute("GlueForeignKey"));
					// GlueSchemaVersionMajor
					logger.debug("GlueSchemaVersionMajor : "+entry.getAttribute("GlueSchemaVersionMajor"));
					// GlueSchemaVersionMinor
					logger.debug("GlueSchemaVersionMinor : "+entry.getAttribute("GlueSchemaVersionMinor"));
					
					// Reached only after the local-ID check, so each element of the result carries
					// a non-empty local ID.
					controlProtocols.add(controlProtocolType);
				}else{
					String error = "Access Protocol Local ID cannot be null";
					logger.error(error);
				}
			}
			return controlProtocols;
		}
	};

	/**
	 * The base DN grows leftward: base B with couples c1, c2 gives "c2,c1,B", each part being the
	 * couple's toString text. An empty varargs array searches the configured base directly.
	 * LDAPException is logged and rethrown; any other exception is rethrown without a log entry.
	 */
	public static List<SEControlProtocolType> harvestDetails(KeyValueCouple<String, String>... couples) throws Exception {
		try{
			String baseDN = QueryPool.getQueryPool().get("SEControlProtocol").getBaseDN();
			String queryFilter = QueryPool.getQueryPool().get("SEControlProtocol").getQueryFilter();
			for (KeyValueCouple<String, String> keyValueCouple : couples) {
				baseDN = keyValueCouple.toString()+","+baseDN;
			}
			logger.debug("Search with BaseDN = "+baseDN+" - Query Filter = "+queryFilter);
			return Harvester.getLDAPManager().syncSearchAndConsume(baseDN, queryFilter, controlProtocolConsumer);
		}catch (LDAPException e) {
			logger.error(e);	
			throw e;
		}catch (Exception e) {
			throw e;
		}
	}

}
