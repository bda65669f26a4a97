/*
 * Supplies a fixed test Secret: install() sets it on SecretManagerProvider with the given context,
 * and uninstall() resets the provider. The secret always reports itself as valid and unexpired,
 * has no owner, and sends a constant bearer header.
 */
package org.cytato.informationsystem.resourceregistry.api.testing;

import java.util.Map;

import org.cytato.common.security.Owner;
import org.cytato.common.security.providers.SecretManagerProvider;
import org.cytato.common.security.secrets.Secret;

public final class TestSecret extends Secret {

	public static final String AUTHORIZATION = "Bearer test";
	
	private final String context;
	
	private TestSecret(String context) {
		this.context = context;
	}
	
	public static void install(String context) {
		// Resets first so the provider starts cleared before this secret is set.
		SecretManagerProvider.reset();
		SecretManagerProvider.set(new TestSecret(context));
	}
	
	public static void uninstall() {
		SecretManagerProvider.reset();
	}
	
	@Override
	public int priority() {
		return 0;
	}

	@Override
	public Owner getOwner() {
		return null;
	}

	@Override
	public String getContext() {
		return context;
	}

	@Override
	public Map<String,String> getHTTPAuthorizationHeaders() {
		// Map.of returns an unmodifiable map, so callers cannot add headers to it.
		return Map.of("Authorization", AUTHORIZATION);
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public boolean isExpired() {
		return false;
	}
	
}
