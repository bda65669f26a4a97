// Stand-in for the gCore container API (ISClient), which can't be had: queries the information-system stand-in store
// (org.cytato.stubs.is.ProfileStore).
package org.cytato.common.core.informationsystem.client;

import java.util.ArrayList;
import java.util.List;

import org.cytato.common.core.informationsystem.client.queries.CYTATOGenericQuery;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.stubs.is.ProfileStore;

public class ISClient {

	public <T> T getQuery(Class<T> queryClass) throws Exception {
		return queryClass.getDeclaredConstructor().newInstance();
	}

	public List<XMLResult> execute(CYTATOGenericQuery query, CYTATOScope scope) throws Exception {
		List<XMLResult> results = new ArrayList<>();
		for (String result : ProfileStore.query(scope.toString(), query.getExpression())) {
			results.add(new XMLResult(result));
		}
		return results;
	}
}
