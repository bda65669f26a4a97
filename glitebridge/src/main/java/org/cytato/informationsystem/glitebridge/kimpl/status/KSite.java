/*
 * Converts a Site to and from an XML element with a name attribute plus Service and metricGroup
 * children. It delegates those children to KService and KMetricGroup. On load the two kinds may
 * arrive interleaved in any order, but store writes every Service first and then every
 * metricGroup.
 */
package org.cytato.informationsystem.glitebridge.kimpl.status;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.status.MetricGroup;
import org.cytato.informationsystem.glitebridge.resource.status.Service;
import org.cytato.informationsystem.glitebridge.resource.status.Site;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KSite {
	
	/**
	 * The name attribute is read before advancing, so the call must happen while the parser is on
	 * the site's start tag.
	 */
	public static Site load(KXmlParser parser, String tag) throws Exception {
		
		Site site = new Site();
		String av = "";
		
		av = parser.getAttributeValue(KGCUBEResource.NS, "name");
		if (av != null) site.setName(av);
		
		String aux = "";
		
		while (true) {
			switch (parser.next()) {
			case KXmlParser.START_TAG:
				
				aux = parser.getName();
				// Each child kind goes to its own list, keeping document order within that kind.
				// Elements with other names are skipped.
				if (aux.equals("Service")) {
					site.getServices().add(KService.load(parser, aux));
				}
				else if (aux.equals("metricGroup")) {
					site.getMetricGroups().add(KMetricGroup.load(parser, aux));
				}
				break;
			case KXmlParser.END_TAG:
				
				if (parser.getName().equals(tag))
					return site;
				break;
			case KXmlParser.END_DOCUMENT:
				throw new Exception("Parsing failed at KSite");
			default:
				break;
			}
		}
	}
	
	public static void store(Site site, KXmlSerializer serializer, String tag)
	throws Exception 
	{
		if (site != null) 
		{
			serializer.startTag(KGCUBEResource.NS, tag);
			
			if (site.getName() != null)
				serializer.attribute(KGCUBEResource.NS, "name", site.getName());
			
			// All services are written before any metric group. For example, input ordered group,
			// Service, group comes back as Service, group, group.
			if (site.getServices() != null) {
				for (Service service : site.getServices()) {
					KService.store(service, serializer, "Service");
				}
			}
			
			if (site.getMetricGroups() != null) {
				for (MetricGroup metricGroup : site.getMetricGroups()) {
					KMetricGroup.store(metricGroup, serializer, "metricGroup");
				}
			}
			
			serializer.endTag(KGCUBEResource.NS, tag);
		}
	}
}
