/*
 * Reads and writes a link between two services, kept as the attributes Service1UniqueID and
 * Service2UniqueID on an otherwise empty element. Load expects the parser to be on the element's
 * start tag and consumes input up to its end tag, and store writes the same shape back.
 */
package org.cytato.informationsystem.glitebridge.kimpl.site;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.site.Service2ServiceType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KService2ServiceType {

	public static Service2ServiceType load(KXmlParser parser, String rootTag) throws Exception {

		Service2ServiceType service2ServiceType = new Service2ServiceType();

		// The attributes are read before the parser moves, because they belong only to the current
		// start tag.
		String attribute = parser.getAttributeValue(KGCUBEResource.NS, "Service1UniqueID");
		if (attribute != null) {
			service2ServiceType.setService1UniqueID(attribute);
		}

		attribute = parser.getAttributeValue(KGCUBEResource.NS, "Service2UniqueID");
		if (attribute != null) {
			service2ServiceType.setService2UniqueID(attribute);
		}

		// Child elements and text are skipped. For <Link Service1UniqueID="a"/> the first next()
		// yields the END_TAG and the method returns at once. If the document ends first, the
		// method throws.
		for(;;){
			switch(parser.next()){
			case KXmlParser.END_DOCUMENT:
				throw new Exception("Parsing failed at KService2ServiceType");
			case KXmlParser.END_TAG:
				if (parser.getName().equals(rootTag)) {
					return service2ServiceType;
				}
				break;
			}
		}
	}

	public static void store(Service2ServiceType service2ServiceType, KXmlSerializer serializer, String rootTag) throws Exception {
		if (service2ServiceType != null) {
			serializer.startTag(KGCUBEResource.NS, rootTag);

			// Each ID is written only when it is set, so a missing ID stays absent on reload.
			if (service2ServiceType.getService1UniqueID() != null) {
				serializer.attribute(KGCUBEResource.NS, "Service1UniqueID", service2ServiceType.getService1UniqueID());
			}

			if (service2ServiceType.getService2UniqueID() != null) {
				serializer.attribute(KGCUBEResource.NS, "Service2UniqueID", service2ServiceType.getService2UniqueID());
			}

			serializer.endTag(KGCUBEResource.NS, rootTag);
		}
	}

}
