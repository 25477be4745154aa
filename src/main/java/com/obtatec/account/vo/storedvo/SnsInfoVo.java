package com.obtatec.account.vo.storedvo;

import java.io.Serializable;

/**
 * A social-network binding of an account.
 */
public class SnsInfoVo implements Serializable {
    private static final long serialVersionUID = 1L;
}
