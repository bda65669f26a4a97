package org.cytato.informationsystem.glitebridge.resource.site;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for the StorageElements data harvested from the BDII; a null field is unset, and the lists start empty.
 */
public class StorageElements {

	/**
	 * There is no setter. IDs are only added through the list that getStorageElementID returns.
	 */
	private List<String> storageElementID = new ArrayList<String>();

	public StorageElements() {
	}

	public List<String> getStorageElementID() {
		return storageElementID;
	}

}
