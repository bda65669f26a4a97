// Stand-in for the gCore container API (CYTATOScope), which can't be had: a scope path such as /cytato/devsec.
package org.cytato.common.core.scope;

public class CYTATOScope {

	private final String path;

	private CYTATOScope(String path) {
		this.path = path;
	}

	public static CYTATOScope getScope(String path) {
		return new CYTATOScope(path);
	}

	@Override
	public String toString() {
		return path;
	}
}
