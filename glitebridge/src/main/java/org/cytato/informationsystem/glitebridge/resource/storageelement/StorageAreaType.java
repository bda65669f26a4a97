/*
 * Describes one storage area of a storage element as a plain mutable bean: a path, an area type
 * from StorageElement.SATypeEnum, an ACL, a local ID and a set of size and count figures. Each
 * field is read and written only through its own getter and setter, with no checks between fields.
 */
package org.cytato.informationsystem.glitebridge.resource.storageelement;

import org.cytato.informationsystem.glitebridge.resource.StorageElement;
import org.cytato.informationsystem.glitebridge.resource.commontype.ACLType;

public class StorageAreaType {
	
	private String path;
	
	private StorageElement.SATypeEnum type;
	
	/**
	 * Numeric limits are boxed Long, so each stays null until set, and unboxing a null into a long
	 * throws NullPointerException.
	 */
	private Long quota;
	
	private Long minFileSize;
	
	private Long maxFileSize;

	private Long maxData;
	
	private Long maxNumFiles;
	
	private Long maxPinDuration;
	
	/**
	 * usedSpace and availableSpace are stored independently; nothing here ties their sum to quota
	 * or checks minFileSize against maxFileSize.
	 */
	private Long usedSpace;
	
	private Long availableSpace;
	
	private ACLType acl;
	
	private String localID;
	
	/**
	 * Get and Set method
	 */
	public ACLType getACL() {
		return acl;
	}

	public void setACL(ACLType acl) {
		this.acl = acl;
	}

	public Long getAvailableSpace() {
		return availableSpace;
	}

	public void setAvailableSpace(Long availableSpace) {
		this.availableSpace = availableSpace;
	}

	public String getLocalID() {
		return localID;
	}

	public void setLocalID(String localID) {
		this.localID = localID;
	}

	public Long getMaxData() {
		return maxData;
	}

	public void setMaxData(Long maxData) {
		this.maxData = maxData;
	}

	public Long getMaxFileSize() {
		return maxFileSize;
	}

	public void setMaxFileSize(Long maxFileSize) {
		this.maxFileSize = maxFileSize;
	}

	public Long getMaxNumFiles() {
		return maxNumFiles;
	}

	public void setMaxNumFiles(Long maxNumFiles) {
		this.maxNumFiles = maxNumFiles;
	}

	public Long getMaxPinDuration() {
		return maxPinDuration;
	}

	public void setMaxPinDuration(Long maxPinDuration) {
		this.maxPinDuration = maxPinDuration;
	}

	public Long getMinFileSize() {
		return minFileSize;
	}

	public void setMinFileSize(Long minFileSize) {
		this.minFileSize = minFileSize;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Long getQuota() {
		return quota;
	}

	public void setQuota(Long quota) {
		this.quota = quota;
	}

	public StorageElement.SATypeEnum getType() {
		return type;
	}

	public void setType(StorageElement.SATypeEnum type) {
		this.type = type;
	}

	public Long getUsedSpace() {
		return usedSpace;
	}

	public void setUsedSpace(Long usedSpace) {
		this.usedSpace = usedSpace;
	}
	
}
