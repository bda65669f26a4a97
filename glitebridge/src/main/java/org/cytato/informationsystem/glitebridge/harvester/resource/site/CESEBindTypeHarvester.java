/*
 * Runs an LDAP search for CE-SE binding entries and turns each one into a CESEBindType.
 * harvestDetails builds the search base from the "CESEBind" query in QueryPool plus any couples
 * the caller passes. It then hands the results to the shared static consumer, which walks them one
 * by one and returns the list of entries it accepted. The consumer keeps no state between calls,
 * so one instance serves every search.
 */
package org.cytato.informationsystem.glitebridge.harvester.resource.site;

import com.novell.ldap.LDAPAttribute;
import com.novell.ldap.LDAPEntry;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPSearchResults;

import java.util.ArrayList;
import java.util.List;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.informationsystem.glitebridge.harvester.Harvester;
import org.cytato.informationsystem.glitebridge.harvester.ldap.LDAPManager;
import org.cytato.informationsystem.glitebridge.harvester.ldap.QueryPool;
import org.cytato.informationsystem.glitebridge.resource.site.CESEBindType;
import org.cytato.informationsystem.glitebridge.util.KeyValueCouple;

public class CESEBindTypeHarvester {
	
	/** Logger. **/
	protected static final CYTATOLog logger = new CYTATOLog(CESEBindTypeHarvester.class);
	
	private static LDAPManager.LDAPSyncSearchConsumer<CESEBindType> ceSEBindConsumer = new LDAPManager.LDAPSyncSearchConsumer<CESEBindType>() {
		
		@Override
		public List<CESEBindType> consume(LDAPSearchResults ldapSearchResults) throws Exception {
			int i=0;
			List<CESEBindType> ceSEBinds = new ArrayList<CESEBindType>();
			while(ldapSearchResults.hasMore()){
				CESEBindType ceSEBindType = new CESEBindType();
				logger.debug("Entry n. "+i++);
				LDAPEntry entry = ldapSearchResults.next();
				logger.debug("Site DN = " + entry.getDN());
				
				/**
				 * String attribute
				 */
				LDAPAttribute ceUniqueID = entry.getAttribute("GlueCESEBindCEUniqueID");
				logger.debug("GlueCESEBindCEUniqueID : "+ceUniqueID);
				// An entry missing either unique ID is logged and dropped entirely, not added with
				// blank fields; the entry counter still advances for it.
				if(ceUniqueID==null || ceUniqueID.getStringValue().equals("")){
					String error = "CE Unique ID cannot be null";
					logger.error(error);
					continue;
				}
				ceSEBindType.setCEUniqueID(ceUniqueID.getStringValue());
				
				LDAPAttribute seUniqueID = entry.getAttribute("GlueCESEBindSEUniqueID");
				logger.debug("GlueCESEBindSEUniqueID : "+seUniqueID);
				if(seUniqueID==null || seUniqueID.getStringValue().equals("")){
					String error = "SE Unique ID cannot be null";
					logger.error(error);
					continue;
				}
				ceSEBindType.setSEUniqueID(seUniqueID.getStringValue());
				
				// The access point and both schema version attributes are read only for the debug
				// log; nothing from them reaches the CESEBindType.
				LDAPAttribute ceAccesspoint = entry.getAttribute("GlueCESEBindCEAccesspoint");
				logger.debug("GlueCESEBindCEAccesspoint : "+ceAccesspoint);
				
				LDAPAttribute mountInfo = entry.getAttribute("GlueCESEBindMountInfo");
				logger.debug("GlueCESEBindMountInfo : "+mountInfo);
				if(mountInfo!=null && !mountInfo.getStringValue().equals("")){
					ceSEBindType.setMountInfo(mountInfo.getStringValue());
				}
				
				LDAPAttribute weight = entry.getAttribute("GlueCESEBindWeight");
				logger.debug("GlueCESEBindWeight : "+weight);
				if(weight!=null && !weight.getStringValue().equals("")){
					// A weight that is not a plain integer makes the Long constructor throw
					// NumberFormatException. Nothing here catches it, so it ends the whole consume
					// call and no list is returned for that search.
					ceSEBindType.setWeight(new Long(weight.getStringValue()));
				}
				
				LDAPAttribute glueSchemaVersionMajor = entry.getAttribute("GlueSchemaVersionMajor");
				logger.debug("GlueSchemaVersionMajor : "+ glueSchemaVersionMajor); 

				LDAPAttribute glueSchemaVersionMinor = entry.getAttribute("GlueSchemaVersionMinor");
				logger.debug("GlueSchemaVersionMinor : "+ glueSchemaVersionMinor);

				ceSEBinds.add(ceSEBindType);
				
			}
			return ceSEBinds;
		}
	};
	
	public static List<CESEBindType> harvestDetails(KeyValueCouple<String, String>... couples) throws Exception{
		try{
			String baseDN = QueryPool.getQueryPool().get("CESEBind").getBaseDN();
			String queryFilter = QueryPool.getQueryPool().get("CESEBind").getQueryFilter();
			// Each couple is prepended, so later couples end up further left: couples A then B on
			// base X give "B,A,X", using whatever each couple's toString yields.
			for(KeyValueCouple<String, String> keyValueCouple : couples)
				baseDN = keyValueCouple.toString()+","+baseDN;
			logger.debug("Getting Site Detail. Search with BaseDN = "+baseDN+" Query Filter = "+queryFilter);
			return Harvester.getLDAPManager().syncSearchAndConsume(baseDN, queryFilter, ceSEBindConsumer);
		}
		catch(LDAPException e){
			throw e;
		}
		catch(Exception e){
			throw e;
		}
		

	}
	
}
