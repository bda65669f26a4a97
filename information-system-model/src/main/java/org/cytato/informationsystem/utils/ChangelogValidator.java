/*
 * Checks that a declared version and a changelog agree. The version and every changelog key must
 * parse as a Version, and every entry needs a non-blank description. The declared version must
 * also equal the highest key under Version's ordering. Any failure throws
 * IllegalArgumentException.
 */
package org.cytato.informationsystem.utils;

import java.util.Map;

public final class ChangelogValidator {

	private ChangelogValidator() {
	}
	
	public static void validate(String version, Map<String,String> changelog) {
		if(version == null) throw new IllegalArgumentException("The version is mandatory");
		
		// The declared version is parsed before the changelog is checked, so a malformed version
		// is reported first.
		Version declaredVersion = parse(version);
		
		if(changelog == null || changelog.isEmpty()) throw new IllegalArgumentException("The changelog is mandatory"
				+ " and must contain at least the entry for version " + version);
		
		Version highestVersion = null;
		
		for(String entryVersion : changelog.keySet()) {
			Version parsedVersion = parse(entryVersion);
			
			String description = changelog.get(entryVersion);
			
			if(description == null || description.isBlank()) throw new IllegalArgumentException("The changelog entry for version "
					+ entryVersion + " must have a non-empty description");
			
			// After the loop, this holds the greatest key under Version's compareTo.
			if(parsedVersion.compareTo(highestVersion) > 0)
				highestVersion = parsedVersion;
		}
		
		// The check fails if the declared version is missing from the changelog or lower than
		// another entry.
		if(!declaredVersion.equals(highestVersion)) throw new IllegalArgumentException("The version " + version + " must be the highest changelog entry, which is "
				+ highestVersion);
	}
	
	private static Version parse(String version) {
		// Any runtime failure from the Version constructor is rethrown with the offending text,
		// and the original is kept as the cause.
		try {
			return new Version(version);
		}catch(RuntimeException e) {
			throw new IllegalArgumentException("Invalid version '" + version + "': it must match ^[1-9][0-9]{0,}\\.(0|([1-9][0-9]{0,}))\\.(0|([1-9][0-9]{0,}))$", e);
		}
	}

}
