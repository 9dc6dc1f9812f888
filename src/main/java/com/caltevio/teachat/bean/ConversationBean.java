/*
 * Holds one question-and-answer entry: an id, a problem text and an answer text under capitalised
 * keys, plus reply and Status, which bind under their own field names.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

public class ConversationBean {

    @SerializedName(value = "Id")
    private int id;
    @SerializedName(value = "Problem")
    private String problem;
    @SerializedName(value = "Answer")
    private String answer;
    private String reply;
    /**
     * Capitalised so the unannotated key "Status" binds to it; setStatus assigns it without
     * "this", and an absent key gives 0.
     */
    private int Status;

    public String getAnswer() {
        return answer;
    }

    public int getId() {
        return id;
    }

    public String getProblem() {
        return problem;
    }

    public String getReply() {
        return reply;
    }

    public int getStatus() {
        return Status;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
