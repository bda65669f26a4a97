import java.util.Properties;

import org.cytato.common.resources.gcore.GenericResource;
import org.cytato.informationsystem.collector.client.LocalDiscoveryClient;
import org.cytato.resources.discovery.client.queries.api.SimpleQuery;
import org.cytato.resources.discovery.icclient.ICFactory;

/**
 * Example of the IC client library: prints the names of the generic resources of one secondary
 * type. Arguments: the mode (LOCAL, MIXED or DISABLED), the data path and the secondary type.
 */
public class ICClientExample {

	public static void main(String[] args) throws Exception {
		Properties properties = new Properties();
		properties.setProperty("IC_CLIENT_CUSTOM_MODE", args[0]);
		properties.setProperty("IC_CLIENT_DATA_PATH", args[1]);
		// Set before the query is submitted, because the client reads its mode at submit time. An
		// unknown mode falls back to DISABLED.
		LocalDiscoveryClient.setProperties(properties);

		SimpleQuery query = ICFactory.queryFor(GenericResource.class)
				.addCondition("$resource/Profile/SecondaryType/text() eq '" + args[2] + "'")
				.setResult("$resource/Profile/Name/text()");
		// In LOCAL mode a query without a data file gives an empty list or an error, by the
		// missing strategy.
		for (String name : ICFactory.client().submit(query)) {
			System.out.println(name);
		}
	}
}
