package org.cytato.informationsystem.glitebridge.stubs.testsuite;

import com.novell.ldap.LDAPException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.cytato.informationsystem.glitebridge.harvester.Harvester;
import org.cytato.informationsystem.glitebridge.harvester.ldap.LDAPManager;
import org.cytato.informationsystem.glitebridge.harvester.ldap.QueryPool;
import org.cytato.informationsystem.glitebridge.harvester.resource.ClusterHarvester;
import org.cytato.informationsystem.glitebridge.kimpl.KCluster;
import org.cytato.informationsystem.glitebridge.util.KeyValueCouple;

/**
 * This test suit is for testing harvested information of a cluster details
 * Return result in a form of a list of KCluster
 */
public class ClusterTestBDII {
	
	/**
	 * Connects anonymously to a BDII LDAP server, loads the query file, harvests one cluster of
	 * one site and writes each result to a numbered XML file. Any failure prints its stack trace
	 * and ends the run.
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
		
		// The manager is set statically on Harvester; the harvest call below is given no
		// connection of its own, so this must come first.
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
		
		String siteName = "DESY-ZN";
		
		//Couple is <key, value> and wrap the key and value which is sent to the query call
		KeyValueCouple<String, String> siteCouple = new KeyValueCouple<String, String>("Mds-Vo-name", siteName);
		KeyValueCouple<String, String> clusterCouple = new KeyValueCouple<String, String>("GlueClusterUniqueID", "lcg-ce1.ifh.de");
		
		List<KCluster> result = new ArrayList<KCluster>();
		
		try
		{
			//Harvest the details of the cluster and store the results in a list
			result = ClusterHarvester.harvestDetails(siteCouple, clusterCouple);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			return;
		}
		
		// Files are numbered from 0 in result order, e.g. ClusterBDII-0.xml then
		// ClusterBDII-1.xml; an empty result writes no file.
		int i = 0;
		
		for(KCluster current : result)
		{
			//create a file to store the result
			File file = new File("/home/user/Desktop/ClusterBDII-" + (i++) + ".xml");
			
			// The first entry that fails to store ends the run, so later entries are not written.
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
	}
}
