/*
 * Converts a site description between its XML form and a SiteType object using the kXML pull
 * parser and serializer. load reads the UniqueID attribute of the element under the parser, then
 * walks its children, copying text elements into fields and handing nested elements to the
 * matching K* loaders. Each of those loaders consumes its element through its own end tag before
 * control returns here. store writes the same element names back in a fixed order and delegates
 * nested parts to the same helper classes' store methods, so its output uses the names load
 * recognises.
 */
package org.cytato.informationsystem.glitebridge.kimpl.site;

import java.net.URI;

import org.cytato.common.resources.kxml.KGCUBEResource;
import org.cytato.informationsystem.glitebridge.kimpl.status.KStatus;
import org.cytato.informationsystem.glitebridge.resource.site.CESEBindType;
import org.cytato.informationsystem.glitebridge.resource.site.HostType;
import org.cytato.informationsystem.glitebridge.resource.site.Service2ServiceType;
import org.cytato.informationsystem.glitebridge.resource.site.ServiceType;
import org.cytato.informationsystem.glitebridge.resource.site.SiteType;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;

/**
 * Has no fields; each call works only on the parser or serializer it is given.
 */
public class KSiteType {

	/**
 	 * @param kp The XmlPullParser
 	 * @param rootTag
	 * @return siteType
	 * @throws Exception
	 */
	public static SiteType load(KXmlParser kp,String rootTag) throws Exception  
	{
		SiteType siteType = new SiteType();
		boolean done = false;
		String tag;
		
		tag = "";
		
		// The parser must be on the START_TAG of the site element when load is called, since
		// UniqueID is read from the current event before any call to next(); it is looked up in
		// the KGCUBEResource.NS namespace, so an attribute outside it leaves the ID unset.
		String uniqueID = kp.getAttributeValue(KGCUBEResource.NS,"UniqueID");
		
		if (uniqueID!=null)
			siteType.setUniqueID(uniqueID);
		
		// Loops event by event until the END_TAG named rootTag. Children may come in any order:
		// single-valued ones overwrite earlier values so the last occurrence wins, and repeated
		// list elements such as Sponsor or Host append in document order.
		while (!done) {
			int next = kp.next();
			switch (next) {
				case XmlPullParser.START_TAG:
					tag = kp.getName();
					
					// nextText leaves the parser on the child's own end tag, so that END_TAG is
					// stepped over by the next call to next() and never reaches the END_TAG case
					// below.
					if (tag.equals("Name")){
						siteType.setName(kp.nextText());
					}else 
					
					if (tag.equals("Description")){
						siteType.setDescription(kp.nextText());
					}else 
					
					if (tag.equals("UserSupportContact")){
						siteType.setUserSupportContact(kp.nextText());
					}else 
					
					if (tag.equals("SysAdminContact")){
						siteType.setSysAdminContact(kp.nextText());
					}else 
					
					if (tag.equals("SecurityContact")){
						siteType.setSecurityContact(kp.nextText());
					}else 
					
					if (tag.equals("Location")){
						siteType.setLocation(kp.nextText());
					}else 
					
					if (tag.equals("Latitude")){
						// Text such as "45.5" becomes 45.5, while a value that is not a decimal
						// number makes the Double constructor throw NumberFormatException, which
						// aborts the whole load.
						siteType.setLatitude(new Double(kp.nextText()));
					}else 
					
					if (tag.equals("Longitude")){
						siteType.setLongitude(new Double(kp.nextText()));
					}else 
					
					if (tag.equals("Web")){
						// URI.create throws IllegalArgumentException for text that is not valid
						// URI syntax.
						siteType.setWeb(URI.create(kp.nextText()));
					}else 
					
					if (tag.equals("Sponsor")){
						siteType.getSponsor().add(kp.nextText());
					}else 

					if (tag.equals("OtherInfo")){
						siteType.getOtherInfo().add(kp.nextText());
					}else 
					
					if (tag.equals("Clusters")){
						// Nested loaders take over the parser and return only after their own
						// closing tag, so this loop resumes at the next sibling.
						siteType.setClusters(KClusters.load(kp,"Clusters"));
					}else
						
					if (tag.equals("StorageElements")){
						siteType.setStorageElements(KStorageElements.load(kp,"StorageElements"));
					}else
						
					if (tag.equals("Service")){
						siteType.getService().add(KServiceType.load(kp,"Service"));
					}else
						
					if (tag.equals("CESEBind")){
						siteType.getCESEBind().add(KCESEBindType.load(kp,"CESEBind"));
					}else
						
					if (tag.equals("Service2Service")){
						siteType.getService2Service().add(KService2ServiceType.load(kp,"Service2Service"));
					}else
						
					if (tag.equals("Host")){
						siteType.getHost().add(KHostType.load(kp,"Host"));
					}else
						
					if (tag.equals("Status")){
						siteType.setStatus(KStatus.load(kp,"Status"));
					}	
					
					// A start tag matching none of the names above is not consumed, so its
					// descendants are still visited by this loop and any of them with a known name
					// is read as a site field.
					break;
				case XmlPullParser.END_TAG:
					String name = kp.getName();
					if (name.equals(rootTag))
						done = true;
					
				break;
				case XmlPullParser.END_DOCUMENT:
					// Reaching the end of input before the closing rootTag means the element was
					// cut short, so the partial object is discarded by throwing.
					throw new Exception("Parsing failed at KSiteType");
			}
		}
		
		return siteType;
	}

	/**
	 * @param siteType 
	 * @param serializer 
	 * @param rootTag
	 * @throws Exception
	 */
	public static void store(SiteType siteType,KXmlSerializer serializer,String rootTag) throws Exception  
	{	
		// A null site writes nothing at all, not even an empty rootTag element.
		if (siteType!=null ){
			
			serializer.startTag(KGCUBEResource.NS, rootTag).
						attribute(KGCUBEResource.NS, "UniqueID",siteType.getUniqueID());
			
			// Each optional scalar is emitted only when non-null, so fields that load never set
			// stay absent in the output.
			if (siteType.getName()!=null){
				serializer.startTag(KGCUBEResource.NS, "Name").
				text(siteType.getName()).
				endTag(KGCUBEResource.NS, "Name");
			}
			
			if (siteType.getDescription()!=null){
				serializer.startTag(KGCUBEResource.NS, "Description").
				text(siteType.getDescription()).
				endTag(KGCUBEResource.NS, "Description");
			}
			
			if (siteType.getUserSupportContact()!=null){
				serializer.startTag(KGCUBEResource.NS, "UserSupportContact").
				text(siteType.getUserSupportContact()).
				endTag(KGCUBEResource.NS, "UserSupportContact");
			}
			
			if (siteType.getSysAdminContact()!=null){
				serializer.startTag(KGCUBEResource.NS, "SysAdminContact").
				text(siteType.getSysAdminContact()).
				endTag(KGCUBEResource.NS, "SysAdminContact");
			}
			
			if (siteType.getSecurityContact()!=null){
				serializer.startTag(KGCUBEResource.NS, "SecurityContact").
				text(siteType.getSecurityContact()).
				endTag(KGCUBEResource.NS, "SecurityContact");
			}
			
			if (siteType.getLocation()!=null){
				serializer.startTag(KGCUBEResource.NS, "Location").
				text(siteType.getLocation()).
				endTag(KGCUBEResource.NS, "Location"); 
			}
			
			// String.valueOf gives Java's decimal form of the Double, e.g. 45.5 becomes "45.5",
			// which load parses back.
			if (siteType.getLatitude()!=null){
				serializer.startTag(KGCUBEResource.NS, "Latitude").
					text(String.valueOf(siteType.getLatitude())).
					endTag(KGCUBEResource.NS, "Latitude"); 
			}
			
			if (siteType.getLongitude()!=null){
				serializer.startTag(KGCUBEResource.NS, "Longitude").
					text(String.valueOf(siteType.getLongitude())).
					endTag(KGCUBEResource.NS, "Longitude"); 
			}
			
			if (siteType.getWeb()!=null){
				serializer.startTag(KGCUBEResource.NS, "Web").
					text(siteType.getWeb().toString()).
					endTag(KGCUBEResource.NS, "Web"); 
			}
			
			// List fields emit one element per entry; an empty list produces no elements.
			if (siteType.getSponsor()!=null){
				for (String sponsor : siteType.getSponsor())
					serializer.startTag(KGCUBEResource.NS, "Sponsor").
					text(sponsor).
					endTag(KGCUBEResource.NS, "Sponsor"); 
			}
			
			if (siteType.getOtherInfo()!=null){
				for (String otherInfo : siteType.getOtherInfo())
					serializer.startTag(KGCUBEResource.NS, "OtherInfo").
					text(otherInfo).
					endTag(KGCUBEResource.NS, "OtherInfo"); 
			}
			
			// Nested parts follow the text elements in the order Clusters, StorageElements,
			// Service, CESEBind, Service2Service, Host, Status, while load accepts them in any
			// order.
			if (siteType.getClusters()!=null)
				KClusters.store(siteType.getClusters(),serializer,"Clusters");
			
			if (siteType.getStorageElements()!=null)
				KStorageElements.store(siteType.getStorageElements(),serializer,"StorageElements");
			
			if (siteType.getService()!=null)
				for (ServiceType serviceType : siteType.getService())
					KServiceType.store(serviceType,serializer,"Service");
			
			if (siteType.getCESEBind()!=null)
				for (CESEBindType cESEBindType : siteType.getCESEBind())
					KCESEBindType.store(cESEBindType,serializer,"CESEBind");
			
			if (siteType.getService2Service()!=null)
				for (Service2ServiceType service2ServiceType : siteType.getService2Service())
					KService2ServiceType.store(service2ServiceType,serializer,"Service2Service");
			
			if (siteType.getHost()!=null)
				for (HostType hostType : siteType.getHost())
					KHostType.store(hostType,serializer,"Host");
			
			if (siteType.getStatus()!=null)
				KStatus.store(siteType.getStatus(),serializer,"Status");
			
			
			// Closes the element opened with rootTag, the name load waits for to stop.
			serializer.endTag(KGCUBEResource.NS, rootTag);
			
		}
	}
}
