/*
 * Reads per-VO views of computing elements from an LDAP directory and maps them to CEVOViewType
 * objects. harvestDetails builds a base DN from the VOView query-pool entry plus the caller's
 * key-value couples. It passes that DN, with the pool's filter, to the shared LDAP manager, whose
 * synchronous search hands its results to the static ceVOViewConsumer. The consumer keeps only
 * entries whose access-control rules match the context VO, or that carry no rules. It copies ACL,
 * directories, default SE, job counts, response times and free job slots into each result and only
 * logs the other attributes it reads.
 */
package org.cytato.informationsystem.glitebridge.harvester.resource.cluster;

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
import org.cytato.informationsystem.glitebridge.resource.cluster.CEVOViewType;
import org.cytato.informationsystem.glitebridge.resource.commontype.ACLType;
import org.cytato.informationsystem.glitebridge.util.KeyValueCouple;

/** CEVOView harvester implementation */
public class CEVOViewTypeHarvester {


	protected static final CYTATOLog logger = new CYTATOLog(CEVOViewTypeHarvester.class);


	/**
	 * The consumer holds no fields of its own, and everything consume builds is local, so one
	 * static instance serves every search.
	 */
	private static LDAPManager.LDAPSyncSearchConsumer<CEVOViewType> ceVOViewConsumer=new LDAPManager.LDAPSyncSearchConsumer<CEVOViewType>(){

		/* (non-Javadoc)
		 * @see org.cytato.informationsystem.glitebridge.harvester.ldap.LDAPManager.LDAPSyncSearchConsumer#consume(com.novell.ldap.LDAPSearchResults)
		 */
		@Override
		public List<CEVOViewType> consume(LDAPSearchResults ldapSearchResults)
		throws Exception {
			// The counter only feeds debug output. It is advanced before the ACL check, so entries
			// that are later skipped still use up a number.
			int i=0;
			List<CEVOViewType> ceVOViews=new ArrayList<CEVOViewType>();
			while(ldapSearchResults.hasMore()){
				CEVOViewType ceVOViewType=new CEVOViewType();
				
				logger.debug("Entry n. "+i++);
				
				LDAPEntry entry=ldapSearchResults.next();
				String dn=entry.getDN();
				logger.debug("DN = "+dn);

				LDAPAttribute acl=entry.getAttribute("GlueCEAccessControlBaseRule");
				logger.debug("GlueCEAccessControlBaseRule : "+acl);
				// An entry without GlueCEAccessControlBaseRule values skips the VO check entirely
				// and is kept with no ACL set.
				if (acl!=null && acl.getStringValueArray()!=null){
					ACLType aclType=new ACLType();
					String[] aclArray=acl.getStringValueArray();
					boolean voFound=false;
					for(String vo : aclArray){
						// The flag latches true once any rule matches the context VO, and later
						// non-matching rules cannot reset it. Every rule is still copied. For
						// example, rules r1 and r2 where only r2 matches give voFound true and an
						// ACL holding both rules.
						voFound=VOFilter.compareContextVO(vo)?true:voFound;
						aclType.getRule().add(vo);
					}
					// When no rule matches, the entry is dropped before any other attribute is
					// read, and nothing is added to the result.
					if(!voFound){
						String error="CEVOView with DN "+dn+" not available for "+ServiceContext.getContext().getVO()+" VO";
						logger.info(error);
						continue;
					}else{
						ceVOViewType.setACL(aclType);
					}
				}

				LDAPAttribute localID=entry.getAttribute("GlueVOViewLocalID");
				logger.debug("GlueVOViewLocalID : "+localID);
				// Each string attribute is copied only if it is present and non-empty; otherwise
				// the field stays unset.
				if (localID!=null && !localID.getStringValue().equals(""))
					ceVOViewType.setLocalID(localID.getStringValue());


				logger.debug("GlueCECapability : "+entry.getAttribute("GlueCECapability"));

				LDAPAttribute applicationDir=entry.getAttribute("GlueCEInfoApplicationDir");
				logger.debug("GlueCEInfoApplicationDir : "+applicationDir);
				if (applicationDir!=null && !applicationDir.getStringValue().equals("")) ceVOViewType.setApplicationDir(applicationDir.getStringValue());

				LDAPAttribute dataDir=entry.getAttribute("GlueCEInfoDataDir");
				logger.debug("GlueCEInfoDataDir : "+dataDir);
				if (dataDir!=null && !dataDir.getStringValue().equals("")) ceVOViewType.setDataDir(dataDir.getStringValue());

				LDAPAttribute defaultSE=entry.getAttribute("GlueCEInfoDefaultSE");
				logger.debug("GlueCEInfoDefaultSE : "+defaultSE);
				if (defaultSE!=null && !defaultSE.getStringValue().equals("")) ceVOViewType.setDefaultSE(defaultSE.getStringValue());


				logger.debug("GlueCEInfoTotalCPUs : "+entry.getAttribute("GlueCEInfoTotalCPUs"));

				LDAPAttribute runningJobs=entry.getAttribute("GlueCEStateRunningJobs");
				logger.debug("GlueCEStateRunningJobs : "+runningJobs);
				// Numeric attributes are parsed with new Long. A non-numeric value throws
				// NumberFormatException, which escapes consume rather than skipping just that
				// entry.
				if (runningJobs!=null && !runningJobs.getStringValue().equals("")) ceVOViewType.setRunningJobs(new Long(runningJobs.getStringValue()));

				LDAPAttribute waitingJobs=entry.getAttribute("GlueCEStateWaitingJobs");
				logger.debug("GlueCEStateWaitingJobs : "+waitingJobs);
				if (waitingJobs!=null && !waitingJobs.getStringValue().equals("")) ceVOViewType.setWaitingJobs(new Long(waitingJobs.getStringValue()));

				LDAPAttribute totalJobs=entry.getAttribute("GlueCEStateTotalJobs");
				logger.debug("GlueCEStateTotalJobs : "+totalJobs);
				if (totalJobs!=null && !totalJobs.getStringValue().equals("")) ceVOViewType.setTotalJobs(new Long(totalJobs.getStringValue()));

				// The state status is looked up and logged only, as are the free CPUs just below.
				LDAPAttribute status=entry.getAttribute("GlueCEStateStatus");
				logger.debug("GlueCEStateStatus : "+status);

				LDAPAttribute worstResponseTime=entry.getAttribute("GlueCEStateWorstResponseTime");
				logger.debug("GlueCEStateWorstResponseTime : "+worstResponseTime);
				if (worstResponseTime!=null && !worstResponseTime.getStringValue().equals("")) ceVOViewType.setWorstResponseTime(new Long(worstResponseTime.getStringValue()));

				LDAPAttribute estimatedResponseTime=entry.getAttribute("GlueCEStateEstimatedResponseTime");
				logger.debug("GlueCEStateEstimatedResponseTime : "+estimatedResponseTime);
				if (estimatedResponseTime!=null && !estimatedResponseTime.getStringValue().equals("")) ceVOViewType.setEstimatedResponseTime(new Long(estimatedResponseTime.getStringValue()));

				LDAPAttribute freeCPUs=entry.getAttribute("GlueCEStateFreeCPUs");
				logger.debug("GlueCEStateFreeCPUs : "+freeCPUs);

				LDAPAttribute freeJobSlots=entry.getAttribute("GlueCEStateFreeJobSlots");
				logger.debug("GlueCEStateFreeJobSlots : "+freeJobSlots);
				if (freeJobSlots!=null && !freeJobSlots.getStringValue().equals("")) ceVOViewType.setFreeJobSlots(new Long(freeJobSlots.getStringValue()));

				// From here to the end of the entry every attribute is only logged. The last value
				// stored in the CEVOViewType is the free job slots above.
				LDAPAttribute priority=entry.getAttribute("GlueCEPolicyPriority");
				logger.debug("GlueCEPolicyPriority : "+priority);

				LDAPAttribute maxRunningJobs=entry.getAttribute("GlueCEPolicyMaxRunningJobs");
				logger.debug("GlueCEPolicyMaxRunningJobs : "+maxRunningJobs);

				LDAPAttribute maxTotalJobs=entry.getAttribute("GlueCEPolicyMaxTotalJobs");
				logger.debug("GlueCEPolicyMaxTotalJobs : "+maxTotalJobs);

				LDAPAttribute maxCPUTime=entry.getAttribute("GlueCEPolicyMaxCPUTime");
				logger.debug("GlueCEPolicyMaxCPUTime : "+maxCPUTime);

				LDAPAttribute maxWallClockTime=entry.getAttribute("GlueCEPolicyMaxWallClockTime");
				logger.debug("GlueCEPolicyMaxWallClockTime : "+maxWallClockTime);

				LDAPAttribute assignedJobSlots=entry.getAttribute("GlueCEPolicyAssignedJobSlots");
				logger.debug("GlueCEPolicyAssignedJobSlots : "+assignedJobSlots);

				LDAPAttribute maxObtainableWallClockTime=entry.getAttribute("GlueCEPolicyMaxObtainableWallClockTime");
				logger.debug("GlueCEPolicyMaxObtainableWallClockTime : "+maxObtainableWallClockTime);

				LDAPAttribute maxObtainableCPUTime=entry.getAttribute("GlueCEPolicyMaxObtainableCPUTime");
				logger.debug("GlueCEPolicyMaxObtainableCPUTime : "+maxObtainableCPUTime);

				LDAPAttribute maxWaitingJobs=entry.getAttribute("GlueCEPolicyMaxWaitingJobs");
				logger.debug("GlueCEPolicyMaxWaitingJobs : "+maxWaitingJobs);

				LDAPAttribute maxSlotsPerJob=entry.getAttribute("GlueCEPolicyMaxSlotsPerJob");
				logger.debug("GlueCEPolicyMaxSlotsPerJob : "+maxSlotsPerJob);

				LDAPAttribute policyPreemption=entry.getAttribute("GlueCEPolicyPreemption");
				logger.debug("GlueCEPolicyPreemption : "+policyPreemption);


				LDAPAttribute lrmsType=entry.getAttribute("GlueCEInfoLRMSType");
				logger.debug("GlueCEInfoLRMSType : "+lrmsType);

				LDAPAttribute glueCEInfoLRMSVersion=entry.getAttribute("GlueCEInfoLRMSVersion");
				logger.debug("GlueCEInfoLRMSVersion : "+glueCEInfoLRMSVersion);

				LDAPAttribute gramVersion=entry.getAttribute("GlueCEInfoGRAMVersion");
				logger.debug("GlueCEInfoGRAMVersion : "+gramVersion);

				LDAPAttribute hostName=entry.getAttribute("GlueCEInfoHostName");
				logger.debug("GlueCEInfoHostName : "+hostName);

				LDAPAttribute gateKeeperPort=entry.getAttribute("GlueCEInfoGatekeeperPort");
				logger.debug("GlueCEInfoGatekeeperPort : "+gateKeeperPort);

				LDAPAttribute contactsString=entry.getAttribute("GlueCEInfoContactString");
				logger.debug("GlueCEInfoContactString : "+contactsString);

				LDAPAttribute jobManager=entry.getAttribute("GlueCEInfoJobManager");
				logger.debug("GlueCEInfoJobManager : "+jobManager);

				logger.debug("GlueChunkKey : "+entry.getAttribute("GlueChunkKey"));
				logger.debug("GlueForeignKey : "+entry.getAttribute("GlueForeignKey"));

				logger.debug("GlueSchemaVersionMajor : "+entry.getAttribute("GlueSchemaVersionMajor"));
				logger.debug("GlueSchemaVersionMinor : "+entry.getAttribute("GlueSchemaVersionMinor"));
				// An entry reaches the list only after the VO check passed or was skipped, and the
				// list keeps the order in which the results are iterated.
				ceVOViews.add(ceVOViewType);	
			}

			// The list is empty when the search returns no entries or when none of them matches
			// the VO.
			return ceVOViews;
		}

	};

	public static List<CEVOViewType> harvestDetails(KeyValueCouple<String, String> ...couples ) throws Exception { 

		try {

			// Base DN and filter come from the VOView entry of the query pool.
			String baseDN=QueryPool.getQueryPool().get("VOView").getBaseDN();
			// Both the base DN and the filter come from the same VOView pool entry, which is
			// looked up twice.
			String queryFilter=QueryPool.getQueryPool().get("VOView").getQueryFilter();

			// Each couple's toString output is prepended, so the last couple ends up leftmost:
			// couples A then B turn base X into B,A,X.
			for(KeyValueCouple<String,String> keyValueCouple:couples)
				baseDN=keyValueCouple.toString()+","+baseDN;

			logger.debug("Search with BaseDN = "+baseDN+" - Query Filter = "+queryFilter);

			// The manager runs the search with this DN and filter, feeds the results to
			// ceVOViewConsumer and returns the consumer's list.
			return Harvester.getLDAPManager().syncSearchAndConsume(baseDN, queryFilter, ceVOViewConsumer);
		} catch (LDAPException e) {
			// Both catch branches log the exception and rethrow it unchanged; LDAPException is
			// matched first.
			logger.error(e);
			throw e;
		} catch (Exception e) {
			logger.error(e);
			throw e;
		} 



	}


}
