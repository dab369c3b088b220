/*
 * Sends bestScore and userName to the score server on a background thread, turns the reply into a
 * code, and posts it to mHandler. A Handler built with no arguments is tied to the Looper of the
 * thread that created this object, so the dialog work runs there. root must be set before start(),
 * because the handler calls dismissDialog and showDialog on it.
 */
package engine.gamecode.option;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import engine.url.GT_Http;

import gt.wordattack.free.main;

public class CSubmitScore extends Thread {
	
	public int bestScore = 0;
	public String userName = "user";
	public main root = null;
	
	// 1: submitted, -2: rejected by the server, -1: no usable reply
	Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);   
            root.dismissDialog(12);
            switch (msg.what) {
            case 1:
            	main.fromId = 2;
           	 	root.showDialog(13); 
	            break; 
            case -2:    
            	main.fromId = 3;
           	 	root.showDialog(13);           	  
	            break;
            case -1:    	            			
				root.showDialog(14);	
	            break;
            }            
        }
    };
	@Override
	public void run() {
		int errorNum = SubmitBestScore();
		// The result code travels in Message.what.
		Message m = new Message();
		m.what = errorNum;
		mHandler.sendMessage(m);
	}
	
	int SubmitBestScore() {   		
		String actionUrl = "http://www.scoreboard.example:8080/webgame/score_up.php?gid=5&mid=";   		   		
   		// The mid is passed through main.GetJiaMi, and the name is URI-encoded so spaces or '&'
   		// cannot break the query string.
   		String url = actionUrl + main.GetJiaMi(main.mid) +   									    			
   				"&score=" + bestScore + "&name=" + Uri.encode(userName);   		
        
   		String strResult;   		
   	
   		try {   			
   		  strResult = GT_Http.sendToServer(url);
   		  
          if  (strResult==null)    
          {    
              return -1;
          }
   		}   		
   		catch (Exception e) {   		                        
   			e.printStackTrace();
   			return -1;
   		}   		

        // The reply "-1" maps to -2 and "1" maps to 1. Any other text maps to -1, the same code
        // used for a null reply or a thrown exception.
        if (strResult.equals("-1")){
            Log.i("---","---sendToserverError:" + strResult);
            return -2;
        }
        else if (strResult.equals("1")){   
        	Log.i("---","---sendToserverSuccess:" + strResult);
        	return 1;
        }
        else
        {
        	return -1;
        }          
    	
	}   
 
}
