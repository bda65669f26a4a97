/*
 * Describes one storage element as a mutable bean: its access and control protocols, storage
 * areas, architecture, sizes, unique ID, information service URI and status. The three lists start
 * empty, so a fresh object returns empty lists rather than null, and callers may add to them
 * through the getters.
 */
package org.cytato.informationsystem.glitebridge.resource.storageelement;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.cytato.informationsystem.glitebridge.resource.StorageElement;
import org.cytato.informationsystem.glitebridge.resource.status.Status;

public class StorageElementType {
	
	/**
	 * Getters hand back this list object itself, so additions by callers change this element's
	 * state directly.
	 */
	private List<SEAccessProtocolType> accessProtocol = new ArrayList<SEAccessProtocolType>();
	
	private StorageElement.SEArchitectureEnum architecture;
	
	private List<SEControlProtocolType> controlProtocol = new ArrayList<SEControlProtocolType>();
	
	/**
	 * Held as java.net.URI, so callers must build a valid URI before calling the setter.
	 */
	private URI informationServiceURL;
	
	/**
	 * Like sizeTotal, this may be null when unset.
	 */
	private Long sizeFree;
	
	private Long sizeTotal;
	
	private List<StorageAreaType> storageArea = new ArrayList<StorageAreaType>();
	
	private String uniqueID;

	private Status status;

	
	/** 
	 * Get and Set method 
	 */
	public List<SEAccessProtocolType> getAccessProtocol() {
		return accessProtocol;
	}

	/**
	 * Stores the caller's reference rather than a copy, so later changes to that list show here;
	 * passing null makes the getter return null.
	 */
	public void setAccessProtocol(List<SEAccessProtocolType> accessProtocol) {
		this.accessProtocol = accessProtocol;
	}

	public StorageElement.SEArchitectureEnum getArchitecture() {
		return architecture;
	}

	public void setArchitecture(StorageElement.SEArchitectureEnum architecture) {
		this.architecture = architecture;
	}

	public List<SEControlProtocolType> getControlProtocol() {
		return controlProtocol;
	}

	public void setControlProtocol(List<SEControlProtocolType> controlProtocol) {
		this.controlProtocol = controlProtocol;
	}

	public URI getInformationServiceURL() {
		return informationServiceURL;
	}

	public void setInformationServiceURL(URI informationServiceURL) {
		this.informationServiceURL = informationServiceURL;
	}

	public Long getSizeFree() {
		return sizeFree;
	}

	public void setSizeFree(Long sizeFree) {
		this.sizeFree = sizeFree;
	}

	public Long getSizeTotal() {
		return sizeTotal;
	}

	public void setSizeTotal(Long sizeTotal) {
		this.sizeTotal = sizeTotal;
	}

	public List<StorageAreaType> getStorageArea() {
		return storageArea;
	}

	public void setStorageArea(List<StorageAreaType> storageArea) {
		this.storageArea = storageArea;
	}

	public String getUniqueID() {
		return uniqueID;
	}

	public void setUniqueID(String uniqueID) {
		this.uniqueID = uniqueID;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

}
