package org.cytato.informationsystem.glitebridge.kimpl.status;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.status.MetricGroup;
import org.cytato.informationsystem.glitebridge.resource.status.Service;
import org.cytato.informationsystem.glitebridge.resource.status.Status;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

/**
 * The KStatus class implements the loading and storing of a
 * <code>Status</code> object from/into a XML description
 * 
 */
public class KStatus {

	/**
	 * Creates a <code>Status</code> object from its representation into the
	 * <code>parser</code> XML input where <code>tag</code> is the
	 * root tag.
	 * 
	 * @param parser
	 *            the parser for the input XML Document
	 * @param tag
	 *            the tag containing the <code>Status</code> information
	 * @return the built <code>Status</code>
	 * @throws Exception
	 *             whenever a parsing exception occurs
	 */
	public static Status load(KXmlParser parser, String tag) throws Exception {

		// Unlike the other elements, Status has no attributes, so the loop starts straight away.
		Status status = new Status();
		String aux = "";

		while (true) {
			switch (parser.next()) {
			case KXmlParser.START_TAG:

				aux = parser.getName();
				// This uses the same child names as KSite, so its child handling matches KSite's.
				if (aux.equals("Service")) {
					status.getServices().add(KService.load(parser, aux));
				} else if (aux.equals("metricGroup")) {
					status.getMetricGroups().add(KMetricGroup.load(parser, aux));
				}
				break;
			case KXmlParser.END_TAG:

				if (parser.getName().equals(tag)) {
					return status;
				}
				break;
			// This message names KSite even though the failure is raised while loading a Status.
			case KXmlParser.END_DOCUMENT:
				throw new Exception("Parsing failed at KSite");
			default:
				break;
			}
		}
	}

	/**
	 * A null status writes nothing.
	 */
	public static void store(Status status, KXmlSerializer serializer,
			String tag) throws Exception {

		if (status != null) {
			serializer.startTag(KGCUBEResource.NS, tag);
				
			// Services are written before metric groups, whatever order they were read in.
			if (status.getServices() != null) {
				for (Service service : status.getServices()) {
					KService.store(service, serializer, "Service");
				}
			}
			
			if (status.getMetricGroups() != null) {
				for (MetricGroup metricGroup : status.getMetricGroups()) {
					KMetricGroup.store(metricGroup, serializer, "metricGroup");
				}
			}
			
			serializer.endTag(KGCUBEResource.NS, tag);
		}
	}
}
