/*
 * Runs the client against a temporary profile store holding one published profile, remote-1 of
 * type RemoteOnly, in DISABLED and MIXED modes. Each test starts from a reset shared
 * configuration.
 */
package org.cytato.informationsystem.collector.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.cytato.common.resources.gcore.GenericResource;
import org.cytato.resources.discovery.client.queries.api.SimpleQuery;
import org.cytato.resources.discovery.icclient.ICFactory;
import org.cytato.stubs.is.ProfileStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RemoteDiscoveryTest {

	@Rule
	public TemporaryFolder store = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		// Points ProfileStore at this test's temporary folder before anything is published.
		System.setProperty(ProfileStore.STORE_PROPERTY, store.getRoot().getPath());
		ProfileStore.publish("/cytato/devsec", "GenericResource", "remote-1",
				"<Resource><ID>remote-1</ID><Profile><SecondaryType>RemoteOnly</SecondaryType><Name>Remote</Name></Profile></Resource>");
		LocalDiscoveryClient.resetConfiguration();
		// ERROR makes a missing local file throw in LOCAL mode, so passing tests show these modes
		// never reach that strategy.
		LocalDiscoveryClient.getConfiguration().setMissing_strategy(ICLocalClientConfiguration.MISSING_STRATEGY.ERROR);
	}

	@After
	public void tearDown() {
		System.clearProperty(ProfileStore.STORE_PROPERTY);
		// Resets the static configuration so it does not carry over to other tests.
		LocalDiscoveryClient.resetConfiguration();
	}

	private static List<String> submit(String secondaryType) throws Exception {
		SimpleQuery query = ICFactory.queryFor(GenericResource.class)
				.addCondition("$resource/Profile/SecondaryType/text() eq '" + secondaryType + "'").setResult("$resource/ID/text()");
		return ICFactory.client().submit(query);
	}

	@Test
	public void disabledModeAsksTheStore() throws Exception {
		LocalDiscoveryClient.getConfiguration().setConfig_mode(ICLocalClientConfiguration.CONFIG_MODE.DISABLED);
		assertEquals(List.of("remote-1"), submit("RemoteOnly"));
		// DISABLED ignores local data, and the store holds no VRE profile.
		assertTrue(submit("VRE").isEmpty());
	}

	@Test
	public void mixedModeForwardsARecognisedQueryWithoutFile() throws Exception {
		LocalDiscoveryClient.getConfiguration().setConfig_mode(ICLocalClientConfiguration.CONFIG_MODE.MIXED);
		assertEquals(List.of("remote-1"), submit("RemoteOnly"));
		// The store holds only remote-1, so these IDs come from a local VRE data file, while
		// RemoteOnly has no file and is forwarded.
		assertEquals(List.of("vre-alpha", "vre-beta"), submit("VRE"));
	}
}
