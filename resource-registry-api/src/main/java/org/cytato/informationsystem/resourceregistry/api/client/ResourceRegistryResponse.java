/*
 * Pairs a call's body with where it came from. Server results always carry non-null
 * ResponseMetadata, and cache results carry none. For cache results, the header-style accessors
 * return an empty map, list, set or Optional, so callers need not check the origin first.
 * statusCode is the exception and throws instead. Instances are built only through fromServer and
 * fromCache.
 */
package org.cytato.informationsystem.resourceregistry.api.client;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.cytato.informationsystem.resourceregistry.api.rest.ResultScope;

/** Service result envelope; cache results carry no HTTP status or headers. */
public final class ResourceRegistryResponse<T> {

	public enum Origin {
		SERVER,
		CACHE
	}

	private final T body;
	private final ResponseMetadata metadata;
	private final Origin origin;

	private ResourceRegistryResponse(T body, ResponseMetadata metadata, Origin origin) {
		this.body = body;
		this.metadata = metadata;
		// Only origin is required here; body may be null for either origin.
		this.origin = Objects.requireNonNull(origin, "origin must not be null");
	}

	public static <T> ResourceRegistryResponse<T> fromServer(T body, ResponseMetadata metadata) {
		// Rejecting null metadata keeps the rule that SERVER implies metadata, which statusCode
		// relies on.
		return new ResourceRegistryResponse<>(body, Objects.requireNonNull(metadata), Origin.SERVER);
	}

	public static <T> ResourceRegistryResponse<T> fromCache(T body) {
		return new ResourceRegistryResponse<>(body, null, Origin.CACHE);
	}

	public T body() {
		return body;
	}

	public Origin origin() {
		return origin;
	}

	public boolean isServerResponse() {
		return origin == Origin.SERVER;
	}

	/**
	 * Throws IllegalStateException for cache results, so check isServerResponse() first.
	 */
	public int statusCode() {
		return requireMetadata().statusCode();
	}

	public Map<String, List<String>> headers() {
		return metadata == null ? Map.of() : metadata.headers();
	}

	public List<String> headerValues(String name) {
		return metadata == null ? List.of() : metadata.headerValues(name);
	}

	public Optional<String> firstHeaderValue(String name) {
		return metadata == null ? Optional.empty() : metadata.firstHeaderValue(name);
	}

	public Optional<ResponseMetadata> metadata() {
		return Optional.ofNullable(metadata);
	}

	public List<String> links() {
		return metadata == null ? List.of() : metadata.links();
	}

	public Optional<String> contentLocation() {
		return metadata == null ? Optional.empty() : metadata.contentLocation();
	}

	public Optional<String> preferenceApplied() {
		return metadata == null ? Optional.empty() : metadata.preferenceApplied();
	}

	public List<String> warnings() {
		return metadata == null ? List.of() : metadata.warnings();
	}

	public Set<ResultScope> resultScopes() {
		return metadata == null ? Set.of() : metadata.resultScopes();
	}

	private ResponseMetadata requireMetadata() {
		if (metadata == null)
			throw new IllegalStateException("A cache-backed result has no HTTP status or headers");
		return metadata;
	}
}
