package org.cytato.informationsystem.glitebridge.harvester.ldap;

/**
 * One BDII query of the query pool: the base DN to search under and the LDAP filter.
 */
public class QueryObject {

	/**
	 * Immutable, so one instance can be shared by every harvester that looks up its key.
	 */
	private final String baseDN;
	private final String queryFilter;

	public QueryObject(String baseDN, String queryFilter) {
		this.baseDN = baseDN;
		this.queryFilter = queryFilter;
	}

	public String getBaseDN() {
		return baseDN;
	}

	public String getQueryFilter() {
		return queryFilter;
	}
}
