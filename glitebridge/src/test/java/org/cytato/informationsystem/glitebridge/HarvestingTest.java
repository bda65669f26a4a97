/*
 * Runs the site, cluster and storage-element harvesters against the BDII and SAM that StandIns
 * serves. It checks the harvested objects field by field, reads SAM status into metric groups, and
 * shows that each resource kind stores to XML and loads back to the same text. Before deployment,
 * setup edits the SAM data so that the site filter can be seen working in a full harvest.
 */
package org.cytato.informationsystem.glitebridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.cytato.informationsystem.glitebridge.harvester.Harvester;
import org.cytato.informationsystem.glitebridge.harvester.resource.ClusterHarvester;
import org.cytato.informationsystem.glitebridge.harvester.resource.SiteHarvester;
import org.cytato.informationsystem.glitebridge.harvester.resource.StorageElementHarvester;
import org.cytato.informationsystem.glitebridge.kimpl.KCluster;
import org.cytato.informationsystem.glitebridge.kimpl.KGLiteResourceImpl;
import org.cytato.informationsystem.glitebridge.kimpl.KSite;
import org.cytato.informationsystem.glitebridge.kimpl.KStorageElement;
import org.cytato.informationsystem.glitebridge.resource.cluster.ClusterType;
import org.cytato.informationsystem.glitebridge.resource.cluster.ComputingElementType;
import org.cytato.informationsystem.glitebridge.resource.site.SiteType;
import org.cytato.informationsystem.glitebridge.resource.status.Status;
import org.cytato.informationsystem.glitebridge.resource.storageelement.StorageAreaType;
import org.cytato.informationsystem.glitebridge.resource.storageelement.StorageElementType;
import org.cytato.informationsystem.glitebridge.util.KeyValueCouple;
import org.cytato.stubs.sam.SAMServer;
import org.junit.BeforeClass;
import org.junit.Test;

/** The harvesters against the BDII and SAM stand-ins, with the service configured for VO dteam. */
public class HarvestingTest {

	/**
	 * Search key that selects the DESY-ZN site by its Mds-Vo-name; most tests pass it to a
	 * harvestDetails call.
	 */
	private static final KeyValueCouple<String, String> DESY = new KeyValueCouple<String, String>("Mds-Vo-name", "DESY-ZN");

	/** SAM lists DESY-ZN and a site the BDII does not hold for dteam, but not INFN-PADOVA. */
	@BeforeClass
	public static void deploy() throws Exception {
		// Reads the sam.xml bundled with SAMServer from the class path as UTF-8 text.
		String sam = new String(SAMServer.class.getResourceAsStream("/sam.xml").readAllBytes(), StandardCharsets.UTF_8);
		// replaceFirst renames only the first INFN-PADOVA, to NOT-IN-BDII. The edited text is
		// written to a temporary file, so the bundled resource stays unchanged for other test
		// classes.
		Path samData = Files.writeString(Files.createTempFile("sam", ".xml"), sam.replaceFirst("INFN-PADOVA", "NOT-IN-BDII"));
		StandIns.deploy(samData.toString(), 3);
	}

	@Test
	public void harvestTakesTheSitesSAMListsForTheVOThatTheBDIIHolds() throws Exception {
		// A full harvest keeps a site only if SAM lists it and the BDII holds it. INFN-PADOVA is
		// now missing from SAM, and NOT-IN-BDII is missing from the BDII, so DESY-ZN alone
		// remains, and each of the cluster and storage-element lists holds only its one DESY
		// resource.
		Harvester harvester = new Harvester();
		harvester.harvest();
		assertEquals(List.of("DESY-ZN"), harvester.getKSitesTotal().stream().map(s -> s.getSite().getUniqueID()).collect(Collectors.toList()));
		assertEquals(List.of("lcg-ce1.ifh.de"),
				harvester.getKClustersTotal().stream().map(c -> c.getCluster().getUniqueID()).collect(Collectors.toList()));
		assertEquals(List.of("lcg-se1.ifh.de"),
				harvester.getKStorageElementsTotal().stream().map(s -> s.getStorageElement().getUniqueID()).collect(Collectors.toList()));
	}

	@Test
	public void siteWithItsServicesAndBinds() throws Exception {
		// Details for a single key come back as a list; for DESY-ZN it holds exactly one KSite.
		List<KSite> sites = SiteHarvester.harvestDetails(DESY);
		assertEquals(1, sites.size());
		SiteType site = sites.get(0).getSite();
		assertEquals("DESY-ZN", site.getUniqueID());
		// The latitude is a boxed Double, so it is compared with Double.valueOf(52.35).
		assertEquals(Double.valueOf(52.35), site.getLatitude());
		// the lfc service is for atlas only
		assertEquals(List.of("lcg-ce1.ifh.de_gram", "lcg-se1.ifh.de_srm"),
				site.getService().stream().map(s -> s.getUniqueID()).sorted().collect(Collectors.toList()));
		// Only the first CE–SE bind is checked: its SE ID, and a weight of 0 read back as a Long.
		assertEquals("lcg-se1.ifh.de", site.getCESEBind().get(0).getSEUniqueID());
		assertEquals(Long.valueOf(0), site.getCESEBind().get(0).getWeight());
	}

	@Test
	public void clusterWithItsComputingElementsVOViewsAndSubCluster() throws Exception {
		// The second key narrows the cluster harvest to the lcg-ce1.ifh.de cluster within DESY-ZN.
		ClusterType cluster = ClusterHarvester.harvestDetails(DESY,
				new KeyValueCouple<String, String>("GlueClusterUniqueID", "lcg-ce1.ifh.de")).get(0).getCluster();
		assertEquals(1, cluster.getComputingElement().size());
		ComputingElementType ce = cluster.getComputingElement().get(0);
		// The expected CE ID ends in the dteam queue, the VO the service is set up for.
		assertEquals("lcg-ce1.ifh.de:2119/jobmanager-lcgpbs-dteam", ce.getUniqueID());
		assertEquals(Long.valueOf(12), ce.getRunningJobs());
		// The LRMS type is a wrapper object, so its text is read through a nested getLRMSType
		// call.
		assertEquals("torque", ce.getLRMSType().getLRMSType());
		// the atlas view is left out for dteam
		assertEquals(1, ce.getVOView().size());
		assertEquals("dteam", ce.getVOView().get(0).getLocalID());
		assertEquals(Long.valueOf(64), cluster.getSubCluster().get(0).getPhysicalCPUs());
		assertEquals("ScientificSL", cluster.getSubCluster().get(0).getOperatingSystem().getName());
		// List equality makes this check order-sensitive: LCG-2 must come before GLITE-3_2_0.
		assertEquals(List.of("LCG-2", "GLITE-3_2_0"), cluster.getSubCluster().get(0).getRunTimeEnv().getVariable());
	}

	@Test
	public void storageElementWithProtocolsAndAreas() throws Exception {
		StorageElementType se = StorageElementHarvester.harvestDetails(DESY).get(0).getStorageElement();
		assertEquals("lcg-se1.ifh.de", se.getUniqueID());
		assertEquals(Long.valueOf(50000), se.getSizeTotal());
		// Two access protocols are expected, but only the first control protocol is checked,
		// through its endpoint URI text.
		assertEquals(2, se.getAccessProtocol().size());
		assertEquals("httpg://lcg-se1.ifh.de:8443/srm/managerv2", se.getControlProtocol().get(0).getEndpoint().toString());
		// Exactly one storage area remains for DESY-ZN, and its local ID is dteam.
		assertEquals(1, se.getStorageArea().size());
		assertEquals("dteam", se.getStorageArea().get(0).getLocalID());
		// GLUE's "volatile" names no constant: the area is kept, without a type
		StorageAreaType area = StorageElementHarvester.harvestDetails(new KeyValueCouple<String, String>("Mds-Vo-name", "INFN-PADOVA"))
				.get(0).getStorageElement().getStorageArea().get(0);
		assertEquals("/dpm/pd.infn.it/home/dteam", area.getPath());
		assertNull(area.getType());
	}

	@Test
	public void harvestedResourcesStoredAndLoadedBack() throws Exception {
		// SAM status is attached before storing, so the stored XML includes the status part; after
		// the reload, the site still holds the same two services counted earlier.
		KSite site = SiteHarvester.harvestDetails(DESY).get(0);
		site.getSite().setStatus(SiteHarvester.getStatus("DESY-ZN"));
		assertEquals(2, assertStoresAsItLoads(site, new KSite(), "Site").getSite().getService().size());
		assertStoresAsItLoads(ClusterHarvester.harvestDetails(DESY).get(0), new KCluster(), "Cluster");
		assertStoresAsItLoads(StorageElementHarvester.harvestDetails(DESY).get(0), new KStorageElement(), "StorageElement");
	}

	/** Values that a resource may lack are left out when it is stored, and it loads back as it was. */
	@Test
	public void resourcesWithoutOptionalValuesStoredAndLoadedBack() throws Exception {
		// Each input is already in stored form, so exact text equality is the whole check. An
		// empty StorageDevice element, for example, must come back as a self-closing tag with a
		// space before the slash.
		assertStoresAsItLoads(new KSite(), "<Site UniqueID=\"S\"><Name>S</Name>"
				+ "<Host UniqueID=\"h\"><UpTime>5</UpTime><StorageDevice Name=\"sda\" /></Host></Site>", "Site");
		assertStoresAsItLoads(new KCluster(), "<Cluster UniqueID=\"C\"><ComputingElement UniqueID=\"ce\"><VOView><DefaultSE>se</DefaultSE>"
				+ "</VOView></ComputingElement><SubCluster><Name>sc</Name><Location><Name>n</Name></Location></SubCluster></Cluster>", "Cluster");
		KStorageElement se = assertStoresAsItLoads(new KStorageElement(), "<StorageElement UniqueID=\"E\"><SizeTotal>9</SizeTotal></StorageElement>",
				"StorageElement");
		// SizeFree was absent from the XML and is still null after the round trip; it is not
		// turned into 0.
		assertNull(se.getStorageElement().getSizeFree());
	}

	/**
	 * Loads the xml into the resource, stores it again, and asserts that the output equals the
	 * input exactly, so attribute order, element order and spacing all count. It returns the
	 * loaded resource for further checks.
	 */
	private static <T extends KGLiteResourceImpl> T assertStoresAsItLoads(T resource, String xml, String tag) throws Exception {
		resource.load(new StringReader(xml), tag);
		StringWriter stored = new StringWriter();
		resource.store(stored, tag);
		assertEquals(xml, stored.toString());
		return resource;
	}

	/**
	 * Overload for harvested objects. It stores the resource, then passes that text through the
	 * other overload into a fresh instance, so the check is that a load and a store reproduce the
	 * first stored text.
	 */
	private static <T extends KGLiteResourceImpl> T assertStoresAsItLoads(KGLiteResourceImpl resource, T loaded, String tag) throws Exception {
		StringWriter stored = new StringWriter();
		resource.store(stored, tag);
		return assertStoresAsItLoads(loaded, stored.toString(), tag);
	}

	@Test
	public void samStatusParsedIntoMetricGroups() throws Exception {
		// For a site alone, getStatus fills the site-level metric groups; the form that also takes
		// a storage element fills services, each with its own metric groups.
		Status site = SiteHarvester.getStatus("DESY-ZN");
		assertEquals("SA", site.getMetricGroups().get(0).getMetrics().get(0).getAbbreviation());
		assertEquals("ok", site.getMetricGroups().get(0).getMetrics().get(0).getMeasurement().getStatus());
		Status storage = StorageElementHarvester.getStatus("DESY-ZN", "lcg-se1.ifh.de");
		assertEquals(1, storage.getServices().size());
		assertEquals("SRMv2", storage.getServices().get(0).getType());
		assertEquals("warning", storage.getServices().get(0).getMetricGroups().get(0).getMetrics().get(0).getMeasurement().getStatus());
		// An unknown site yields a Status with an empty service list rather than null or an
		// exception.
		assertTrue(ClusterHarvester.getStatus("NO-SUCH-SITE", "x").getServices().isEmpty());
	}
}
