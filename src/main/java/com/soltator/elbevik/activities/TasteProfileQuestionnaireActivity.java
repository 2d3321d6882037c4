/*
 * Questionnaire activity that inherits all its behaviour from InjectableQuestionnaireActivity.
 */
package com.soltator.elbevik.activities;

import app.clicks.InjectableQuestionnaireActivity;

public class TasteProfileQuestionnaireActivity extends InjectableQuestionnaireActivity {
}
