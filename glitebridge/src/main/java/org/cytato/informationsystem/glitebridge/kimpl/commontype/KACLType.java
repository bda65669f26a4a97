/*
 * Maps an element to an ACLType whose rules are the text of its Rule children in document order,
 * and writes them back the same way.
 */
package org.cytato.informationsystem.glitebridge.kimpl.commontype;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.commontype.ACLType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KACLType {

	public static ACLType load(KXmlParser parser, String tag) throws Exception {
		ACLType aclType = new ACLType();

		String startTagName = "";
		while (true) {
			switch (parser.next()) {
				case KXmlParser.START_TAG: {
					startTagName = parser.getName();
					
					// Any other child name is skipped. Repeated Rule elements each add one entry,
					// duplicates included.
					if (startTagName.equals("Rule")){
						String value = parser.nextText();
						aclType.getRule().add(value);
					}
					break;
				}
				case KXmlParser.END_TAG: {
					String endTagName = parser.getName();
					if(endTagName.equals(tag))
						return aclType;
					break;
				}
				case KXmlParser.END_DOCUMENT: {
					throw new Exception("Parsing failed at KACLType");
				}
			}
		}
	}
	
	public static void store(ACLType aclType, KXmlSerializer serializer, String tag) throws Exception {
		if(aclType == null)
			return;
		
		serializer.startTag(KGCUBEResource.NS, tag);
			
		// An empty rule list still writes the opening and closing tags, giving an element with no
		// children.
		if(aclType.getRule().size() != 0){
			for (String rule : aclType.getRule()) {
				serializer.startTag(KGCUBEResource.NS, "Rule").text(rule).endTag(KGCUBEResource.NS, "Rule");	
			}	
		}
		serializer.endTag(KGCUBEResource.NS, tag);
	}	
}
