/*
 * Harvests site entries from LDAP and builds a SiteType for each, including the CE-SE bindings and
 * services found under that site. harvestDetails forms the base DN from the "Site" query with the
 * caller's couples prepended and passes the results to the static consumer. For each site entry
 * that passes the unique ID check, the consumer runs two more searches, through
 * CESEBindTypeHarvester and ServiceTypeHarvester. Both are keyed on the site name taken from the
 * entry DN, so one site search triggers two nested searches per site.
 */
package org.cytato.informationsystem.glitebridge.harvester.resource.site;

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
import org.cytato.informationsystem.glitebridge.resource.site.CESEBindType;
import org.cytato.informationsystem.glitebridge.resource.site.ServiceType;
import org.cytato.informationsystem.glitebridge.resource.site.SiteType;
import org.cytato.informationsystem.glitebridge.util.KeyValueCouple;

public class SiteTypeHarvester {
	
	/** Logger. **/
	protected static final CYTATOLog logger = new CYTATOLog(SiteTypeHarvester.class);
	
	private static LDAPManager.LDAPSyncSearchConsumer<SiteType> siteConsumer = new LDAPManager.LDAPSyncSearchConsumer<SiteType>() {
		
		// The site name is the value of the second RDN of the entry DN
		private String getSiteNameFromDN(String dn){
			// For "A=x,Mds-Vo-name=SITE1,o=grid" the second RDN is "Mds-Vo-name=SITE1" and the
			// name is "SITE1". A DN with no comma, or an RDN with no "=", throws
			// ArrayIndexOutOfBoundsException. A value that itself contains "=" keeps only the part
			// before that "=".
			String siteAttribute = dn.split(",")[1];
			String siteName = siteAttribute.split("=")[1];
			return siteName;
		}

		@Override
		public List<SiteType> consume(LDAPSearchResults ldapSearchResults) throws Exception {
			int i=0;
			List<SiteType> sites = new ArrayList<SiteType>();
			while(ldapSearchResults.hasMore()){
				SiteType siteType = new SiteType();
				logger.debug("Entry n. "+i++);
				LDAPEntry entry = ldapSearchResults.next();
				String dn = entry.getDN();
				logger.debug("DN = " + dn);
				
				// The name is taken before the unique ID check, so a malformed DN ends the whole
				// consume call even for an entry that would otherwise be skipped.
				String siteName = this.getSiteNameFromDN(dn);
				
				LDAPAttribute uniqueID = entry.getAttribute("GlueSiteUniqueID");
				logger.debug("GlueSiteUniqueID : "+uniqueID);
				// Entries without a unique ID are logged and skipped, and no nested searches run
				// for them.
				if(uniqueID==null || uniqueID.getStringValue().equals("")){
					String error = "Site Unique ID cannot be null";
					logger.error(error);
					continue;
				}
				siteType.setUniqueID(uniqueID.getStringValue());
				
				LDAPAttribute name = entry.getAttribute("GlueSiteName");
				logger.debug("GlueSiteName : "+ name);
				if(name!=null && !name.getStringValue().equals(""))
					siteType.setName(name.getStringValue());
				
				LDAPAttribute userSupportContact = entry.getAttribute("GlueSiteUserSupportContact");
				logger.debug("GlueSiteUserSupportContact : "+ userSupportContact);
				if(userSupportContact!=null && !userSupportContact.getStringValue().equals(""))
					siteType.setUserSupportContact(userSupportContact.getStringValue());
				
				LDAPAttribute sysAdminContact = entry.getAttribute("GlueSiteSysAdminContact");
				logger.debug("GlueSiteSysAdminContact : "+ sysAdminContact);
				if(sysAdminContact!=null && !sysAdminContact.getStringValue().equals(""))
					siteType.setSysAdminContact(sysAdminContact.getStringValue());
				
				LDAPAttribute securityContact = entry.getAttribute("GlueSiteSecurityContact");
				logger.debug("GlueSiteSecurityContact : "+ securityContact);
				if(securityContact!=null && !securityContact.getStringValue().equals(""))
					siteType.setSecurityContact(securityContact.getStringValue());
				
				LDAPAttribute location = entry.getAttribute("GlueSiteLocation");
				logger.debug("GlueSiteLocation : "+ location);
				if(location!=null && !location.getStringValue().equals(""))
					siteType.setLocation(location.getStringValue());
								
				LDAPAttribute latitude = entry.getAttribute("GlueSiteLatitude");
				logger.debug("GlueSiteLatitude : "+ latitude);
				// Double.valueOf throws NumberFormatException on non-numeric coordinates; it is
				// not caught and ends the whole consume call.
				if(latitude!=null && !latitude.getStringValue().equals(""))
					siteType.setLatitude(Double.valueOf(latitude.getStringValue()));
				
				LDAPAttribute longitude = entry.getAttribute("GlueSiteLongitude");
				logger.debug("GlueSiteLongitude : "+ longitude);
				if(longitude!=null && !longitude.getStringValue().equals(""))
					siteType.setLongitude(Double.valueOf(longitude.getStringValue()));
								
				LDAPAttribute web = entry.getAttribute("GlueSiteWeb");
				logger.debug("GlueSiteWeb : "+ web);
				// URI.create throws IllegalArgumentException for a malformed web address; unlike
				// the service harvester, nothing here catches it.
				if(web!=null && !web.getStringValue().equals(""))
					siteType.setWeb(URI.create(web.getStringValue()));
				
				LDAPAttribute sponsor = entry.getAttribute("GlueSiteSponsor");
				logger.debug("GlueSiteSponsor : "+ sponsor);
				if(sponsor!=null && sponsor.getStringValueArray()!=null){
					String[] sponsorNames = sponsor.getStringValueArray();
					// Sponsor values, and other-info values below, are appended to the list the
					// getter returns rather than replacing it.
					for(String sponsorName : sponsorNames)
						siteType.getSponsor().add(sponsorName);
				}
				
				LDAPAttribute otherInfo = entry.getAttribute("GlueSiteOtherInfo");
				logger.debug("GlueSiteOtherInfo : "+ otherInfo);
				if(otherInfo!=null && otherInfo.getStringValueArray()!=null){
					String[] othersInfo = otherInfo.getStringValueArray();
					for(String info : othersInfo)
						siteType.getOtherInfo().add(info);
				}
				
				// This couple is prepended to the CESEBind and Service base DNs, which scopes both
				// nested searches to this site's name.
				KeyValueCouple<String, String> siteCouple = new KeyValueCouple<String, String>("Mds-Vo-name", siteName);	
				try{
					List<CESEBindType> ceSEBinds = CESEBindTypeHarvester.harvestDetails(siteCouple);
					// A null or empty result leaves the bindings as SiteType initialised them. A
					// failed search is logged and the site is still added without bindings.
					if(ceSEBinds!=null && !ceSEBinds.isEmpty())
						siteType.setCESEBind(ceSEBinds);
				}catch(Exception e){
					logger.error("Not possibile to harvest CE-SE Bind");
				}
				
				try{
					List<ServiceType> services = ServiceTypeHarvester.harvestDetails(siteCouple);
					// Services hidden from the current VO were already dropped by the service
					// harvester; the same null, empty and failure rules apply here.
					if(services!=null && !services.isEmpty())
						siteType.setService(services);
				}catch(Exception e){
					logger.error("Not possibile to harvest Service");
				}
				
				// The email contact and schema versions are read only for logging.
				LDAPAttribute emailContact = entry.getAttribute("GlueSiteEmailContact");
				logger.debug("GlueSiteEmailContact : "+ emailContact);
				
				LDAPAttribute glueSchemaVersionMajor = entry.getAttribute("GlueSchemaVersionMajor");
				logger.debug("GlueSchemaVersionMajor : "+ glueSchemaVersionMajor); 

				LDAPAttribute glueSchemaVersionMinor = entry.getAttribute("GlueSchemaVersionMinor");
				logger.debug("GlueSchemaVersionMinor : "+ glueSchemaVersionMinor);
				
				sites.add(siteType);
				
			}
			return sites;
		}
	};
	
	public static List<SiteType> harvestDetails(KeyValueCouple<String, String>... couples) throws Exception{
		try{
			String baseDN = QueryPool.getQueryPool().get("Site").getBaseDN();
			String queryFilter = QueryPool.getQueryPool().get("Site").getQueryFilter();
			// Couples are prepended in order; with none, the configured Site base is searched as
			// it is.
			for(KeyValueCouple<String, String> keyValueCouple : couples)
				baseDN = keyValueCouple.toString()+","+baseDN;
			logger.debug("Getting Site Detail. Search with BaseDN = "+baseDN+" Query Filter = "+queryFilter);
			return Harvester.getLDAPManager().syncSearchAndConsume(baseDN, queryFilter, siteConsumer);
		}
		catch(LDAPException e){
			throw e;
		}
		catch(Exception e){
			throw e;
		}
		

	}
	
}
