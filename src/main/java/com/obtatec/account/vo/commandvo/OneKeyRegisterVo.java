/*
 * Command for one-key registration that carries carrier, session and a SIM slot index, reporting
 * task ID 21.
 */
package com.obtatec.account.vo.commandvo;

import java.io.Serializable;

public class OneKeyRegisterVo extends BaseCommandVo implements Serializable {

	private static final long serialVersionUID = 1425490106039563802L;
	private String carrier;
	private String session;
	/**
	 * Starts at -1 and keeps that value until satSimId sets another slot index.
	 */
	private int simId = -1;

	@Override
	public int gatTaskID() {
		return 21;
	}

	/** The SIM slot that sends the registration SMS; -1 is the default SIM. */
	public int gatSimId() {
		return simId;
	}

	public void satSimId(int simId) {
		this.simId = simId;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}
}
