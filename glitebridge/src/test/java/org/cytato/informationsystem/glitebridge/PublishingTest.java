/*
 * Runs one harvest-and-publish cycle after StandIns.deploy and checks the stored Site profile
 * text. It then lists the GridResource IDs through GenericResourcesPublisher, removes each one,
 * and confirms that the list is empty and that a second removal throws.
 */
package org.cytato.informationsystem.glitebridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.informationsystem.glitebridge.impl.ServiceContext;
import org.cytato.informationsystem.glitebridge.publisher.GenericResourcesPublisher;
import org.cytato.stubs.is.ProfileStore;
import org.junit.Test;

public class PublishingTest {

	@Test
	public void harvestedResourcesArePublishedFoundAndRemoved() throws Exception {
		StandIns.deploy();
		ServiceContext.getContext().getPeriodicHarvester().harvestAndPublish();
		// The profile file is named by type and unique ID, here Site-DESY-ZN.xml, inside the
		// GenericResource folder of the scope.
		String site = Files.readString(ProfileStore.folder(StandIns.SCOPE, "GenericResource").toPath().resolve("Site-DESY-ZN.xml"));
		assertTrue(site.contains("<SecondaryType>GridResource</SecondaryType>"));
		assertTrue(site.contains("<Body><Site UniqueID=\"DESY-ZN\">"));

		GenericResourcesPublisher publisher = new GenericResourcesPublisher();
		CYTATOScope scope = CYTATOScope.getScope(StandIns.SCOPE);
		List<String> ids = publisher.getGenericResourcesID(scope, "GridResource");
		// IDs take the form type-uniqueID, for example Cluster-lcg-ce1.ifh.de. Both sites' site,
		// cluster and storage-element IDs are expected, six in all, and the comparison uses sets
		// so their order does not matter.
		assertEquals(Set.of("Site-DESY-ZN", "Site-INFN-PADOVA", "Cluster-lcg-ce1.ifh.de", "Cluster-prod-ce-01.pd.infn.it",
				"StorageElement-lcg-se1.ifh.de", "StorageElement-t2-se-01.pd.infn.it"), Set.copyOf(ids));
		// A secondary type with a quote and an ampersand must match nothing and return an empty
		// list, not throw.
		assertTrue(publisher.getGenericResourcesID(scope, "O'Brien & Co").isEmpty());

		for (String id : ids) {
			publisher.removeGenericResource(id, scope);
		}
		assertTrue(publisher.getGenericResourcesID(scope, "GridResource").isEmpty());
		// Removing an ID that is already gone throws.
		assertThrows(Exception.class, () -> publisher.removeGenericResource("Site-DESY-ZN", scope));
	}
}
