/*
 * Holds a SiteType through a getter and setter, and defines enums for service status and service
 * type text. Many constants here print text that differs from their names, such as WARNING
 * printing Warning and ORG_GLITE_WMS printing org.glite.wms. Turning printed text back into a
 * constant therefore needs a comparison against toString over values(), because valueOf only
 * accepts the constant name.
 */
package org.cytato.informationsystem.glitebridge.resource;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.informationsystem.glitebridge.resource.site.SiteType;

public abstract class Site {

	protected static final CYTATOLog logger = new CYTATOLog(Site.class);
	
	/**
	 * Only OK prints its own name. WARNING, CRITICAL, UNKNOWN and OTHER print capitalized words,
	 * so valueOf("Warning") throws IllegalArgumentException while valueOf("WARNING") works.
	 */
	public enum ServiceStatusEnum {

		OK {
			public String toString() {
				return "OK";
			}
		},

		WARNING {
			public String toString() {
				return "Warning";
			}
		},
		CRITICAL {
			public String toString() {
				return "Critical";
			}
		},
		UNKNOWN {
			public String toString() {
				return "Unknown";
			}
		},
		OTHER {
			public String toString() {
				return "Other";
			}
		};
	}

	/**
	 * Printed text cannot in general be derived from the constant name: IT_INFN_GRID_ICE prints
	 * it.infn.GridICE, and RGMA producers print camel-case names such as
	 * org.glite.rgma.LatestProducer.
	 */
	public enum ServiceTypeEnum {

		ORG_GLITE_WMS {
			public String toString() {
				return "org.glite.wms";
			}
		},
		ORG_GLITE_RGMA_LATEST_PRODUCER {
			public String toString() {
				return "org.glite.rgma.LatestProducer";
			}
		},
		ORG_GLITE_RGMA_STREAM_PRODUCER {
			public String toString() {
				return "org.glite.rgma.StreamProducer";
			}
		},
		ORG_GLITE_RGMA_DB_PRODUCER {
			public String toString() {
				return "org.glite.rgma.DBProducer";
			}
		},
		ORG_GLITE_RGMA_CANONICAL_PRODUCER {
			public String toString() {
				return "org.glite.rgma.CanonicalProducer";
			}
		},
		ORG_GLITE_RGMA_ARCHIVER {
			public String toString() {
				return "org.glite.rgma.Archiver";
			}
		},
		ORG_GLITE_RGMA_CONSUMER {
			public String toString() {
				return "org.glite.rgma.Consumer";
			}
		},
		ORG_GLITE_RGMA_REGISTRY {
			public String toString() {
				return "org.glite.rgma.Registry";
			}
		},
		ORG_GLITE_RGMA_SCHEMA {
			public String toString() {
				return "org.glite.rgma.Schema";
			}
		},
		ORG_GLITE_RGMA_BROWSER {
			public String toString() {
				return "org.glite.rgma.Browser";
			}
		},
		ORG_GLITE_RGMA_PRIMARY_PRODUCER {
			public String toString() {
				return "org.glite.rgma.PrimaryProducer";
			}
		},
		ORG_GLITE_RGMA_SECONDARY_PRODUCER {
			public String toString() {
				return "org.glite.rgma.SecondaryProducer";
			}
		},
		ORG_GLITE_RGMA_ON_DEMAND_PRODUCER {
			public String toString() {
				return "org.glite.rgma.OnDemandProducer";
			}
		},
		ORG_GLITE_VOMS {
			public String toString() {
				return "org.glite.voms";
			}
		},
		ORG_GLITE_FIREMAN_CATALOG {
			public String toString() {
				return "org.glite.FiremanCatalog";
			}
		},
		ORG_GLITE_SE_INDEX {
			public String toString() {
				return "org.glite.SEIndex";
			}
		},
		ORG_GLITE_METADATA {
			public String toString() {
				return "org.glite.Metadata";
			}
		},

		ORG_GLITE_CHANNEL_METADATA {
			public String toString() {
				return "org.glite.ChannelManagement";
			}
		},

		ORG_GLITE_FILE_TRANSFER {
			public String toString() {
				return "org.glite.FileTransfer";
			}
		},
		ORG_GLITE_FILE_TRANSFER_STATS {
			public String toString() {
				return "org.glite.FileTransferStats";
			}
		},
		ORG_GLITE_CHANNEL_AGENT {
			public String toString() {
				return "org.glite.ChannelAgent";
			}
		},
		ORG_GLITE_KEY_STORE {
			public String toString() {
				return "org.glite.KeyStore";
			}
		},
		ORG_GLITE_FAS {
			public String toString() {
				return "org.glite.FAS";
			}
		},
		ORG_GLITE_GLITE_IO {
			public String toString() {
				return "org.glite.gliteIO";
			}
		},

		/**
		 * The case of the printed text varies between constants: SRM prints upper case, while
		 * GSIFTP prints lowercase gsiftp.
		 */
		SRM {
			public String toString() {
				return "SRM";
			}
		},

		GSIFTP {
			public String toString() {
				return "gsiftp";
			}
		},

		/**
		 * Hyphens are not allowed in Java identifiers, so they become underscores in the name,
		 * while toString keeps the hyphenated text.
		 */
		ORG_EDG_LOCAL_REPLICA_CATALOG {
			public String toString() {
				return "org.edg.local-replica-catalog";
			}
		},
		ORG_EDG_REPLICA_METADATA_CATALOG {
			public String toString() {
				return "org.edg.replica-metadata-catalog";
			}
		},
		ORG_EDG_SE {
			public String toString() {
				return "org.edg.SE";
			}
		},
		IT_INFN_GRID_ICE {
			public String toString() {
				return "it.infn.GridICE";
			}
		},
		MYPROXY {
			public String toString() {
				return "MyProxy";
			}
		},
		GUMS {
			public String toString() {
				return "GUMS";
			}
		},

		GRIDCAT {
			public String toString() {
				return "GridCat";
			}
		},

		EDU_CALTECH_CACR_MONALISA {
			public String toString() {
				return "edu.caltech.cacr.monalisa";
			}
		},
		OPEN_SSH {
			public String toString() {
				return "OpenSSH";
			}
		},
		/**
		 * Prints MDS-GIIS with a hyphen, though the constant name uses an underscore.
		 */
		MDS_GIIS {
			public String toString() {
				return "MDS-GIIS";
			}
		},
		BDII {
			public String toString() {
				return "BDII";
			}
		},
		RLS {
			public String toString() {
				return "RLS";
			}
		},
		DATA_LOCATION_INTERFACE {
			public String toString() {
				return "data-location-interface";
			}
		},
		PBS_TORQUE_SERVER {
			public String toString() {
				return "pbs.torque.server";
			}
		},
		PBS_TORQUE_MAUI {
			public String toString() {
				return "pbs.torque.maui";
			}
		},
		/**
		 * Prints lowercase other, whereas ServiceStatusEnum.OTHER prints Other, so any text
		 * comparison must respect case.
		 */
		OTHER {
			public String toString() {
				return "other";
			}
		}
	}

	/**
	 * Null until setSite is called; the reference is stored and returned as given.
	 */
	private SiteType site;

	public SiteType getSite() {
		return this.site;
	}

	public void setSite(SiteType site) {
		this.site = site;
	}

}
