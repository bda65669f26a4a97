/*
 * Maps a storage partition element to a StoragePartitionType and back through attributes in the
 * KGCUBEResource.NS namespace. Name and Size are kept as text, whereas RateRate and WriteRate are
 * parsed as integers. load reads them from the current start tag and then skips to the closing
 * rootTag, and store writes them back onto a single element.
 */
package org.cytato.informationsystem.glitebridge.kimpl.site;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.site.StoragePartitionType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;

public class KStoragePartitionType {

	/**
 	 * @param kp The XmlPullParser
 	 * @param rootTag
	 * @return storagePartitionType
	 * @throws Exception
	 */
	public static StoragePartitionType load(KXmlParser kp,String rootTag) throws Exception {
		
		StoragePartitionType storagePartitionType = new StoragePartitionType();
		boolean done = false;
		
		String name = kp.getAttributeValue(KGCUBEResource.NS,"Name");
		
		if (name!=null)
			storagePartitionType.setName(name);
		
		
		// Size stays a string here, so a value such as "10GB" is accepted unparsed, unlike the
		// integer rates below.
		String size = kp.getAttributeValue(KGCUBEResource.NS,"Size");
		
		if (size!=null)
			storagePartitionType.setSize(size);
		
		
		String rateRate = kp.getAttributeValue(KGCUBEResource.NS,"RateRate");
		
		// A rate that is not a decimal integer, such as "fast", makes the Integer constructor
		// throw NumberFormatException, abandoning the load.
		if (rateRate!=null)
			storagePartitionType.setRateRate(new Integer(rateRate));
		
		
		String writeRate = kp.getAttributeValue(KGCUBEResource.NS,"WriteRate");
		
		if (writeRate!=null)
			storagePartitionType.setWriteRate(new Integer(writeRate));
		
		
		while (!done) {
			int next = kp.next();
			switch (next) {
				case XmlPullParser.END_TAG:
					name = kp.getName();
					if (name.equals(rootTag))
						done = true;
				break;
				case XmlPullParser.END_DOCUMENT:
					throw new Exception("Parsing failed at KStoragePartitionType");
			}
		}
		return storagePartitionType;
	}


	/**
	 * @param storagePartitionType 
	 * @param serializer 
	 * @param rootTag
	 * @throws Exception
	 */
	public static void store(StoragePartitionType storagePartitionType,KXmlSerializer serializer,String rootTag) throws Exception  
	{	
		if (storagePartitionType!=null ){
			
			serializer.startTag(KGCUBEResource.NS, rootTag);
			if (storagePartitionType.getName()!=null)
				serializer.attribute(KGCUBEResource.NS, "Name",storagePartitionType.getName());
			
			if (storagePartitionType.getSize()!=null)
				serializer.attribute(KGCUBEResource.NS, "Size",storagePartitionType.getSize());
			
			// Unlike Name and Size, the two rates are written without a null check, so both
			// attributes appear on every stored element.
			serializer.attribute(KGCUBEResource.NS, "RateRate",String.valueOf(storagePartitionType.getRateRate()));
			
			serializer.attribute(KGCUBEResource.NS, "WriteRate",String.valueOf(storagePartitionType.getWriteRate()));
			
			serializer.endTag(KGCUBEResource.NS, rootTag);
			
		}
	}
}
