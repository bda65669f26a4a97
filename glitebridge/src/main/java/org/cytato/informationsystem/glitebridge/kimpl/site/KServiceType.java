/*
 * Reads and writes one service entry: a UniqueID attribute plus child elements for name, type,
 * version, endpoint, status, WSDL, semantics, start time, owners and data items. Load walks events
 * from the element's start tag to its matching end tag, dispatching each recognised child by local
 * name. It delegates Type to KServiceTypeOpenEnum and Data to KData. Store writes the children in
 * a fixed order and skips null values, while load accepts them in any order.
 */
package org.cytato.informationsystem.glitebridge.kimpl.site;

import java.net.URI;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.Site;
import org.cytato.informationsystem.glitebridge.resource.site.Data;
import org.cytato.informationsystem.glitebridge.resource.site.ServiceType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KServiceType {

	public static ServiceType load(KXmlParser parser, String rootTag) throws Exception {

		ServiceType serviceType = new ServiceType();

		// The attribute is read before the first next(), while the parser is still on the start
		// tag that carries it.
		String attribute = parser.getAttributeValue(KGCUBEResource.NS, "UniqueID");
		if (attribute != null) {
			serviceType.setUniqueID(attribute);
		}

		String tag = "";

		for(;;){
			switch(parser.next()){
			case KXmlParser.END_DOCUMENT:
				throw new Exception("Parsing failed at KServiceType");
			case KXmlParser.START_TAG:
				// Unknown child names fall through and are ignored, but the loop still steps
				// through their contents.
				tag = parser.getName();
				if (tag.equals("Name")) {
					// nextText consumes the text and stops on the child's own end tag, so the
					// following next() moves past it. nextText also throws if the child contains
					// elements.
					serviceType.setName(parser.nextText());
				}else if (tag.equals("Type")) {
					serviceType.setType(KServiceTypeOpenEnum.load(parser, "Type"));
				}else if (tag.equals("Version")) {
					serviceType.setVersion(parser.nextText());
				}else if (tag.equals("Endpoint")) {
					// URI.create throws IllegalArgumentException on text that is not valid URI
					// syntax, ending the load. The same holds for WSDL and Semantics.
					serviceType.setEndpoint(URI.create(parser.nextText()));
				}else if (tag.equals("Status")) {
					// The text must exactly match a constant name of Site.ServiceStatusEnum, and
					// anything else throws IllegalArgumentException.
					serviceType.setStatus(Site.ServiceStatusEnum.valueOf(parser.nextText()));
				}else if (tag.equals("StatusInfo")) {
					serviceType.setStatusInfo(parser.nextText());
				}else if (tag.equals("WSDL")) {
					serviceType.setWSDL(URI.create(parser.nextText()));
				}else if (tag.equals("Semantics")) {
					serviceType.setSemantics(URI.create(parser.nextText()));
				}else if (tag.equals("StartTime")) {
					serviceType.setStartTime(parser.nextText());
				}else if (tag.equals("Owner")) {
					// Owner and Data may repeat, and each occurrence appends to its list. Three
					// Owner tags, for example, give three entries in document order.
					serviceType.getOwner().add(parser.nextText());
				}else if (tag.equals("Data")) {
					serviceType.getData().add(KData.load(parser, "Data"));
				}
				break;
			case KXmlParser.END_TAG:
				if (parser.getName().equals(rootTag)) {
					return serviceType;
				}
				break;
			}
		}
	}

	public static void store(ServiceType serviceType, KXmlSerializer serializer, String rootTag) throws Exception {
		if (serviceType != null) {
			// The attribute must follow startTag directly, because XmlSerializer accepts
			// attributes only before any child content is written.
			serializer.startTag(KGCUBEResource.NS, rootTag).attribute(KGCUBEResource.NS, "UniqueID", serviceType.getUniqueID());

			if (serviceType.getName() != null) {
				serializer.startTag(KGCUBEResource.NS, "Name").text(serviceType.getName()).endTag(KGCUBEResource.NS, "Name");
			}
			if (serviceType.getType() != null) {
				KServiceTypeOpenEnum.store(serviceType.getType(), serializer, "Type");
			}
			if (serviceType.getVersion() != null) {
				serializer.startTag(KGCUBEResource.NS, "Version").text(serviceType.getVersion()).endTag(KGCUBEResource.NS, "Version");
			}
			if (serviceType.getEndpoint() != null) {
				serializer.startTag(KGCUBEResource.NS, "Endpoint").text(serviceType.getEndpoint().toString()).endTag(KGCUBEResource.NS, "Endpoint");
			}
			if (serviceType.getStatus() != null) {
				// Status is written with toString and read back by load through valueOf, so the
				// round trip works while toString returns the constant name.
				serializer.startTag(KGCUBEResource.NS, "Status").text(serviceType.getStatus().toString()).endTag(KGCUBEResource.NS, "Status");
			}
			if (serviceType.getStatusInfo() != null) {
				serializer.startTag(KGCUBEResource.NS, "StatusInfo").text(serviceType.getStatusInfo()).endTag(KGCUBEResource.NS, "StatusInfo");
			}
			if (serviceType.getWSDL() != null) {
				serializer.startTag(KGCUBEResource.NS, "WSDL").text(serviceType.getWSDL().toString()).endTag(KGCUBEResource.NS, "WSDL");
			}
			if (serviceType.getSemantics() != null) {
				serializer.startTag(KGCUBEResource.NS, "Semantics").text(serviceType.getSemantics().toString()).endTag(KGCUBEResource.NS, "Semantics");
			}
			if (serviceType.getStartTime() != null) {
				serializer.startTag(KGCUBEResource.NS, "StartTime").text(serviceType.getStartTime()).endTag(KGCUBEResource.NS, "StartTime");
			}
			// Each owner becomes its own Owner element, matching how load appends one list entry
			// per tag.
			if (serviceType.getOwner() != null) {
				for (String owner : serviceType.getOwner()) {
					serializer.startTag(KGCUBEResource.NS, "Owner").text(owner).endTag(KGCUBEResource.NS, "Owner");
				}
			}
			if (serviceType.getData() != null) {
				for (Data data : serviceType.getData()) {
					KData.store(data, serializer, "Data");
				}
			}
			serializer.endTag(KGCUBEResource.NS, rootTag);
		}
	}

}
