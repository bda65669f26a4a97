// Stand-in for the discovery client library's QueryBox (outside code that can't be had).
package org.cytato.resources.discovery.client.queries.impl;

import org.cytato.resources.discovery.client.queries.api.Query;

/** A query given as whole XQuery text. */
public class QueryBox implements Query {

	private final String expression;

	public QueryBox(String expression) {
		this.expression = expression;
	}

	@Override
	public String expression() {
		return expression;
	}
}
