/*
 * Shows the ranking page in a WebView, loading main.RANK_URL with the game id and the encoded mid.
 * Links that start with RANK_URL stay in the view, and any other link opens through an ACTION_VIEW
 * intent. A load error, the Back key or the Resume button closes the activity and clears
 * main.inRank. WebChromeCallback drives loadingBar from the page's load progress, and
 * onCreateDialog builds a loading alert around the same bar.
 */
package engine.gamecode.option;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import gt.wordattack.free.R;
import gt.wordattack.free.main;

public class LinkWeb extends Activity {
	WebView webView;
	WebChromeCallback mWebChromeCallback;
    Button pResume;
    ProgressBar loadingBar;
    Dialog dLoadingDialog;
	@Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.linkweb);
                
        pResume = (Button)findViewById(R.id.Resume);        
        webView = (WebView)findViewById(R.id.wv1);
        
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); 
        webView.getSettings().setPluginsEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);       
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setSupportZoom(true);  
        
        // The mid is encoded the same way as in score submission.
        String encodedMid = main.GetJiaMi(main.mid);
        
        webView.setWebViewClient(new WebViewClient() { 
            // rank pages stay in the view, other links open in the browser
            @Override 
            public boolean shouldOverrideUrlLoading(WebView view, String url) { 
            	// Only the first RANK_URL_HEAD_COUNT characters are compared. The length check
            	// stops substring from throwing StringIndexOutOfBoundsException on shorter URLs.
            	if (url.length() >= main.RANK_URL_HEAD_COUNT && url.substring(0, main.RANK_URL_HEAD_COUNT).compareTo(main.RANK_URL) == 0)
            	{
            		view.loadUrl(url);
            	}
            	else
            	{
            		Uri uri = Uri.parse(url);   
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);   
                    startActivity(intent);             	
            	}
            	
                // Returning true in both branches stops the WebView from loading the URL by
                // itself, which is why the rank branch calls loadUrl explicitly.
                return true; 
            } 
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        	// Any load error closes the page and sets main.fromId to 10 for the caller to react
        	// to.
        	Log.i("error....", " " + errorCode);
        	finish();
            main.inRank = false;
            System.gc();
        	main.fromId = 10;
        }
        }); 
        
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        
        webView.loadUrl(main.RANK_URL + "?gid=5&ttt=self&mid=" + encodedMid);   
        
        mWebChromeCallback = new WebChromeCallback();
        webView.setWebChromeClient(mWebChromeCallback);        
        webView.requestFocus(); 
        
        loadingBar = (ProgressBar)findViewById(R.id.loadingbar);
        
        pResume.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Closing through Resume turns a fromId of 2 into 3 before finishing. Other values
            	// pass through unchanged.
            	if (main.fromId == 2)
            	{
            		main.fromId = 3;
            	}
            	finish();
                main.inRank = false;
                System.gc();
            }
        });
    }
    private class WebChromeCallback extends WebChromeClient
    {
    	/**
    	 * The bar is shown on every progress step and hidden only when progress reaches 100.
    	 */
    	public void onProgressChanged(WebView view, int newProgress) {            	            	
    		loadingBar.setProgress(newProgress); 
    		loadingBar.setVisibility(View.VISIBLE);            
    		setProgressBarIndeterminateVisibility(true);
    		if (newProgress == 100) {
    			loadingBar.setVisibility(View.GONE);
    		}     		              	    	                       
    	}
    }
    @Override
    protected Dialog onCreateDialog(int id) {    	
    	// The id is ignored, so every requested dialog is this same loading alert. It cannot be
    	// cancelled with Back, and its Ok listener adds nothing beyond the button's own dismissal.
    	dLoadingDialog = new AlertDialog.Builder(LinkWeb.this).setTitle("Loding")    							
    							  .setView(loadingBar)
        						  .setCancelable(false)	
        						  .setMessage("Loading the data,this will take a few seconds,please wait...")    		                           
        						  .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
    		                           public void onClick(DialogInterface dialog, int whichButton) { 
    		                           }
    			                       })  	
    			                       .create();
    	
    	   return  dLoadingDialog;
    }  	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        boolean bRet = false;
        switch(keyCode) 
        {                   
            // Back is consumed (true), so it always closes this page through the same cleanup as
            // Resume, but without changing fromId.
            case KeyEvent.KEYCODE_BACK:                
                 finish();
                 main.inRank = false;
                 System.gc();
                 bRet = true;
                 break; 
            default:
            	bRet = super.onKeyDown(keyCode, msg);
                break; 
        }
		return bRet;                          
     } 
    
    @Override
    public void onDestroy() {
    	// inRank is cleared here too, so the flag resets even when the system destroys the
    	// activity without Back, Resume or an error.
    	main.inRank = false;
    	webView = null;
    	dLoadingDialog = null;
    	pResume = null;
        super.onDestroy();
    }
}
