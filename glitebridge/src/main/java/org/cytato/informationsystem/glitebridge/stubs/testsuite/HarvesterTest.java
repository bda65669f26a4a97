package org.cytato.informationsystem.glitebridge.stubs.testsuite;

import com.novell.ldap.LDAPException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.cytato.informationsystem.glitebridge.harvester.Harvester;
import org.cytato.informationsystem.glitebridge.harvester.ldap.LDAPManager;
import org.cytato.informationsystem.glitebridge.harvester.ldap.QueryPool;
import org.cytato.informationsystem.glitebridge.kimpl.KCluster;
import org.cytato.informationsystem.glitebridge.kimpl.KSite;
import org.cytato.informationsystem.glitebridge.kimpl.KStorageElement;

/**
 * This test suit is for testing a full harvest of sites, clusters and storage elements
 * Results are stored in files, one per harvested element
 */
public class HarvesterTest 
{
	
	/**
	 * Runs a full harvest over the BDII and writes every site, cluster and storage element to its
	 * own XML file under the test directory.
	 */
	public static void main(String[] args) 
	{
		//Here set the address and the port of the BDII server
		LDAPManager manager = new LDAPManager("lcg-bdii.cern.ch", 2170);
		try 
		{
			//No Credentials are needed
			manager.connect("", "");
		} 
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
			return;
		}
		catch (LDAPException e) 
		{
			e.printStackTrace();
			return;
		}
		
		// The manager is set statically on Harvester, which is used below without being given a
		// connection, so this must come before the harvest.
		Harvester.setLDAPManager(manager);
				
		try 
		{
			//Initialize the QueryPool with an XML File which contain all the querys of all elements
			QueryPool.initializeQueryPool(new File("/home/user/Desktop/bdiiQueries.xml"));
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return;
		}
		
		// Any exception from the harvest or from writing is printed and main ends without
		// rethrowing.
		try 
		{
			Harvester harvester = new Harvester();
			harvester.harvest();
			
			List<KSite> kSites = harvester.getKSitesTotal();
			List<KCluster> kClusters = harvester.getKClustersTotal();
			List<KStorageElement> kStorageElements = harvester.getKStorageElementsTotal();
			
			printOnfile(kSites, kClusters, kStorageElements);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	
	/**
	 * These counters are static and never reset, so a second call to printOnfile continues the
	 * numbering, e.g. SiteBDII-3.xml after three sites, instead of starting again from 0.
	 */
	private static int i = 0;
	private static int j = 0;
	private static int k = 0;
	
	/**
	 * Writes sites, then clusters, then storage elements. A failure storing any entry returns at
	 * once, so the remaining entries and all later categories are skipped.
	 */
	public static void printOnfile(List<KSite> kSites, List<KCluster> kClusters, List<KStorageElement> kStorageElements)
	{
		for(KSite current : kSites)
		{
			//create a file to store the result
			File file = new File("/home/user/Desktop/test/SiteBDII-" + (i++) + ".xml");
			
			try 
			{					
				//Store this entry in the File with a FileWriter, under the given root element
				current.store(new FileWriter(file), "Site");			
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
				return;
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				return;
			}
			
		}
		
		for(KCluster current : kClusters)
		{
			//create a file to store the result
			File file = new File("/home/user/Desktop/test/ClusterBDII-" + (j++) + ".xml");
			
			try 
			{					
				//Store this entry in the File with a FileWriter, under the given root element
				current.store(new FileWriter(file), "Cluster");			
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
				return;
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				return;
			}
			
		}
		
		for(KStorageElement current : kStorageElements)
		{
			//create a file to store the result
			File file = new File("/home/user/Desktop/test/StorageElementBDII-" + (k++) + ".xml");
			
			try 
			{					
				//Store this entry in the File with a FileWriter, under the given root element
				current.store(new FileWriter(file), "StorageElement");			
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
				return;
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				return;
			}
			
		}
	}
	
}
