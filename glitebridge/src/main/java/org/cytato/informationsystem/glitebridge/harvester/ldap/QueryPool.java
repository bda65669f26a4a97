package org.cytato.informationsystem.glitebridge.harvester.ldap;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The BDII queries the harvesters look up by key, read from the query file:
 * {@code <queries><query name="Site" baseDN="Mds-Vo-name=local,o=grid" filter="(objectClass=GlueSite)"/>...</queries>}.
 */
public class QueryPool {

	protected static final CYTATOLog logger = new CYTATOLog(QueryPool.class);

	/**
	 * Replaced whole, never filled in place, so a map a reader already holds does not change under
	 * it.
	 */
	private static Map<String, QueryObject> queryPool = new HashMap<String, QueryObject>();

	/**
	 * Replaces the pool with the queries of the file. A file that cannot be parsed, or a query
	 * without name, base DN or filter, is refused and the pool is left as it was.
	 */
	public static void initializeQueryPool(File queryFile) throws Exception {
		NodeList queries = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(queryFile)
				.getElementsByTagName("query");
		Map<String, QueryObject> pool = new HashMap<String, QueryObject>();
		for (int i = 0; i < queries.getLength(); i++) {
			Element query = (Element) queries.item(i);
			String name = query.getAttribute("name");
			String baseDN = query.getAttribute("baseDN");
			String filter = query.getAttribute("filter");
			// getAttribute gives "" for an absent attribute, so a missing one fails this check
			// too.
			if (name.isEmpty() || baseDN.isEmpty() || filter.isEmpty()) {
				// i counts from 0 in document order.
				throw new Exception("Query n. " + i + " of " + queryFile + " needs a name, a baseDN and a filter");
			}
			logger.debug("Query " + name + " : BaseDN = " + baseDN + " - Query Filter = " + filter);
			// A repeated name replaces the earlier query.
			pool.put(name, new QueryObject(baseDN, filter));
		}
		queryPool = pool;
	}

	public static Map<String, QueryObject> getQueryPool() {
		return queryPool;
	}
}
