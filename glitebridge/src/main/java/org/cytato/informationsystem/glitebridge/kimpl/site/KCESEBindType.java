/*
 * Maps a CESEBindType, held wholly in the attributes of one element, to and from XML. load reads
 * the four attributes off the current start tag before it moves the parser, so the caller must
 * leave the parser on the root start tag. It then skips events until the matching end tag. store
 * writes both IDs on every call, and writes MountInfo and Weight only when they are set.
 */
package org.cytato.informationsystem.glitebridge.kimpl.site;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.site.CESEBindType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KCESEBindType {

	public static CESEBindType load(KXmlParser parser, String rootTag) throws Exception {

		CESEBindType object = new CESEBindType();

		String attribute;

		attribute = parser.getAttributeValue(KGCUBEResource.NS, "CEUniqueID");
		if (attribute != null)
			object.setCEUniqueID(attribute);
		attribute = parser.getAttributeValue(KGCUBEResource.NS, "SEUniqueID");
		if (attribute != null)
			object.setSEUniqueID(attribute);
		attribute = parser.getAttributeValue(KGCUBEResource.NS, "MountInfo");
		if (attribute != null)
			object.setMountInfo(attribute);
		attribute = parser.getAttributeValue(KGCUBEResource.NS, "Weight");
		// Long.valueOf throws NumberFormatException on text that is not a whole number: "10" gives
		// 10, but "1.5" aborts the load.
		if (attribute != null)
			object.setWeight(Long.valueOf(attribute));

		// Child elements carry nothing for this type, so the loop only watches for the root end
		// tag. Reaching the document end first means the element was never closed.
		while (true) {
			switch (parser.next()) {
			case KXmlParser.END_TAG:
				if (parser.getName().equals(rootTag))
					return object;
				break;
			case KXmlParser.END_DOCUMENT:
				throw new Exception("Parsing failed at KCESEBindType");
			}
		}

	}

	public static void store(CESEBindType object, KXmlSerializer serializer, String rootTag) throws Exception {

		if (object != null) {
			serializer.startTag(KGCUBEResource.NS, rootTag);
			serializer.attribute(KGCUBEResource.NS, "CEUniqueID", object.getCEUniqueID());
			serializer.attribute(KGCUBEResource.NS, "SEUniqueID", object.getSEUniqueID());
			if (object.getMountInfo() != null)
				serializer.attribute(KGCUBEResource.NS, "MountInfo", object.getMountInfo());
			if (object.getWeight() != null)
				serializer.attribute(KGCUBEResource.NS, "Weight", String.valueOf(object.getWeight()));
			serializer.endTag(KGCUBEResource.NS, rootTag);

		}

	}
}
