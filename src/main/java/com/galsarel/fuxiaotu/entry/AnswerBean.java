/*
 * Holds a page of idiom questions, each a level number, the question text and one right and one
 * wrong answer, read back through plain getters.
 */
package com.galsarel.fuxiaotu.entry;

import java.util.List;

/**
 * One page of idiom questions.
 */
public class AnswerBean {
    /**
     * Stays null until set; getRows hands back this same list, not a copy.
     */
    public List<Data> rows;

    public List<Data> getRows() {
        return rows;
    }

    /**
     * One question; sequence is its level number.
     */
    public static class Data {
        public int sequence;
        public String content;
        public String rightAnswer;
        public String wrongAnswer;

        public int getSequence() {
            return sequence;
        }

        public String getContent() {
            return content;
        }

        public String getRightAnswer() {
            return rightAnswer;
        }

        public String getWrongAnswer() {
            return wrongAnswer;
        }
    }
}
