/*
 * Checks that BytecodeUtility.readDeclaredMethodOrder lists an interface's methods in the order
 * they are declared in the source.
 */
package org.cytato.informationsystem.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class BytecodeUtilityTest {

	/**
	 * The method names are not in alphabetical order, so a sorted result would fail the assertion.
	 */
	interface Sample {
		String zeta();

		int alpha();

		void middle(String value);
	}

	@Test
	public void readsMethodsInDeclaredOrder() {
		assertEquals(Arrays.asList("zeta", "alpha", "middle"), BytecodeUtility.readDeclaredMethodOrder(Sample.class));
	}
}
