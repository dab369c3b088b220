/*
 * Manages a fixed-size array of Android MediaPlayer instances, one per sound resource, addressed
 * by the index that init returns. Playback happens only while main.sSwitch is 0. Pausing marks a
 * slot so that the next play rewinds it first. stopAll releases every player and nulls the array,
 * so no other call may follow it.
 */
package engine.sound;

import android.content.Context;
import android.media.MediaPlayer;

import engine.bitmap.res.CResources;
import engine.gamecode.CGameContent;

import gt.wordattack.free.main;

public class CSfxMedia {
	int sfxCount = 0;
	int mediaCount = 0;
	Context mContext;
	
	MediaPlayer[] mediaArr;
	boolean[] bPause;
	
	public CSfxMedia(Context mc, int count){
		mContext = mc;
		sfxCount = count;
		
		mediaArr = new MediaPlayer[sfxCount];
		bPause = new boolean[sfxCount]; 
	}
	
	/**
	 * Fills the next free slot in load order; calling it more times than the constructor's count
	 * overflows the array.
	 */
	public int init(int rid){
		mediaArr[mediaCount] = MediaPlayer.create(mContext, rid);
		bPause[mediaCount] = false;
		mediaCount++;

		return mediaCount - 1;
	}
	
	public void play(int id){
		if(main.sSwitch == 0){
			if(bPause[id] == true){
				mediaArr[id].seekTo(0);
				bPause[id] = false;
			}
		
			mediaArr[id].seekTo(0);
			mediaArr[id].start();
			mediaArr[id].setLooping(false);	
		}
	}
	
	public void play(int id, boolean bLoop){
		if(main.sSwitch == 0){
			if( bPause[id] == true){
				mediaArr[id].seekTo(0);
				bPause[id] = false;
			}
			
			mediaArr[id].start();

			if(bLoop){
				mediaArr[id].setLooping(true);
			}else{
				mediaArr[id].setLooping(false);
			}
		}
	}
	
	public void stop(){
		// Each slot's exception is swallowed, so one failing slot does not stop the others from
		// pausing.
		for(int i = 0; i < mediaArr.length; i++){
			try{
				mediaArr[i].pause();
				bPause[i] = true;
			}catch(Exception e){
			}
		}
	}
	
	
	public void stop(int id){
		try{
			mediaArr[id].pause();
			bPause[id] = true;
		}catch(Exception e){
		}
	}
	
	/**
	 * Also returns true for a paused or never-started player.
	 */
	public boolean IsOver(int id){
		return !mediaArr[id].isPlaying();
	}
	
	public void stopAll(){
		for(int i = 0; i < mediaArr.length; i++){
			mediaArr[i].stop();
			mediaArr[i].reset();
			mediaArr[i].release();
		}
		
		mediaArr = null;
	}
	
	public void stopbg(){
		stop(CResources.sfx_menubg);
	}
	
	public void openbg(){
		// Menu music resumes, looping, only while the game is in the menu state.
		if(main.gameView.gameContent.gameState == CGameContent.GS_MENU){
			play(CResources.sfx_menubg, true);	
		}
	}
	
}
