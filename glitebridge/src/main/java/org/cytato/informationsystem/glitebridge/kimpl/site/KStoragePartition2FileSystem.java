/*
 * Reads and writes the link between a storage partition and a file system, an XML element carried
 * entirely by two attributes in the KGCUBEResource.NS namespace. load takes StoragePartitionName
 * and FileSystemName from the current start tag and then consumes events up to the closing
 * rootTag; store opens rootTag, adds whichever names are set and closes it.
 */
package org.cytato.informationsystem.glitebridge.kimpl.site;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.site.StoragePartition2FileSystem;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;

public class KStoragePartition2FileSystem {

	/**
 	 * @param kp The XmlPullParser
 	 * @param rootTag
	 * @return storagePartition2FileSystem
	 * @throws Exception
	 */
	public static StoragePartition2FileSystem load(KXmlParser kp,String rootTag) throws Exception {
		
		StoragePartition2FileSystem storagePartition2FileSystem = new StoragePartition2FileSystem();
		boolean done = false;
		
		// Must be called with the parser on this element's START_TAG, as both attributes come from
		// the current event; an absent attribute leaves the matching field unset.
		String storagePartitionName = kp.getAttributeValue(KGCUBEResource.NS,"StoragePartitionName");
		
		if (storagePartitionName!=null)
			storagePartition2FileSystem.setStoragePartitionName(storagePartitionName);
		
		
		String fileSystemName = kp.getAttributeValue(KGCUBEResource.NS,"FileSystemName");
		
		if (fileSystemName!=null)
			storagePartition2FileSystem.setFileSystemName(fileSystemName);
		
			
		
		// Skips all content until the END_TAG named rootTag, comparing only the tag name, and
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
					throw new Exception("Parsing failed at KStoragePartition2FileSystem");
			}
		}
		return storagePartition2FileSystem;
	}


	/**
	 * @param storagePartition2FileSystem 
	 * @param serializer 
	 * @param rootTag
	 * @throws Exception
	 */
	public static void store(StoragePartition2FileSystem storagePartition2FileSystem,KXmlSerializer serializer,String rootTag) throws Exception  
	{	
		// Null input emits nothing; otherwise each attribute is written only when its value is
		// non-null.
		if (storagePartition2FileSystem!=null ){
			
			serializer.startTag(KGCUBEResource.NS, rootTag);
			if (storagePartition2FileSystem.getStoragePartitionName()!=null)
				serializer.attribute(KGCUBEResource.NS, "StoragePartitionName",storagePartition2FileSystem.getStoragePartitionName());
			
			if (storagePartition2FileSystem.getFileSystemName()!=null)
				serializer.attribute(KGCUBEResource.NS, "FileSystemName",storagePartition2FileSystem.getFileSystemName());
			
			serializer.endTag(KGCUBEResource.NS, rootTag);
			
		}
	}
}
