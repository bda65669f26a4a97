/*
 * Reads and writes the full processor description by passing KProcessorType anonymous hooks that
 * handle four cache-size attributes: CacheL1, CacheL1I, CacheL1D and CacheL2. The parser hook
 * fills a fresh ProcessorFullType as each attribute is found. The serializer hook emits the same
 * four names in the same order, and neither hook adds child tags.
 */
package org.cytato.informationsystem.glitebridge.kimpl.site;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.kimpl.ExtraParser;
import org.cytato.informationsystem.glitebridge.kimpl.ExtraSerializer;
import org.cytato.informationsystem.glitebridge.kimpl.commontype.KProcessorType;
import org.cytato.informationsystem.glitebridge.resource.site.ProcessorFullType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KProcessorFullType {

	public static ProcessorFullType load(KXmlParser parser, String rootTag) throws Exception {

		ExtraParser<ProcessorFullType> extraParser = new ExtraParser<ProcessorFullType>(new ProcessorFullType()) {

			@Override
			public void parseExtraAttributes(KXmlParser parser) throws Exception {
				// Each attribute is independent, so any subset may be present and absent ones
				// leave their fields unset. A value like "512" becomes 512, while "512KB" throws
				// NumberFormatException and aborts the whole load.
				String attribute;
				attribute = parser.getAttributeValue(KGCUBEResource.NS, "CacheL1");
				if (attribute != null) {
					this.object.setCacheL1(Integer.valueOf(attribute));
				}
				attribute = parser.getAttributeValue(KGCUBEResource.NS, "CacheL1I");
				if (attribute != null) {
					this.object.setCacheL1I(Integer.valueOf(attribute));
				}
				attribute = parser.getAttributeValue(KGCUBEResource.NS, "CacheL1D");
				if (attribute != null) {
					this.object.setCacheL1D(Integer.valueOf(attribute));
				}
				attribute = parser.getAttributeValue(KGCUBEResource.NS, "CacheL2");
				if (attribute != null) {
					this.object.setCacheL2(Integer.valueOf(attribute));
				}
			}

			@Override
			public void parseExtraTags(KXmlParser parser) throws Exception {
			}

		};

		// The cast holds only if KProcessorType.load returns a ProcessorFullType.
		return (ProcessorFullType) KProcessorType.load(parser, rootTag, extraParser);
	}

	public static void store(ProcessorFullType processorFullType, KXmlSerializer serializer, String rootTag) throws Exception {
		// Nothing is written for a null processor.
		if (processorFullType != null) {

			ExtraSerializer<ProcessorFullType> extraSerializer = new ExtraSerializer<ProcessorFullType>() {

				@Override
				public void serializeExtraAttributes(KXmlSerializer serializer, ProcessorFullType t) throws Exception {
					// All four attributes are written each time. A document loaded with some of
					// them missing therefore gains them on store, carrying whatever the getters
					// return.
					serializer.attribute(KGCUBEResource.NS, "CacheL1", String.valueOf(t.getCacheL1()));
					serializer.attribute(KGCUBEResource.NS, "CacheL1I", String.valueOf(t.getCacheL1I()));
					serializer.attribute(KGCUBEResource.NS, "CacheL1D", String.valueOf(t.getCacheL1D()));
					serializer.attribute(KGCUBEResource.NS, "CacheL2", String.valueOf(t.getCacheL2()));
				}

				@Override
				public void serializeExtraTags(KXmlSerializer serializer, ProcessorFullType t) throws Exception {
				}

			};

			KProcessorType.store(processorFullType, serializer, rootTag, extraSerializer);
		}
	}

}
