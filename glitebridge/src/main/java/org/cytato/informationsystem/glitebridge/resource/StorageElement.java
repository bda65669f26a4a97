/*
 * Holds a StorageElementType through a getter and setter, and defines four enums of fixed text
 * values for a storage element. Most constants print their own name. The two exceptions are
 * org_edg_SE, which prints org.edg.SE, and VOLATILE, which prints volatile; for these, valueOf of
 * the printed text fails.
 */
package org.cytato.informationsystem.glitebridge.resource;

import org.cytato.informationsystem.glitebridge.resource.storageelement.StorageElementType;

public abstract class StorageElement {

	public enum ServiceStatusEnum {

		gsiftp {
			public String toString() {
				return "gsiftp";
			}
		},

		nfs {
			public String toString() {
				return "nfs";
			}
		},
		afs {
			public String toString() {
				return "afs";
			}
		},
		rfio {
			public String toString() {
				return "rfio";
			}
		},
		gsirfio {
			public String toString() {
				return "gsirfio";
			}
		},
		dcap {
			public String toString() {
				return "dcap";
			}
		},
		gsidcap {
			public String toString() {
				return "gsidcap";
			}
		},
		root {
			public String toString() {
				return "root";
			}
		},
		https {
			public String toString() {
				return "https";
			}
		},
		other {
			public String toString() {
				return "other";
			}
		}
	}

	public enum SEControlProtocolEnum {

		SRM {
			public String toString() {
				return "SRM";
			}
		},

		/**
		 * Dots are not allowed in Java identifiers, so the name uses underscores while toString
		 * returns org.edg.SE.
		 */
		org_edg_SE {
			public String toString() {
				return "org.edg.SE";
			}
		},

		classic {
			public String toString() {
				return "classic";
			}
		},

		other {
			public String toString() {
				return "other";
			}
		}
	}

	public enum SEArchitectureEnum {

		disk {
			public String toString() {
				return "disk";
			}
		},

		tape {
			public String toString() {
				return "tape";
			}
		},

		multidisk {
			public String toString() {
				return "multidisk";
			}
		},

		other {
			public String toString() {
				return "other";
			}
		}
	}

	public enum SATypeEnum {

		/**
		 * volatile is a reserved word in Java, so the constant cannot take that name; toString
		 * still returns the lowercase text.
		 */
		VOLATILE {
			public String toString() {
				return "volatile";
			}
		},

		durable {
			public String toString() {
				return "durable";
			}
		},

		permanent {
			public String toString() {
				return "permanent";
			}
		},

		other {
			public String toString() {
				return "other";
			}
		}
	}

	/**
	 * Null until setStorageElement is called; the setter keeps the reference it receives.
	 */
	private StorageElementType storageElement;

	public StorageElementType getStorageElement() {
		return this.storageElement;
	}

	public void setStorageElement(StorageElementType storageElement) {
		this.storageElement = storageElement;
	}

}
