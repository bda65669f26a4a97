// Stand-in for the discovery client library's DiscoveryClient (outside code that can't be had).
package org.cytato.resources.discovery.client.api;

import java.util.List;

import org.cytato.resources.discovery.client.queries.api.Query;

/** Submits a query to an information system and returns its results as R. */
public interface DiscoveryClient<R> {

	List<R> submit(Query query) throws DiscoveryException;
}
