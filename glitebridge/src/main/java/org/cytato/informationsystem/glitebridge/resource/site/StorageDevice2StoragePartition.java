package org.cytato.informationsystem.glitebridge.resource.site;

/**
 * Holder for the StorageDevice2StoragePartition data harvested from the BDII; a null field is unset.
 */
public class StorageDevice2StoragePartition {

	/**
	 * The names are stored as given. Nothing checks that a device or partition with that name
	 * exists.
	 */
	private String storageDeviceName;
	private String storagePartitionName;

	public StorageDevice2StoragePartition() {
	}

	public String getStorageDeviceName() {
		return storageDeviceName;
	}

	public void setStorageDeviceName(String storageDeviceName) {
		this.storageDeviceName = storageDeviceName;
	}

	public String getStoragePartitionName() {
		return storagePartitionName;
	}

	public void setStoragePartitionName(String storagePartitionName) {
		this.storagePartitionName = storagePartitionName;
	}

}
