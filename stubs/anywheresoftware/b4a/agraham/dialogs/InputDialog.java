// Stand-in for Andrew Graham's Dialogs library, anywheresoftware.b4a.agraham.dialogs.InputDialog: a modal
// dialog with one text field. Show returns the button (DialogResponse) when the user has answered.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.text.InputType;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
    private String input = "";
    private int inputType = InputType.TYPE_CLASS_TEXT;
    private boolean passwordMode;
    private int response = -3;

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public void setPasswordMode(boolean passwordMode) {
        this.passwordMode = passwordMode;
    }

    public int getResponse() {
        return response;
    }

    public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
        EditText field = new EditText(ba.currentActivity());
        field.setInputType(inputType);
        if (passwordMode)
            field.setTransformationMethod(android.text.method.PasswordTransformationMethod.getInstance());
        field.setText(input);
        response = Msgbox.showModal(new AlertDialog.Builder(ba.currentActivity()).setTitle(title).setMessage(message).setView(field),
                positive, cancel, negative, icon);
        input = field.getText().toString();
        return response;
    }
}
