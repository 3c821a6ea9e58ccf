package com.veldevan.work360.polls;

import java.util.List;

/**
 * One poll: its question and the options a vote picks from.
 */
public class PollModel {
    private Integer id;
    private String question;
    private List<PollOption> options;

    public Integer getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public List<PollOption> getOptions() {
        return options;
    }
}
