package engine.frame.ui.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * A keyboard read from one of the XML layouts (qwerty, qwertz, azerty, hidden).
 */
public class LatinKeyboard extends Keyboard {
	public LatinKeyboard(Context context, int xmlLayoutResId) {
		// The keys come wholly from the XML resource; nothing is changed here.
		super(context, xmlLayoutResId);
	}
}
