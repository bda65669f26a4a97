/*
 * Reads and writes a main-memory element whose RAMSize and VirtualSize attributes are longs. An
 * optional ExtraParser or ExtraSerializer lets a caller work with a subclass: the parser supplies
 * the object and handles further attributes and child tags, and the serializer appends its own
 * attributes and tags. Without one, children are skipped on load and the element is written with
 * its two attributes only.
 */
package org.cytato.informationsystem.glitebridge.kimpl.commontype;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.kimpl.ExtraParser;
import org.cytato.informationsystem.glitebridge.kimpl.ExtraSerializer;
import org.cytato.informationsystem.glitebridge.resource.commontype.MainMemoryType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KMainMemoryType {
	
	@SuppressWarnings("unchecked")
	public static <T extends MainMemoryType> T load(KXmlParser parser, String tag, ExtraParser<T>... list) throws Exception {
		String value;
		ExtraParser<T> extraParser = null;		
		T mainMemoryType = null;
		
		// Only list[0] counts. Its getObject result is the instance filled in and returned, so a
		// caller can pass a preconfigured subclass.
		if (list != null && list.length > 0){
			extraParser = list[0];
			mainMemoryType = (T) extraParser.getObject();
		}
		else {
			mainMemoryType = (T) new MainMemoryType();
		}
		
		value = parser.getAttributeValue(KGCUBEResource.NS, "RAMSize");
		if (value != null)
			mainMemoryType.setRAMSize(Long.valueOf(value));
		
		value = parser.getAttributeValue(KGCUBEResource.NS, "VirtualSize");
		if (value != null)
			mainMemoryType.setVirtualSize(Long.valueOf(value));
	
		// Placed before the first parser.next so the current event is still the start tag with its
		// attributes.
		if(extraParser != null)
			extraParser.parseExtraAttributes(parser);
		
		while (true) {
			switch (parser.next()) {
				case KXmlParser.START_TAG: {
					// Each start tag met inside the element goes to the extra parser; without one,
					// such tags pass by unread.
					if(extraParser != null) 
						extraParser.parseExtraTags(parser);				
					break;
				}
				case KXmlParser.END_TAG: {
					String endTagName = parser.getName();
					if(endTagName.equals(tag))
						return mainMemoryType;
					break;
				}
				case KXmlParser.END_DOCUMENT: {
					throw new Exception("Parsing failed at KMainMemoryType");
				}
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	public static <T extends MainMemoryType> void store(T mainMemoryType, KXmlSerializer serializer, String tag, ExtraSerializer<T>... list) throws Exception {
		if(mainMemoryType == null)
			return;
		
		ExtraSerializer<T> extraSerializer = null;
	
		if (list != null && list.length > 0)
			extraSerializer = list[0];
			
		serializer.startTag(KGCUBEResource.NS, tag);
		
		if(mainMemoryType.getRAMSize() != null)
			serializer.attribute(KGCUBEResource.NS, "RAMSize", String.valueOf(mainMemoryType.getRAMSize()));
			
		if(mainMemoryType.getVirtualSize() != null)
			serializer.attribute(KGCUBEResource.NS, "VirtualSize", String.valueOf(mainMemoryType.getVirtualSize()));
			
		// Order matters: attributes first, then tags, since the serializer allows no attributes
		// after child content.
		if(extraSerializer != null) {
			extraSerializer.serializeExtraAttributes(serializer, mainMemoryType);
			extraSerializer.serializeExtraTags(serializer, mainMemoryType);
		}
		
		serializer.endTag(KGCUBEResource.NS, tag);
	}	
}
