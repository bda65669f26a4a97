/*
 * Searches LDAP for service entries and converts those visible to the current VO into ServiceType
 * objects. harvestDetails derives the base DN from the "Service" query in QueryPool, with the
 * caller's couples prepended, then passes the results to the static consumer, which keeps no state
 * between calls. For each entry the consumer first applies the VO access check, then requires a
 * unique ID, then fills the optional fields. A field that fails to parse is logged and left unset
 * rather than dropping the entry. Many further attributes are fetched only for debug logging.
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
import org.cytato.informationsystem.glitebridge.harvester.VOFilter;
import org.cytato.informationsystem.glitebridge.harvester.ldap.LDAPManager;
import org.cytato.informationsystem.glitebridge.harvester.ldap.QueryPool;
import org.cytato.informationsystem.glitebridge.impl.ServiceContext;
import org.cytato.informationsystem.glitebridge.resource.Site;
import org.cytato.informationsystem.glitebridge.resource.site.ServiceType;
import org.cytato.informationsystem.glitebridge.resource.site.ServiceTypeOpenEnum;
import org.cytato.informationsystem.glitebridge.util.KeyValueCouple;

public class ServiceTypeHarvester {
	
	/** Logger. **/
	protected static final CYTATOLog logger = new CYTATOLog(ServiceTypeHarvester.class);
	
	private static LDAPManager.LDAPSyncSearchConsumer<ServiceType> serviceConsumer = new LDAPManager.LDAPSyncSearchConsumer<ServiceType>() {
		
		@Override
		public List<ServiceType> consume(LDAPSearchResults ldapSearchResults) throws Exception {
			int i=0;
			List<ServiceType> services = new ArrayList<ServiceType>();
			while(ldapSearchResults.hasMore()){
				ServiceType serviceType = new ServiceType();
				logger.debug("Entry n. "+i++);
				LDAPEntry entry = ldapSearchResults.next();
				String dn = entry.getDN();
				logger.debug("DN = " + dn);
				
				LDAPAttribute accessControlRule = entry.getAttribute("GlueServiceAccessControlRule");
				logger.debug("GlueServiceAccessControlRule : "+ accessControlRule);
				// Filtering applies only when the access control attribute exists; an entry
				// without it is kept for every VO. When it exists, the entry survives only if at
				// least one of its values matches according to VOFilter.compareContextVO.
				if(accessControlRule!=null && accessControlRule.getStringValueArray()!=null){
					String[] acr = accessControlRule.getStringValueArray();
					boolean voFound = false;
					for(String vo : acr)
						voFound = VOFilter.compareContextVO(vo)?true:voFound;
					if(!voFound){
						String error = "Service Type with DN "+dn+" not available for "+ServiceContext.getContext().getVO()+" VO";
						logger.info(error);
						// A VO mismatch is logged at info level, not as an error, and the entry is
						// skipped before its unique ID is even checked.
						continue;
					}
				}

				LDAPAttribute uniqueID = entry.getAttribute("GlueServiceUniqueID");
				logger.debug("GlueServiceUniqueID : "+uniqueID);
				// Entries with no unique ID, or an empty one, are logged and left out of the
				// result.
				if(uniqueID==null || uniqueID.getStringValue().equals("")){
					String error = "Service Unique ID cannot be null";
					logger.error(error);
					continue;
				}
				serviceType.setUniqueID(uniqueID.getStringValue());
				
				LDAPAttribute version = entry.getAttribute("GlueServiceVersion");
				logger.debug("GlueServiceVersion : "+ version);
				if(version!=null && !version.getStringValue().equals(""))
					serviceType.setVersion(version.getStringValue());
				
				LDAPAttribute name = entry.getAttribute("GlueServiceName");
				logger.debug("GlueServiceName : "+ name);
				if(name!=null && !name.getStringValue().equals(""))
					serviceType.setName(name.getStringValue());
				
				LDAPAttribute type = entry.getAttribute("GlueServiceType");
				logger.debug("GlueServiceType : "+ type);
				if(type!=null && !type.getStringValue().equals("")){
					// The raw type string is wrapped as it is in a new ServiceTypeOpenEnum, with
					// no check against known values.
					ServiceTypeOpenEnum serviceTypeOpenEnum = new ServiceTypeOpenEnum();
					serviceTypeOpenEnum.setServiceType(type.getStringValue());
					serviceType.setType(serviceTypeOpenEnum);
				}
				
				LDAPAttribute endpoint = entry.getAttribute("GlueServiceEndpoint");
				logger.debug("GlueServiceEndpoint : "+ endpoint);
				if(endpoint!=null && !endpoint.getStringValue().equals("")){
					// A malformed endpoint is only logged and the endpoint stays unset; the
					// service is still added. WSDL and semantics below follow the same pattern.
					try{
						serviceType.setEndpoint(new URI(endpoint.getStringValue()));
					}catch(Exception e){
						logger.error("Not possible create URI from "+endpoint.getStringValue());
					}
				}
				
				LDAPAttribute status = entry.getAttribute("GlueServiceStatus");
				logger.debug("GlueServiceStatus : "+ status);
				if(status!=null && !status.getStringValue().equals("")){
					try{
						// valueOf needs the text to match a ServiceStatusEnum constant name
						// exactly, including case; any other text is logged and the status stays
						// unset.
						serviceType.setStatus(Site.ServiceStatusEnum.valueOf(status.getStringValue()));
					}catch(Exception e){
						logger.error("Not possible create ServiceStatusEnum from "+status.getStringValue());
					}
				}
				
				LDAPAttribute statusInfo = entry.getAttribute("GlueServiceStatusInfo");
				logger.debug("GlueServiceStatusInfo : "+ statusInfo);
				if(statusInfo!=null && !statusInfo.getStringValue().equals(""))
					serviceType.setStatusInfo(statusInfo.getStringValue());
				
				LDAPAttribute wsdl = entry.getAttribute("GlueServiceWSDL");
				logger.debug("GlueServiceWSDL : "+ wsdl);
				if(wsdl!=null && !wsdl.getStringValue().equals("")){
					try{
						serviceType.setWSDL(new URI(wsdl.getStringValue()));
					}catch(Exception e){
						logger.error("Not possible create URI from "+wsdl.getStringValue());
					}
				}
				
				LDAPAttribute semantics = entry.getAttribute("GlueServiceSemantics");
				logger.debug("GlueServiceSemantics : "+ semantics);
				if(semantics!=null && !semantics.getStringValue().equals("")){
					try{
						serviceType.setSemantics(new URI(semantics.getStringValue()));
					}catch(Exception e){
						logger.error("Not possible create URI from "+semantics.getStringValue());
					}
				}
				
				LDAPAttribute startTime = entry.getAttribute("GlueServiceStartTime");
				logger.debug("GlueServiceStartTime : "+ startTime);
				if(startTime!=null && !startTime.getStringValue().equals(""))
					serviceType.setStartTime(startTime.getStringValue());
									
				LDAPAttribute owners = entry.getAttribute("GlueServiceOwner");
				logger.debug("GlueServiceOwner : "+ owners);
				if(owners!=null && owners.getStringValueArray()!=null){
					// All values of the multi-valued owner attribute are copied into a fresh list,
					// in the order the attribute returns them.
					List<String> ownerList = new ArrayList<String>();
					String[] ownersArray = owners.getStringValueArray();
					for(String owner : ownersArray)
						ownerList.add(owner);
					serviceType.setOwner(ownerList);
				}

				// From here on the attributes are read only for the debug log and are not stored
				// on the ServiceType.
				LDAPAttribute accessPointURL = entry.getAttribute("GlueServiceAccessPointURL");
				logger.debug("GlueServiceAccessPointURL : "+accessPointURL);
										
				LDAPAttribute primaryOwnerName = entry.getAttribute("GlueServicePrimaryOwnerName");
				logger.debug("GlueServicePrimaryOwnerName : "+primaryOwnerName);
								
				LDAPAttribute primaryOwnerContact = entry.getAttribute("GlueServicePrimaryOwnerContact");
				logger.debug("GlueServicePrimaryOwnerContact : "+primaryOwnerContact);

				LDAPAttribute hostingOrganization = entry.getAttribute("GlueServiceHostingOrganization");
				logger.debug("GlueServiceHostingOrganization : "+hostingOrganization);

				LDAPAttribute majorVersion = entry.getAttribute("GlueServiceMajorVersion");
				logger.debug("GlueServiceMajorVersion : "+majorVersion);

				LDAPAttribute minorVersion = entry.getAttribute("GlueServiceMinorVersion");
				logger.debug("GlueServiceMinorVersion : "+minorVersion);

				LDAPAttribute patchVersion = entry.getAttribute("GlueServicePatchVersion");
				logger.debug("GlueServicePatchVersion : "+patchVersion);
				
				LDAPAttribute serviceInformationServiceURL = entry.getAttribute("GlueServiceInformationServiceURL");
				logger.debug("GlueServiceInformationServiceURL : "+serviceInformationServiceURL);
								
				LDAPAttribute uri = entry.getAttribute("GlueServiceURI");
				logger.debug("GlueServiceURI : "+uri);

				LDAPAttribute accessControlBaseRule = entry.getAttribute("GlueServiceAccessControlBaseRule");
				logger.debug("GlueServiceAccessControlBaseRule : "+accessControlBaseRule);

				LDAPAttribute informationServiceURL = entry.getAttribute("GlueInformationServiceURL");
				logger.debug("GlueInformationServiceURL : "+informationServiceURL);

				LDAPAttribute glueSchemaVersionMajor = entry.getAttribute("GlueSchemaVersionMajor");
				logger.debug("GlueSchemaVersionMajor : "+ glueSchemaVersionMajor); 

				LDAPAttribute glueSchemaVersionMinor = entry.getAttribute("GlueSchemaVersionMinor");
				logger.debug("GlueSchemaVersionMinor : "+ glueSchemaVersionMinor);
				
				LDAPAttribute glueForeignKey = entry.getAttribute("GlueForeignKey");
				logger.debug("GlueForeignKey : "+glueForeignKey);
				
				LDAPAttribute chunkKey = entry.getAttribute("GlueChunkKey");
				logger.debug("GlueChunkKey : "+chunkKey);
				
				services.add(serviceType);
				
			}
			return services;
		}
	};
	
	public static List<ServiceType> harvestDetails(KeyValueCouple<String, String>... couples) throws Exception{
		try{
			String baseDN = QueryPool.getQueryPool().get("Service").getBaseDN();
			String queryFilter = QueryPool.getQueryPool().get("Service").getQueryFilter();
			// Each couple's text is prepended with a comma, so the last couple passed becomes the
			// leftmost part of the base DN.
			for(KeyValueCouple<String, String> keyValueCouple : couples)
				baseDN = keyValueCouple.toString()+","+baseDN;
			logger.debug("Getting Site Detail. Search with BaseDN = "+baseDN+" Query Filter = "+queryFilter);
			return Harvester.getLDAPManager().syncSearchAndConsume(baseDN, queryFilter, serviceConsumer);
		}
		catch(LDAPException e){
			throw e;
		}
		catch(Exception e){
			throw e;
		}
		

	}
	
}
