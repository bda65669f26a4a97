package org.cytato.informationsystem.glitebridge.stubs.testsuite;

import java.util.List;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.informationsystem.glitebridge.publisher.GenericResourcesPublisher;

public class RemoveGliteGenericResources 
{
	/**
	 * Removes each generic resource ID returned for GridResource in the /cytato/devsec scope; the
	 * first exception stops later removals.
	 */
	public static void main(String[] args) 
	{
		CYTATOScope scope = CYTATOScope.getScope("/cytato/devsec");
		
		try 
		{
			GenericResourcesPublisher genericResourcesPublisher = new GenericResourcesPublisher();
			
			List<String> id = genericResourcesPublisher.getGenericResourcesID(scope, "GridResource");
			
			for(String i : id)
			{
				genericResourcesPublisher.removeGenericResource(i, scope);
			}
			
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
	}
}
