/*
 * Rejects custom HTTP header names that are blank, or that match a transport-controlled header or
 * one of the caller's authentication header names. Matching ignores case and surrounding spaces.
 * validateCustomHeader throws IllegalArgumentException on a rejected name and returns normally
 * otherwise.
 */
package org.cytato.informationsystem.resourceregistry.api.client;

import java.util.Collection;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

/** Shared validation for custom HTTP headers. */
public final class ClientHeaderPolicy {

	/**
	 * Entries are stored lowercase, so lookups must use a lowercased name; the override header is
	 * lowercased here to fit that rule.
	 */
	private static final Set<String> TRANSPORT_CONTROLLED_HEADERS = Set.of("host", "content-length", "connection",
			"transfer-encoding", "accept", "content-type", "user-agent",
			"X-HTTP-Method-Override".toLowerCase(Locale.ROOT));

	private ClientHeaderPolicy() {
	}

	public static void validateCustomHeader(String name, Collection<String> authenticationHeaderNames) {
		if (name == null || name.isBlank())
			throw new IllegalArgumentException("Custom HTTP header name must not be blank");
		// Trimming and lowercasing make " Content-Type " match "content-type".
		String normalizedName = name.trim().toLowerCase(Locale.ROOT);
		if (TRANSPORT_CONTROLLED_HEADERS.contains(normalizedName)
				|| containsIgnoreCase(authenticationHeaderNames, normalizedName))
			throw new IllegalArgumentException("HTTP header is controlled by the client transport: " + name);
	}

	private static boolean containsIgnoreCase(Collection<String> names, String normalizedName) {
		if (names == null)
			return false;
		// Null entries are skipped, and the remaining names are lowercased but not trimmed before
		// comparison.
		return names.stream().filter(Objects::nonNull).map(name -> name.toLowerCase(Locale.ROOT))
				.anyMatch(normalizedName::equals);
	}
}
