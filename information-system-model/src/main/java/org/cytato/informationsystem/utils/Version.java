/*
 * Parses and compares three-part versions. The constructor rejects anything outside VERSION_REGEX,
 * and equals and hashCode follow the three numbers, so equal versions hash alike.
 */
package org.cytato.informationsystem.utils;

import java.util.regex.Pattern;

/**
 * A MAJOR.MINOR.REVISION version, ordered by its numbers; any version is higher than null.
 */
public class Version implements Comparable<Version> {

	/**
	 * Leading zeros are refused in every part and the major must be at least 1: 1.0.0 and 10.2.30
	 * match, while 0.1.0 and 1.01.0 do not.
	 */
	public static final String VERSION_REGEX = "^[1-9][0-9]{0,}\\.(0|([1-9][0-9]{0,}))\\.(0|([1-9][0-9]{0,}))$";

	private static final Pattern VERSION_PATTERN = Pattern.compile(VERSION_REGEX);

	private final int major;
	private final int minor;
	private final int revision;

	public Version(String version) {
		if (version == null || !VERSION_PATTERN.matcher(version).matches()) {
			throw new IllegalArgumentException("The provided version '" + version + "' does not match " + VERSION_REGEX);
		}
		// After the regex check each part is digits only, but a part beyond int range, such as
		// 99999999999, makes parseInt throw NumberFormatException.
		String[] parts = version.split("\\.");
		this.major = Integer.parseInt(parts[0]);
		this.minor = Integer.parseInt(parts[1]);
		this.revision = Integer.parseInt(parts[2]);
	}

	@Override
	public int compareTo(Version other) {
		if (other == null) {
			return 1;
		}
		int compare = Integer.compare(major, other.major);
		if (compare == 0) {
			compare = Integer.compare(minor, other.minor);
		}
		if (compare == 0) {
			compare = Integer.compare(revision, other.revision);
		}
		return compare;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Version && compareTo((Version) obj) == 0;
	}

	@Override
	public int hashCode() {
		return (major * 31 + minor) * 31 + revision;
	}

	@Override
	public String toString() {
		return major + "." + minor + "." + revision;
	}

}
