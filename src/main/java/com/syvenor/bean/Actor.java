package com.syvenor.bean;

/**
 * One entry of a video's actors JSON list.
 */
public class Actor {
    private String actorName;

    public String getActorName() {
        return actorName;
    }
}
