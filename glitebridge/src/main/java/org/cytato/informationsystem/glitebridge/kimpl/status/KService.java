/*
 * Converts a Service to and from an XML element with endpoint and type attributes and any number
 * of metricGroup children. Each group is parsed and written by KMetricGroup. KSite calls these
 * methods for its Service elements.
 */
package org.cytato.informationsystem.glitebridge.kimpl.status;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.status.MetricGroup;
import org.cytato.informationsystem.glitebridge.resource.status.Service;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KService {
	
	/**
	 * The endpoint and type attributes are read first, so the parser must be positioned on the
	 * service's start tag.
	 */
	public static Service load(KXmlParser parser, String tag) throws Exception {
		
		Service service = new Service();
		String av = "";
		
		av = parser.getAttributeValue(KGCUBEResource.NS, "endpoint");
		if (av != null) service.setEndpoint(av);
		
		av = parser.getAttributeValue(KGCUBEResource.NS, "type");
		if (av != null) service.setType(av);
		
		String aux = "";
		
		while (true) {
			switch (parser.next()) {
			case KXmlParser.START_TAG:
				
				aux = parser.getName();
				if (aux.equals("metricGroup")) {
					// The name just read is passed on as the closing tag to wait for, so
					// KMetricGroup stops at this group's end. Groups are appended in document
					// order.
					service.getMetricGroups().add(KMetricGroup.load(parser, aux));
				}
				break;
			case KXmlParser.END_TAG:
				
				if (parser.getName().equals(tag))
					return service;
				break;
			case KXmlParser.END_DOCUMENT:
				throw new Exception("Parsing failed at KService");
			default:
				break;
			}
		}
	}
	
	/**
	 * A null service writes nothing. A service with no groups still produces its element, carrying
	 * only whichever attributes are not null.
	 */
	public static void store(Service service, KXmlSerializer serializer, String tag)
	throws Exception 
	{
		if (service != null) 
		{
			serializer.startTag(KGCUBEResource.NS, tag);
			
			// Attributes go out right after startTag and before the group children, as the
			// serializer requires.
			if (service.getEndpoint() != null)
				serializer.attribute(KGCUBEResource.NS, "endpoint", service.getEndpoint());
			
			if (service.getType() != null)
				serializer.attribute(KGCUBEResource.NS, "type", service.getType());
			
			if (service.getMetricGroups() != null) {
				for (MetricGroup mg : service.getMetricGroups()) {
					KMetricGroup.store(mg, serializer, "metricGroup");
				}
			}
			
			serializer.endTag(KGCUBEResource.NS, tag);
		}
	}
}
