/*
 * Reads and writes a full host architecture by handing the work to KHostArchitectureType and
 * plugging in hooks for the one attribute this type adds, SMTSize. load builds an ExtraParser
 * around a new HostArchitectureFullType and returns whatever KHostArchitectureType.load returns.
 * store does the same with an ExtraSerializer, and only for a non-null object.
 */
package org.cytato.informationsystem.glitebridge.kimpl.site;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.kimpl.ExtraParser;
import org.cytato.informationsystem.glitebridge.kimpl.ExtraSerializer;
import org.cytato.informationsystem.glitebridge.kimpl.commontype.KHostArchitectureType;
import org.cytato.informationsystem.glitebridge.resource.site.HostArchitectureFullType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KHostArchitectureFullType {

	public static HostArchitectureFullType load(KXmlParser parser, String rootTag) throws Exception {

		ExtraParser<HostArchitectureFullType> extraParser = new ExtraParser<HostArchitectureFullType>(
				new HostArchitectureFullType()) {
			// This type adds no child elements, so the tag hook does nothing.
			@Override
			public void parseExtraTags(KXmlParser parser) throws Exception {
			}

			@Override
			public void parseExtraAttributes(KXmlParser parser) throws Exception {

				String attribute;
				attribute = parser.getAttributeValue(KGCUBEResource.NS, "SMTSize");
				// object is the HostArchitectureFullType given to the ExtraParser constructor. A
				// non-numeric SMTSize throws NumberFormatException.
				if (attribute != null)
					object.setSMTSize(Integer.valueOf(attribute));

			}

		};

		return KHostArchitectureType.load(parser, rootTag, extraParser);

	}

	public static void store(HostArchitectureFullType object, KXmlSerializer serializer, String rootTag)
			throws Exception {

		if (object != null) {
			ExtraSerializer<HostArchitectureFullType> extraSerializer = new ExtraSerializer<HostArchitectureFullType>() {

				@Override
				public void serializeExtraTags(KXmlSerializer serializer, HostArchitectureFullType object)
						throws Exception {
				}

				@Override
				public void serializeExtraAttributes(KXmlSerializer serializer, HostArchitectureFullType object)
						throws Exception {

					// The extra attribute is written whenever store runs on a non-null object,
					// with no check on its value.
					serializer.attribute(KGCUBEResource.NS, "SMTSize", String.valueOf(object.getSMTSize()));

				}

			};

			KHostArchitectureType.store(object, serializer, rootTag, extraSerializer);
		}

	}
}
