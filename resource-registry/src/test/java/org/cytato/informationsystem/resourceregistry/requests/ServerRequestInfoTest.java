/*
 * Checks how checkAllQueryParameters turns the query parameters of a UriInfo into the request's
 * flags, and that flags already set stay unchanged when no UriInfo is set.
 */
package org.cytato.informationsystem.resourceregistry.requests;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import org.junit.Test;

public class ServerRequestInfoTest {

	/**
	 * The proxy answers every UriInfo method with the same map, so whichever getter
	 * ServerRequestInfo uses for the query parameters receives it.
	 */
	private static ServerRequestInfo requestWith(MultivaluedMap<String, String> parameters) {
		ServerRequestInfo info = new ServerRequestInfo();
		info.setUriInfo((UriInfo) Proxy.newProxyInstance(UriInfo.class.getClassLoader(),
				new Class<?>[] { UriInfo.class }, (proxy, method, args) -> parameters));
		return info;
	}

	@Test
	public void flagsFollowTheFirstQueryValue() {
		MultivaluedMap<String, String> parameters = new MultivaluedHashMap<>();
		// TRUE comes first and false second, and the flag ends true: only the first value counts,
		// and its case is ignored.
		parameters.add("includeMeta", "TRUE");
		parameters.add("includeMeta", "false");
		parameters.add("hierarchical", "true");
		// "yes" is not read as true, so includeContexts ends false even though it is set true
		// beforehand.
		parameters.add("includeContexts", "yes");
		ServerRequestInfo info = requestWith(parameters);
		info.setIncludeContexts(true);
		info.checkAllQueryParameters();
		assertTrue(info.includeMeta());
		assertTrue(info.isHierarchicalMode());
		// allMeta has no parameter and stays false.
		assertFalse(info.allMeta());
		assertFalse(info.includeContexts());
	}

	@Test
	public void noUriInfoKeepsTheFlags() {
		ServerRequestInfo withoutUri = new ServerRequestInfo();
		withoutUri.setHierarchicalMode(true);
		// Without a UriInfo the call leaves the flags as they are, so hierarchical mode stays
		// true.
		withoutUri.checkAllQueryParameters();
		assertTrue(withoutUri.isHierarchicalMode());
	}
}
