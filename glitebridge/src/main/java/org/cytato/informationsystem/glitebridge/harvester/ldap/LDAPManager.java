package org.cytato.informationsystem.glitebridge.harvester.ldap;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.cytato.common.core.utils.logging.CYTATOLog;

import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPSearchResults;

/**
 * Connection to a BDII LDAP server, whose search results are handed to a consumer.
 */
public class LDAPManager {

	protected static final CYTATOLog logger = new CYTATOLog(LDAPManager.class);

	/** Turns the entries of one search into objects. */
	public interface LDAPSyncSearchConsumer<T> {
		List<T> consume(LDAPSearchResults ldapSearchResults) throws Exception;
	}

	private final String host;
	private final int port;
	/**
	 * One connection per manager, reused by every connect and every search.
	 */
	private final LDAPConnection connection = new LDAPConnection();

	public LDAPManager(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/** Connects and binds; an empty DN and password bind anonymously. */
	public void connect(String dn, String password) throws UnsupportedEncodingException, LDAPException {
		logger.debug("Connecting to " + host + ":" + port);
		connection.connect(host, port);
		// A null password fails here; pass an empty string for an anonymous bind.
		connection.bind(LDAPConnection.LDAP_V3, dn, password.getBytes("UTF8"));
	}

	/** Searches the subtree of baseDN with the filter and returns what the consumer makes of it. */
	public <T> List<T> syncSearchAndConsume(String baseDN, String filter, LDAPSyncSearchConsumer<T> consumer)
			throws Exception {
		// Null attributes ask for all attributes, and typesOnly false returns their values.
		LDAPSearchResults results = connection.search(baseDN, LDAPConnection.SCOPE_SUB, filter, null, false);
		return consumer.consume(results);
	}
}
