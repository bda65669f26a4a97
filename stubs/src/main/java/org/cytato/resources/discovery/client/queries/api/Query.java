// Stand-in for the discovery client library's Query (outside code that can't be had).
package org.cytato.resources.discovery.client.queries.api;

/** A query in XQuery text. */
public interface Query {

	String expression();
}
