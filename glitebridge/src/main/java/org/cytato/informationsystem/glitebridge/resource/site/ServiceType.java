/*
 * Holds one service entry of a site: identity, type, version, endpoint and status fields, plus an
 * owner list and a data list. The status type is taken from the Site class in the resource
 * package, not from the status package. The owner list can be replaced through setOwner. The data
 * list has no setter, so callers fill it by adding to the list that getData returns.
 */
package org.cytato.informationsystem.glitebridge.resource.site;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.cytato.informationsystem.glitebridge.resource.Site;

/**
 * Holder for the Service data harvested from the BDII; a null field is unset, and the lists start empty.
 */
public class ServiceType {

	private String uniqueID;
	private String name;
	/**
	 * The type is a ServiceTypeOpenEnum object that wraps a free string, so any service-type text
	 * can be kept, not only a fixed set.
	 */
	private ServiceTypeOpenEnum type;
	private String version;
	private URI endpoint;
	private Site.ServiceStatusEnum status;
	private String statusInfo;
	private URI wsdl;
	private URI semantics;
	/**
	 * The start time is kept as raw text, and nothing in this class parses or checks it.
	 */
	private String startTime;
	private List<String> owner = new ArrayList<String>();
	private List<Data> data = new ArrayList<Data>();

	public ServiceType() {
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

	public ServiceTypeOpenEnum getType() {
		return type;
	}

	public void setType(ServiceTypeOpenEnum type) {
		this.type = type;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public URI getEndpoint() {
		return endpoint;
	}

	public void setEndpoint(URI endpoint) {
		this.endpoint = endpoint;
	}

	public Site.ServiceStatusEnum getStatus() {
		return status;
	}

	public void setStatus(Site.ServiceStatusEnum status) {
		this.status = status;
	}

	public String getStatusInfo() {
		return statusInfo;
	}

	public void setStatusInfo(String statusInfo) {
		this.statusInfo = statusInfo;
	}

	public URI getWSDL() {
		return wsdl;
	}

	public void setWSDL(URI wsdl) {
		this.wsdl = wsdl;
	}

	public URI getSemantics() {
		return semantics;
	}

	public void setSemantics(URI semantics) {
		this.semantics = semantics;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public List<String> getOwner() {
		return owner;
	}

	/**
	 * The list reference is replaced, not copied into. Later edits made through the caller's list
	 * show here, and passing null makes getOwner return null.
	 */
	public void setOwner(List<String> owner) {
		this.owner = owner;
	}

	/**
	 * Returns the live list, so adding to it is how the data entries get filled.
	 */
	public List<Data> getData() {
		return data;
	}

}
