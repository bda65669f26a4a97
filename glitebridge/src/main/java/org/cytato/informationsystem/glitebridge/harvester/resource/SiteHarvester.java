package org.cytato.informationsystem.glitebridge.harvester.resource;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.informationsystem.glitebridge.harvester.resource.site.SiteTypeHarvester;
import org.cytato.informationsystem.glitebridge.harvester.sam.SAMConstants;
import org.cytato.informationsystem.glitebridge.harvester.sam.SAMHarvester;
import org.cytato.informationsystem.glitebridge.impl.ServiceContext;
import org.cytato.informationsystem.glitebridge.kimpl.KSite;
import org.cytato.informationsystem.glitebridge.resource.site.SiteType;
import org.cytato.informationsystem.glitebridge.resource.status.Site;
import org.cytato.informationsystem.glitebridge.resource.status.Status;
import org.cytato.informationsystem.glitebridge.util.KeyValueCouple;
import org.kxml2.io.KXmlParser;

/** All Site Harvester Implementations must extend this class */
public class SiteHarvester {

	protected static final CYTATOLog logger = new CYTATOLog(SiteHarvester.class);

	/** Get Sites available for the VO
	 * 
	 * @return String to available sites for a VO
	 * @throws Exception : if some error occurs
	 */
	public static String harvestSitesAvailableOnVO() throws Exception {
		List<KeyValueCouple<String, String>> parameters=new ArrayList<KeyValueCouple<String, String>>();

		// Unlike the status query, this one filters by the VO from getVO(), not getStatusVO().
		parameters.add(new KeyValueCouple<String,String>(SAMConstants.SAM_VO_NAME_PARAMETER, ServiceContext.getContext().getVO()));
		try {
			return SAMHarvester.getInfo(SAMConstants.SAM_SERVICES_PER_VO_QUERY, parameters);
		} catch (Exception e) {
			String error="Error while harvesting sites from SAM";
			logger.error(error,e);
			throw e;
		}

	}

	/**
	 * Harvests an ArrayList of {@link KSite}s for the VO
	 * 
	 * @param couples Key-Value couples for searching details about Site 
	 * @return an ArrayList of {@link KSite}s
	 */
	public static List<KSite> harvestDetails(KeyValueCouple<String, String> ...couples) throws Exception { 
		List<KSite> sites=new ArrayList<KSite>();
		// Each SiteType is wrapped in a new KSite in the order returned. No matches give an empty
		// list.
		List<SiteType> sitesType=SiteTypeHarvester.harvestDetails(couples);
		for(SiteType siteType : sitesType){
			KSite site=new KSite();
			site.setSite(siteType);
			sites.add(site);
		}
		return sites;
	}

	
	/**
	 * Get status for a site
	 * @param siteName Name of the site
	 * @return String in XML format to site status
	 * @throws Exception : if some error occurs
	 */
	public static String harvestSitesStatus(String siteName) throws Exception {
		List<KeyValueCouple<String, String>> parameters=new ArrayList<KeyValueCouple<String, String>>();

		// Status queries use the status VO, which is read separately from the VO used by
		// harvestSitesAvailableOnVO.
		parameters.add(new KeyValueCouple<String,String>(SAMConstants.SAM_VO_NAME_PARAMETER, ServiceContext.getContext().getStatusVO()));
		parameters.add(new KeyValueCouple<String,String>(SAMConstants.SAM_SITE_NAME_PARAMETER, siteName));

		try {
			return SAMHarvester.getInfo(SAMConstants.SAM_SITE_STATUS_QUERY, parameters);
		} catch (Exception e) {
			throw e;
		}

	}
	
	
	/**
	 * Get Status info for a site
	 * @param siteName Name of the site to get status for
	 * @return the status
	 * @throws Exception : if some error occurs
	 */
	public static Status getStatus(String siteName) throws Exception{

		String xml= harvestSitesStatus(siteName);

		KXmlParser parser=new KXmlParser();
		parser.setInput(new BufferedReader(new StringReader(xml)));

		Status status=new Status();


		// Stops at the closing root tag, and hitting the end of the document before it throws. A
		// later Site element overwrites the metric groups and services of an earlier one.
		boolean keepGoing=true;
		String name="";
		while(keepGoing){
			switch(parser.next()){
			case KXmlParser.START_TAG:
				name=parser.getName();
				if(name.equals("Site")){
					// Fully qualified because the imported KSite is the detail wrapper from kimpl.
					// The status loader lives in kimpl.status and is handed the parser while it
					// sits on the Site start tag.
					Site site=org.cytato.informationsystem.glitebridge.kimpl.status.KSite.load(parser,name);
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
				throw new Exception("Parsing failed at "+SiteHarvester.class.getName());
			default:break;
			}
		}

		return status;
	}



}
