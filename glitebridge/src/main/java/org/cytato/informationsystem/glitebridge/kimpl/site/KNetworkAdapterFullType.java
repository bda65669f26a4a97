/*
 * Reads and writes the full network-adapter description on top of KNetworkAdapterType, which
 * receives anonymous hooks that add the Name, IPAddress and MTU attributes. Loading fills a fresh
 * NetworkAdapterFullType held by the parser hook. Storing hands the base writer a serializer hook
 * that emits the same three attributes, and neither hook handles child tags.
 */
package org.cytato.informationsystem.glitebridge.kimpl.site;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.kimpl.ExtraParser;
import org.cytato.informationsystem.glitebridge.kimpl.ExtraSerializer;
import org.cytato.informationsystem.glitebridge.kimpl.commontype.KNetworkAdapterType;
import org.cytato.informationsystem.glitebridge.resource.site.NetworkAdapterFullType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KNetworkAdapterFullType {

	public static NetworkAdapterFullType load(KXmlParser parser, String rootTag) throws Exception {

		ExtraParser<NetworkAdapterFullType> extraParser = new ExtraParser<NetworkAdapterFullType>(new NetworkAdapterFullType()) {

			@Override
			public void parseExtraAttributes(KXmlParser parser) throws Exception {
				String attribute;
				attribute = parser.getAttributeValue(KGCUBEResource.NS, "Name");
				// Name and IPAddress are copied as raw strings without any format check, and only
				// MTU is converted.
				if (attribute != null) {
					this.object.setName(attribute);
				}
				attribute = parser.getAttributeValue(KGCUBEResource.NS, "IPAddress");
				if (attribute != null) {
					this.object.setIPAddress(attribute);
				}
				attribute = parser.getAttributeValue(KGCUBEResource.NS, "MTU");
				// A non-numeric MTU such as "auto" makes Integer.valueOf throw
				// NumberFormatException, which ends the load.
				if (attribute != null) {
					this.object.setMTU(Integer.valueOf(attribute));
				}
			}

			@Override
			public void parseExtraTags(KXmlParser parser) throws Exception {
			}

		};

		// The cast holds only if KNetworkAdapterType.load returns a NetworkAdapterFullType.
		return (NetworkAdapterFullType) KNetworkAdapterType.load(parser, rootTag, extraParser);
	}

	public static void store(NetworkAdapterFullType networkAdapterFullType, KXmlSerializer serializer, String rootTag) throws Exception {
		// Nothing is written for a null adapter.
		if (networkAdapterFullType != null) {

			ExtraSerializer<NetworkAdapterFullType> extraSerializer = new ExtraSerializer<NetworkAdapterFullType>() {

				@Override
				public void serializeExtraAttributes(KXmlSerializer serializer, NetworkAdapterFullType t) throws Exception {
					// All three attributes are written on every call, in the order Name,
					// IPAddress, MTU, and MTU is turned into text with String.valueOf.
					serializer.attribute(KGCUBEResource.NS, "Name", t.getName());
					serializer.attribute(KGCUBEResource.NS, "IPAddress", t.getIPAddress());
					serializer.attribute(KGCUBEResource.NS, "MTU", String.valueOf(t.getMTU()));
				}

				@Override
				public void serializeExtraTags(KXmlSerializer serializer, NetworkAdapterFullType t) throws Exception {
				}

			};

			KNetworkAdapterType.store(networkAdapterFullType, serializer, rootTag, extraSerializer);
		}
	}

}
