/*
 * Reads and writes an operating-system element held entirely in the string attributes Name,
 * Release and Version. load copies each attribute it finds and ignores child elements, and store
 * writes an element with no children.
 */
package org.cytato.informationsystem.glitebridge.kimpl.commontype;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.commontype.OperatingSystemType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KOperatingSystemType {

	public static OperatingSystemType load(KXmlParser parser, String tag) throws Exception {
		String value;
		OperatingSystemType operatingSystemType = new OperatingSystemType();
		
		// Values are copied unchanged; an absent attribute leaves that field unset.
		value = parser.getAttributeValue(KGCUBEResource.NS, "Name");
		if (value != null)
			operatingSystemType.setName(value);
		
		value = parser.getAttributeValue(KGCUBEResource.NS, "Release");
		if (value != null)
			operatingSystemType.setRelease(value);
		
		value = parser.getAttributeValue(KGCUBEResource.NS, "Version");
		if (value != null)
			operatingSystemType.setVersion(value);
	
		while (true) {
			switch (parser.next()) {
				// Children carry no data; the loop only runs until the end tag named tag, which
				// must close the element.
				case KXmlParser.START_TAG: {
					break;
				}
				case KXmlParser.END_TAG: {
					String endTagName = parser.getName();
					if(endTagName.equals(tag))
						return operatingSystemType;
					break;
				}
				case KXmlParser.END_DOCUMENT: {
					throw new Exception("Parsing failed at KOperatingSystemType");
				}
			}
		}
	}
	
	public static void store(OperatingSystemType operatingSystemType, KXmlSerializer serializer, String tag) throws Exception {
		if(operatingSystemType == null)
			return;
	
		// Each null field is left out, so an object with no fields set gives a bare element.
		serializer.startTag(KGCUBEResource.NS, tag);
		
		if(operatingSystemType.getName() != null)
			serializer.attribute(KGCUBEResource.NS, "Name", operatingSystemType.getName());
			
		if(operatingSystemType.getRelease() != null)
			serializer.attribute(KGCUBEResource.NS, "Release", operatingSystemType.getRelease());
		
		if(operatingSystemType.getVersion() != null)
			serializer.attribute(KGCUBEResource.NS, "Version", operatingSystemType.getVersion());
	
		serializer.endTag(KGCUBEResource.NS, tag);
	}	
}
