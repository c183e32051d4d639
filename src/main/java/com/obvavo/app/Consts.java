package com.obvavo.app;

import com.obvavo.app.model.QuestionEntity;

import java.util.ArrayList;

/**
 * Question lists shared by the screens. TrafficSignsFragment fills them from the question file of
 * the current language while mAllQuestionDataEntities is null; setting it to null forces a reload.
 */
public class Consts {
    /** Every question of the file: the sign questions first, then the others. */
    public static ArrayList<QuestionEntity> mAllQuestionDataEntities;
    /** A copy of the full list that the driving test shuffles and pages through. */
    public static ArrayList<QuestionEntity> mAllQuestionDataEntitiesForQueAnswer;
    /** The sign questions only, listed by TrafficSignsFragment. */
    public static ArrayList<QuestionEntity> mAllSignsQuestionDataEntities;
}
