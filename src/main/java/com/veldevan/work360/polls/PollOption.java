package com.veldevan.work360.polls;

/**
 * One option of a poll.
 */
public class PollOption {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
