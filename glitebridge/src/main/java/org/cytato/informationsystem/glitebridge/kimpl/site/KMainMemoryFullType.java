/*
 * Reads and writes the full main-memory description by reusing the base main-memory loader and
 * writer in KMainMemoryType and supplying only the two extra attributes RAMAvailable and
 * VirtualAvailable. Each method builds an anonymous hook object and hands it to the base method,
 * and neither hook adds child tags.
 */
package org.cytato.informationsystem.glitebridge.kimpl.site;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.kimpl.ExtraParser;
import org.cytato.informationsystem.glitebridge.kimpl.ExtraSerializer;
import org.cytato.informationsystem.glitebridge.kimpl.commontype.KMainMemoryType;
import org.cytato.informationsystem.glitebridge.resource.site.MainMemoryFullType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KMainMemoryFullType {

	public static MainMemoryFullType load(KXmlParser parser, String rootTag) throws Exception {

		// The hook owns the new MainMemoryFullType as object, and the setters below write into
		// that instance.
		ExtraParser<MainMemoryFullType> extraParser = new ExtraParser<MainMemoryFullType>(new MainMemoryFullType()) {

			@Override
			public void parseExtraAttributes(KXmlParser parser) throws Exception {
				String attribute;
				attribute = parser.getAttributeValue(KGCUBEResource.NS, "RAMAvailable");
				// A missing attribute leaves its field untouched. Text that is not a decimal
				// integer, such as "2GB", makes Integer.valueOf throw NumberFormatException, which
				// aborts the load.
				if (attribute != null) {
					this.object.setRAMAvailable(Integer.valueOf(attribute));
				}
				attribute = parser.getAttributeValue(KGCUBEResource.NS, "VirtualAvailable");
				if (attribute != null) {
					this.object.setVirtualAvailable(Integer.valueOf(attribute));
				}
			}

			@Override
			public void parseExtraTags(KXmlParser parser) throws Exception {
			}

		};

		// The cast holds only if KMainMemoryType.load returns a MainMemoryFullType.
		return (MainMemoryFullType) KMainMemoryType.load(parser, rootTag, extraParser);
	}

	public static void store(MainMemoryFullType mainMemoryFullType, KXmlSerializer serializer, String rootTag) throws Exception {
		// A null argument writes nothing. Both attributes are written on every call, although load
		// treats them as optional.
		if (mainMemoryFullType != null) {

			ExtraSerializer<MainMemoryFullType> extraSerializer = new ExtraSerializer<MainMemoryFullType>() {

				@Override
				public void serializeExtraAttributes(KXmlSerializer serializer, MainMemoryFullType t) throws Exception {
					serializer.attribute(KGCUBEResource.NS, "RAMAvailable", String.valueOf(t.getRAMAvailable()));
					serializer.attribute(KGCUBEResource.NS, "VirtualAvailable", String.valueOf(t.getVirtualAvailable()));
				}

				@Override
				public void serializeExtraTags(KXmlSerializer serializer, MainMemoryFullType t) throws Exception {
				}

			};

			KMainMemoryType.store(mainMemoryFullType, serializer, rootTag, extraSerializer);
		}
	}

}
