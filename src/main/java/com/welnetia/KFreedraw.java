/*
 * Drives the native kfreedraw tracer, which draws a character stroke by stroke into one static
 * ARGB bitmap shared by all instances. state records progress: 1 after initBitmap, 2 after
 * initFlash loads font and key data, 3 after initChar loads a character, and 4 while a stroke is
 * being drawn. Calls must follow that order: initBitmap, initFlash, initChar, then runFlash
 * repeatedly until it returns true. After each native drawing step the listener, if set, receives
 * the changed rectangle; recycle frees the native data and the bitmap.
 */
package com.welnetia;

import android.graphics.Bitmap;
import android.util.Log;

public class KFreedraw {
    
    public static Bitmap bitmap = null;
    private int width;
    private int height;
    private boolean needsInit;
    private boolean pending;
    /**
     * At or above stateLimit (3) a character is loaded and must be freed before another.
     */
    private int state, stateLimit;
    private int strokeCount;
    private int strokeIndex;
    /**
     * Public; runFlash sets it true when no further stroke step is due.
     */
    public boolean flashDone;
    private RenderUpdateListener renderListener;
    
    public native int nativeInitHZFlash(byte[] font, byte[] key, int width, int height, Bitmap bitmap);
    public native int nativeInitCharData(Bitmap bitmap, char znote);
    public native int nativeInitStroke(Bitmap bitmap, int k);
    public native int nativeRenderStroke(Bitmap bitmap);
    public native int nativeRenderUpdateRect(int[] rect);
    public native int nativeRenderGridPlane(Bitmap bitmap);
    public native int nativeDoneStroke();
    public native int nativeDoneCharData();
    public native int nativeDoneHZFlash();

    static
    {
    	System.loadLibrary("kfreedraw");
    }
    
    public KFreedraw()   // Freedraw构造函数
    {
    	super();
    	Log.i("KStudy", "constructor");
    	state = 0;
    	strokeCount = 0;
    	strokeIndex = 0;
    	flashDone = false;
    	needsInit = true;
    	pending = false;
    	stateLimit = 3;
    }
    
    /**
     * Frees the stroke and character only when one is loaded, dropping to state 2 so initChar can
     * follow; returns the resulting state.
     */
    private int finishChar()   //  完成一个汉字的描绘
    {
    	Log.i("KStudy", "donehzchar");
    	
    	if (state >= stateLimit)
    	{
    		nativeDoneStroke();
	    	nativeDoneCharData();
	    	
	    	state = 2;
	    	flashDone = false;
    	}
    	
    	return state;
    }
    
    public final int recycle()   // 回收内存
    {
    	Log.i("KStudy", "recycle");
    	
    	nativeDoneStroke();
    	nativeDoneCharData();
    	nativeDoneHZFlash();
    	
    	state = 1;  // 内存回收后，状态回退值1
    	needsInit = true;  // 内存回收后，表示需要分配内存
    	flashDone = false;
    	pending = false;
    	
    	bitmap.recycle();
    	
    	return 0;
    }
    
    public final int initChar(char znote)  // 初始化汉字数据
    {
    	int ret;
    	
    	Log.i("KStudy", "inithzchar");
    	
    	// Returns 0 without drawing if initFlash has not succeeded.
    	if (state < 2)
    	{
    		Log.w("KStudy", "inithzflash have not been call, please call it before.");
    		return 0;
    	}
    	
    	// A character already loaded is freed first.
    	if (state >= stateLimit)
    	{
    		nativeDoneStroke();
	    	nativeDoneCharData();		
	    	state = 2;
    	}
    	
    	ret = nativeInitCharData(bitmap, znote);
    	if (ret < 0)
    	{
    		Log.w("KStudy", "inithzchar error");
    		return 0;
    	}
    	else
    	{
    		// A non-negative result is taken as the stroke count. runFlash draws strokes 0 to
    		// strokeCount - 1.
    		strokeCount = ret;
    		strokeIndex = 0;
    		
    		state = 3;
    		flashDone = false;
    		
    		if (renderListener != null)
    		{
    			// rect is filled as x, y, width, height for onUpdateRect.
    			int[] rect = new int[4];
    			nativeRenderUpdateRect(rect);
    			renderListener.onUpdateRect(rect[0], rect[1], rect[2], rect[3]);
    		}
    	}
    			
    	return state;
    }
    
    public final int initBitmap(int width, int height)
    {
    	Log.i("KStudy", "initmhbitmap");
    	
    	this.width = width;
    	this.height = height;
    	
    	// A 400 by 400 ARGB_8888 bitmap takes 640,000 bytes; it replaces the static bitmap for
    	// every instance.
    	bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);  // 创建一个位图
    	state = 1;
    	
        if (renderListener != null)
        	renderListener.onUpdateRect(0, 0, width, height);
        
    	return state;
    }
    
    public final int initFlash(byte[] font, byte[] key)  // 初始化书写
    {
    	Log.i("KStudy", "inithzflash");
    	
    	int ret;
    	
    	// state 0 means initBitmap has not run.
    	if (state <= 0)
    	{
    		Log.w("KStudy", " bitmap not init.");
    		return 0;
    	}
    	
		// On a repeat call the earlier native data is freed first, as in recycle, but the shared
		// bitmap is kept for the new data to draw into.
		if (!needsInit)
		{
			nativeDoneStroke();
			nativeDoneCharData();
			nativeDoneHZFlash();
			state = 1;
			needsInit = true;
		}
		
		ret = nativeInitHZFlash(font, key, this.width, this.height, bitmap);
		// On failure state keeps its current value and 0 is returned.
		if (ret < 0)
		{
			Log.w("KStudy", "nativeInitHZFlash errormwidth = " + width + ",mheightm = " + height);
			return 0;
		}
		
		state = 2;
		needsInit = false;
		flashDone = false;
		pending = false;
		
		return state;
	}
	   
    public final void setRenderListener(RenderUpdateListener listener)   // 监听
    {
    	renderListener = listener;
    }
    
    public final boolean runFlash()  //  描绘函数
    {
    	int ret;
    	Log.i("KStudy", "runflash");
    		
    	flashDone = false;
    		
    	// Nothing is drawn unless a character with at least one stroke is loaded; true tells the
    	// caller to stop.
    	if (!(state >= stateLimit && strokeCount > 0))
    	{
    		Log.i("KStudy", "Not Ready for flash.");
    		flashDone = true;
    		return flashDone; //这里要设置一下事件标志
    	}
    	// After the last stroke, the next call frees the character and reports done; e.g. a
    	// 2-stroke character returns true once strokeIndex reaches 2.
    	if (strokeIndex < 0 || strokeIndex >= strokeCount)
    	{
    		finishChar();
    		flashDone = true;
    		return flashDone; //这里也要设置一下事件标志
    	}
    	
    	// In state 3 the next stroke still needs nativeInitStroke; in state 4 a stroke is mid-draw
    	// and goes straight to rendering.
    	if (state == 3)  // Stroke init
    	{
    	    Log.i("KStudy", "initstroke");
    	    
    	    if (state < 3)
    	    {
    	    	Log.w("KStudy", "please call inithzchar before call this function. ");
    	    	ret = 0;
    	    }
    	    else if (strokeIndex >= strokeCount)
    	    	ret = 0;
    	    else
    	    {
    	    	if (state > 3)
    	    	{
    	    		nativeDoneStroke();
	   	    		state = 3;
    	    	}
    	    	
    	    	if (nativeInitStroke(bitmap, strokeIndex) < 0)
    	    	{
    	    		Log.w("KStudy", " nativeInitStroke error! ");
    	    		ret = -1;
    	    	}
    	    	else
    	    	{
    	    		state = 4;
    	    		ret = state;
    	        }
     	    }
    	    
    	    if (ret < 4)
    	    {	
	    		finishChar();
	    		flashDone = true;
	    		return flashDone; //这里也要设置一下事件标志
    	    }
    	}
    		    	
	    // Negative ends the character, 0 finishes this stroke and advances strokeIndex, and a
	    // positive result leaves the stroke to continue on the next call.
	    ret = nativeRenderStroke(bitmap);
	    if (ret < 0)
	    {
	    	finishChar();
	    	flashDone = true;  //这里也要设置一下事件标志
	    }
	    else if (ret == 0) {
	    	Log.i("KStudy", "donestroke");
	    	if (state > 3)
	    	{
	    		nativeDoneStroke();
	   			state = 3;
	    	}
	    	
	   		strokeIndex ++;
	   		
	   		if (pending)
	   			flashDone = true;  //这里也要设置一下事件标志
	   		else
	   			flashDone = false;
	    }
	    	    
	    if (renderListener != null)
	    {
	    	int[] rect = new int[4];
			nativeRenderUpdateRect(rect);
	    	renderListener.onUpdateRect(rect[0], rect[1], rect[2], rect[3]);
	    }
	    
	    return flashDone;
    }
    	
   public final int renderGrid() 
   {
       
	   // The listener hears of the change only when the native call returns 0 or more.
	   int mh = nativeRenderGridPlane(bitmap);
	   
       if (mh >= 0)
       {
           if (renderListener != null)
           {
               int[] rect = new int[4];
               nativeRenderUpdateRect(rect);
               
               renderListener.onUpdateRect(rect[0], rect[1], rect[2], rect[3]);
           }
       }
       
       return mh;
   }
}
