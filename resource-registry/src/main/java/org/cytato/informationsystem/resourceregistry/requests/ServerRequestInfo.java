/*
 * Holds four per-request flags that start false and are filled from the query parameters of a
 * JAX-RS UriInfo. setUriInfo must be called before any check method. Each check method reads one
 * parameter through checkQueryParameter, which passes its first value to setIfAllowed to store the
 * flag. The public setters can override any flag afterwards.
 */
package org.cytato.informationsystem.resourceregistry.requests;

import java.util.List;

import javax.ws.rs.core.UriInfo;

import org.cytato.informationsystem.resourceregistry.api.request.RequestInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerRequestInfo implements RequestInfo {
	
	/**
	 * These names serve both as query parameter keys and as switch labels, so a key matches only
	 * if its spelling and case are exact.
	 */
	private static final String INCLUDE_META = "includeMeta";
	private static final String ALL_META = "allMeta";
	private static final String INCLUDE_CONTEXTS = "includeContexts";
	private static final String HIERARCHICAL = "hierarchical";

	protected static Logger logger = LoggerFactory.getLogger(ServerRequestInfo.class);

	protected UriInfo uriInfo;
	
	protected boolean includeMeta;
	protected boolean allMeta;
	
	protected boolean hierarchicalMode;
	
	protected boolean includeContexts;
	
	public ServerRequestInfo() {
		this.includeMeta = false;
		this.allMeta = false;
		this.hierarchicalMode = false;
		this.includeContexts = false;
		this.uriInfo = null;
	}
	
	public UriInfo getUriInfo() {
		return this.uriInfo;
	}
	
	/**
	 * Every branch, including the default for unknown keys, returns true, so setIfAllowed's result
	 * depends only on the key and the given value.
	 */
	public boolean isAllowed(String queryParameterKey) {
		switch (queryParameterKey) {
			case INCLUDE_META:
				return true;
			case ALL_META:
				return true;
			case INCLUDE_CONTEXTS:
				return true;
			case HIERARCHICAL:
				return true;
			default:
				return true;
		}
	}
	
	/**
	 * Stores bool AND isAllowed in the flag named by the key and returns what was stored. For
	 * example, ("allMeta", true) sets allMeta and returns true, while ("foo", true) changes
	 * nothing and returns false.
	 */
	public boolean setIfAllowed(String queryParameterKey, boolean bool) {
		
		boolean toBeSet = bool && isAllowed(queryParameterKey);
		
		switch (queryParameterKey) {
			case INCLUDE_META:
				includeMeta = toBeSet;
				return this.includeMeta;
			case ALL_META:
				allMeta = toBeSet;
				return this.allMeta;
			case INCLUDE_CONTEXTS:
				includeContexts = toBeSet;
				return this.includeContexts;
			case HIERARCHICAL:
				hierarchicalMode = toBeSet;
				return this.hierarchicalMode;
			default:
				return false;
		}
	
	}
	
	public void checkQueryParameter(String queryParameterKey) {
		// If uriInfo is still null, the failure is caught here and every flag keeps its previous
		// value.
		try {
			List<String> queryParameterList = uriInfo.getQueryParameters().get(queryParameterKey);
			if (queryParameterList != null && queryParameterList.size() > 0) {
				// Only the first value counts: ?includeMeta=true&includeMeta=false turns the flag
				// on. Boolean.valueOf gives true only for "true" in any case. "1", "yes" or an
				// empty value give false, which clears the flag.
				setIfAllowed(queryParameterKey, Boolean.valueOf(queryParameterList.get(0)));
			}
		}catch (Throwable t) {
			logger.warn("Unable to properly set the Hierarchical Mode is set", t.getMessage());
		}
	}
	
	public void setUriInfo(UriInfo uriInfo) {
		this.uriInfo = uriInfo;
	}
	
	/**
	 * Reads includeMeta, allMeta, includeContexts and then hierarchical. Each flag is read from
	 * its own parameter, so the order does not change the result.
	 */
	public void checkAllQueryParameters() {
		checkIncludeQueryParameters();
		checkQueryParameter(HIERARCHICAL);
	}
	
	public void checkIncludeQueryParameters() {
		checkIncludeAllMetaQueryParameters();
		checkQueryParameter(INCLUDE_CONTEXTS);
	}

	public void checkIncludeAllMetaQueryParameters() {
		checkQueryParameter(INCLUDE_META);
		checkQueryParameter(ALL_META);
	}

	public boolean includeMeta() {
		return includeMeta;
	}

	public void setIncludeMeta(boolean includeMeta) {
		this.includeMeta = includeMeta;
	}

	public boolean allMeta() {
		return allMeta;
	}

	public void setAllMeta(boolean allMeta) {
		this.allMeta = allMeta;
	}

	public boolean isHierarchicalMode() {
		return hierarchicalMode;
	}

	public void setHierarchicalMode(boolean hierarchicalMode) {
		this.hierarchicalMode = hierarchicalMode;
	}

	public boolean includeContexts() {
		return includeContexts;
	}

	public void setIncludeContexts(boolean includeContexts) {
		this.includeContexts = includeContexts;
	}
	
}
