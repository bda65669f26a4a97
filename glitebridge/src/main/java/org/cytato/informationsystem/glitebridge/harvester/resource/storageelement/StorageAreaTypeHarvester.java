/*
 * Harvests storage areas from LDAP into StorageAreaType objects, filtering them by the VO of the
 * current service context. harvestDetails resolves the base DN and filter stored under
 * "StorageArea" in QueryPool and prefixes the base DN with the caller's couples. It then runs the
 * search via Harvester's LDAPManager using the static consumer. For each entry the consumer first
 * applies the VO check on the access-control rules, then requires a non-empty local ID. Only then
 * does it copy path, type and the numeric space and policy values, parsing the numbers as Long.
 */
package org.cytato.informationsystem.glitebridge.harvester.resource.storageelement;

import com.novell.ldap.LDAPAttribute;
import com.novell.ldap.LDAPEntry;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPSearchResults;

import java.util.ArrayList;
import java.util.List;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.informationsystem.glitebridge.harvester.Harvester;
import org.cytato.informationsystem.glitebridge.harvester.VOFilter;
import org.cytato.informationsystem.glitebridge.harvester.ldap.LDAPManager;
import org.cytato.informationsystem.glitebridge.harvester.ldap.QueryPool;
import org.cytato.informationsystem.glitebridge.impl.ServiceContext;
import org.cytato.informationsystem.glitebridge.resource.StorageElement;
import org.cytato.informationsystem.glitebridge.resource.storageelement.StorageAreaType;
import org.cytato.informationsystem.glitebridge.util.KeyValueCouple;

public class StorageAreaTypeHarvester {

	protected static final CYTATOLog logger = new CYTATOLog(StorageAreaTypeHarvester.class);

	/**
	 * Holds no state between calls; the list and counter are recreated inside each consume call.
	 */
	private static LDAPManager.LDAPSyncSearchConsumer<StorageAreaType> storageAreaConsumer = new LDAPManager.LDAPSyncSearchConsumer<StorageAreaType>() {

		/* (non-Javadoc)
		 * @see org.cytato.informationsystem.glitebridge.harvester.ldap.LDAPManager.LDAPSyncSearchConsumer#consume(com.novell.ldap.LDAPSearchResults)
		 */
		public List<StorageAreaType> consume(
				LDAPSearchResults ldapSearchResults) throws Exception {
			int i = 0;
			List<StorageAreaType> storageAreas = new ArrayList<StorageAreaType>();
			// An entry can be dropped at two points: the VO check below, which logs at info level,
			// or the local-ID check, which logs at error level.
			while(ldapSearchResults.hasMore()){
				StorageAreaType storageAreaType = new StorageAreaType();
				logger.debug("Entry n. "+(i++));
				LDAPEntry entry = ldapSearchResults.next();
				String dn = entry.getDN();
				logger.debug("DN = "+dn);
				// GlueSAAccessControlBaseRule
				LDAPAttribute accessControlBaseRule = entry.getAttribute("GlueSAAccessControlBaseRule");
				logger.debug("GlueSAAccessControlBaseRule : "+accessControlBaseRule);
				// When the entry has no access-control rule attribute, no VO filtering is applied
				// and the entry goes straight on to the local-ID check.
				if(accessControlBaseRule != null && accessControlBaseRule.getStringValueArray() != null){
					String[] aclArray = accessControlBaseRule.getStringValueArray();
					boolean voFound = false;
					for (String vo : aclArray) {
						// The ternary only ever turns voFound from false to true. There is no
						// break, so every rule is still passed to compareContextVO. Example: rules
						// [A, B, C] with only B matching give false, true, true, and the entry is
						// kept.
						voFound = VOFilter.compareContextVO(vo)?true:voFound;
					}
					// the VO is not in the list
					if(!voFound){
						String error = "Storage Area with DN "+dn+" not available for "+ServiceContext.getContext().getVO()+" VO";
						logger.info(error);
						// Skips to the next entry before the local ID is read, so a storage area
						// of another VO never reaches the result list.
						continue;
					}
				}
				// GlueSALocalID
				LDAPAttribute localID = entry.getAttribute("GlueSALocalID");
				logger.debug("GlueSALocalID : "+localID);
				// Without a local ID, or when its first value is "", the entry is rejected and
				// none of the fields below are read.
				if(localID != null && !localID.getStringValue().equals("")){
					storageAreaType.setLocalID(localID.getStringValue());
					// GlueSARoot
					logger.debug("GlueSARoot : "+entry.getAttribute("GlueSARoot"));
					// GlueSAPath
					LDAPAttribute path = entry.getAttribute("GlueSAPath");
					logger.debug("GlueSAPath : "+path);
					// The path is set only when present and non-empty; otherwise it stays at the
					// StorageAreaType default.
					if(path != null && !path.getStringValue().equals("")){
						storageAreaType.setPath(path.getStringValue());
					}
					// GlueSAType
					LDAPAttribute type = entry.getAttribute("GlueSAType");
					logger.debug("GlueSAType : "+type);
					if(type != null && !type.getStringValue().equals("")){
						// valueOf needs the exact enum constant name. Any other text leaves the type
						// unset instead of failing the entry.
						try{
							storageAreaType.setType(StorageElement.SATypeEnum.valueOf(type.getStringValue()));
						}catch(Exception e){
							logger.error("Not possible create SATypeEnum from "+type.getStringValue());
						}
					}
					// GlueSAUniqueID
					logger.debug("GlueSAUniqueID : "+entry.getAttribute("GlueSAUniqueID"));
					// GlueSAName
					logger.debug("GlueSAName : "+entry.getAttribute("GlueSAName"));
					// GlueSAUniqueID
					logger.debug("GlueSAUniqueID : "+entry.getAttribute("GlueSAUniqueID"));
					// GlueSAName
					logger.debug("GlueSAName : "+entry.getAttribute("GlueSAName"));
					// GlueSATotalOnlineSize
					logger.debug("GlueSATotalOnlineSize : "+entry.getAttribute("GlueSATotalOnlineSize"));
					// GlueSAFreeOnlineSize
					logger.debug("GlueSAFreeOnlineSize : "+entry.getAttribute("GlueSAFreeOnlineSize"));
					// GlueSAUsedOnlineSize
					logger.debug("GlueSAUsedOnlineSize : "+entry.getAttribute("GlueSAUsedOnlineSize"));
					// GlueSAReservedOnlineSize
					logger.debug("GlueSAReservedOnlineSize : "+entry.getAttribute("GlueSAReservedOnlineSize"));
					// GlueSATotalNearlineSize
					logger.debug("GlueSATotalNearlineSize : "+entry.getAttribute("GlueSATotalNearlineSize"));
					// GlueSAFreeNearlineSize
					logger.debug("GlueSAFreeNearlineSize : "+entry.getAttribute("GlueSAFreeNearlineSize"));
					// GlueSAUsedNearlineSize
					logger.debug("GlueSAUsedNearlineSize : "+entry.getAttribute("GlueSAUsedNearlineSize"));
					// GlueSAReservedNearlineSize
					logger.debug("GlueSAReservedNearlineSize : "+entry.getAttribute("GlueSAReservedNearlineSize"));
					// GlueSARetentionPolicy
					logger.debug("GlueSARetentionPolicy : "+entry.getAttribute("GlueSARetentionPolicy"));
					// GlueSAAccessLatency
					logger.debug("GlueSAAccessLatency : "+entry.getAttribute("GlueSAAccessLatency"));
					// GlueSAExpirationMode
					logger.debug("GlueSAExpirationMode : "+entry.getAttribute("GlueSAExpirationMode"));
					// GlueSACapability
					logger.debug("GlueSACapability : "+entry.getAttribute("GlueSACapability"));
					// GlueSAStateAvailableSpace
					LDAPAttribute availableSpace = entry.getAttribute("GlueSAStateAvailableSpace");
					logger.debug("GlueSAStateAvailableSpace : "+availableSpace);
					// new Long parses decimal text, so "1024" gives 1024L. Text such as "1.5e3" or
					// "n/a" throws NumberFormatException. Unlike the SAType parse above, that
					// exception is not caught here: it leaves consume and ends the whole search
					// rather than just this field.
					if(availableSpace != null && !availableSpace.getStringValue().equals("")){
						storageAreaType.setAvailableSpace(new Long(availableSpace.getStringValue()));
					}
					// GlueSAStateUsedSpace
					LDAPAttribute usedSpace = entry.getAttribute("GlueSAStateUsedSpace");
					logger.debug("GlueSAStateUsedSpace : "+usedSpace);
					if(usedSpace != null && !usedSpace.getStringValue().equals("")){
						// Same parse rule as available space: a present, non-empty value must be a
						// whole decimal number, or the harvest fails.
						storageAreaType.setUsedSpace(new Long(usedSpace.getStringValue()));
					}
					// GlueChunkKey
					logger.debug("GlueChunkKey : "+entry.getAttribute("GlueChunkKey"));
					// GlueSAPolicyMaxFileSize
					LDAPAttribute maxFileSize = entry.getAttribute("GlueSAPolicyMaxFileSize");
					logger.debug("GlueSAPolicyMaxFileSize : "+maxFileSize);
					if(maxFileSize != null && !maxFileSize.getStringValue().equals("")){
						// The policy limits below follow one pattern: each setter runs only for a
						// present, non-empty value, and any non-numeric text throws out of
						// consume.
						storageAreaType.setMaxFileSize(new Long(maxFileSize.getStringValue()));
					}
					// GlueSAPolicyMinFileSize
					LDAPAttribute minFileSize = entry.getAttribute("GlueSAPolicyMinFileSize");
					logger.debug("GlueSAPolicyMinFileSize : "+minFileSize);
					if(minFileSize != null && !minFileSize.getStringValue().equals("")){
						storageAreaType.setMinFileSize(new Long(minFileSize.getStringValue()));
					}
					// GlueSAPolicyMaxData
					LDAPAttribute maxData = entry.getAttribute("GlueSAPolicyMaxData");
					logger.debug("GlueSAPolicyMaxData : "+maxData);
					if(maxData != null && !maxData.getStringValue().equals("")){
						storageAreaType.setMaxData(new Long(maxData.getStringValue()));
					}
					// GlueSAPolicyMaxNumFiles
					LDAPAttribute maxNumFiles = entry.getAttribute("GlueSAPolicyMaxNumFiles");
					logger.debug("GlueSAPolicyMaxNumFiles : "+maxNumFiles);
					if(maxNumFiles != null && !maxNumFiles.getStringValue().equals("")){
						storageAreaType.setMaxNumFiles(new Long(maxNumFiles.getStringValue()));
					}
					// GlueSAPolicyMaxPinDuration
					LDAPAttribute maxPinDuration = entry.getAttribute("GlueSAPolicyMaxPinDuration");
					logger.debug("GlueSAPolicyMaxPinDuration : "+maxPinDuration);
					if(maxPinDuration != null && !maxPinDuration.getStringValue().equals("")){
						storageAreaType.setMaxPinDuration(new Long(maxPinDuration.getStringValue()));
					}
					// GlueSAPolicyQuota
					LDAPAttribute quota = entry.getAttribute("GlueSAPolicyQuota");
					logger.debug("GlueSAPolicyQuota : "+quota);
					if(quota != null && !quota.getStringValue().equals("")){
						storageAreaType.setQuota(new Long(quota.getStringValue()));
					}
					// GlueSAPolicyFileLifeTime
					logger.debug("GlueSAPolicyFileLifeTime : "+entry.getAttribute("GlueSAPolicyFileLifeTime"));
					// GlueForeignKey
					logger.debug("GlueForeignKey : "+entry.getAttribute("GlueForeignKey"));
					// GlueSchemaVersionMajor
					logger.debug("GlueSchemaVersionMajor : "+entry.getAttribute("GlueSchemaVersionMajor"));
					// GlueSchemaVersionMinor
					logger.debug("GlueSchemaVersionMinor : "+entry.getAttribute("GlueSchemaVersionMinor"));
					
					// Every stored area has both passed the VO check, where one applied, and
					// carries a non-empty local ID.
					storageAreas.add(storageAreaType);
				}else{
					String error = "Storage Area Local ID cannot be null";
					logger.error(error);
				}
			}
			return storageAreas;
		}
	};

	/**
	 * The base DN is built by prefixing each couple's toString text, so base B with couples c1
	 * then c2 searches "c2,c1,B". Unlike the two protocol harvesters, this method logs non-LDAP
	 * exceptions as well before rethrowing them, which covers the NumberFormatException the
	 * consumer can raise.
	 */
	public static List<StorageAreaType> harvestDetails(KeyValueCouple<String, String>... couples) throws Exception {
		try{
			String baseDN = QueryPool.getQueryPool().get("StorageArea").getBaseDN();
			String queryFilter = QueryPool.getQueryPool().get("StorageArea").getQueryFilter();
			for (KeyValueCouple<String, String> keyValueCouple : couples) {
				baseDN = keyValueCouple.toString()+","+baseDN;
			}
			logger.debug("Search with BaseDN = "+baseDN+" - Query Filter = "+queryFilter);
			return Harvester.getLDAPManager().syncSearchAndConsume(baseDN, queryFilter, storageAreaConsumer);
		}catch (LDAPException e) {
			logger.error(e);	
			throw e;
		}catch (Exception e) {
			logger.error(e);	
			throw e;
		}
	}
}
