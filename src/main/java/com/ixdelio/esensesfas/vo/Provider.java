/*
 * Plain holder of three strings with getters and setters and no JSON annotations.
 */
package com.ixdelio.esensesfas.vo;

public class Provider {

	private String Provider;
	private String Standard;
	private String StdId;

	public String getStandard() {
		return Standard;
	}

	/**
	 * The setters assign without this, relying on the lower-case parameter differing from the
	 * capitalised field.
	 */
	public void setStandard(String standard) {
		Standard = standard;
	}

	public String getProvider() {
		return Provider;
	}

	public void setProvider(String provider) {
		Provider = provider;
	}

	public String getStdId() {
		return StdId;
	}

	public void setStdId(String stdId) {
		StdId = stdId;
	}
}
