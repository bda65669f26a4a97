/*
 * Maps a file-system description stored entirely as attributes of one element. load reads the
 * attributes of the current start tag, so it must be called with the parser on that tag, and then
 * discards events until the matching end tag. store writes Name, Root and Type only when they are
 * non-null, but writes Size, AvailableSpace and ReadOnly on every call.
 */
package org.cytato.informationsystem.glitebridge.kimpl.site;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.site.FileSystemType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KFileSystemType {

	public static FileSystemType load(KXmlParser parser, String rootTag) throws Exception {

		FileSystemType object = new FileSystemType();

		String attribute;

		attribute = parser.getAttributeValue(KGCUBEResource.NS, "Name");
		if (attribute != null)
			object.setName(attribute);
		attribute = parser.getAttributeValue(KGCUBEResource.NS, "Root");
		if (attribute != null)
			object.setRoot(attribute);
		attribute = parser.getAttributeValue(KGCUBEResource.NS, "Size");
		// Integer.valueOf rejects fractions and values outside the int range: "4096" is accepted,
		// but "3000000000" throws NumberFormatException.
		if (attribute != null)
			object.setSize(Integer.valueOf(attribute));
		attribute = parser.getAttributeValue(KGCUBEResource.NS, "AvailableSpace");
		if (attribute != null)
			object.setAvailableSpace(Integer.valueOf(attribute));
		attribute = parser.getAttributeValue(KGCUBEResource.NS, "ReadOnly");
		// Boolean.valueOf ignores case and never throws: "TRUE" gives true, while "yes" or "1"
		// give false.
		if (attribute != null)
			object.setReadOnly(Boolean.valueOf(attribute));
		attribute = parser.getAttributeValue(KGCUBEResource.NS, "Type");
		if (attribute != null)
			object.setType((attribute));

		// Nested elements carry no data here and are skipped until the root end tag closes the
		// element.
		while (true) {
			switch (parser.next()) {
			case KXmlParser.END_TAG:
				if (parser.getName().equals(rootTag))
					return object;
				break;
			case KXmlParser.END_DOCUMENT:
				throw new Exception("Parsing failed at KFileSystemType");
			}
		}

	}

	public static void store(FileSystemType object, KXmlSerializer serializer, String rootTag) throws Exception {

		if (object != null) {
			serializer.startTag(KGCUBEResource.NS, rootTag);
			if (object.getName() != null)
				serializer.attribute(KGCUBEResource.NS, "Name", object.getName());
			if (object.getRoot() != null)
				serializer.attribute(KGCUBEResource.NS, "Root", object.getRoot());
			serializer.attribute(KGCUBEResource.NS, "Size", String.valueOf(object.getSize()));
			serializer.attribute(KGCUBEResource.NS, "AvailableSpace", String.valueOf(object.getAvailableSpace()));
			serializer.attribute(KGCUBEResource.NS, "ReadOnly", String.valueOf(object.isReadOnly()));
			if (object.getType() != null)
				serializer.attribute(KGCUBEResource.NS, "Type", object.getType());
			serializer.endTag(KGCUBEResource.NS, rootTag);

		}

	}
}
