/*
 * Reads and writes a pair carried as Key and Value child elements. load sets whichever of the two
 * it finds and skips other children. store writes each one only when it is non-null, so a pair
 * read with one child missing is written back without that child.
 */
package org.cytato.informationsystem.glitebridge.kimpl.site;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.site.Data;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KData {

	public static Data load(KXmlParser parser, String rootTag) throws Exception {

		Data object = new Data();

		String tag = "";
		while (true) {
			switch (parser.next()) {
			case KXmlParser.START_TAG:
				tag = parser.getName();
				// If Key or Value appears more than once, the later text overwrites the earlier.
				if (tag.equals("Key"))
					object.setKey(parser.nextText());
				else if (tag.equals("Value"))
					object.setValue(parser.nextText());

				break;
			case KXmlParser.END_TAG:
				if (parser.getName().equals(rootTag))
					return object;
				break;
			case KXmlParser.END_DOCUMENT:
				throw new Exception("Parsing failed at KData");
			}
		}

	}

	public static void store(Data object, KXmlSerializer serializer, String rootTag) throws Exception {

		if (object != null) {
			serializer.startTag(KGCUBEResource.NS, rootTag);
			if (object.getKey() != null)
				serializer.startTag(KGCUBEResource.NS, "Key").text(object.getKey()).endTag(KGCUBEResource.NS, "Key");
			if (object.getValue() != null)
				serializer.startTag(KGCUBEResource.NS, "Value").text(object.getValue()).endTag(KGCUBEResource.NS,
						"Value");
			serializer.endTag(KGCUBEResource.NS, rootTag);

		}

	}
}
