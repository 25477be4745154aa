/* Stand-in for the UnionPay TSM add-on SDK: the result of a TSM request the wallet never sends; it holds only what TsmCallback reads. */
package com.unionpay.tsmservice.result;

import java.io.Serializable;

public class GetTransElementsResult implements Serializable {
}
