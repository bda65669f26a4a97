/*
 * Converts a cluster list between XML and object form: load appends the text of each ClusterID
 * child in document order and stops at the root end tag, and store emits one ClusterID child per
 * list entry. load ignores other children.
 */
package org.cytato.informationsystem.glitebridge.kimpl.site;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.site.Clusters;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KClusters {

	public static Clusters load(KXmlParser parser, String rootTag) throws Exception {

		Clusters object = new Clusters();

		String tag = "";
		while (true) {
			switch (parser.next()) {
			case KXmlParser.START_TAG:
				tag = parser.getName();
				// Duplicates are kept: two ClusterID elements with the same text give two equal
				// list entries.
				if (tag.equals("ClusterID"))
					object.getClusterID().add(parser.nextText());

				break;
			case KXmlParser.END_TAG:
				if (parser.getName().equals(rootTag))
					return object;
				break;
			case KXmlParser.END_DOCUMENT:
				throw new Exception("Parsing failed at KClusters");
			}
		}

	}

	public static void store(Clusters object, KXmlSerializer serializer, String rootTag) throws Exception {

		if (object != null) {
			serializer.startTag(KGCUBEResource.NS, rootTag);

			if (object.getClusterID() != null)
				for (String t : object.getClusterID()) {
					serializer.startTag(KGCUBEResource.NS, "ClusterID").text(t).endTag(KGCUBEResource.NS, "ClusterID");
				}
			serializer.endTag(KGCUBEResource.NS, rootTag);

		}

	}
}
