/*
 * Holds one question: its id, question and answer text, a picture name with its flag, and its
 * option list.
 */
package com.obvavo.app.model;

import java.util.ArrayList;

public class QuestionEntity {

    public String PictureName;
    public long id;
    public Boolean isPicture;
    public String questionText;
    public String answerText;
    public ArrayList<QuestionOptionsEntity> mOptionList = new ArrayList<QuestionOptionsEntity>();
}
