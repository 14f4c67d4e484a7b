/*
 * Input screen whose input view is a single EditText, set up from the Intent with an input type
 * (number by default) and a starting text. Any editor action, such as the keyboard's done key,
 * puts the current text in a new Intent as the RESULT_OK result and closes the screen. The caller
 * reads it back with getTextValue.
 */
package fr.bridanix.rt2012.calculator;

import android.content.Intent;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class EditTextInputActivity extends CalculatorInputActivity implements
		TextView.OnEditorActionListener {

	private static final String INPUT_TYPE_VAR_NAME =
			"input.type";

	private static final String VALUE_VAR_NAME =
			"editText.value";

	static Intent setTextValue(Intent intent, CharSequence value) {
		return intent.putExtra(VALUE_VAR_NAME, value);
	}

	static CharSequence getTextValue(Intent intent) {
		return intent.getCharSequenceExtra(VALUE_VAR_NAME);
	}

	static Intent setInputType(Intent intent, int inputType) {
		return intent.putExtra(INPUT_TYPE_VAR_NAME, inputType);
	}

	static int getInputTypeValue(Intent intent) {
		return intent.getIntExtra(INPUT_TYPE_VAR_NAME, InputType.TYPE_CLASS_NUMBER);
	}

	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		// Every action id is accepted; returning true marks the event handled.
		setResult(RESULT_OK, setTextValue(new Intent(), textView.getText()));
		finish();
		return true;
	}

	@Override
	protected View createCustomView() {
		EditText editText = new EditText(this);
		editText.setInputType(getInputTypeValue(getIntent()));
		editText.setText(getTextValue(getIntent()));
		editText.setOnEditorActionListener(this);
		return editText;
	}

}
