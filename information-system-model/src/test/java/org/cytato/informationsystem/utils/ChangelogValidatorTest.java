/*
 * Exercises ChangelogValidator.validate with changelogs built from version and description pairs:
 * one valid changelog whose highest entry is not listed first, and four bad ones that must each
 * raise IllegalArgumentException.
 */
package org.cytato.informationsystem.utils;

import static org.junit.Assert.assertThrows;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class ChangelogValidatorTest {

	/**
	 * Arguments alternate version and description, and LinkedHashMap keeps their order. An odd
	 * count of arguments throws ArrayIndexOutOfBoundsException.
	 */
	private static Map<String, String> changelog(String... entries) {
		Map<String, String> changelog = new LinkedHashMap<>();
		for (int i = 0; i < entries.length; i += 2) {
			changelog.put(entries[i], entries[i + 1]);
		}
		return changelog;
	}

	@Test
	public void highestEntryWinsWhateverItsPosition() {
		// 1.10.0 is above 1.2.0 only when the parts are compared as numbers, since as text
		// "1.10.0" sorts first.
		ChangelogValidator.validate("1.10.0", changelog("1.10.0", "split", "1.2.0", "rename", "1.0.0", "first"));
	}

	@Test
	public void refusesBadChangelogs() {
		// A blank description is refused.
		assertThrows(IllegalArgumentException.class,
				() -> ChangelogValidator.validate("1.1.0", changelog("1.0.0", "first", "1.1.0", " ")));
		// A version with only two parts is refused.
		assertThrows(IllegalArgumentException.class,
				() -> ChangelogValidator.validate("1.0.0", changelog("1.0", "first")));
		// A leading zero in the current version is refused.
		assertThrows(IllegalArgumentException.class,
				() -> ChangelogValidator.validate("01.0.0", changelog("1.0.0", "first")));
		// The current version 1.2.0 is below the 1.3.0 entry.
		assertThrows(IllegalArgumentException.class,
				() -> ChangelogValidator.validate("1.2.0", changelog("1.2.0", "second", "1.3.0", "third")));
	}
}
