/*
 * Reads and writes a host-architecture element with PlatformType and SMPSize attributes. A caller
 * can extend both directions through an optional ExtraParser or ExtraSerializer. On load, the
 * extra parser supplies the object, which may be a subclass, then sees the attributes and every
 * later start tag. On store, the extra serializer adds its attributes and child tags after the
 * built-in attributes.
 */
package org.cytato.informationsystem.glitebridge.kimpl.commontype;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.kimpl.ExtraParser;
import org.cytato.informationsystem.glitebridge.kimpl.ExtraSerializer;
import org.cytato.informationsystem.glitebridge.resource.commontype.HostArchitectureType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KHostArchitectureType {
	
	@SuppressWarnings("unchecked")
	public static <T extends HostArchitectureType> T load(KXmlParser parser, String tag, ExtraParser<T>... list) throws Exception {
		String value;
		ExtraParser<T> extraParser = null;		
		T hostArchitectureType = null;
		
		// Only the first varargs entry is used. With none, a plain HostArchitectureType is created
		// and all child elements are skipped. The cast to T is unchecked.
		if (list != null && list.length > 0){
			extraParser = list[0];
			hostArchitectureType = (T) extraParser.getObject();
		}
		else {
			hostArchitectureType = (T) new HostArchitectureType();
		}
		
		value = parser.getAttributeValue(KGCUBEResource.NS, "PlatformType");
		if (value != null)
			hostArchitectureType.setPlatformType(value);
		
		value = parser.getAttributeValue(KGCUBEResource.NS, "SMPSize");
		if (value != null)
			hostArchitectureType.setSMPSize(Long.valueOf(value));
	
		// Runs while the parser is still on the start tag, so the extra parser can read further
		// attributes.
		if(extraParser != null)
			extraParser.parseExtraAttributes(parser);
		
		while (true) {
			switch (parser.next()) {
				case KXmlParser.START_TAG: {
					if(extraParser != null) 
						extraParser.parseExtraTags(parser);
					break;
				}
				case KXmlParser.END_TAG: {
					String endTagName = parser.getName();
					if(endTagName.equals(tag))
						return hostArchitectureType;
					break;
				}
				case KXmlParser.END_DOCUMENT: {
					throw new Exception("Parsing failed at KHostArchitectureType");
				}
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	public static <T extends HostArchitectureType> void store(T hostArchitectureType, KXmlSerializer serializer, String tag, ExtraSerializer<T>... list) throws Exception {
		if(hostArchitectureType == null)
			return;
		
		ExtraSerializer<T> extraSerializer = null;
	
		if (list != null && list.length > 0)
			extraSerializer = list[0];
			
		serializer.startTag(KGCUBEResource.NS, tag);
		
		if(hostArchitectureType.getPlatformType() != null)
			serializer.attribute(KGCUBEResource.NS, "PlatformType", hostArchitectureType.getPlatformType());
			
		if(hostArchitectureType.getSMPSize() != null)
			serializer.attribute(KGCUBEResource.NS, "SMPSize", String.valueOf(hostArchitectureType.getSMPSize()));
			
		// Extra attributes must come before extra tags, because the serializer rejects attributes
		// once child content has started.
		if(extraSerializer != null) {
			extraSerializer.serializeExtraAttributes(serializer, hostArchitectureType);
			extraSerializer.serializeExtraTags(serializer, hostArchitectureType);
		}
		
		serializer.endTag(KGCUBEResource.NS, tag);
	}	
}
