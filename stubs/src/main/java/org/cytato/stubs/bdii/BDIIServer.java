/*
 * Stand-in for a BDII (the LDAP information index of a grid), which can't be had here: an
 * in-memory LDAP directory (UnboundID LDAP SDK) on 127.0.0.1 serving the GLUE 1.3 tree of an LDIF
 * file, by default bdii.ldif of this module. Anonymous and simple binds are accepted; no schema is
 * checked.
 *
 * Run: java org.cytato.stubs.bdii.BDIIServer [port (default 2170)] [LDIF file]
 */
package org.cytato.stubs.bdii;

import java.net.InetAddress;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldif.LDIFReader;

public class BDIIServer {

	/** Starts the directory on 127.0.0.1 with the given LDIF (null: the bundled one); port 0 picks a free one. */
	public static InMemoryDirectoryServer start(int port, String ldifFile) throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("o=grid");
		config.setSchema(null);
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("BDII", InetAddress.getByName("127.0.0.1"), port, null));
		InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
		server.importFromLDIF(true, ldifFile != null ? new LDIFReader(ldifFile)
				: new LDIFReader(BDIIServer.class.getResourceAsStream("/bdii.ldif")));
		server.startListening();
		return server;
	}

	public static void main(String[] args) throws Exception {
		InMemoryDirectoryServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 2170, args.length > 1 ? args[1] : null);
		System.out.println("BDII stand-in listening on 127.0.0.1:" + server.getListenPort() + " with " + server.countEntries() + " entries");
	}
}
