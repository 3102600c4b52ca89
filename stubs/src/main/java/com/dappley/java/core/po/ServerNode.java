// Stand-in for the blockchain SDK, which no registry here serves: only what the service calls.
package com.dappley.java.core.po;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ServerNode {
    private String host;
    private int port;
}
