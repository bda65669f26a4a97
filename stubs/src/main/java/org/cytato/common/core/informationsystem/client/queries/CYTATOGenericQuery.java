// Stand-in for the gCore container API (CYTATOGenericQuery), which can't be had: an XQuery expression.
package org.cytato.common.core.informationsystem.client.queries;

public class CYTATOGenericQuery {

	private String expression;

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}
}
