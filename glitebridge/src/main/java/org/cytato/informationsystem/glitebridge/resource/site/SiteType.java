/*
 * Gathers everything recorded for one site: contact and location values, a status object from the
 * status package, and the lists of services, service-to-service links, CE–SE binds and hosts. The
 * Clusters and StorageElements holders start null until they are set. Only service and ceseBind
 * have setters that replace the whole list. The sponsor, otherInfo, service2Service and host lists
 * have getters only, so they are filled by adding to the returned list.
 */
package org.cytato.informationsystem.glitebridge.resource.site;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.cytato.informationsystem.glitebridge.resource.status.Service;
import org.cytato.informationsystem.glitebridge.resource.status.Status;

/**
 * Holder for the Site data harvested from the BDII; a null field is unset, and the lists start empty.
 */
public class SiteType {

	private String uniqueID;
	private String name;
	private String description;
	private String userSupportContact;
	private String sysAdminContact;
	private String securityContact;
	private String location;
	/**
	 * The coordinates are boxed Doubles, so a missing value stays null rather than 0.0. The
	 * harvesting test reads a latitude of 52.35 back for DESY-ZN.
	 */
	private Double latitude;
	private Double longitude;
	private URI web;
	private List<String> sponsor = new ArrayList<String>();
	private List<String> otherInfo = new ArrayList<String>();
	/**
	 * Carries the service and metric-group lists from the status package. It is set apart from the
	 * other fields; the store test attaches it with setStatus after the details have been
	 * harvested.
	 */
	private Status status;
	private List<ServiceType> service = new ArrayList<ServiceType>();
	private List<Service2ServiceType> service2Service = new ArrayList<Service2ServiceType>();
	private List<CESEBindType> ceseBind = new ArrayList<CESEBindType>();
	/**
	 * Unlike the lists, these two holders have no initial value and stay null until their setters
	 * are called.
	 */
	private Clusters clusters;
	private StorageElements storageElements;
	private List<HostType> host = new ArrayList<HostType>();

	public SiteType() {
	}

	public String getUniqueID() {
		return uniqueID;
	}

	public void setUniqueID(String uniqueID) {
		this.uniqueID = uniqueID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUserSupportContact() {
		return userSupportContact;
	}

	public void setUserSupportContact(String userSupportContact) {
		this.userSupportContact = userSupportContact;
	}

	public String getSysAdminContact() {
		return sysAdminContact;
	}

	public void setSysAdminContact(String sysAdminContact) {
		this.sysAdminContact = sysAdminContact;
	}

	public String getSecurityContact() {
		return securityContact;
	}

	public void setSecurityContact(String securityContact) {
		this.securityContact = securityContact;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public URI getWeb() {
		return web;
	}

	public void setWeb(URI web) {
		this.web = web;
	}

	/**
	 * Getter-only lists: callers can add or remove entries but cannot replace the list or set it
	 * to null.
	 */
	public List<String> getSponsor() {
		return sponsor;
	}

	public List<String> getOtherInfo() {
		return otherInfo;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public List<ServiceType> getService() {
		return service;
	}

	/**
	 * Swaps the list reference, so the list passed in is shared with the caller and an edit on
	 * either side shows in both. Passing null makes getService return null.
	 */
	public void setService(List<ServiceType> service) {
		this.service = service;
	}

	public List<Service2ServiceType> getService2Service() {
		return service2Service;
	}

	public List<CESEBindType> getCESEBind() {
		return ceseBind;
	}

	/**
	 * Works like setService: the caller's list becomes this site's list, and null is stored as is.
	 */
	public void setCESEBind(List<CESEBindType> ceseBind) {
		this.ceseBind = ceseBind;
	}

	public Clusters getClusters() {
		return clusters;
	}

	public void setClusters(Clusters clusters) {
		this.clusters = clusters;
	}

	public StorageElements getStorageElements() {
		return storageElements;
	}

	public void setStorageElements(StorageElements storageElements) {
		this.storageElements = storageElements;
	}

	public List<HostType> getHost() {
		return host;
	}

}
