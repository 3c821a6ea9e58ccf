package com.veldevan.work360.polls;

/**
 * Body of a vote: the poll, the chosen option and the voting user.
 */
public class PollSendModel {
    private Integer pollId;
    private Integer optionId;
    private String userId;

    public Integer getPollId() {
        return pollId;
    }

    public void setPollId(Integer pollId) {
        this.pollId = pollId;
    }

    public Integer getOptionId() {
        return optionId;
    }

    public void setOptionId(Integer optionId) {
        this.optionId = optionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
