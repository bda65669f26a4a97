/*
 * Produces storage element objects and their monitoring status. harvestDetails wraps each
 * StorageElementType from StorageElementTypeHarvester in a KStorageElement. getStatus calls
 * harvestStorageElementStatus, which asks SAM for the endpoint status of a site's storage
 * services. It then walks the returned XML with a pull parser and copies metric groups and
 * services from the Site element, read by KSite.load, into a new Status. The static logger records
 * query failures before they are rethrown.
 */
package org.cytato.informationsystem.glitebridge.harvester.resource;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.informationsystem.glitebridge.harvester.resource.storageelement.StorageElementTypeHarvester;
import org.cytato.informationsystem.glitebridge.harvester.sam.SAMConstants;
import org.cytato.informationsystem.glitebridge.harvester.sam.SAMHarvester;
import org.cytato.informationsystem.glitebridge.impl.ServiceContext;
import org.cytato.informationsystem.glitebridge.kimpl.KStorageElement;
import org.cytato.informationsystem.glitebridge.kimpl.status.KSite;
import org.cytato.informationsystem.glitebridge.resource.status.Site;
import org.cytato.informationsystem.glitebridge.resource.status.Status;
import org.cytato.informationsystem.glitebridge.resource.storageelement.StorageElementType;
import org.cytato.informationsystem.glitebridge.util.KeyValueCouple;
import org.kxml2.io.KXmlParser;

/** All Storage Element Harvester Implementations must extend this class */
public abstract class StorageElementHarvester {

	/**
	 * Shared by the static methods to log SAM query failures.
	 */
	protected static final CYTATOLog logger = new CYTATOLog(StorageElementHarvester.class);


	/**
	 * Harvests an ArrayList of {@link KStorageElement}s for the VO
	 * 
	 * @param couples Key-Value couples for searching details about Storage Element 
	 * @return an ArrayList of {@link KStorageElement}s
	 */
	public static List<KStorageElement> harvestDetails(KeyValueCouple<String, String>...couples) throws Exception { 
		// The result follows the order of storageElementsType, and an empty harvest gives an empty
		// list.
		List<KStorageElement> storageElements=new ArrayList<KStorageElement>();
		List<StorageElementType> storageElementsType=StorageElementTypeHarvester.harvestDetails(couples);
		for(StorageElementType storageElementType : storageElementsType){
			KStorageElement storageElement=new KStorageElement();
			storageElement.setStorageElement(storageElementType);
			storageElements.add(storageElement);
		}
		return storageElements;
	}

	// Status
	public static String harvestStorageElementStatus(String siteName) throws Exception {
		List<KeyValueCouple<String, String>> parameters=new ArrayList<KeyValueCouple<String, String>>();

		// Uses the status VO from the service context, not the VO used for detail harvests.
		parameters.add(new KeyValueCouple<String,String>(SAMConstants.SAM_VO_NAME_PARAMETER, ServiceContext.getContext().getStatusVO()));
		// The same service-type key is added four times, once each for SE, SRM, SRMv1 and SRMv2. A
		// list keeps every entry, where a map keyed by parameter name would hold only one.
		parameters.add(new KeyValueCouple<String,String>(SAMConstants.SAM_SERVICE_TYPE_PARAMETER, "SE"));
		parameters.add(new KeyValueCouple<String,String>(SAMConstants.SAM_SERVICE_TYPE_PARAMETER, "SRM"));
		parameters.add(new KeyValueCouple<String,String>(SAMConstants.SAM_SERVICE_TYPE_PARAMETER, "SRMv1"));
		parameters.add(new KeyValueCouple<String,String>(SAMConstants.SAM_SERVICE_TYPE_PARAMETER, "SRMv2"));
		parameters.add(new KeyValueCouple<String,String>(SAMConstants.SAM_SITE_NAME_PARAMETER, siteName));
		try {
			// This is the same endpoint-status query that ClusterHarvester sends; only the
			// service-type parameters differ.
			return SAMHarvester.getInfo(SAMConstants.SAM_SERVICE_ENDPOINT_STATUS_QUERY, parameters);
		} catch (Exception e) {
			// The exception is logged and rethrown as is, so callers such as getStatus see the
			// original failure.
			logger.error(e);
			throw e;
		}
	}


	/**
	 * Get Status info for the storage elements of a site
	 * @param siteName Name of the site to get status for
	 * @param id ID of the storage element to be harvested
	 * @return the status
	 * @throws Exception : if some error occurs
	 */
	public static Status getStatus(String siteName, String id) throws Exception{

		String xml= harvestStorageElementStatus(siteName);

		KXmlParser parser=new KXmlParser();
		parser.setInput(new BufferedReader(new StringReader(xml)));

		Status status=new Status();


		boolean keepGoing=true;
		String name="";
		// The loop ends only at the closing root tag. END_DOCUMENT before that throws instead of
		// returning a partial Status.
		while(keepGoing){
			switch(parser.next()){
			case KXmlParser.START_TAG:
				name=parser.getName();
				if(name.equals("Site")){
					// This KSite is the status variant imported from kimpl.status, and it reads
					// the Site element from the parser. With several Site elements, the last one's
					// metric groups and services replace the earlier ones.
					Site site=KSite.load(parser,name);
					status.setMetricGroups(site.getMetricGroups());
					status.setServices(site.getServices());
				}
				break;
			case KXmlParser.END_TAG:
				name=parser.getName();
				if(name.equals("root")){
					keepGoing=false;
				}
				break;
			case KXmlParser.END_DOCUMENT:
				throw new Exception("Parsing failed at "+StorageElementHarvester.class.getName());
			default:break;
			}
		}

		// A document without any Site element yields a Status with nothing set.
		return status;
	}

}
