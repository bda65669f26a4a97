/*
 * Checks that deploying the service on a broken configuration fails: a non-numeric BDII port
 * raises NumberFormatException, a query file with only an empty Site query raises a plain
 * Exception, and no PeriodicHarvester thread is left behind.
 */
package org.cytato.informationsystem.glitebridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.cytato.stubs.gcore.GCoreContainer;
import org.junit.Test;

public class ServiceInitialisationTest {

	/**
	 * Applies a regex replaceAll to the shared configuration and writes the result to one changed-
	 * file beside it, which each call overwrites.
	 */
	private static File configuration(String from, String to) throws Exception {
		File configuration = StandIns.configuration();
		File changed = new File(configuration.getParentFile(), "changed-" + configuration.getName());
		Files.writeString(changed.toPath(), Files.readString(configuration.toPath()).replaceAll(from, to));
		return changed;
	}

	@Test
	public void initialisationFailsOnABadPortOrQueryFile() throws Exception {
		// The \d+ pattern matches whatever free port was written in, so the value always becomes
		// 21x70.
		assertThrows(NumberFormatException.class,
				() -> GCoreContainer.deploy(configuration("name=\"bdiiPort\" value=\"\\d+\"", "name=\"bdiiPort\" value=\"21x70\"")));
		File badQueries = new File(StandIns.configuration().getParentFile(), "bad-queries.xml");
		Files.writeString(badQueries.toPath(), "<queries><query name=\"Site\"/></queries>");
		Exception refused = assertThrows(Exception.class,
				() -> GCoreContainer.deploy(configuration("value=\"bdiiQueries.xml\"", "value=\"bad-queries.xml\"")));
		// Compares the exact class, so a subclass such as NumberFormatException fails here.
		assertEquals(Exception.class, refused.getClass());
		// the periodic harvester that was created is not started, so the container can exit
		assertTrue(Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("PeriodicHarvester")));
	}
}
