// Stand-in for the gCore container API (CYTATOServiceContext), which can't be had.
package org.cytato.common.core.contexts;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import org.cytato.common.core.faults.CYTATOException;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.utils.logging.CYTATOLog;

/**
 * The context of a service: its configuration (the environment entries of its JNDI service
 * element), its configuration folder and the scopes it starts in. The container stand-in hands
 * them in through {@link #initialise}, which then runs the service's {@link #onInitialisation}.
 */
public abstract class CYTATOServiceContext {

	protected final CYTATOLog logger = new CYTATOLog(getClass());

	private Map<String, String> properties = Map.of();
	private File configurationFolder = new File(".");

	public abstract String getJNDIName();

	protected void onInitialisation() throws Exception {
	}

	public void initialise(Map<String, String> properties, File configurationFolder) throws Exception {
		this.properties = properties;
		this.configurationFolder = configurationFolder;
		onInitialisation();
	}

	public Object getProperty(String name, boolean required) throws Exception {
		String value = properties.get(name);
		if (value == null && required) {
			throw new Exception("Missing configuration property " + name + " of " + getJNDIName());
		}
		return value;
	}

	/** A file of the service's configuration folder. */
	public File getFile(String name, boolean required) throws Exception {
		File file = new File(configurationFolder, name);
		if (required && !file.exists()) {
			throw new Exception("Missing configuration file " + file);
		}
		return file;
	}

	/** The scopes of the startScopes property (comma-separated). */
	public CYTATOScope[] getStartScopes() {
		return Arrays.stream(properties.getOrDefault("startScopes", "").split(",")).map(String::trim)
				.filter(scope -> !scope.isEmpty()).map(CYTATOScope::getScope).toArray(CYTATOScope[]::new);
	}

	public CYTATOException getDefaultException(String message, Exception cause) {
		return new CYTATOException(message, cause);
	}
}
