/*
 * Converts a Metric to and from an XML element that carries name and abbreviation as attributes
 * and may hold one measurement child. The measurement is handed to KMeasurement in both
 * directions. KMetricGroup calls these methods for each metric it reads or writes.
 */
package org.cytato.informationsystem.glitebridge.kimpl.status;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.status.Metric;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KMetric {

	/**
	 * Attributes are read before the parser advances, so the parser must sit on the metric's start
	 * tag when this is called.
	 */
	public static Metric load(KXmlParser parser, String tag) throws Exception {
		Metric metric = new Metric();
		String av = "";

		av = parser.getAttributeValue(KGCUBEResource.NS, "name");
		if (av != null)
			metric.setName(av);

		av = parser.getAttributeValue(KGCUBEResource.NS, "abbreviation");
		if (av != null)
			metric.setAbbreviation(av);

		String aux = "";

		while (true) {
			switch (parser.next()) {
			case KXmlParser.START_TAG:

				aux = parser.getName();
				if (aux.equals("measurement")) {
					// KMeasurement consumes events up to its own closing tag. If a second
					// measurement element appears, it replaces the first.
					metric.setMeasurement(KMeasurement.load(parser, "measurement"));
				}
				break;
			case KXmlParser.END_TAG:

				if (parser.getName().equals(tag))
					return metric;
				break;
			case KXmlParser.END_DOCUMENT:
				throw new Exception("Parsing failed at KMetric");
			default:
				break;
			}
		}
	}

	public static void store(Metric metric, KXmlSerializer serializer, String tag)
			throws Exception {
		if (metric != null) {
			// Attributes must follow startTag before any child is written, which is why the
			// measurement is stored last.
			serializer.startTag(KGCUBEResource.NS, tag);

			if (metric.getName() != null) {
				serializer.attribute(KGCUBEResource.NS, "name", metric.getName());
			}

			if (metric.getAbbreviation() != null) {
				serializer.attribute(KGCUBEResource.NS, "abbreviation",
						metric.getAbbreviation());
			}

			if (metric.getMeasurement() != null) {
				KMeasurement.store(metric.getMeasurement(), serializer, "measurement");
			}

			serializer.endTag(KGCUBEResource.NS, tag);
		}
	}
}
