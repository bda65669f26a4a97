// Stand-in for the discovery client library's SimpleQuery (outside code that can't be had).
package org.cytato.resources.discovery.client.queries.api;

import java.util.ArrayList;
import java.util.List;

/**
 * A query over the resources of one collection, bound to $resource: conditions joined by "and",
 * and a result expression ($resource unless set).
 */
public class SimpleQuery implements Query {

	private final String collection;
	private final List<String> conditions = new ArrayList<>();
	private String result = "$resource";

	public SimpleQuery(String collection) {
		this.collection = collection;
	}

	public SimpleQuery addCondition(String condition) {
		conditions.add(condition);
		return this;
	}

	public SimpleQuery setResult(String result) {
		this.result = result;
		return this;
	}

	@Override
	public String expression() {
		StringBuilder expression = new StringBuilder("for $resource in collection('/db/Profiles/").append(collection)
				.append("')//Resource");
		if (!conditions.isEmpty()) {
			expression.append(" where ").append(String.join(" and ", conditions));
		}
		return expression.append(" return ").append(result).toString();
	}
}
