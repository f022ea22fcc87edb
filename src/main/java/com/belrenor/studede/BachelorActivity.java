/*
 * Runs the main handwriting-practice screen. onCreate restores the saved grade, lesson, character
 * and pen settings, loads the lesson list and builds the views. It then starts the two native
 * libraries: KFreedraw traces strokes into a bitmap and KC3JCore scores characters, and each gets
 * zero-terminated byte paths to data files in the app's files directory. Button, key and dialog
 * callbacks move between lessons or characters through the shared static AppConfig fields and ask
 * MainFrame to show numbered screens. Stroke flashing is a Runnable posted to a Handler, and the
 * flashIdle flag guards it so startFlash posts it only while idle. The pronunciation service is
 * bound from onStart to onStop, settings are saved in onPause, and the native libraries are freed
 * in onDestroy.
 */
package com.belrenor.studede;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renledex.HanziEntry;
import com.welnetia.KC3JCore;
import com.welnetia.KFreedraw;

import java.util.ArrayList;
import java.util.List;

public class BachelorActivity extends Activity
{
	/* 类成员变量及对象构建 */
	private TestingDialogView testingDialogView;
	/**
	 * Static and public; stays null until onCreate loads it from myziti.ttf in the files
	 * directory.
	 */
	public static Typeface typeface = null;
	/**
	 * Remaining lives for the testing dialog; showTestingDialog overwrites it before dialog 3
	 * opens, and onPrepareDialog reads it.
	 */
	private int lifeCount = 5;
	
	ChoiceAdapter gradeAdapter, kewenAdapter;
	/**
	 * 1-based grade and lesson for the lesson dialog: onPrepareDialog seeds them from AppConfig
	 * and the OK button applies them through selectKewen.
	 */
	int kewenIndex, gradeIndex;
	private List gradeNames;
	/**
	 * Lesson titles of the grade last passed to selectKewen, including a temporary preview; stays
	 * null until a word book is loaded.
	 */
	List kewenNames = null;
	
	MainFrame mainFrame;
	private TextView titleView;
	private ImageButton chooseButton, helpButton, nextLessonButton, searchButton;
	private ListView gradeList, kewenList;
	EditText searchEdit;
	/**
	 * Static, public instances created in onCreate and released in onDestroy.
	 */
	public static KFreedraw freedraw = null;
	public static KC3JCore c3jCore = null;
 	
	PronounceService pronounceService = null;
	private ServiceConnection serviceConnection = new PronounceServiceConnection(this); 

	private View.OnClickListener clickListener = new BachelorClickListener(this);
	private View.OnClickListener exitListener = new SystemDialogClickListener(this);
	private View.OnClickListener testingExitListener = new TestingExitClickListener(this);
	
	/**
	 * True when startFlash may post flashRunnable; false from that post until stopFlash removes
	 * it.
	 */
	boolean flashIdle= true;
	Handler handler = new Handler();
	private Runnable flashRunnable = new PollingTask(this);
    
	/**
	 * Copies each char of str into buf as one byte by a plain cast, which keeps the low 8 bits of
	 * each char, then writes a 0 terminator. buf must hold str.length() + 1 bytes or the store
	 * throws ArrayIndexOutOfBoundsException. Returns the count without the terminator, e.g. "ab"
	 * fills 3 bytes and returns 2.
	 */
	private static int encodeToBytes(String str, byte[] buf)   // 将str编码为字节码的方法 (重要函数) 
	{
		int length;
		
		for (length = 0; length < str.length(); length++)
		{
			buf[length] = (byte) str.charAt(length);
		}
		
		buf[str.length()] = 0; // 尾部要多加一个0
		return length;
	}
    
	/*
	 * KFreedraw库的初始化，及各种字库的加载
	 */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	// Makes the volume keys adjust the music stream while this activity is in front.
    	setVolumeControlStream(AudioManager.STREAM_MUSIC);
    	
    	typeface = Typeface.createFromFile(getFilesDir().getPath() + "/myziti.ttf");  // 得到字库
    	
	    // Each default applies only when its key was never saved.
	    SharedPreferences settings = getSharedPreferences("happystudy", MODE_PRIVATE);
	    gradeIndex = settings.getInt("grade", 1);
	    AppConfig.currentChar = settings.getString("wording", getResources().getString(R.string.defwording));
	    kewenIndex = settings.getInt("kewenindex", 1);
	    AppConfig.colorIndex = settings.getInt("colorindex", 14);
	    AppConfig.penColor = settings.getInt("ctrlcolor", Color.BLACK);
	    AppConfig.penWidth = settings.getInt("brushwidth", 10);
	    // Must run before bindViews, because updateTitle there reads kewenNames and
	    // AppConfig.grade set here.
	    selectKewen(gradeIndex, kewenIndex, false);
	    
        setContentView(R.layout.main);
        bindViews();
        freedraw = new KFreedraw();  // 创建kfreedraw对象
        // E.g. a layout height of 600 gives width 510, capped to a 400-pixel box; a height of 400
        // gives 340.
        int width = (int) (AppConfig.layoutHeight * 0.85); // 宽和高均为布局高度（即黑板框的高度）与0.85的乘积
		int height = width > 400 ? 400: width;  // 字符框的大小由宽度决定，但上限为400像素
		// The bitmap is square, so height is passed for both sides.
		freedraw.initBitmap(height, height);  // 初始化位图
		
		// 由于kfreedraw是C库，因此需要做JNI交互
	    if (KFreedraw.bitmap != null)  
        {
	    	
	        String mhziti = getFilesDir().getPath() + "/myziti.ttf";
	        String mkey = getFilesDir().getPath() + "/gb2312kp.dat";
	        // 256-byte buffers fit paths of up to 255 characters plus the terminator.
	        byte mnamebuf[] = new byte[256];
	        byte mkeybuf[] = new byte[256];
	        encodeToBytes(mhziti, mnamebuf);  // 把mhziti的内容copy到mnamebuf.
	        encodeToBytes(mkey, mkeybuf);   // 把mkey的内容copy到mkeybuf.
	        freedraw.initFlash(mnamebuf, mkeybuf);  // 用字库与数据文件路径初始化描红
        }
	    
	    c3jCore = new KC3JCore();  // 汉字评分算法类
        String key = getFilesDir().getPath() + "/kc3j.dat";  // 路径名尾kc3j.dat
        byte kbuf[] = new byte[256];
        encodeToBytes(key, kbuf);
        
        // The scorer is started from the path of its data file, encoded the same way as the
        // tracer's paths.
        c3jCore.nativeInitC3J(kbuf);
    }
    
    /**
     * 课文选择对话框的确定与取消按钮处理
     */
    public void onXzkewenBtnClick(View v)
    {
    	switch (v.getId())
        {
    	case R.id.chokbtnid:
    		// selected is -1 when no lesson was picked: the dialog still closes below, and as with
    		// Cancel the grade and lesson from before the dialog are reloaded.
    		if (kewenAdapter.selected != -1)
    		{
    			// Applies gradeIndex and kewenIndex, which onPrepareDialog seeded from the current
    			// lesson, so they become AppConfig.grade and wordIndex.
    			selectKewen(gradeIndex, kewenIndex, false);
    			updateTitle();
    			mainFrame.showScreen(0);  // 返回xiezi屏幕
    		}
    		else
    			selectKewen(AppConfig.grade, AppConfig.wordIndex, false);
    		break;
    	case R.id.chcancelbtnid:
    		// Restoring is needed because browsing grades in the dialog reloads kewenNames for the
    		// previewed grade without changing AppConfig.
    		selectKewen(AppConfig.grade, AppConfig.wordIndex, false); // 恢复	
    		break;
        }
    	// This runs after either button, so the dialog closes in every case.
    	dismissDialog(2); // 关闭课程选择视图
    }
    
    private String formatKewenTitle(String title, int index)  // 格式化课文标题，标题前面加上 “-第?课” 
    {
    	Resources res = getResources();
    	String[] gewei = res.getStringArray(R.array.gewei); // 得到单元数组
    	String[] shiwei = res.getStringArray(R.array.shiwei);
    	 
    	// Tens part from shiwei[index / 10], units part from gewei[index % 10]; e.g. index 12 uses
    	// shiwei[1] and gewei[2]. index / 10 must be within shiwei.
    	String idx = shiwei[index / 10] + gewei[index % 10]; // 课号
    	return res.getString(R.string.hanzidi) + idx + res.getString(R.string.hanzike) + title;
    }
    
    List formatKewenNames(List names)  // 格式化课文名称
    {
    	int number = names.size();
    	List list = new ArrayList();  // 存放课文名称
    	
    	// Numbers start at 1 to match the 1-based wordIndex, so the first title gets number 1.
    	for (int i = 1; i <= number; i++)
    	{
    		list.add(formatKewenTitle((String) names.get(i - 1), i));
    	}
    	
    	return list;
    }
    
    /*
     * 课程选择
     */
    final void selectKewen(int grade, int wordIndex, boolean tempFlag)      
    {
    	// Nothing changes until a word book is loaded.
    	if (AppConfig.wordBook != null)
    	{
    		AppConfig.wordBook.setGrade(grade);  // 当前对应的年级
    		kewenNames = AppConfig.wordBook.getClasses(); 
    		
    		// A preview stops here: kewenNames now lists the previewed grade, but AppConfig.grade,
    		// wordIndex and currentWord keep the lesson in use.
    		if (tempFlag)  // 不添加内存，只是临时的切换
    			return;
    		
    		AppConfig.grade = grade;
    		AppConfig.wordIndex = wordIndex;  // 当前的课文的所在地
    		// Gives an empty string when wordIndex is out of range.
    		AppConfig.currentWord = AppConfig.wordBook.getWord(AppConfig.wordIndex);
    	}
    }
    
    /*
     * 临时切换到指定年级，用于对话框中浏览该年级的课文
     */
    final void previewGrade(int grade)
    {
    	// The lesson number 1 is ignored, since tempFlag returns before wordIndex is used.
    	selectKewen(grade, 1, true);
    }
    
    /*
	 * 结合主界面的所有元素
	 */
    private void bindViews()
    {
    	// 得到年级
    	gradeNames = new ArrayList();
    	Resources res = getResources();
    	String[] gradeGroup = res.getStringArray(R.array.gradearray); 
    	
    	// Copied in resource order, so position grade - 1 holds the name of each 1-based grade.
    	for (int i = 0; i < gradeGroup.length; i++)
    	{
    		gradeNames.add(gradeGroup[i]);
    	}
    	
        /* 得到子视图，下面获取各个方法属性 */
    	mainFrame = (MainFrame) findViewById(R.id.mainframe);
        
        titleView = (TextView) findViewById(R.id.kewentitle);  
        titleView.getPaint().setTypeface(typeface);  
        // updateTitle reads gradeNames, which must be filled above first.
        updateTitle();
         
        chooseButton = (ImageButton) findViewById(R.id.kwchoosebtn);  // 课文选择按钮
        AppConfig.prevButton = (Button) findViewById(R.id.leftbtn);  // 前一课按钮
        AppConfig.nextButton = (Button) findViewById(R.id.rightbtn);  // 后一课按钮
        helpButton = (ImageButton) findViewById(R.id.chelpbtn);  // 帮助按钮
        AppConfig.listenButton = (ImageButton) findViewById(R.id.listenimitate); // 示范听写
        
        searchButton = (ImageButton) findViewById(R.id.searchbtn); //搜索按钮
        searchEdit = (EditText)findViewById(R.id.searchedit);  // 搜索框
        AppConfig.backButton = (ImageButton) findViewById(R.id.backbtn); // 返回按钮
        
    	/* 各个按钮按钮的的监听器设置 */
        chooseButton.setOnClickListener(clickListener);
        AppConfig.prevButton.setOnClickListener(clickListener);
        AppConfig.nextButton.setOnClickListener(clickListener);
        helpButton.setOnClickListener(clickListener);
        AppConfig.listenButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        AppConfig.backButton.setOnClickListener(clickListener);
    }
    
    /*
     * 按搜索框中的第一个字查询字库，找到则显示该字
     */
    final void searchWord()
    {
    	// Only the first char of the trimmed text is looked up; substring takes one UTF-16 unit.
    	String text = searchEdit.getText().toString().trim();
    	if (text != null && text.length() > 0)
    	{
    		String hanzi = text.substring(0, 1);
    		HanziEntry entry = AppConfig.dictionary.lookup(hanzi);
    		if (entry != null)
    		{
    			// currentChar changes only on a hit, before the info screen (1) is shown.
    			AppConfig.currentChar = hanzi;
    			mainFrame.showWordInfo(entry);
    			mainFrame.showScreen(1);
    		}
    		else
    		{
    			Toast toast = Toast.makeText(this, getResources().getString(R.string.wordnotfound), Toast.LENGTH_SHORT);
    			toast.setGravity(Gravity.CENTER, 0, 0);
    			toast.show();
    		}
    	}
    	// The box is cleared on a hit, a miss or empty input alike.
    	searchEdit.setText("");
    }
    
    /*
     * 前一课或前一个字
     */
    final void movePrevious()
    {
    	// Next is enabled before the move, even when nothing moves.
    	AppConfig.nextButton.setEnabled(true);
    	switch (AppConfig.screen)
    	{
    		case 0:
    			// On screen 0 a step goes to the previous lesson; the redraw and title update
    			// happen only when AppConfig reports that it moved.
    			if (AppConfig.moveToPreviousWord())
    			{
    				mainFrame.showScreen(0);
    				updateTitle();
    			}
    			break;
    		case 1:
    		case 2:
    			// Screens 1 and 2 step through currentWord one character at a time, within 0 to
    			// length - 1.
    			if (AppConfig.charIndex > 0)
    			{
    				AppConfig.charIndex--;
    				// E.g. in a 3-character word at index 2, the index becomes 1 and currentChar
    				// becomes the second character.
    				AppConfig.currentChar = AppConfig.currentWord.substring(AppConfig.charIndex, AppConfig.charIndex + 1);
    				mainFrame.showScreen(AppConfig.screen);
    			}
    			break;
    	}
    }
    
    /*
     * 后一课或后一个字
     */
    final void moveNext()
    {
    	AppConfig.prevButton.setEnabled(true);
    	// Screens other than 0, 1 and 2 ignore the step, but Previous is still enabled.
    	switch (AppConfig.screen)
    	{
    		case 0:
    			if (AppConfig.moveToNextWord())
    			{
    				mainFrame.showScreen(0);
    				updateTitle();
    			}
    			break;
    		case 1:
    		case 2:
    			// Stops at index length - 1; for a 3-character word, index 2 is the end.
    			if (AppConfig.charIndex < AppConfig.currentWord.length() - 1)
    			{
    				AppConfig.charIndex++;
    				AppConfig.currentChar = AppConfig.currentWord.substring(AppConfig.charIndex, AppConfig.charIndex + 1);
    				mainFrame.showScreen(AppConfig.screen);
    			}
    			break;
    	}
    }
    
    void stopFlash()
    {
    	if (!flashIdle)  // 当flash运转时
    	{
    		// Removes any pending flashRunnable so it does not run later.
    		handler.removeCallbacks(flashRunnable); // 移除待执行的描红任务
    		flashIdle = true;  // 返回Flash 标志位
    	}
    } 
    
    public final void startFlash()  
    {
    	if (flashIdle)  // 当flash空闲时
    	{
    		// Posting only while idle keeps repeated presses from queueing a second copy.
    		handler.post(flashRunnable);   // 投递描红任务
    		flashIdle = false;   // 返回Flash 标志位
    	}
    }
    
    public final void showTestingDialog(int count)
    {
    	// Stored before showDialog because onPrepareDialog(3), which reads lifeCount, runs during
    	// that call.
    	lifeCount = count;
    	showDialog(3);
    }
    
    /*
     * 释放本地库资源
     */
    @Override
    protected void onDestroy()
    {
    	// kFreedraw动态库的销毁
    	freedraw.recycle();
        
    	// c3jCore 汉字评分算法库的销毁
    	c3jCore.nativeDoneC3J();
        // The native tracer and scorer are freed before the framework teardown; recycle also
        // recycles the static bitmap shared with KFreedraw.
        super.onDestroy();
    }

    public void onHandleMiaohong(View v)
    {
    	switch (v.getId())
        {
	        case R.id.refreshbtn:  // 刷新按钮
	        	mainFrame.wordView.clear();
	        	break;
	        case R.id.showframe_yn:   // “显隐”按钮  即显示暗线，则暗线出现
	        	// Flashing is stopped first so no queued flash task remains when the frame
	        	// toggles.
	        	stopFlash();
	        	mainFrame.wordView.toggleFrame();
	        	break;
	        case R.id.demonstratebtn:  // ”示范“按钮 展示正确的笔画
	        	mainFrame.wordView.demonstrate();
	        	startFlash();
	        	break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  
    {
    	// Back is always consumed: on screen 4 it opens dialog 4, otherwise it goes back a screen
    	// or, when restoreScreen returns false, opens the exit dialog (1). super never sees it.
    	boolean retval = true;
    	if (keyCode == KeyEvent.KEYCODE_BACK)
    	{
    		if (AppConfig.screen == 4)  // 如果当前处于听写测试界面
    		{
    			showDialog(4);   //提示直接退出
    		}
    		else if (mainFrame.restoreScreen() == false)
    		{
    			showDialog(1);  // 系统退出 
    		}
    	}
    	else
    	{
    		retval = super.onKeyDown(keyCode, event);
    	}
    	return retval;
    }
    
    /*
     * 创建各个对话框：先加载布局文件通过 setContentView()来显示Dialog的内容，并设置Dialog的皮肤样式
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
    	// The framework calls this once per id for managed dialogs; later showDialog calls reuse
    	// the Dialog and only onPrepareDialog runs again.
    	Dialog dialog = null;
    	switch(id)
    	{
    	case 2:   // 课文选择对话框
    		dialog = new Dialog(this, R.style.lightstyle);
			View v = getLayoutInflater().inflate(R.layout.xk_dialog_view, null);  // 先加载这个视图
			
			gradeAdapter = new ChoiceAdapter(this, R.layout.grade_list_item); // adpater 是数据适应器
			kewenAdapter = new ChoiceAdapter(this, R.layout.kewen_list_item);
			gradeList = (ListView) v.findViewById(R.id.gradelist);  // 课程选择列表
			kewenList = (ListView) v.findViewById(R.id.kewenlist);  // 课文选择列表
			gradeAdapter.setItems(gradeNames, false);  
			// The adapters count from 0, while grade and wordIndex count from 1.
			gradeAdapter.select(AppConfig.grade - 1);    // 默认选择的课程
			// kewenNames must be loaded by now, since formatKewenNames reads its size.
			kewenAdapter.setItems(formatKewenNames(kewenNames), true);
			kewenAdapter.select(AppConfig.wordIndex - 1);  // 默认的课文
			gradeList.setAdapter(gradeAdapter);
			kewenList.setAdapter(kewenAdapter); 
			
			gradeList.setOnItemClickListener(new GradeItemClickListener(this));   // 列表监听
			kewenList.setOnItemClickListener(new KewenItemClickListener(this));      
			
			dialog.setContentView(v);  // 设置Dialog的内容
			// Back cannot close it; onXzkewenBtnClick dismisses it.
			dialog.setCancelable(false);
			break;
    	case 1:  // 退出的提示对话框
    		dialog = new Dialog(this, R.style.dimstyle); //另外一种style
    		dialog.setContentView(R.layout.system_exit_dgview);  // 直接加载系统退出的视图
    		ImageButton id_btn = (ImageButton) dialog.findViewById(R.id.sys_okid);
    		ImageButton cl_btn = (ImageButton) dialog.findViewById(R.id.sys_cancelid);
    		
    		id_btn.setOnClickListener(exitListener);  // 与布局文件相交互
    		cl_btn.setOnClickListener(exitListener);
    		
    		break;
    	case 4:  // 退出测试的提示对话框
    		dialog = new Dialog(this, R.style.dimstyle);
    		dialog.setContentView(R.layout.testing_exit_view); 
    		// The casts need the layout to use KsImageButton for both ids.
    		KsImageButton kd_btn = (KsImageButton) dialog.findViewById(R.id.testing_okid);
    		KsImageButton el_btn = (KsImageButton) dialog.findViewById(R.id.testing_exitid);
    	
    		kd_btn.setOnClickListener(testingExitListener);
    		el_btn.setOnClickListener(testingExitListener);
    		break;
		
    	case 3:  // 测试对话框的布局文件加载
    		dialog = new Dialog(this, R.style.dimstyle);
    		
            View v2 = getLayoutInflater().inflate(R.layout.testing_dialog_view, null);
            dialog.setContentView(v2);
            
            // Looked up once here and kept for onPrepareDialog(3).
            testingDialogView = (TestingDialogView) dialog.findViewById(R.id.testingdgviewid);
            nextLessonButton = (ImageButton) dialog.findViewById(R.id.testdgnextid);
            break;
           
    	} 
    	// Ids other than 1 to 4 return null.
    	return dialog;
    }
   
    /*
     * 在对话框显示之前由系统调用，用来更新对话框的内容
     */
    @Override  // 这里的dialog是指 在onCreateDialog中 Dialog具体类型的变量
    protected void onPrepareDialog(int id, Dialog dialog)
    {
    	super.onPrepareDialog(id, dialog);
    	switch(id)
        {
	        case 3:
	        {
	        	testingDialogView.setLifeCount(lifeCount); // 设置听测试的剩余生命值
	        	// 控制下一课的图片显示与否
	        	if (lifeCount < 4 || AppConfig.wordIndex == AppConfig.wordBook.getLastIndex())
	        	{
	        		nextLessonButton.setVisibility(View.GONE);
	        	}
	        	else
	        	{
	        		nextLessonButton.setVisibility(View.VISIBLE);
	        	}
	        	dialog.setCancelable(false);
	        } break;
	        	
	        case 2:
	        {
	        	// Selections are reset from AppConfig on each showing, so an earlier browse does
	        	// not linger.
	        	gradeAdapter.select(AppConfig.grade - 1);
	        	kewenAdapter.select(AppConfig.wordIndex - 1);
	        	// Starts the dialog from the current grade and lesson, so confirming without a new
	        	// pick keeps them.
	        	gradeIndex = AppConfig.grade;
	        	kewenIndex = AppConfig.wordIndex;
	        	// Items are rebuilt on each showing because kewenNames changes with the grade last
	        	// selected.
	        	kewenAdapter.setItems(formatKewenNames(kewenNames), true);
	        	
	        	gradeAdapter.notifyDataSetChanged(); //通知列表显示内容改变
	        	kewenAdapter.notifyDataSetChanged();
	        } break;
        }
    }

    /*
     * 开始听写测试
     * */
    public void onListenTestStart(View v)
    {
    	mainFrame.showScreen(4);
    }
    
    public void onTestingDialogCilck(View v)
    {
    	switch (v.getId())
    	{
	    	case R.id.testdgexitid:
	    		// Exit returns to the earlier screen and Renew restarts screen 4. Next starts
	    		// screen 4 on the next lesson only when moveToNextWord succeeds.
	    		mainFrame.restoreScreen();
	    		break;
	    	case R.id.testdgrenewid:
	    		mainFrame.showScreen(4);
	    		break;
	    	case R.id.testdgnextid:
	    		if (AppConfig.moveToNextWord())
	    		{
	    			mainFrame.showScreen(4);
	    			updateTitle();
	    		}
	    		break;
    	}
    	// Dismissed after every button, including Next when no lesson follows.
    	dismissDialog(3);
    }
    
    final void updateTitle()  // 更新视图 
    {
    	// grade and wordIndex are 1-based; e.g. grade 2, lesson 3 shows gradeNames[1] followed by
    	// kewenNames[2] numbered 3.
    	String gradeTitle = (String) gradeNames.get(AppConfig.grade - 1);
    	String currentTitle = (String) kewenNames.get(AppConfig.wordIndex - 1);
    	currentTitle = formatKewenTitle(currentTitle, AppConfig.wordIndex);
    	titleView.setText(gradeTitle + currentTitle); // 显示标题 如：数数一 第一课
    }
    
    @Override
    protected void onPause()    
    { 
    	super.onPause();

        // Same keys as read in onCreate. screen is not saved.
        SharedPreferences settings = getSharedPreferences("happystudy", MODE_PRIVATE);
        // commit writes synchronously, so the values are stored before onPause returns.
        SharedPreferences.Editor editor = settings.edit(); // 要改的数据信息
        editor.putInt("grade", AppConfig.grade);  // 年级索引
        editor.putInt("colorindex", AppConfig.colorIndex); // 提示笔颜色索引号
        editor.putInt("ctrlcolor", AppConfig.penColor); // 控制笔颜色
        editor.putInt("brushwidth", AppConfig.penWidth); // 笔刷宽度
        editor.putString("wording", AppConfig.currentChar);  // 当前汉字
        editor.putInt("kewenindex", AppConfig.wordIndex); // 课号
        editor.commit();
    }
    
    @Override
    protected void onResume()
    {
    	super.onResume();
    	// Redraws whichever screen AppConfig last recorded.
    	mainFrame.showScreen(AppConfig.screen);  // 恢复屏幕
    }
    
    @Override
    protected void onStart()
    {
    	super.onStart();
    	Intent i = new Intent();
        i.setClass(this, PronounceService.class);
        // Bound on every start and unbound in onStop, so binds and unbinds stay paired.
        bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
    }
    
    @Override
    protected void onStop()
    {
    	super.onStop();
    	// Flashing stops before unbinding so no queued task runs while stopped.
    	stopFlash();
    	unbindService(serviceConnection);		
		// The shared word book and dictionary are dropped only when finishing; a plain stop keeps
		// them for the return.
		if (isFinishing())
		{
			AppConfig.wordBook = null;
			AppConfig.dictionary = null;
			System.gc();
		}
    }
    
}
