/*
 * Checks GLiteBridge.harvest in three states after StandIns.deploy. With a periodic harvester
 * present, it publishes the six profiles before returning. With none, it creates and starts a new
 * one that publishes asynchronously. With the LDAP manager pointed at a port where nothing
 * listens, it throws CYTATOFault.
 */
package org.cytato.informationsystem.glitebridge;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;

import org.cytato.common.core.faults.CYTATOFault;
import org.cytato.informationsystem.glitebridge.harvester.Harvester;
import org.cytato.informationsystem.glitebridge.harvester.PeriodicHarvester;
import org.cytato.informationsystem.glitebridge.harvester.ldap.LDAPManager;
import org.cytato.informationsystem.glitebridge.impl.GLiteBridge;
import org.cytato.informationsystem.glitebridge.impl.ServiceContext;
import org.cytato.stubs.is.ProfileStore;
import org.junit.Test;

public class GLiteBridgeTest {

	/**
	 * Deletes every GenericResource profile in the scope folder and returns the files that were
	 * present, so the caller can count what had been published before.
	 */
	private static File[] clearStore() {
		File[] published = ProfileStore.folder(StandIns.SCOPE, "GenericResource").listFiles();
		for (File file : published) {
			file.delete();
		}
		return published;
	}

	@Test
	public void harvestPublishesAtOnceThenCreatesAndStartsAnotherHarvester() throws Exception {
		GLiteBridge bridge = StandIns.deploy();
		PeriodicHarvester started = ServiceContext.getContext().getPeriodicHarvester();
		// Six profiles are present after deploy. Clearing them first means that a later count of
		// six can only come from this harvest.
		assertTrue(clearStore().length == 6);
		bridge.harvest();
		assertTrue(ProfileStore.folder(StandIns.SCOPE, "GenericResource").list().length == 6);

		clearStore();
		// With the harvester removed from the context, harvest must build a new one; assertNotSame
		// proves it did not reuse the old instance.
		ServiceContext.getContext().setPeriodicHarvester(null);
		bridge.harvest();
		assertNotNull(ServiceContext.getContext().getPeriodicHarvester());
		assertNotSame(started, ServiceContext.getContext().getPeriodicHarvester());
		// The new harvester publishes asynchronously, so the loop polls up to 300 times at 100 ms,
		// about 30 seconds, until six profiles appear.
		for (int i = 0; i < 300 && ProfileStore.folder(StandIns.SCOPE, "GenericResource").list().length < 6; i++) {
			Thread.sleep(100);
		}
		assertTrue(ProfileStore.folder(StandIns.SCOPE, "GenericResource").list().length == 6);

		int closedPort;
		// Binding port 0 takes a free port, and closing the socket leaves that port with nothing
		// listening, so an LDAP connection to it fails.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		Harvester.setLDAPManager(new LDAPManager("127.0.0.1", closedPort));
		// Cleared again so that this call takes the create-a-harvester path once more, now against
		// the unreachable LDAP server.
		ServiceContext.getContext().setPeriodicHarvester(null);
		assertThrows(CYTATOFault.class, bridge::harvest);
	}
}
