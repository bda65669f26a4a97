/*
 * Turns cluster descriptions and monitoring results into domain objects. harvestDetails wraps each
 * ClusterType returned by ClusterTypeHarvester in a KCluster. getStatus first calls
 * harvestClusterStatus to fetch a site's computing-element status document from SAM, then walks it
 * with a pull parser and hands the Site element to KSite.load. Apart from the static logger and
 * the context read through ServiceContext, calls share no state.
 */
package org.cytato.informationsystem.glitebridge.harvester.resource;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.informationsystem.glitebridge.harvester.resource.cluster.ClusterTypeHarvester;
import org.cytato.informationsystem.glitebridge.harvester.sam.SAMConstants;
import org.cytato.informationsystem.glitebridge.harvester.sam.SAMHarvester;
import org.cytato.informationsystem.glitebridge.impl.ServiceContext;
import org.cytato.informationsystem.glitebridge.kimpl.KCluster;
import org.cytato.informationsystem.glitebridge.kimpl.status.KSite;
import org.cytato.informationsystem.glitebridge.resource.cluster.ClusterType;
import org.cytato.informationsystem.glitebridge.resource.status.Site;
import org.cytato.informationsystem.glitebridge.resource.status.Status;
import org.cytato.informationsystem.glitebridge.util.KeyValueCouple;
import org.kxml2.io.KXmlParser;

/** All Cluster Harvester Implementations must extend this class */
public abstract class ClusterHarvester {


	protected static final CYTATOLog logger = new CYTATOLog(ClusterHarvester.class);

	
	
	/**
	 * Harvests an ArrayList of {@link KCluster}s for the VO
	 * 
	 * @param couples Key-Value couples for searching details about Cluster 
	 * @return an ArrayList of {@link KCluster}s
	 */
	public static List<KCluster> harvestDetails(KeyValueCouple<String, String> ...couples) throws Exception { 
		// One KCluster is made per ClusterType, in the same order; an empty harvest yields an
		// empty list, not null.
		List<KCluster> clusters=new ArrayList<KCluster>();
		List<ClusterType> clustersType=ClusterTypeHarvester.harvestDetails(couples);
		for(ClusterType clusterType : clustersType){
			KCluster cluster=new KCluster();
			cluster.setCluster(clusterType);
			clusters.add(cluster);
		}

		return clusters;
	}



	public static String  harvestClusterStatus(String siteName) throws Exception {
		List<KeyValueCouple<String, String>> parameters=new ArrayList<KeyValueCouple<String, String>>();

		// The VO is read with getStatusVO rather than getVO, and the service type is fixed to CE.
		parameters.add(new KeyValueCouple<String,String>(SAMConstants.SAM_VO_NAME_PARAMETER, ServiceContext.getContext().getStatusVO()));
		parameters.add(new KeyValueCouple<String,String>(SAMConstants.SAM_SERVICE_TYPE_PARAMETER, "CE"));
		parameters.add(new KeyValueCouple<String,String>(SAMConstants.SAM_SITE_NAME_PARAMETER, siteName));

		try {
			// Failures are logged here and rethrown unchanged, so getStatus receives the original
			// exception.
			return SAMHarvester.getInfo(SAMConstants.SAM_SERVICE_ENDPOINT_STATUS_QUERY, parameters);
		} catch (Exception e) {
			logger.error(e);
			throw e;
		}

	}
	/**
	 * Get Status info for a site
	 * @param siteName Name of the site to get status for
	 * @param id site id
	 * @return the status
	 * @throws Exception : if some error occurs
	 */
	public static Status getStatus(String siteName, String id) throws Exception{

		String xml= harvestClusterStatus(siteName);

		KXmlParser parser=new KXmlParser();
		parser.setInput(new BufferedReader(new StringReader(xml)));

		Status status=new Status();


		boolean keepGoing=true;
		String name="";
		while(keepGoing){
			// Events are read until the closing root tag. Reaching END_DOCUMENT first means root
			// never closed, and this is reported as a parse failure.
			switch(parser.next()){
			case KXmlParser.START_TAG:
				name=parser.getName();
				if(name.equals("Site")){
					// KSite.load is given the parser while it sits on the Site start tag. If
					// several Site elements appear, each overwrites the metric groups and services
					// set by the one before, so the last wins.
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
				throw new Exception("Parsing failed at "+ClusterHarvester.class.getName());
			default:break;
			}
		}

		// If no Site element occurs before root closes, the Status comes back with none of its
		// setters called.
		return status;
	}
}
