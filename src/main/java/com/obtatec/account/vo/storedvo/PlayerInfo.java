package com.obtatec.account.vo.storedvo;

import java.io.Serializable;

/**
 * A player of an account in one app.
 */
public class PlayerInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
