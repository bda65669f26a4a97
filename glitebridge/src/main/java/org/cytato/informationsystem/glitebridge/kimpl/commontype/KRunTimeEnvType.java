/*
 * Converts a run-time environment between XML and object form: load walks the events inside the
 * root element and appends the text of each Variable child to the object's list, and store writes
 * that list back as Variable children in the KGCUBEResource namespace, in list order.
 */
package org.cytato.informationsystem.glitebridge.kimpl.commontype;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.commontype.RunTimeEnvType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KRunTimeEnvType {

	public static RunTimeEnvType load(KXmlParser parser, String rootTag) throws Exception {

		RunTimeEnvType object = new RunTimeEnvType();

		String tag = "";
		while (true) {
			switch (parser.next()) {
			case KXmlParser.START_TAG:
				tag = parser.getName();
				// nextText leaves the parser on the Variable end tag, so the END_TAG case never
				// sees it; for example, children A then B give the list [A, B].
				if (tag.equals("Variable"))
					object.getVariable().add(parser.nextText());

				break;
			case KXmlParser.END_TAG:
				if (parser.getName().equals(rootTag))
					return object;
				break;
			case KXmlParser.END_DOCUMENT:
				throw new Exception("Parsing failed at KRunTimeEnvType");
			}
		}

	}

	public static void store(RunTimeEnvType object, KXmlSerializer serializer, String rootTag) throws Exception {

		if (object != null) {
			serializer.startTag(KGCUBEResource.NS, rootTag);

			if (object.getVariable().size() != 0)
				for (String t : object.getVariable()) {
					serializer.startTag(KGCUBEResource.NS, "Variable").text(t).endTag(KGCUBEResource.NS, "Variable");
				}
			serializer.endTag(KGCUBEResource.NS, rootTag);

		}

	}
}
