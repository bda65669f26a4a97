/*
 * Checks that validateCustomHeader accepts an ordinary custom header and rejects a null name, a
 * padded transport header, a lowercase method-override header and an uppercase authentication
 * header.
 */
package org.cytato.informationsystem.resourceregistry.api.client;

import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ClientHeaderPolicyTest {

	/**
	 * The null item means validateCustomHeader must cope with null entries in the list it is
	 * given.
	 */
	private static final List<String> AUTHENTICATION = Arrays.asList(null, "Authorization");

	@Test
	public void acceptsACustomHeader() {
		ClientHeaderPolicy.validateCustomHeader("X-Request-Tag", AUTHENTICATION);
	}

	@Test
	public void rejectsBlankTransportAndAuthenticationHeaders() {
		for (String name : Arrays.asList(null, " Content-Type ", "x-http-method-override", "AUTHORIZATION")) {
			// The name is the assertion message, so a failure shows which header got through.
			assertThrows(name, IllegalArgumentException.class,
					() -> ClientHeaderPolicy.validateCustomHeader(name, AUTHENTICATION));
		}
	}
}
