package org.cytato.resources.discovery.icclient;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.cytato.common.resources.gcore.GenericResource;
import org.cytato.common.resources.gcore.ServiceEndpoint;
import org.cytato.informationsystem.collector.client.LocalDiscoveryClient;
import org.cytato.resources.discovery.client.api.DiscoveryClient;
import org.cytato.resources.discovery.client.api.DiscoveryException;
import org.cytato.resources.discovery.client.queries.api.SimpleQuery;

/**
 * Entry point of the IC client: queries for a resource type, and clients that answer them through
 * {@link LocalDiscoveryClient}, so the local-data modes apply to every caller.
 */
public class ICFactory {

	/**
	 * Only these two classes have collections. ServiceEndpoint maps to RuntimeResource.
	 */
	private static final Map<Class<?>, String> COLLECTIONS = Map.of(GenericResource.class, "GenericResource",
			ServiceEndpoint.class, "RuntimeResource");

	public static SimpleQuery queryFor(Class<?> resourceClass) {
		String collection = COLLECTIONS.get(resourceClass);
		if (collection == null) {
			throw new IllegalArgumentException("No collection for " + resourceClass.getName());
		}
		return new SimpleQuery(collection);
	}

	public static LocalDiscoveryClient client() {
		// A new client each time, but every client shares LocalDiscoveryClient's static
		// configuration and mode.
		return new LocalDiscoveryClient();
	}

	/** A client whose results are unmarshalled into the given JAXB-bound class. */
	public static <T> DiscoveryClient<T> clientFor(Class<T> resultClass) {
		return query -> {
			List<T> results = new ArrayList<>();
			try {
				// A new JAXB context is built on every submit.
				Unmarshaller unmarshaller = JAXBContext.newInstance(resultClass).createUnmarshaller();
				for (String result : client().submit(query)) {
					// Each result must be a whole XML element bound to resultClass. Text results
					// fail to unmarshal and end as DiscoveryException.
					results.add(resultClass.cast(unmarshaller.unmarshal(new StringReader(result))));
				}
			} catch (JAXBException e) {
				throw new DiscoveryException("Cannot unmarshal the results into " + resultClass.getSimpleName(), e);
			}
			return results;
		};
	}
}
