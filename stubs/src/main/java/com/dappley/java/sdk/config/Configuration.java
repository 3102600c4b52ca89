// Stand-in for the blockchain SDK, which no registry here serves: only what the service calls.
package com.dappley.java.sdk.config;

import com.dappley.java.core.po.ServerNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;

/**
 * Reads the node list from dappley.properties on the classpath: dappley.server.nodes=host:port,host:port
 */
public class Configuration {
    private static final Configuration INSTANCE = new Configuration();

    private final Properties properties = new Properties();

    private Configuration() {
        try (InputStream in = Configuration.class.getResourceAsStream("/dappley.properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Configuration getInstance() {
        return INSTANCE;
    }

    public ServerNode[] getServerNodes() {
        return Arrays.stream(properties.getProperty("dappley.server.nodes", "").split(","))
                .map(String::trim).filter(node -> !node.isEmpty())
                .map(node -> node.split(":"))
                .map(hostPort -> new ServerNode(hostPort[0], Integer.parseInt(hostPort[1])))
                .toArray(ServerNode[]::new);
    }
}
