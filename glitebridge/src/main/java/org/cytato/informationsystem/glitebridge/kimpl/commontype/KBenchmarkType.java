/*
 * Reads and writes a benchmark element whose two values, SI00 and SF00, are held only in
 * attributes as longs. Child content is skipped on load and never written.
 */
package org.cytato.informationsystem.glitebridge.kimpl.commontype;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.commontype.BenchmarkType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;

public class KBenchmarkType {

	public static BenchmarkType load(KXmlParser parser, String tag) throws Exception {
		String value;
		BenchmarkType benchmarkType = new BenchmarkType();
		
		// Attributes must be read before parser.next moves off the start tag. SI00="1500" gives
		// 1500L, while a non-numeric value throws NumberFormatException.
		value = parser.getAttributeValue(KGCUBEResource.NS, "SI00");
		if (value != null)
			benchmarkType.setSI00(Long.valueOf(value));
		
		value = parser.getAttributeValue(KGCUBEResource.NS, "SF00");
		if (value != null)
			benchmarkType.setSF00(Long.valueOf(value));

		while (true) {
			switch (parser.next()) {
				// Children carry no data here; the loop only runs until the end tag named tag.
				case KXmlParser.START_TAG: {
					break;
				}
				case KXmlParser.END_TAG: {
					String endTagName = parser.getName();
					if(endTagName.equals(tag))
						return benchmarkType;
					break;
				}
				case KXmlParser.END_DOCUMENT: {
					throw new Exception("Parsing failed at KBenchmarkType");
				}
			}
		}
	}
	
	public static void store(BenchmarkType benchmarkType, KXmlSerializer serializer, String tag) throws Exception {
		if(benchmarkType == null)
			return;
		
		// Both attributes follow startTag directly and nothing else is written, so the element is
		// always empty.
		serializer.startTag(KGCUBEResource.NS, tag);
		
		if(benchmarkType.getSI00() != null) {
			serializer.attribute(KGCUBEResource.NS, "SI00", String.valueOf(benchmarkType.getSI00()));
		}
	
		if(benchmarkType.getSF00() != null) {
			serializer.attribute(KGCUBEResource.NS, "SF00", String.valueOf(benchmarkType.getSF00()));
		}
		
		serializer.endTag(KGCUBEResource.NS, tag);		
	}	
}
