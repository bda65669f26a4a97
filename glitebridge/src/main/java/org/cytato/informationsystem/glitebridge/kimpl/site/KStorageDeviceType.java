/*
 * Maps a storage device element to a StorageDeviceType and back, carrying every value as an
 * attribute in the KGCUBEResource.NS namespace: Name and Type as text, TransferRate and Size as
 * integers. load reads the attributes off the current start tag and then discards events up to the
 * closing rootTag; store emits only the attributes that are non-null.
 */
package org.cytato.informationsystem.glitebridge.kimpl.site;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.resource.site.StorageDeviceType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;

public class KStorageDeviceType {

	/**
 	 * @param kp The XmlPullParser
 	 * @param rootTag
	 * @return storageDeviceType
	 * @throws Exception
	 */
	public static StorageDeviceType load(KXmlParser kp,String rootTag) throws Exception {
		
		StorageDeviceType storageDeviceType = new StorageDeviceType();
		boolean done = false;
		
		String name = kp.getAttributeValue(KGCUBEResource.NS,"Name");
		
		if (name!=null)
			storageDeviceType.setName(name);
		
		
		String type = kp.getAttributeValue(KGCUBEResource.NS,"Type");
		
		if (type!=null)
			storageDeviceType.setType(type);
		
		
		// TransferRate and Size must be decimal integers: "512" becomes 512, while "1.5" or a
		// value beyond the int range makes the Integer constructor throw NumberFormatException.
		String transferRate = kp.getAttributeValue(KGCUBEResource.NS,"TransferRate");
		
		if (transferRate!=null)
			storageDeviceType.setTransferRate(new Integer(transferRate));
		
		
		String size = kp.getAttributeValue(KGCUBEResource.NS,"Size");
		
		if (size!=null)
			storageDeviceType.setSize(new Integer(size));
		
		
		while (!done) {
			int next = kp.next();
			switch (next) {
				case XmlPullParser.END_TAG:
					// Reuses the name variable for the end tag name; the Name attribute was
					// already stored above, so overwriting the variable does not change the
					// result.
					name = kp.getName();
					if (name.equals(rootTag))
						done = true;
				break;
				case XmlPullParser.END_DOCUMENT:
					throw new Exception("Parsing failed at KStorageDeviceType");
			}
		}
		return storageDeviceType;
	}


	/**
	 * @param storageDeviceType 
	 * @param serializer 
	 * @param rootTag
	 * @throws Exception
	 */
	public static void store(StorageDeviceType storageDeviceType,KXmlSerializer serializer,String rootTag) throws Exception  
	{	
		if (storageDeviceType!=null ){
			
			serializer.startTag(KGCUBEResource.NS, rootTag);
			if (storageDeviceType.getName()!=null)
				serializer.attribute(KGCUBEResource.NS, "Name",storageDeviceType.getName());
			
			if (storageDeviceType.getType()!=null)
				serializer.attribute(KGCUBEResource.NS, "Type",storageDeviceType.getType());
			
			// String.valueOf turns the Integer back into the digits load parsed, e.g. 512 into
			// "512".
			if (storageDeviceType.getTransferRate()!=null)
				serializer.attribute(KGCUBEResource.NS, "TransferRate",String.valueOf(storageDeviceType.getTransferRate()));
			
			if (storageDeviceType.getSize()!=null)
				serializer.attribute(KGCUBEResource.NS, "Size",String.valueOf(storageDeviceType.getSize()));
			
			serializer.endTag(KGCUBEResource.NS, rootTag);
			
		}
	}
}
