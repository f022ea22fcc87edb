/*
 * Serves one grade's lessons at a time. setGrade loads that grade's asset through GradeParser and
 * keeps its lesson names, texts and flags, plus the first and last flagged lesson numbers. Lesson
 * numbers are 1-based, matching the placeholder at flags[0]. Until setGrade loads a grade, the
 * lists are null and both indexes are -1.
 */
package com.renledex;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/*
 * 文字书类；负责按年级读取课文列表与生字数据。
 */
public final class WordBook
{
	private Context context;
	private int grade;
	private ArrayList<String> words;
	private ArrayList<Boolean> flags;
	private ArrayList<String> classes;
	private int lastIndex;
	private int firstIndex;
	
	/**
	 * 构造函数,并初始化参数变量。
	 * @param context   显示单字书的上下文环境
	 */
	public WordBook(Context context)
	{
		super();
		this.grade = 0;
		this.words = null;
		this.flags = null;
		this.classes = null;
		this.lastIndex = -1;
		this.firstIndex = -1;
		
		this.context = context;
	}
	
	/**
	 * 获取当前课文的第一个关卡的索引号。
	 * @return   课程的第一关索引号。
	 */
	public final int getFirstIndex()
	{
		return firstIndex;
	}
	
	/**
	 * 判断当前课文的某课是否有描红数据；有的为真，否则为假。
	 * @param index  关卡的索引号。
	 * @return   是否有描红数据的判别结果。
	 */
	public final boolean isMarked(int index)
	{
		// E.g. with firstIndex 2 and lastIndex 5, index 1 or 6 gives false and index 3 returns
		// flags.get(3).
		if(index < firstIndex || index > lastIndex)
			return false;
		else
			return this.flags.get(index).booleanValue();
	}
	
	/**
	 * 获取当前课文的最后一个关卡的索引号。
	 * @return   课文最后一组的索引号。
	 */
	public final int getLastIndex() 
	{
		return lastIndex;
	}
	
	/**
	 * 获取指定关卡的文字。
	 * @param index   关卡的索引号。
	 * @return   指定关卡中显示的文字。
	 */
	public final String getWord(int index)
	{	
		// index 1 maps to words.get(0); 0, negatives and anything beyond size give "".
		if (index > words.size() || index <= 0)
			return "";
		
		return words.get(index - 1); 
	}
	
	/**
	 * 获取当前课程各个关卡的关卡名称。
	 * @return   关卡名称表的引用。
	 */
	public final ArrayList<String> getClasses()
	{
		// Returns the list itself, so callers share it.
		return classes;
	}
	
	/**
	 * 设定当前文字显示的课程号。
	 * @param grade  课程所在班级的编号，规定范围是1-12 。
	 */
	public final void setGrade(int grade)
	{
		// A repeat of the current grade returns without reloading.
		if (grade <= 0 || grade > 12 || this.grade == grade)  // 课程号在此范围且不与目前课程号相同时进入
			return;
		
		this.grade = grade;
		InputStream is = null;
		
		try
		{
			is = context.getAssets().open("newwords/grade" + this.grade + ".xml");  // 得到该年级的数据文件
		}
		catch (IOException e1)
		{ }
		
		GradeParser parser = new GradeParser(is);
		this.classes = parser.classes;
		this.words = parser.texts;
		this.flags = parser.flags;
		
		firstIndex = parser.firstTrueIndex();
		lastIndex = parser.lastTrueIndex();
		
		System.gc();
	}
}
