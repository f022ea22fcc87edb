/*
 * Reads one grade's XML from a stream with a pull parser into three parallel lists. Lesson names
 * come from each class element's first attribute, texts from each shengzi element's text, and
 * flags are false when that text is exactly "no". A grade element starts fresh lists and puts a
 * false placeholder at flags[0], so flags[i] belongs to texts[i - 1] and lesson i. Any exception
 * is caught, leaving whatever was built so far. firstTrueIndex and lastTrueIndex then scan flags
 * for true entries.
 */
package com.renledex;

import android.util.Xml;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/*
 * 课程文件解析类，由WordBook类内嵌使用。负责将某课程的数据文件解析，供WordBook类获取后组织好数据结构。
 */
final class GradeParser
{
	public ArrayList classes;
	public ArrayList texts;
	public ArrayList flags;
	/**
	 * Set by a shengzi start tag so that only the next text event is taken as its content.
	 */
	private boolean expectFlag = false;
	
	/**
	 * 构造函数；先对课程文件的内容解析，而后取得各种成员变量的状态值。
	 * @param xmlStream   与课程文件对应的流
	 */
	public GradeParser(InputStream xmlStream)
	{
		try
		{
			/* Using XML */
			XmlPullParser xpp = Xml.newPullParser();
			xpp.setInput(new InputStreamReader(xmlStream));
			String str;
			int eventType = xpp.getEventType();
			
			while(eventType != XmlPullParser.END_DOCUMENT)
		    {
	        	switch (eventType)
	        	{
	        		case XmlPullParser.START_TAG:
	        			str = xpp.getName().trim();
	        			if (!str.equals("bookversion"))   // 版本号结点不处理
		    			{
	        				if (str.equals("grade"))
	        				{
	        					this.classes = new ArrayList();
	        					this.texts = new ArrayList();
	        					this.flags = new ArrayList();
	        					this.flags.add(Boolean.FALSE); // 增加一个占位值保证从1开始索引的正常性
	        				}
	        				else if (str.equals("class"))
	        				{
	        					// Only the first attribute is kept, whatever its name.
	        					str = xpp.getAttributeValue(0);
		    					this.classes.add(str);
	        				}
	        				else if (str.equals("shengzi"))   // 生字结点
	        				{
	        					expectFlag = true;	    					
		    				}
	    				}
	    				break;
        			case XmlPullParser.TEXT:
        				if (expectFlag)
        				{
        					str = xpp.getText();
        					// Text equal to "no" is still stored in texts, so texts and flags stay
        					// aligned.
        					if (str.equals("no"))
        						this.flags.add(Boolean.FALSE);
        					else
        						this.flags.add(Boolean.TRUE);
        					
        					this.texts.add(str);  // grade数据文本放入text缓存
        					expectFlag = false;
        				}
        				break;
	        	}
		    	eventType = xpp.next();
		    }
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * 获取该课程第一个有红色笔画课程的关卡号（索引号）。
	 * @return 第一个有红色笔画课程的索引号。
	 */
	public final int firstTrueIndex()
    {
		int n = flags.size();
		int i;
		
		// Starts at 1 to skip the placeholder; e.g. flags [false, false, true, true] gives 2,
		// lastTrueIndex gives 3, and both give -1 when nothing is true.
		for (i = 1; i < n; i++)
		{
			if (((Boolean)flags.get(i)).booleanValue())
				break;
		}
		
		if (i == n)
			return -1;
		else
			return i;
	}
	
	/**
	 * 获取该课程最后一个有红色笔画课程的关卡号（索引号）。
	 * @return 最后一个有红色笔画课程的索引号。
	 */
	public final int lastTrueIndex()
    {
		int i = flags.size() - 1;
		
		for ( ; i > 0; i--)
		{
			if (((Boolean)flags.get(i)).booleanValue())
				break;
		}
		
		if (i == 0)
			return -1;
		else
			return i;
	}
}
