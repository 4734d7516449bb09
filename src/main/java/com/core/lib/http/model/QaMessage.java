package com.core.lib.http.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A question prompt sent in a chat as JSON, with the answers to pick from.
 * A question that contains ".mp3" is audio and is not shown as text.
 */
public class QaMessage implements Serializable {
    private String questionContent;
    private ArrayList<QaAnswer> answers;

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public ArrayList<QaAnswer> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<QaAnswer> answers) {
        this.answers = answers;
    }
}
