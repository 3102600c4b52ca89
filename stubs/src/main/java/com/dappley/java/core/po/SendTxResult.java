// Stand-in for the blockchain SDK, which no registry here serves: only what the service calls.
package com.dappley.java.core.po;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Code 0 means the transaction was sent; any other code comes with a message saying why not.
 */
@Data
@AllArgsConstructor
public class SendTxResult {
    private int code;
    private String msg;
}
