/*
 * Reads and writes a processor element held in five attributes: Vendor, Model, ClockSpeed,
 * InstructionSet and OtherDescription. ClockSpeed is a long and the others are strings. An
 * optional ExtraParser supplies the object and handles further attributes and child tags, and an
 * optional ExtraSerializer appends its own after the built-in attributes. Without them, children
 * are skipped on load and none are written.
 */
package org.cytato.informationsystem.glitebridge.kimpl.commontype;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.kimpl.ExtraParser;
import org.cytato.informationsystem.glitebridge.kimpl.ExtraSerializer;
import org.cytato.informationsystem.glitebridge.resource.commontype.ProcessorType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KProcessorType {

	@SuppressWarnings("unchecked")
	public static <T extends ProcessorType> T load(KXmlParser parser, String tag, ExtraParser<T>... list) throws Exception {
		String value;
		ExtraParser<T> extraParser = null;		
		T processorType = null;
		
		// Only list[0] is used. Its getObject result becomes the returned instance, so a subclass
		// can collect the extra data.
		if (list != null && list.length > 0){
			extraParser = list[0];
			processorType = (T) extraParser.getObject();
		}
		else {
			processorType = (T) new ProcessorType();
		}
		
		value = parser.getAttributeValue(KGCUBEResource.NS, "Vendor");
		if (value != null)
			processorType.setVendor(value);
		
		value = parser.getAttributeValue(KGCUBEResource.NS, "Model");
		if (value != null)
			processorType.setModel(value);
		
		value = parser.getAttributeValue(KGCUBEResource.NS, "ClockSpeed");
		// ClockSpeed="2400" gives 2400L; a non-numeric value throws NumberFormatException and
		// aborts the load.
		if (value != null)
			processorType.setClockSpeed(Long.valueOf(value));
		
		value = parser.getAttributeValue(KGCUBEResource.NS, "InstructionSet");
		if (value != null)
			processorType.setInstructionSet(value);
	
		value = parser.getAttributeValue(KGCUBEResource.NS, "OtherDescription");
		if (value != null)
			processorType.setOtherDescription(value);
		
		// Must run before parser.next, while the start tag and its attributes are still current.
		if(extraParser != null)
			extraParser.parseExtraAttributes(parser);
		
		while (true) {
			switch (parser.next()) {
				case KXmlParser.START_TAG: {
					// Each start tag met after the opening one goes to the extra parser. Without
					// one, every child is ignored until the matching end tag.
					if(extraParser != null) 
						extraParser.parseExtraTags(parser);				
					break;
				}
				case KXmlParser.END_TAG: {
					String endTagName = parser.getName();
					if(endTagName.equals(tag))
						return processorType;
					break;
				}
				case KXmlParser.END_DOCUMENT: {
					throw new Exception("Parsing failed at KProcessorType");
				}
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	public static <T extends ProcessorType> void store(T processorType, KXmlSerializer serializer, String tag, ExtraSerializer<T>... list) throws Exception {
		if(processorType == null)
			return;
		
		ExtraSerializer<T> extraSerializer = null;
		
		if (list != null && list.length > 0)
			extraSerializer = list[0];
	
		serializer.startTag(KGCUBEResource.NS, tag);
		
		if(processorType.getVendor() != null)
			serializer.attribute(KGCUBEResource.NS, "Vendor", processorType.getVendor());
			
		if(processorType.getModel() != null)
			serializer.attribute(KGCUBEResource.NS, "Model", processorType.getModel());
		
		// String.valueOf writes 2400L as "2400", the same form load parses back.
		if(processorType.getClockSpeed() != null)
			serializer.attribute(KGCUBEResource.NS, "ClockSpeed", String.valueOf(processorType.getClockSpeed()));
		
		if(processorType.getInstructionSet() != null)
			serializer.attribute(KGCUBEResource.NS, "InstructionSet", processorType.getInstructionSet());	
		
		if(processorType.getOtherDescription() != null)
			serializer.attribute(KGCUBEResource.NS, "OtherDescription", processorType.getOtherDescription());	
		
		// Extra attributes are written before extra tags, because the serializer refuses
		// attributes once child content has begun.
		if(extraSerializer != null) {
			extraSerializer.serializeExtraAttributes(serializer, processorType);
			extraSerializer.serializeExtraTags(serializer, processorType);
		}
		
		serializer.endTag(KGCUBEResource.NS, tag);
	}	
	
	
	
}
