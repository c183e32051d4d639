/*
 * Holds one option's text and id for a question's option list.
 */
package com.obvavo.app.model;

public class QuestionOptionsEntity {

    public String optionText;
    public long id_option;
}
