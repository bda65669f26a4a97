/*
 * Converts a Measurement to and from an XML element whose child elements status, timestamp and
 * detailed_url hold its three fields. load consumes parser events up to the element's closing tag,
 * and store writes the same shape back, leaving out null fields. Both methods are static and share
 * only the logger; KMetric calls them for its measurement child.
 */
package org.cytato.informationsystem.glitebridge.kimpl.status;

import java.net.URI;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.status.Measurement;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KMeasurement {
	protected static final CYTATOLog logger = new CYTATOLog(
			KMeasurement.class);

	/**
	 * Starts after the opening tag and returns at the first end tag whose name equals tag, leaving
	 * the parser on it. Child elements with other names are passed over, and reaching the end of
	 * the document throws.
	 */
	public static Measurement load(KXmlParser parser, String tag)
			throws Exception {

		Measurement m = new Measurement();
		String aux = "";

		while (true) {
			switch (parser.next()) {
			case KXmlParser.START_TAG:

				aux = parser.getName();
				if (aux.equals("status")) {
					m.setStatus(parser.nextText());
				} else if (aux.equals("timestamp")) {
					m.setTimestamp(parser.nextText());
				} else if (aux.equals("detailed_url")) {
					String uriStr = parser.nextText(); 
					// A value that cannot be parsed as a URI is logged and detailed_url stays
					// unset, so one bad link does not fail the whole load.
					try {
						URI uri = new URI(uriStr);
						m.setDetailedURL(uri);						
					} catch (Exception e){ 
						logger.error("Impossibile to create a valid URI from detailed_url tag content = " +uriStr + 
								"\nThis tag will be ignored");
					}
				}

				break;
			case KXmlParser.END_TAG:

				if (parser.getName().equals(tag))
					return m;
				break;
			case KXmlParser.END_DOCUMENT:
				throw new Exception("Parsing failed at KMeasurement");
			default:
				break;
			}
		}

	}

	/**
	 * A null measurement writes nothing. Children are written in the order status, timestamp,
	 * detailed_url, each only when its value is not null.
	 */
	public static void store(Measurement m, KXmlSerializer serializer, String tag)
			throws Exception {
		if (m != null) {

			serializer.startTag(KGCUBEResource.NS, tag);

			if (m.getStatus() != null)
				serializer.startTag(KGCUBEResource.NS, "status")
						.text(m.getStatus()).endTag(KGCUBEResource.NS, "status");

			if (m.getTimestamp() != null)
				serializer.startTag(KGCUBEResource.NS, "timestamp")
						.text(m.getTimestamp()).endTag(KGCUBEResource.NS, "timestamp");

			if (m.getDetailedURL() != null) 
				serializer.startTag(KGCUBEResource.NS, "detailed_url")
						.text(m.getDetailedURL().toString()).endTag(KGCUBEResource.NS, "detailed_url");


			serializer.endTag(KGCUBEResource.NS, tag);
		}
	}
}
