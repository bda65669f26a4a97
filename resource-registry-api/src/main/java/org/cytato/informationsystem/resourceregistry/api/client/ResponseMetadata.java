/*
 * Holds an HTTP status, a read-only case-insensitive copy of the response headers and an optional
 * request URI. It derives typed views from specific headers: Link, Content-Location,
 * Preference-Applied, X-Warning and X-Result-Scope.
 */
package org.cytato.informationsystem.resourceregistry.api.client;

import java.net.URI;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;

import org.cytato.informationsystem.resourceregistry.api.rest.ResultScope;

/** Lightweight, JAX-RS-independent view of headers returned by the service. */
public final class ResponseMetadata {

	private final int statusCode;
	private final Map<String, List<String>> headers;
	private final URI requestUri;

	public ResponseMetadata(int statusCode, Map<String, List<String>> headers, URI requestUri) {
		this.statusCode = statusCode;
		// CASE_INSENSITIVE_ORDER lets headerValues("link") find "Link". If two names differ only
		// by case, the one put later replaces the earlier.
		Map<String, List<String>> copy = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		if (headers != null)
			headers.forEach((name, values) -> {
				// Null names are skipped and null value lists become empty lists, so every stored
				// value is a non-null immutable list.
				if (name != null)
					copy.put(name, values == null ? List.of() : List.copyOf(values));
			});
		this.headers = Collections.unmodifiableMap(copy);
		this.requestUri = requestUri;
	}

	public int statusCode() {
		return statusCode;
	}

	public Map<String, List<String>> headers() {
		return headers;
	}

	public List<String> headerValues(String name) {
		return headers.getOrDefault(name, List.of());
	}

	public Optional<String> firstHeaderValue(String name) {
		List<String> values = headerValues(name);
		// Returns only the first value, or empty when the header is absent.
		return values.stream().findFirst();
	}

	public Optional<URI> requestUri() {
		return Optional.ofNullable(requestUri);
	}

	public List<String> links() {
		return headerValues("Link");
	}

	public Optional<String> contentLocation() {
		return firstHeaderValue("Content-Location");
	}

	public Optional<String> preferenceApplied() {
		return firstHeaderValue("Preference-Applied");
	}

	public List<String> warnings() {
		return headerValues("X-Warning");
	}

	public Set<ResultScope> resultScopes() {
		EnumSet<ResultScope> scopes = EnumSet.noneOf(ResultScope.class);
		// Each header value is split on commas, and tokens go to ResultScope.fromString untrimmed.
		// So "a, b" yields "a" and " b". Tokens mapped to null are skipped, and duplicates
		// collapse in the set.
		for (String value : headerValues("X-Result-Scope"))
			for (String token : value.split(",")) {
				ResultScope scope = ResultScope.fromString(token);
				if (scope != null)
					scopes.add(scope);
			}
		return Collections.unmodifiableSet(scopes);
	}
}
