package org.cytato.informationsystem.glitebridge;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.cytato.informationsystem.glitebridge.impl.GLiteBridge;
import org.cytato.stubs.bdii.BDIIServer;
import org.cytato.stubs.gcore.GCoreContainer;
import org.cytato.stubs.is.ProfileStore;
import org.cytato.stubs.sam.SAMServer;

/**
 * The BDII and SAM stand-ins on free ports of 127.0.0.1, a temporary profile store, and the
 * service's shipped configuration pointed at them, deployed by the container stand-in.
 */
public class StandIns {

	public static final String SCOPE = "/cytato/devsec";

	private static File configuration;

	public static File configuration() throws Exception {
		return configuration(null);
	}

	/**
	 * Starts the stand-ins once per JVM, SAM on the given data file (null: the bundled one), and
	 * returns the service configuration that points at them.
	 */
	public static synchronized File configuration(String samData) throws Exception {
		if (configuration == null) {
			int bdiiPort = BDIIServer.start(0, null).getListenPort();
			int samPort = SAMServer.start(0, samData).getAddress().getPort();
			Path folder = Files.createTempDirectory("glitebridge");
			// Set before any deploy, so the service and the tests share the temporary store.
			System.setProperty(ProfileStore.STORE_PROPERTY, folder.resolve("store").toString());
			String jndi = new String(Files.readAllBytes(Path.of("etc/jndi-config.xml")), StandardCharsets.UTF_8)
					.replace("value=\"2170\"", "value=\"" + bdiiPort + "\"").replace(":8080/", ":" + samPort + "/");
			// Kept beside the rewritten configuration, where the tests also put their own query
			// files.
			Files.copy(Path.of("etc/bdiiQueries.xml"), folder.resolve("bdiiQueries.xml"));
			configuration = Files.write(folder.resolve("jndi-config.xml"), jndi.getBytes(StandardCharsets.UTF_8)).toFile();
		}
		return configuration;
	}

	/**
	 * Deploys the service and waits until the periodic harvest its initialisation starts has
	 * published its profiles, so that no later run of it (an hour on) interferes.
	 */
	public static GLiteBridge deploy() throws Exception {
		// By default the harvest publishes 6 profiles.
		return deploy(null, 6);
	}

	public static GLiteBridge deploy(String samData, int profiles) throws Exception {
		Map<String, Object> portTypes = GCoreContainer.deploy(configuration(samData));
		File published = ProfileStore.folder(SCOPE, "GenericResource");
		// Waits at most 300 × 100 ms = 30 s, then returns whether or not all profiles arrived.
		for (int i = 0; i < 300 && published.list().length < profiles; i++) {
			Thread.sleep(100);
		}
		return (GLiteBridge) portTypes.get("cytato/informationsystem/glitebridge/GLiteBridge");
	}
}
