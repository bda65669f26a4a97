/*
 * Reads and writes a network-adapter element with two boolean attributes, InboundIP and
 * OutboundIP. The optional ExtraParser and ExtraSerializer work the same way as for the other
 * common types: the parser supplies the object and handles further attributes and child tags, and
 * the serializer writes its additions after the built-in attributes.
 */
package org.cytato.informationsystem.glitebridge.kimpl.commontype;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.kimpl.ExtraParser;
import org.cytato.informationsystem.glitebridge.kimpl.ExtraSerializer;
import org.cytato.informationsystem.glitebridge.resource.commontype.NetworkAdapterType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KNetworkAdapterType {

	@SuppressWarnings("unchecked")
	public static <T extends NetworkAdapterType> T load(KXmlParser parser, String tag, ExtraParser<T>... list) throws Exception {
		String value;
		ExtraParser<T> extraParser = null;		
		T networkAdapterType = null;
		
		// A plain NetworkAdapterType is made only when no extra parser is passed. Any further
		// varargs entries are ignored.
		if (list != null && list.length > 0){
			extraParser = list[0];
			networkAdapterType = (T) extraParser.getObject();
		}
		else {
			networkAdapterType = (T) new NetworkAdapterType();
		}		
		
		value = parser.getAttributeValue(KGCUBEResource.NS, "InboundIP");
		if (value != null)
			networkAdapterType.setInboundIP(Boolean.valueOf(value));
		
		value = parser.getAttributeValue(KGCUBEResource.NS, "OutboundIP");
		if (value != null)
			networkAdapterType.setOutboundIP(Boolean.valueOf(value));
		
		// Called while the parser still sits on the start tag, so extra attributes can be read.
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
						return networkAdapterType;
					break;
				}
				case KXmlParser.END_DOCUMENT: {
					throw new Exception("Parsing failed at KNetworkAdapterType");
				}
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	public static <T extends NetworkAdapterType> void store(T networkAdapterType, KXmlSerializer serializer, String tag, ExtraSerializer<T>... list) throws Exception {
		if(networkAdapterType == null)
			return;
		
		ExtraSerializer<T> extraSerializer = null;
	
		if (list != null && list.length > 0)
			extraSerializer = list[0];
		
		serializer.startTag(KGCUBEResource.NS, tag);
			
		// Both flags are written on every call, whatever their value, from isInboundIP and
		// isOutboundIP.
		serializer.attribute(KGCUBEResource.NS, "InboundIP", String.valueOf(networkAdapterType.isInboundIP()));
			
		serializer.attribute(KGCUBEResource.NS, "OutboundIP", String.valueOf(networkAdapterType.isOutboundIP()));

		// Extra attributes must precede extra tags for the serializer to accept them.
		if(extraSerializer != null) {
			extraSerializer.serializeExtraAttributes(serializer, networkAdapterType);
			extraSerializer.serializeExtraTags(serializer, networkAdapterType);
		}
		
		serializer.endTag(KGCUBEResource.NS, tag);
	}	
}
