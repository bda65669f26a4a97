/*
 * Converts a StorageElements container, a list of StorageElementID text children, between XML and
 * its object form. load appends each ID in document order until the closing rootTag, and store
 * writes the wrapper element with one child per ID.
 */
package org.cytato.informationsystem.glitebridge.kimpl.site;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.site.StorageElements;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;

public class KStorageElements {

	/**
 	 * @param kp The XmlPullParser
 	 * @param rootTag
	 * @return storageElements
	 * @throws Exception
	 */
	public static StorageElements load(KXmlParser kp,String rootTag) throws Exception {
		
		StorageElements storageElements = new StorageElements();
		boolean done = false;
		
		String tag = "";
		
		while (!done) {
			int next = kp.next();
			switch (next) {
				case XmlPullParser.START_TAG:
					// Start tags with other names are passed over, while their descendants are
					// still visited by this loop.
					tag = kp.getName();
					
					if (tag.equals("StorageElementID")){
						storageElements.getStorageElementID().add(kp.nextText());
					}	
					break;
				case XmlPullParser.END_TAG:
					String name = kp.getName();
					if (name.equals(rootTag))
						done = true;
				break;
				// Ending the input before the closing rootTag is reported as a failure rather than
				// returning a partial list.
				case XmlPullParser.END_DOCUMENT:
					throw new Exception("Parsing failed at KStorageElements");
			}
		}
		return storageElements;
	}


	/**
	 * @param storageElements 
	 * @param serializer 
	 * @param rootTag
	 * @throws Exception
	 */
	public static void store(StorageElements storageElements,KXmlSerializer serializer,String rootTag) throws Exception  
	{	
		if (storageElements!=null ){
			
			// The wrapper is written even when the list is empty, giving an empty rootTag element
			// that load reads back as an empty list.
			serializer.startTag(KGCUBEResource.NS, rootTag);
			
			if (storageElements.getStorageElementID()!=null)
				for (String storageElementID : storageElements.getStorageElementID())
					serializer.startTag(KGCUBEResource.NS, "StorageElementID").
					text(storageElementID).
					endTag(KGCUBEResource.NS, "StorageElementID"); 
			
			serializer.endTag(KGCUBEResource.NS, rootTag);
			
		}
	}
}
