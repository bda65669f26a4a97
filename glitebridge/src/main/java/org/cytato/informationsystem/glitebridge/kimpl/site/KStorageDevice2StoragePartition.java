/*
 * Reads and writes the link between a storage device and a storage partition, an XML element whose
 * only content is two attributes in the KGCUBEResource.NS namespace. load copies StorageDeviceName
 * and StoragePartitionName from the current start tag, then skips ahead to the matching end tag;
 * store writes each attribute only when it is set.
 */
package org.cytato.informationsystem.glitebridge.kimpl.site;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.site.StorageDevice2StoragePartition;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;

public class KStorageDevice2StoragePartition {

	/**
 	 * @param kp The XmlPullParser
 	 * @param rootTag
	 * @return storageDevice2StoragePartition
	 * @throws Exception
	 */
	public static StorageDevice2StoragePartition load(KXmlParser kp,String rootTag) throws Exception {
		
		StorageDevice2StoragePartition storageDevice2StoragePartition = new StorageDevice2StoragePartition();
		boolean done = false;
		
		// Attributes are read before next() is called, so the parser must be on this element's
		// START_TAG on entry.
		String storageDeviceName = kp.getAttributeValue(KGCUBEResource.NS,"StorageDeviceName");
		
		if (storageDeviceName!=null)
			storageDevice2StoragePartition.setStorageDeviceName(storageDeviceName);
		
		
		String storagePartitionName = kp.getAttributeValue(KGCUBEResource.NS,"StoragePartitionName");
		
		if (storagePartitionName!=null)
			storageDevice2StoragePartition.setStoragePartitionName(storagePartitionName);
		
		
		// Any child content is ignored; the loop only looks for the END_TAG named rootTag and
		// throws if the document ends first.
		while (!done) {
			int next = kp.next();
			switch (next) {
				case XmlPullParser.END_TAG:
					String name = kp.getName();
					if (name.equals(rootTag))
						done = true;
				break;
				case XmlPullParser.END_DOCUMENT:
					throw new Exception("Parsing failed at KStorageDevice2StoragePartition");
			}
		}
		return storageDevice2StoragePartition;
	}


	/**
	 * @param storageDevice2StoragePartition 
	 * @param serializer 
	 * @param rootTag
	 * @throws Exception
	 */
	public static void store(StorageDevice2StoragePartition storageDevice2StoragePartition,KXmlSerializer serializer,String rootTag) throws Exception  
	{	
		// Null input writes nothing; a link with both names null still yields an empty rootTag
		// element.
		if (storageDevice2StoragePartition!=null ){
			
			serializer.startTag(KGCUBEResource.NS, rootTag);
			if (storageDevice2StoragePartition.getStorageDeviceName()!=null)
				serializer.attribute(KGCUBEResource.NS, "StorageDeviceName",storageDevice2StoragePartition.getStorageDeviceName());
			
			if (storageDevice2StoragePartition.getStoragePartitionName()!=null)
				serializer.attribute(KGCUBEResource.NS, "StoragePartitionName",storageDevice2StoragePartition.getStoragePartitionName());
			
			serializer.endTag(KGCUBEResource.NS, rootTag);
			
		}
	}
}
