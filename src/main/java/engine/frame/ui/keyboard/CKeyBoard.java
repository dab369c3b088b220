/*
 * On-screen keyboard view that acts as its own action listener and forwards each key to the
 * hosting main activity through sendKey as a key-down. The four layouts are built on the first
 * measure pass and then kept. Each later measure reselects the layout named by the host's
 * keyBoardModel, so a measure also replaces the hidden layout set by hiddenKeyBoard.
 */
package engine.frame.ui.keyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.KeyEvent;

import engine.frame.info.CInfo;

import gt.wordattack.free.R;
import gt.wordattack.free.main;

public class CKeyBoard extends KeyboardView implements
		KeyboardView.OnKeyboardActionListener {

	CharSequence lastKeys = "";

	LatinKeyboard kbQWERTY;
	LatinKeyboard kbQWERTZ;
	LatinKeyboard kbAZERTY;

	LatinKeyboard kbSmall;
	main parent;
	public int widSpec = 0;
	public int heiSpec = 0;

	public CKeyBoard(Context c, AttributeSet attrs) {
		super(c, attrs);
		// The Context passed in must be the main activity, or this cast throws ClassCastException.
		parent = (main) c;
		this.setBackgroundColor(0xff000000);
		setOnKeyboardActionListener(this);
	}

	public CKeyBoard(Context c) {
		this(c, null);
	}

	public void setKeys(CharSequence keys, boolean landscape) {
		lastKeys = keys;
		// Stores the keys and requests a layout pass, which runs onMeasure and so reselects the
		// keyboard.
		requestLayout();
	}

	public void onMeasure(int wSpec, int hSpec) {
		widSpec = wSpec;
		heiSpec = hSpec;
		if (kbQWERTY == null) {
			kbQWERTY = new LatinKeyboard(parent.context, R.layout.qwerty);
		}
		if (kbQWERTZ == null) {
			kbQWERTZ = new LatinKeyboard(parent.context, R.layout.qwertz);
		}
		if (kbAZERTY == null) {
			kbAZERTY = new LatinKeyboard(parent.context, R.layout.azerty);
		}
		if (kbSmall == null) {
			CInfo.LogE("onMeasure", "init kbsmall");
			kbSmall = new LatinKeyboard(parent.context, R.layout.hidden);
		}
		setMyKeyBoard();
		super.onMeasure(wSpec, hSpec);
	}

	public void hiddenKeyBoard() {
		setKeyboard(kbSmall);
	}

	public void setMyKeyBoard() {
		// 0, 1 and 2 pick QWERTY, QWERTZ and AZERTY; any other value leaves the current keyboard
		// in place.
		switch (parent.keyBoardModel) {
		case 0:
			setKeyboard(kbQWERTY);
			break;
		case 1:
			setKeyboard(kbQWERTZ);
			break;
		case 2:
			setKeyboard(kbAZERTY);
			break;
		}
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void onText(CharSequence text) {
		// Multi-character key output is sent one character at a time, each as its own key-down.
		for (int i = 0; i < text.length(); i++)
			parent.sendKey(KeyEvent.ACTION_DOWN, 0, text.charAt(i));
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		parent.sendKey(KeyEvent.ACTION_DOWN, 0, primaryCode);
		try {
			// Blocks the calling thread for 10 ms after each key; an interrupt is printed and
			// otherwise ignored.
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

}
