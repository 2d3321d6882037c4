/*
 * Adds no members of its own; everything is inherited from AddEditPersonalNoteHiltBase.
 */
package com.soltator.dialogfragments;

import app.dialogs.AddEditPersonalNoteHiltBase;

public class AddEditPersonalNoteDialogFragmentSupport extends AddEditPersonalNoteHiltBase {


}
