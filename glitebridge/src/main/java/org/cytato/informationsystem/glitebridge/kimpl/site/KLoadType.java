/*
 * Maps three load averages, held as attributes of one element, to and from a LoadType. load reads
 * Last1Min, Last5Min and Last15Min from the current start tag, so the parser must be on it, and
 * then skips to the matching end tag. store writes all three on every call.
 */
package org.cytato.informationsystem.glitebridge.kimpl.site;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.site.LoadType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KLoadType {

	public static LoadType load(KXmlParser parser, String rootTag) throws Exception {

		LoadType object = new LoadType();

		String attribute;

		// A missing attribute leaves its field untouched. Integer.valueOf accepts only whole
		// numbers: "2" gives 2, but a fractional value such as "0.75" throws
		// NumberFormatException.
		attribute = parser.getAttributeValue(KGCUBEResource.NS, "Last1Min");
		if (attribute != null)
			object.setLast1Min(Integer.valueOf(attribute));
		attribute = parser.getAttributeValue(KGCUBEResource.NS, "Last5Min");
		if (attribute != null)
			object.setLast5Min(Integer.valueOf(attribute));
		attribute = parser.getAttributeValue(KGCUBEResource.NS, "Last15Min");
		if (attribute != null)
			object.setLast15Min(Integer.valueOf(attribute));

		// Child elements carry nothing here, so only the root end tag ends the loop.
		while (true) {
			switch (parser.next()) {
			case KXmlParser.END_TAG:
				if (parser.getName().equals(rootTag))
					return object;
				break;
			case KXmlParser.END_DOCUMENT:
				throw new Exception("Parsing failed at KLoadType");
			}
		}

	}

	public static void store(LoadType object, KXmlSerializer serializer, String rootTag) throws Exception {

		if (object != null) {
			serializer.startTag(KGCUBEResource.NS, rootTag);
			serializer.attribute(KGCUBEResource.NS, "Last1Min", String.valueOf(object.getLast1Min()));
			serializer.attribute(KGCUBEResource.NS, "Last5Min", String.valueOf(object.getLast5Min()));
			serializer.attribute(KGCUBEResource.NS, "Last15Min", String.valueOf(object.getLast15Min()));

			serializer.endTag(KGCUBEResource.NS, rootTag);

		}

	}
}
