/*
 * Prints availability and status data for a fixed set of site names to standard output. It first
 * prints the sites available on the VO, then makes three passes over the list: all site statuses,
 * then all storage element statuses, then all cluster statuses. Each call has its own try block,
 * so one failure prints a stack trace and the run continues.
 */
package org.cytato.informationsystem.glitebridge.stubs.testsuite;

import java.util.ArrayList;
import java.util.List;

import org.cytato.informationsystem.glitebridge.harvester.resource.ClusterHarvester;
import org.cytato.informationsystem.glitebridge.harvester.resource.SiteHarvester;
import org.cytato.informationsystem.glitebridge.harvester.resource.StorageElementHarvester;

public class SAMHarvesterTest 
{
	public static void main(String []args)
	{
		// Site names passed unchanged as the single argument to each status harvester.
		List<String> list = new ArrayList<String>();
		
		list.add("CNR-PROD-PISA");
		list.add("csTCDie");
		list.add("ESA-ESRIN");
		list.add("GR-09-UoA");
		list.add("INFN-CNAF");
		list.add("INFN-PADOVA");
		list.add("INFN-TRIESTE");
		list.add("SPACI-NAPOLI");
		
		try 
		{
			System.out.println(SiteHarvester.harvestSitesAvailableOnVO());
		} 
		catch (Exception e1) 
		{
			e1.printStackTrace();
		}
		for(String current : list)
		{
			try 
			{
				System.out.println(SiteHarvester.harvestSitesStatus(current));
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		for(String current : list)
		{
			try 
			{
				System.out.println(StorageElementHarvester.harvestStorageElementStatus(current));
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		for(String current : list)
		{
			try 
			{
				System.out.println(ClusterHarvester.harvestClusterStatus(current));
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		
	}
}
