// Stand-in for the gCore kXML resource base (KGCUBEResource), which can't be had: only its namespace.
package org.cytato.common.resources.kxml;

public class KGCUBEResource {

	/** The K* classes read attributes through a parser without namespace processing: the empty namespace. */
	public static final String NS = "";
}
