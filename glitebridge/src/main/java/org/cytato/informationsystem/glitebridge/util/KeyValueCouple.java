/*
 * Pairs a key with a value, both required to be non-null, and renders them as key=value; a null
 * for either is logged as an error and then rejected with IllegalArgumentException.
 */
package org.cytato.informationsystem.glitebridge.util;

import org.cytato.common.core.utils.logging.CYTATOLog;

public class KeyValueCouple<K,V> {

	protected static final CYTATOLog logger = new CYTATOLog(KeyValueCouple.class);

	private K key;

	private V value;

	public KeyValueCouple(K key,V value) throws IllegalArgumentException {

		// The key is checked before the value is examined, so a null key fails first.
		if (key !=null) this.key = key;
		else {
			String error="The argument cannot be null";
			logger.error(error);
			throw new IllegalArgumentException(error);
		}
		
		if (value !=null) this.value=value;
		else {
			String error="The argument cannot be null";
			logger.error(error);
			throw new IllegalArgumentException(error);
		}

	}

	/**
	 * @return the key
	 */
	public K getKey() {
		return key;
	}

	/**
	 * @return the value
	 */
	public V getValue() {
		return value;
	}

	@Override
	public String toString() {
		
		// Neither field can be null here, since the constructor rejects null for both; for
		// example, key "a" and value 1 give "a=1".
		return key.toString() + "=" + value.toString();
	}
	


}
