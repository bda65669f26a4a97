package org.cytato.informationsystem.glitebridge.resource.site;

/**
 * Holder for the StoragePartition2FileSystem data harvested from the BDII; a null field is unset.
 */
public class StoragePartition2FileSystem {

	/**
	 * The names are stored as given. Nothing checks that a partition or file system with that name
	 * exists.
	 */
	private String storagePartitionName;
	private String fileSystemName;

	public StoragePartition2FileSystem() {
	}

	public String getStoragePartitionName() {
		return storagePartitionName;
	}

	public void setStoragePartitionName(String storagePartitionName) {
		this.storagePartitionName = storagePartitionName;
	}

	public String getFileSystemName() {
		return fileSystemName;
	}

	public void setFileSystemName(String fileSystemName) {
		this.fileSystemName = fileSystemName;
	}

}
