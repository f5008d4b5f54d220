package com.syvenor.bean;

import java.util.List;

/**
 * The SDK proxy's state of one play session (GET /state/{playId}): byte counters, request
 * scheduling time and the peers it exchanges data with.
 */
public class SessionBean {
    private Long sentBytes;
    private Long recvBytes;
    private Long bufferBytes;
    private Long reqSchedMs;
    private List<Node> nodes;

    public Long getSentBytes() {
        return sentBytes;
    }

    public Long getRecvBytes() {
        return recvBytes;
    }

    public Long getBufferBytes() {
        return bufferBytes;
    }

    public Long getReqSchedMs() {
        return reqSchedMs;
    }

    public List<Node> getNodes() {
        return nodes;
    }

    /** One peer: its title (address), connection kind, speed and status. */
    public static class Node {
        private String title;
        private String connect;
        private Long speed;
        private String status;

        public String getTitle() {
            return title;
        }

        public String getConnect() {
            return connect;
        }

        public Long getSpeed() {
            return speed;
        }

        public String getStatus() {
            return status;
        }
    }
}
