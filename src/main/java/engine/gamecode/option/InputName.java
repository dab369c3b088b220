/*
 * An activity for entering the player name, prefilled with the stored USER_NAME from main.save.
 * The OK button and the Enter key both run judgeName. An empty name shakes the field, while a
 * non-empty one is saved, main.fromId is set to 1, and the activity closes. Cancel closes without
 * saving. A key listener keeps typing from going past 10 characters, and main.inInput is cleared
 * on create and on every exit path.
 */
package engine.gamecode.option;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import gt.wordattack.free.R;
import gt.wordattack.free.main;

public class InputName extends Activity {
	EditText	nameText;
	Context context	= this;		
	Button[] aMenuButton	= new Button[2];	// 菜单按钮
	/**
	 * Set by the first extra key press at 10 characters, and reset by DEL.
	 */
	boolean bNameFull = false;	
	@Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        main.inInput = false;
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.inputname);
        aMenuButton[0] = (Button) findViewById(R.id.inputbtn_ok);
        aMenuButton[1] = (Button) findViewById(R.id.inputbtn_cancel);
        nameText = (EditText) findViewById(R.id.inputtext);
        nameText.setText(main.save.getData("USER_NAME", ""));

        aMenuButton[0].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                 judgeName();
            }
        });
        aMenuButton[1].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                main.inInput = false;
                System.gc();
            }
        });
        nameText.setOnKeyListener(new View.OnKeyListener(){
        	//enter confirms the name; further input shakes the field once it holds 10 characters
        	public boolean  onKey(View v, int key, KeyEvent event) {
        		if (key == KeyEvent.KEYCODE_ENTER)
        		{
        			judgeName();
        			return true;
        		}
        		// At length 10, the first key that is not DEL or a D-pad arrow sets bNameFull and
        		// returns false, so the key is not consumed. Each later such key shakes the field
        		// and returns true, consuming it. event.getAction() is not checked, so the down
        		// and up events of one press each pass through here.
        		if (nameText.getText().length() == 10 && !(key == KeyEvent.KEYCODE_DEL || key == KeyEvent.KEYCODE_DPAD_UP || key == KeyEvent.KEYCODE_DPAD_DOWN || key == KeyEvent.KEYCODE_DPAD_LEFT || key == KeyEvent.KEYCODE_DPAD_RIGHT)){
        			if (bNameFull)
        			{
	        			Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);	//shake it if more than 10 characters
	                    nameText.startAnimation(shake); 
        			}
        			if (bNameFull == true)
        				return true;
        			bNameFull = true;
                 }
        		else  if (key == KeyEvent.KEYCODE_DEL){
                	bNameFull = false;
                }
                return false;
        	}
        });
    }
	/**
	 * Used by the OK button and the Enter key.
	 */
	public void judgeName()
	{
		if (nameText.getText().length() == 0) 
        {
        	Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
            nameText.startAnimation(shake); 
        }
        else
        {
        	String strInput = nameText.getText().toString();
	        //save name
        	main.save.updateData("USER_NAME", strInput);
	        main.fromId = 1;
	        finish();
	        main.inInput = false;	        
	        System.gc();
        }
	}
	/**
	 * Same checks and saving as the instance method, but it does not finish an activity. It
	 * returns 1 when a name was saved and 0 when the field was empty.
	 */
	public static int judgeName(EditText e, Context context)
	{
		int ret = 0;
		if (e.getText().length() == 0) 
        {
        	Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
        	e.startAnimation(shake); 
        }
        else
        {
        	String strInput = e.getText().toString();
	        //save name
        	main.save.updateData("USER_NAME", strInput);
	        main.fromId = 1;
	        main.inInput = false;	        
	        System.gc();
	        
	        ret = 1;
        }
		
		return ret;
	}	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        boolean bRet = false;
		// The D-pad keys return true, so they never reach super.onKeyDown. MENU, SPACE and BACK
		// return false without calling it. Every other key gets the default handling.
		switch (keyCode) {
        case KeyEvent.KEYCODE_MENU:
        	bRet = false;        	        	
            break;
        case KeyEvent.KEYCODE_SPACE:
        	bRet = false;
        	
            break;
        case KeyEvent.KEYCODE_DPAD_UP:
        	bRet = true;
            break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
        	bRet = true;
        	
            break;
        case KeyEvent.KEYCODE_DPAD_DOWN:
        	bRet = true;
            break;
        case KeyEvent.KEYCODE_DPAD_LEFT:
        	bRet = true;
            break;
        case KeyEvent.KEYCODE_DPAD_CENTER:
        	bRet = true;
            break;
        case KeyEvent.KEYCODE_BACK:        	
        	bRet = false;
          break;
       default:
       	bRet = super.onKeyDown(keyCode, msg);
           break;
    	}
		
		return bRet;
	}
	@Override
	protected void onPause() {		
		super.onPause();
	}
	@Override
	protected void onResume() {		
		super.onResume();
	}
	@Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view and context references once the activity is destroyed.
        context = null;
        aMenuButton = null;
        nameText = null;        
    }
}
