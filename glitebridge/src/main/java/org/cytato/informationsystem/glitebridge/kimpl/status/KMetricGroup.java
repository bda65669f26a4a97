package org.cytato.informationsystem.glitebridge.kimpl.status;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.status.Metric;
import org.cytato.informationsystem.glitebridge.resource.status.MetricGroup;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

/**
 * Reads and writes a MetricGroup: groupBy and value attributes, plus a list of metrics.
 */
public class KMetricGroup {
	
	public static MetricGroup load(KXmlParser parser, String tag) throws Exception {
		
		MetricGroup mg = new MetricGroup();
		String av = "";
		
		// This must run before next() moves the parser off the start tag.
		av = parser.getAttributeValue(KGCUBEResource.NS, "groupBy");
		if (av != null) mg.setGroupBy(av);
		
		av = parser.getAttributeValue(KGCUBEResource.NS, "value");
		if (av != null) mg.setValue(av);
		
		String aux = "";
		
		while (true) {
			switch (parser.next()) {
			case KXmlParser.START_TAG:
				
				aux = parser.getName();
				// SAM's two element names and the Metric that store writes load into the same list,
				// so which name was read is not kept. Metrics are appended in document order.
				if (aux.equals("ServiceMetric") || aux.equals("SiteMetric") || aux.equals("Metric")) {
					mg.getMetrics().add(KMetric.load(parser, aux));
				}
				break;
			case KXmlParser.END_TAG:
				
				if (parser.getName().equals(tag))
					return mg;
				break;
			case KXmlParser.END_DOCUMENT:
				throw new Exception("Parsing failed at KMetricGroup");
			default:
				break;
			}
		}
	}
	
	public static void store(MetricGroup mg, KXmlSerializer serializer, String tag)
	throws Exception 
	{
		if (mg != null) 
		{
			serializer.startTag(KGCUBEResource.NS, tag);
			
			if (mg.getGroupBy() != null)
				serializer.attribute(KGCUBEResource.NS, "groupBy", mg.getGroupBy());
			
			if (mg.getValue() != null)
				serializer.attribute(KGCUBEResource.NS, "value", mg.getValue());
			
			if (mg.getMetrics() != null) 
				for (Metric m : mg.getMetrics()) 
				{
					// Every metric is written under the name Metric, whatever name it was read
					// from; the loader reads it back.
					KMetric.store(m, serializer, "Metric");
				}
			
			serializer.endTag(KGCUBEResource.NS, tag);
		}
	}
}
