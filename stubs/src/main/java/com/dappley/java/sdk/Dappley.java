// Stand-in for the blockchain SDK, which no registry here serves: only what the service calls.
// The node behind it is a blockchain server and is not rebuilt: sendTransaction checks what it is
// given and answers as a node would, without sending anything.
package com.dappley.java.sdk;

import com.dappley.java.core.po.SendTxResult;
import com.dappley.java.core.po.ServerNode;
import com.dappley.java.core.util.AddressUtil;

import java.math.BigInteger;

public class Dappley {
    private static ServerNode[] serverNodes;

    public enum DataMode {
        REMOTE_ONLINE
    }

    public static void init(DataMode dataMode, ServerNode[] nodes) {
        serverNodes = nodes;
    }

    public static SendTxResult sendTransaction(String from, String to, BigInteger amount, BigInteger privateKey, BigInteger tip) {
        if (serverNodes == null || serverNodes.length == 0) {
            return new SendTxResult(1, "not initialised with a server node");
        }
        if (to == null || AddressUtil.decodeAddress(to) == null) {
            return new SendTxResult(2, "invalid to address: " + to);
        }
        if (amount == null || amount.signum() <= 0) {
            return new SendTxResult(3, "amount must be positive");
        }
        if (privateKey == null || privateKey.signum() <= 0) {
            return new SendTxResult(4, "no private key given");
        }
        return new SendTxResult(0, "success");
    }
}
