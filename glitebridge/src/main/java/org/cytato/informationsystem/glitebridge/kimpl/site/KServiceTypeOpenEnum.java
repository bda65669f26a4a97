/*
 * Reads and writes the open service type, a free-text value held in a single element such as Type.
 */
package org.cytato.informationsystem.glitebridge.kimpl.site;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.site.ServiceTypeOpenEnum;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KServiceTypeOpenEnum {

	public static ServiceTypeOpenEnum load(KXmlParser parser, String rootTag) throws Exception {

		ServiceTypeOpenEnum serviceTypeOpenEnum = new ServiceTypeOpenEnum();
		
		String tag = parser.getName();

		// When the parser sits on the rootTag start tag, the element's text becomes the value.
		// nextText throws if the element holds child elements.
		if (tag.equals(rootTag)) {
			String text = parser.nextText();
			serviceTypeOpenEnum.setServiceType(text);
			// nextText() already leaves the parser on the closing tag
			return serviceTypeOpenEnum;
		}

		// This loop is reached only when the parser is on some other event. The value stays unset,
		// and the loop returns at the first text event or at the rootTag end tag, throwing if the
		// document ends first.
		for(;;){
			switch(parser.next()){
			case KXmlParser.END_DOCUMENT:
				throw new Exception("Parsing failed at KServiceTypeOpenEnum");
			case KXmlParser.TEXT:
				return serviceTypeOpenEnum;
			case KXmlParser.END_TAG:
				if (parser.getName().equals(rootTag)) {
					return serviceTypeOpenEnum;
				}
				break;
			}
		}
	}

	public static void store(ServiceTypeOpenEnum serviceTypeOpenEnum, KXmlSerializer serializer, String rootTag) throws Exception {
		// A null object or a null value writes no element at all, so the tag is omitted.
		if ((serviceTypeOpenEnum != null) && (serviceTypeOpenEnum.getServiceType() != null)) {
			serializer.startTag(KGCUBEResource.NS, rootTag).text(serviceTypeOpenEnum.getServiceType()).endTag(KGCUBEResource.NS, rootTag);
		}
	}

}
